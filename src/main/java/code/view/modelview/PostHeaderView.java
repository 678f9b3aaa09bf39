/*
 * Renders the header row of a post: avatar, title with an optional pin icon, relative date, a
 * views count or description line, and either an overflow menu or a share button. setModel copies
 * the IPostHeader into these widgets and rebuilds the popup menu, showing its items only when the
 * model's can... flags allow. Every tap is reported to the ModelView.Listener as an integer action
 * code plus a payload. ButterKnife binding in prepareView must happen before setModel touches any
 * widget, and the dots button relies on setModel having created the popup.
 */
package code.view.modelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.IPostHeader;
import code.utils.Tools;
import code.utils.interfaces.GetImageForMessageInterface;
import code.utils.tools.Res;
import code.utils.tools.ToolsVk;
import code.view.widget.base.BaseRelativeLayout;

public class PostHeaderView extends BaseRelativeLayout implements ModelView<IPostHeader> {

    public static final String TAG = "PostHeaderView";

    @BindView(R.id.view_post_header_avatar)
    ImageView ivAvatar;
    @BindView(R.id.view_post_header_dots)
    ImageView ivDots;
    @BindView(R.id.view_post_header_share_menu)
    TextView tvBtnShare;
    @BindView(R.id.view_post_header_title)
    TextView tvTitle;
    @BindView(R.id.view_post_header_views)
    TextView tvCountViews;
    @BindView(R.id.view_post_header_date)
    TextView tvDate;
    @BindView(R.id.iv_icon_views)
    ImageView ivIconViews;
    @BindView(R.id.view_post_header_divider)
    View viewDivider;
    @BindView(R.id.ll_views)
    LinearLayout llViews;

    /**
     * Rebuilt on each setModel call, so the menu's visible items follow the latest model.
     */
    private PopupMenu popup;
    private IPostHeader model;
    /**
     * Optional; when null, setModel always loads the avatar through loadImage instead of using the
     * callback's placeholder.
     */
    private GetImageForMessageInterface imageCallback;
    /**
     * May be null; only the share and user clicks check for that before use.
     */
    private ModelView.Listener listener;
    private final static int LAYOUT = R.layout.view_post_header;

    public PostHeaderView(Context context) {
        super(context);
    }

    public PostHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PostHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PostHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutToInflate() {
        return LAYOUT;
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
        // The popup is created in setModel, so this tap relies on a model having been set first.
        ivDots.setOnClickListener(v -> popup.show());
        tvBtnShare.setOnClickListener(v -> clickSharePost());
        // For model type 1 the views area sends action 19 with the header model; for any other
        // type it behaves like tapping the avatar.
        llViews.setOnClickListener(v -> {
            if (1 == model.getType()) {
                listener.onModelAction(19, model);
            } else {
                clickUser();
            }
        });
        ivAvatar.setOnClickListener(v -> clickUser());
        tvTitle.setOnClickListener(v -> clickUser());
    }

    private void clickSharePost() {
        if (listener != null) {
            listener.onModelAction(24, model);
        }
    }

    /**
     * Ids above zero are treated as users and all others, zero included, as groups. For example,
     * id -42 becomes a VkGroup with id -42 and age limit 3 if the post is adult content, otherwise
     * 1. Both cases go out as action 14.
     */
    private void clickUser() {
        if (listener != null) {
            if (model.getId() > 0) {
                listener.onModelAction(14, new UserSimple().setId(model.getId()));
            } else {
                VkGroup group = new VkGroup();
                group.setId(model.getId());
                if (model.isAdultContent()) {
                    group.setAgeLimit(3);
                } else {
                    group.setAgeLimit(1);
                }
                listener.onModelAction(14, group);
            }
        }
    }

    /**
     * Inflates popup_menu anchored to the dots icon, then hides group 0 so its items stay hidden
     * until the show... methods below re-enable them one by one from the model's flags. Menu picks
     * map to actions 22, 21 and 18, each carrying the model.
     */
    private void setupPopupWindow() {
        popup = new PopupMenu(getContext(), ivDots);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.getMenu().setGroupVisible(0, false);
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_complain: {
                    listener.onModelAction(22, model);
                    break;
                }
                case R.id.action_hide_source_news: {
                    listener.onModelAction(21, model);
                    break;
                }
                case R.id.action_delete: {
                    listener.onModelAction(18, model);
                    break;
                }
            }
            return true;
        });

    }

    /**
     * Does nothing before setupPopupWindow has run or if the menu lacks the item; the next two
     * methods follow the same rule.
     */
    private void showMenuDelete() {
        if (popup == null) return;
        MenuItem menuItem = popup.getMenu().findItem(R.id.action_delete);
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
    }

    private void showMenuHideSourceNews() {
        if (popup == null) return;
        MenuItem menuItem = popup.getMenu().findItem(R.id.action_hide_source_news);
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
    }

    private void showMenuComplain() {
        if (popup == null) return;
        MenuItem menuItem = popup.getMenu().findItem(R.id.action_complain);
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
    }


    public PostHeaderView setup(GetImageForMessageInterface imageCallback) {
        this.imageCallback = imageCallback;
        return this;
    }

    @Override
    public IPostHeader getModel() {
        return model;
    }

    /**
     * A value of 1 shows only the dots menu, 2 shows only the share button, and any other value
     * hides both.
     */
    public void updateMenuVisibility(int typeMenuOfHeader) {
        switch (typeMenuOfHeader) {
            case 1:
                ivDots.setVisibility(View.VISIBLE);
                tvBtnShare.setVisibility(View.GONE);

                break;
            case 2:
                tvBtnShare.setVisibility(View.VISIBLE);
                ivDots.setVisibility(View.GONE);
                break;
            default:
                ivDots.setVisibility(View.GONE);
                tvBtnShare.setVisibility(View.GONE);
        }
    }


    @Override
    public void setModel(IPostHeader model) {
        this.model = model;
        // Any exception here is logged and swallowed, so a failure can leave the widgets partly
        // showing this model and partly an earlier one.
        try {
            if(model.isAdultContent()) {
                Tools.logI(TAG, "123456 name: " + model.getName());
                Tools.logI(TAG, "123456 id: " + model.getId());
                Tools.logI(TAG, "123456 isAdultContent: " + model.isAdultContent());
            }
            // Must come before the show... calls at the end, which change items of this popup.
            setupPopupWindow();
            // The callback placeholder is used only when the avatar is empty or default and a
            // callback exists. A real avatar, or no callback, goes through loadImage with the
            // default-avatar drawable as fallback and the adult flag.
            if (!ToolsVk.isEmptyOrDefaultImage(model.getAvatar()) || imageCallback == null) {
                loadImage(model.getAvatar(), ivAvatar, R.dimen.corner_radius_main, R.drawable.default_avatar_without_image, model.isAdultContent());
            } else {
                ivAvatar.setImageDrawable(imageCallback.getPlaceholder());
            }
            tvTitle.setText(model.getName());

            // A formatted value starting with "0" is replaced with the just-now label; otherwise
            // the formatted text is shown as is.
            tvDate.setText(
                formatRelativeTimeInSeconds(model.getDate()).startsWith("0") ? Res.getString(R.string.label_time_just_now) : formatRelativeTimeInSeconds(model.getDate())
            );

            if (model.isPinned()) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_post_header_pin, 0);
                tvTitle.setCompoundDrawablePadding(Res.dpToPx(8));
            } else {
                // Cleared explicitly because the same view can receive a new model after showing a
                // pinned one.
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // With no description, the views count is shown with its icon and divider only when it
            // is above zero. A non-empty description replaces the count, hides the icon and
            // switches to the regular font.
            if(model.getDescription().isEmpty()) {
                if(model.getViews() > 0) {
                    tvCountViews.setText(String.valueOf(model.getViews()));
                    ivIconViews.setVisibility(View.VISIBLE);
                    tvCountViews.setVisibility(View.VISIBLE);
                    viewDivider.setVisibility(View.VISIBLE);
                    Res.setTypeface(tvCountViews, R.font.roboto_medium);
                } else {
                    ivIconViews.setVisibility(View.GONE);
                    tvCountViews.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                }
            } else {
                ivIconViews.setVisibility(View.GONE);
                tvCountViews.setVisibility(View.VISIBLE);
                viewDivider.setVisibility(View.VISIBLE);
                Res.setTypeface(tvCountViews, R.font.roboto_regular);
                tvCountViews.setText(model.getDescription());
            }

            updateMenuVisibility(model.getTypeMenu());

            // The title is selected unless the model asks for a fixed title.
            tvTitle.setSelected(!model.needFixedTitle());

            if (model.canDelete())
                showMenuDelete();

            if (model.canHideSourceNews())
                showMenuHideSourceNews();

            if (model.canComplain())
                showMenuComplain();

        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! setModel()", e);
        }
    }
}
