/*
 * Renders one comment row: author avatar and name, date, text, like count and attachments, and
 * forwards user taps to a listener as numbered actions. init inflates the layout and collects the
 * two plain attachment slots, and prepareView binds views and installs click handlers. setup must
 * run with a non-null image callback before setModel, because setModel calls setup again with the
 * stored callback. setModel splits the attachments into preview ones, handed to the preview widget
 * as an array, and plain ones, placed into the two slots, then hides slots left unused. The like
 * toggle updates the shown count and the model's custom like state in place.
 */
package code.view.modelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.presentation.view.base.ModelView;
import code.utils.Tools;
import code.utils.interfaces.AttachmentCallback;
import code.utils.interfaces.GetImageForMessageInterface;
import code.utils.tools.Res;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsImage;
import code.view.widget.AttachmentWithoutPreviewView;
import code.view.widget.AttachmentsWithPreviewView;
import code.view.widget.base.BaseRelativeLayout;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.TimeZone;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CommentNewView extends BaseRelativeLayout implements ModelView<VkComment>, ModelView.Listener, AttachmentCallback {

    private static final int LAYOUT = R.layout.view_comment_new;

    public final static String TAG = "CommentNewView";

    @BindView(R.id.rl_main_item_comment_new)
    RelativeLayout rlMain;
    @BindView(R.id.fl_avatar_author_comment)
    FrameLayout flAvatar;
    @BindView(R.id.ll_content_comment)
    LinearLayout llContentComment;
    @BindView(R.id.ll_like_comment)
    LinearLayout llLikeComment;
    @BindView(R.id.iv_avatar_author_comment)
    ImageView ivAvatar;
    @BindView(R.id.iv_like_comment)
    ImageView ivLikeComment;
    @BindView(R.id.iv_replay_comment)
    ImageView ivReplayComment;
    @BindView(R.id.tv_name_author_comment)
    TextView tvName;
    @BindView(R.id.tv_text_comment)
    TextView tvMessage;
    @BindView(R.id.tv_date_added_comment)
    TextView tvDate;
    @BindView(R.id.tv_count_likes_comment)
    TextView tvCountLike;
    @BindView(R.id.tv_reply_user_comment)
    TextView tvReplyUser;

    private VkComment model;

    /**
     * Loaded in setModel before fillAvatar uses it, as both the loading placeholder and the error
     * image for avatars.
     */
    Drawable placeholderPersonDrawable;
    /**
     * Corner radius in pixels for the rounded avatar, read from a dimension resource on each
     * setModel.
     */
    float radius;

    @BindView(R.id.attachment_with_preview_view)
    protected AttachmentsWithPreviewView attachmentsWithPreviewView;

    /**
     * Holds the two plain attachment slots in layout order; setModel fills them by index and hides
     * any it doesn't fill.
     */
    private ArrayList<AttachmentWithoutPreviewView> attachmentWithoutPreviewViews = new ArrayList<>();

    private Listener listener;

    /**
     * Remembered from setup so setModel can pass it along when it calls setup again.
     */
    private boolean needAutoPlayGif = false;
    /**
     * Null until setup is called; setup and setModel both dereference it.
     */
    private GetImageForMessageInterface imageCallback;

    public CommentNewView(Context context) {
        super(context);

        init();
    }

    public CommentNewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CommentNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommentNewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * Loads the avatar with Glide: centre-cropped, cached on disk for all variants, at high
     * priority. The custom target replaces the plain bitmap with a rounded copy.
     */
    private void fillAvatar(String avatar, ImageView ivAvatar) {
        RequestOptions options = (RequestOptions) new RequestOptions().centerCrop().placeholder(placeholderPersonDrawable)
                .error(placeholderPersonDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(com.bumptech.glide.Priority.HIGH);

        BitmapImageViewTarget target = new BitmapImageViewTarget(ivAvatar) {
            @Override
            protected void setResource(Bitmap bitmap) {
                // Rounds the loaded bitmap with the radius current at delivery time, read through
                // the outer instance.
                Tools.setRoundImage(ivAvatar, bitmap, CommentNewView.this.radius);
            }
        };

        ToolsImage.loadImage(getContext(), avatar, target, options);
    }

    /**
     * Inflates the layout into this view itself. It runs in every constructor, so the slot list
     * always holds exactly two entries in order.
     */
    private void init() {
        View view = inflate(getContext(), LAYOUT, this);

        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView) view.findViewById(R.id.attachment_without_preview_1));
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView) view.findViewById(R.id.attachment_without_preview_2));
    }

    @Override
    public void clickAttachment(VkAttachment model) {
        // Throwables from the attachment's own click handling are logged, not thrown, so one bad
        // attachment cannot crash the row.
        try {
            model.onClick(getContext());
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! clickAttachment()", e);
        }
    }

    /**
     * Takes part as a listener for child widgets, but ignores every action it receives.
     */
    @Override
    public void onModelAction(int action, Object model) {
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);

        // Each handler reads the model and listener fields when the click happens, so it acts on
        // whatever setModel bound last. Taps on the body send action 7 with the comment.
        rlMain.setOnClickListener(v -> listener.onModelAction(7, model));
        llContentComment.setOnClickListener(v -> listener.onModelAction(7, model));
        tvMessage.setOnClickListener(v -> listener.onModelAction(7, model));
        // Taps on the avatar or the name send action 8 with the comment's author entity, not the
        // comment.
        flAvatar.setOnClickListener(v -> listener.onModelAction(8, model.getVkEntity()));
        tvName.setOnClickListener(v -> listener.onModelAction(8, model.getVkEntity()));
        ivReplayComment.setOnClickListener(v -> listener.onModelAction(9, model));
        // Like toggle: the icon's enabled state mirrors whether the user likes the comment, so it
        // is set to the opposite of the current flag. The shown and stored counts move by one:
        // down if already liked, up if not.
        llLikeComment.setOnClickListener(v -> {
            ivLikeComment.setEnabled(!model.getLikes().isUserLikes());

            //количество лайков - юзер нажал "нравится" - уменьшаем количество на единицу, и наоборот
            tvCountLike.setText(String.valueOf(model.getLikesCustom().isUserLikes() ?
                    model.getLikes().getCountCustom() - 1
                    :
                    model.getLikes().getCountCustom() + 1));

            //сохранение кастомного количества лайков
            model.getLikes().setCount(model.getLikes().isUserLikes() ?
                    model.getLikes().getCountCustom() - 1
                    :
                    model.getLikes().getCountCustom() + 1);

            //показываем/скрываем, если 0
            tvCountLike.setVisibility(model.getLikes().getCountCustom() > 0 ?
                    VISIBLE
                    :
                    INVISIBLE);

            // The listener is told before the liked flag flips, so during action 10 the model
            // still carries the old flag but the new count.
            listener.onModelAction(10, model);

            //сохранение кастомного юзер лайкнул
            model.getLikes().setUserLikes(!model.getLikes().isUserLikes());
        });
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns this so it can be chained after construction. It may be called more than once, and
     * each call re-applies the callback to both plain slots.
     */
    public CommentNewView setup(int countAttachmentsWithPreview, boolean needAutoPlayGif, GetImageForMessageInterface imageCallback) {
        this.imageCallback = imageCallback;
        this.needAutoPlayGif = needAutoPlayGif;

        // Dereferences imageCallback for its placeholder, so a null callback here throws.
        attachmentsWithPreviewView.setup(countAttachmentsWithPreview, imageCallback.getPlaceholder(), needAutoPlayGif, this);

        for (int i = 0; i < attachmentWithoutPreviewViews.size(); i++) {
            attachmentWithoutPreviewViews.get(i).setImageCallback(imageCallback);
        }

        return this;
    }

    @Override
    public VkComment getModel() {
        return model;
    }

    @Override
    public void setModel(VkComment model) {
        this.model = model;

        // Reloaded on every bind before fillAvatar runs, which reads both values.
        placeholderPersonDrawable = this.getResources().getDrawable(R.drawable.ic_person_white_24px);
        radius = Res.getDimensionPixel(R.dimen.corner_radius_main);

        // Without an author entity, the avatar and name keep whatever the previous bind set.
        if (model.getVkEntity() != null) {
            fillAvatar(model.getVkEntity().getAvatar(), ivAvatar);

            tvName.setText(model.getVkEntity().getName());
        }

        // Formatted as day, short month and time in the device's default time zone.
        tvDate.setText(ToolsDate.convertDateLongToString(model.getDate(), "d MMM в HH:mm", TimeZone.getDefault()));

        if (model.getLikes() != null) {
            tvCountLike.setText(String.valueOf(model.getLikes().getCountCustom()));
            ivLikeComment.setEnabled(model.getLikes().isUserLikes());

            tvCountLike.setVisibility(model.getLikes().getCountCustom() > 0 ?
                    VISIBLE
                    :
                    INVISIBLE);
        }

        // Text is trimmed first. A text that is only whitespace collapses the message view.
        if (!model.getText().trim().isEmpty()) {
            Tools.modifyText(getContext(), tvMessage, model.getText().trim(), listener);
            tvMessage.setVisibility(VISIBLE);
        } else {
            tvMessage.setVisibility(GONE);
        }

        // Each attachment goes by hasPreview: preview ones fill the array in order, others fill
        // the plain slots by index. For example, a photo, a document and a second photo fill array
        // slots 0 and 1 and plain slot 0.
        if ((model.getAttachments() != null) && (model.getAttachments().size() > 0)) {
            int countAttachmentsWithPreview = model.getCountAttachmentsWithPreview();
            // The array length comes from the model's own preview count, which must match the
            // number of attachments with previews.
            VkAttachment[] attachments = new VkAttachment[countAttachmentsWithPreview];
            int previewCount = 0, plainCount = 0;
            for (VkAttachment vkAttachment : model.getAttachments()) {
                // A throw for any single attachment is logged and the loop moves on to the next
                // one.
                try {
                    if (vkAttachment.hasPreview()) {
                        attachments[previewCount] = vkAttachment;
                        previewCount++;

                    } else {
                        attachmentWithoutPreviewViews.get(plainCount).setModel(vkAttachment);
                        plainCount++;
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! setModel() for", e);
                }
            }

            // Re-runs setup with this comment's preview count so the preview widget is sized
            // before update receives the array.
            setup(countAttachmentsWithPreview, needAutoPlayGif, imageCallback);

            if (countAttachmentsWithPreview > 0) {
                attachmentsWithPreviewView.update(attachments);
            }

            // Hides the unused plain slots. With one plain attachment (plainCount = 1), only the second
            // slot is hidden.
            for (int i = plainCount; i < 2; i++) {
                attachmentWithoutPreviewViews.get(i).setVisibility(GONE);
            }

        } else {
            // No attachments: the preview widget is set up for zero items and both plain slots are
            // hidden.
            setup(0, needAutoPlayGif, imageCallback);

            for (int i = 0; i < 2; i++) {
                attachmentWithoutPreviewViews.get(i).setVisibility(GONE);
            }
        }
    }
}
