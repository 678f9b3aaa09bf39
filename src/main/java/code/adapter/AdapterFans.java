/*
 * Binds a list of fan view models to rows of one layout, each row showing an avatar loaded through
 * ToolsImage, a first and last name, a prize badge for ranks 0 to 2, and a per-row popup menu. Row
 * views carry either their position or a user object as a view tag, so a few shared click
 * listeners can map taps back to the list. The isSelected flag and each model's menuSelected flag
 * together track open menus. A content tap clears any open menu before opening its own, and menu
 * actions close menus before calling the AdapterFanClickListener. getTopUsers reads the same rank
 * values to pick out ranks 0 to 2.
 */
package code.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.di.module.GlideApp;
import code.model.FanTopStruct;
import code.model.GuestItem;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Tools;
import code.utils.tools.ToolsImage;
import code.view.holder.FanItemViewHolder;
import code.view.model.FanItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AdapterFans<T extends FanItemViewModel>
        extends RecyclerView.Adapter<FanItemViewHolder> {

    public final static String TAG = "AdapterFans";

    /**
     * Context used for string, colour and dimension lookups and for Glide requests;
     * FansAvatarTarget also reads it through getContext.
     */
    private Context context;
    /**
     * Backing list for every position; rows are looked up by index at bind and click time, so
     * changes to it need a matching notify call before the rows refresh.
     */
    private List<T> viewModels;
    private AdapterFanClickListener listener;

    /**
     * Corner radius in pixels, read from a dimension resource and truncated to a whole number in
     * the constructor, so 7.6 becomes 7.0; FansAvatarTarget applies it.
     */
    private float radius = 0;
    /**
     * Rank values 0, 1 and 2 mark the first, second and third top fans; any other rank is shown as
     * a plain row.
     */
    private final int RANK_TOP_ONE = 0;
    private final int RANK_TOP_TWO = 1;
    private final int RANK_TOP_THREE = 2;

    private int typeAdapter = -1;
    /**
     * Set once a content tap opens a row menu; clearSelection walks the list only while it is set,
     * and clickClose resets it.
     */
    private boolean isSelected = false;

    /**
     * The list is stored by reference, not copied, so later edits made by the caller show up on
     * the next bind.
     */
    public AdapterFans(Context context,
                       List<T> viewModels,
                       AdapterFanClickListener listener) {
        this.context = context;
        this.viewModels = viewModels;
        radius = (int) context.getResources().getDimension(R.dimen.corner_radius_card_view_item_guests);
        this.listener = listener;
    }

    // Accessors used by FansAvatarTarget
    static Context getContext(AdapterFans adapter) {
        return adapter.context;
    }

    static float getRadius(AdapterFans adapter) {
        return adapter.radius;
    }

    /**
     * Each callback receives the user or guest object that is stored in the tapped view's tag.
     */
    public interface AdapterFanClickListener {
        void clickProfileAdapterGuest(UserSimple userModel);
        void clickFriendsAdapterFan(UserSimple userModel);
        void clickStatisticsAdapterFan(UserSimple userModel);
        void clickDeleteAdapterFan(UserSimple userModel);
        void clickOpenProfileAdapterFan(GuestItem guestItem);
    }

    /**
     * Empties the current list, then adopts the given one as the backing list. No notify call is
     * made here, so the caller must refresh the view; the result is always true.
     */
    public boolean changeAllViewModels(List<T> viewModels) {
        this.viewModels.clear();
        this.viewModels = viewModels;
        return true;
    }

    /**
     * Closes every open row menu and notifies only the rows that changed; with a menu open at row
     * 2, only row 2 is rebound. Any exception is printed and swallowed.
     */
    public void clearSelection() {
        try {
            if (isSelected) {
                for (int i = 0; i < viewModels.size(); i++) {
                    FanItemViewModel model = viewModels.get(i);
                    if (model.isMenuSelected()) {
                        model.setMenuSelected(false);
                        notifyItemChanged(i);
                    }
                }
                isSelected = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the layout id as the view type, so onCreateViewHolder can inflate viewType directly;
     * every row shares one type and one holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_fans;
    }

    @Override
    public FanItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(viewType, parent, false);
        return new FanItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FanItemViewHolder holder, int position) {
        Tools.logE(TAG, "position = " + position + "  rank = " + viewModels.get(position).getRank());
        GuestItem guestItem = viewModels.get(position).getGuestItem();

        // On API 23 and up the default avatar shows while loading and on error; older versions get
        // a transparent placeholder instead.
        int placeholder;
        if (Build.VERSION.SDK_INT >= 23) {
            placeholder = R.drawable.default_avatar;
        } else {
            placeholder = android.R.color.transparent;
        }

        DrawableTransitionOptions crossFadeFactory = new DrawableTransitionOptions().crossFade();
        // Crops the image to fill the view, caches the transformed resource on disk, and gives the
        // request high priority within Glide.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH);
        ToolsImage.loadImage(context
                , guestItem.getAvatarUrl()
                , holder.getIvItemFansAvatar()
                , null
                , options
                , crossFadeFactory
                , null);

        // Each top rank sets its own label and prize icon plus the shared white-name banner style;
        // rank 1, for example, shows the second-place string and ic_fan_top_2.
        if (viewModels.get(position).getRank() == RANK_TOP_ONE) {
            holder.getTvItemFansRank().setText(context.getResources().getString(R.string.label_rank_top_one_fans));
            holder.getIvItemFansRankPrize().setImageResource(R.drawable.ic_fan_top_1);
            holder.getLlNameBlockFans().setBackgroundResource(R.drawable.bg_bottom_item_fans);
            holder.getTvItemFansNameFirst().setTextColor(context.getResources().getColor(android.R.color.white));
            holder.getTvItemFansNameLast().setTextColor(context.getResources().getColor(android.R.color.white));
            holder.getRlRankTopFans().setVisibility(View.VISIBLE);

        } else if (viewModels.get(position).getRank() == RANK_TOP_TWO) {
            holder.getTvItemFansRank().setText(context.getResources().getString(R.string.label_rank_top_two_fans));
            holder.getIvItemFansRankPrize().setImageResource(R.drawable.ic_fan_top_2);
            holder.getLlNameBlockFans().setBackgroundResource(R.drawable.bg_bottom_item_fans);
            holder.getTvItemFansNameFirst().setTextColor(context.getResources().getColor(android.R.color.white));
            holder.getTvItemFansNameLast().setTextColor(context.getResources().getColor(android.R.color.white));
            holder.getRlRankTopFans().setVisibility(View.VISIBLE);

        } else if (viewModels.get(position).getRank() == RANK_TOP_THREE) {
            holder.getTvItemFansRank().setText(context.getResources().getString(R.string.label_rank_top_three_fans));
            holder.getIvItemFansRankPrize().setImageResource(R.drawable.ic_fan_top_3);
            holder.getLlNameBlockFans().setBackgroundResource(R.drawable.bg_bottom_item_fans);
            holder.getTvItemFansNameFirst().setTextColor(context.getResources().getColor(android.R.color.white));
            holder.getTvItemFansNameLast().setTextColor(context.getResources().getColor(android.R.color.white));
            holder.getRlRankTopFans().setVisibility(View.VISIBLE);

        } else {
            // Holders are recycled, so a plain row must undo what a top-rank bind set: hide the
            // badge, drop the banner background and restore the default name colour. Without this,
            // a reused row would keep white names.
            holder.getRlRankTopFans().setVisibility(View.GONE);
            holder.getLlNameBlockFans().setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.getTvItemFansNameFirst().setTextColor(context.getResources().getColor(R.color.text_label_name_guests));
            holder.getTvItemFansNameLast().setTextColor(context.getResources().getColor(R.color.text_label_name_guests));
        }

        holder.getTvItemFansNameFirst().setText(guestItem.getNameFirst());
        holder.getTvItemFansNameLast().setText(guestItem.getNameLast());

        // The tags hold the position at bind time, which the long-click, click and close listeners
        // use to find the model; after the list changes, these positions update only when the rows
        // are rebound.
        holder.getLlContentItemFans().setTag(position);
        holder.getIvBtnCloseFans().setTag(position);
        // Both branches set visibility, because a recycled holder may still show another row's
        // menu.
        if (viewModels.get(position).isMenuSelected()) {
            holder.getRlMenuItemFans().setVisibility(View.VISIBLE);
            holder.getIvBtnCloseFans().setVisibility(View.VISIBLE);

        } else {
            holder.getRlMenuItemFans().setVisibility(View.GONE);
            holder.getIvBtnCloseFans().setVisibility(View.GONE);
        }
        // Menu entries carry the full user object instead of a position, so the profile and
        // friends listeners pass it straight to the callback.
        holder.getLlMenuItemProfileFans().setTag(guestItem.getUserFull());
        holder.getLlMenuItemFanFans().setTag(guestItem.getUserFull());

        // One shared listener instance per action serves every row, and each listener reads its
        // row from the tag.
        holder.getLlContentItemFans().setOnClickListener(click);
        holder.getLlContentItemFans().setOnLongClickListener(longClick);
        holder.getIvBtnCloseFans().setOnClickListener(clickClose);
        holder.getLlMenuItemProfileFans().setOnClickListener(clickProfile);
        holder.getLlMenuItemFanFans().setOnClickListener(clickGuests);
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    /**
     * Returns true so the long press is consumed and no plain click follows; errors in the lookup
     * or in the callback are logged, not thrown.
     */
    private View.OnLongClickListener longClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            try {
                listener.clickOpenProfileAdapterFan(viewModels.get((int) v.getTag()).getGuestItem());
            } catch (Throwable th) {
                Tools.logE(TAG, "ERROR!!! onLongClick()", th);
            }
            return true;
        }
    };

    /**
     * Closes open menus first, then marks and rebinds this row. Tapping row 4 while row 1's menu
     * is open rebinds row 1 closed and row 4 open.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearSelection();
            isSelected = true;
            final int position = (int) v.getTag();
            viewModels.get(position).setMenuSelected(true);
            notifyItemChanged(position);
        }
    };

    /**
     * Closes only this row's menu and clears the flag, so the next clearSelection call skips the
     * walk.
     */
    private View.OnClickListener clickClose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                isSelected = false;
                final int position = (int) v.getTag();
                viewModels.get(position).setMenuSelected(false);
                notifyItemChanged(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Closes open menus, then hands the tagged user to the profile callback.
     */
    private View.OnClickListener clickProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearSelection();
            listener.clickProfileAdapterGuest((UserSimple) v.getTag());
        }
    };

    /**
     * Follows the same order as clickProfile, but the tagged user goes to clickFriendsAdapterFan.
     */
    private View.OnClickListener clickGuests = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearSelection();
            listener.clickFriendsAdapterFan((UserSimple) v.getTag());
        }
    };

    private View.OnClickListener clickStatistic = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.clickStatisticsAdapterFan((UserSimple) v.getTag());
        }
    };

    private View.OnClickListener clickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.clickDeleteAdapterFan((UserSimple) v.getTag());
        }
    };

    /**
     * Collects models ranked 0, 1 or 2 in list order, copying id, names and photo URL from the
     * guest's full user. Ranks 2, 5, 0 give two entries, rank 2 then rank 0; duplicate ranks each
     * add an entry.
     */
    public ArrayList<FanTopStruct> getTopUsers() {
        ArrayList<FanTopStruct> list = new ArrayList<>();
        for (T model : viewModels) {
            if (model.getRank() == RANK_TOP_ONE
                    || model.getRank() == RANK_TOP_TWO
                    || model.getRank() == RANK_TOP_THREE) {
                list.add(new FanTopStruct()
                        .setRank(model.getRank())
                        .setId(model.getGuestItem().getUserFull().getId())
                        .setFirstName(model.getGuestItem().getUserFull().getFirstName())
                        .setLastName(model.getGuestItem().getUserFull().getLastName())
                        .setAvatarUrl(model.getGuestItem().getUserFull().getPhotoUrl())
                );
            }
        }

        return list;
    }

    public void setAdapterType(int adapterType) {
        this.typeAdapter = adapterType;
    }

    /**
     * Clears the holder's Glide request and image, so a load that finishes late cannot land in the
     * reused view.
     */
    @Override
    public void onViewRecycled(FanItemViewHolder holder) {
        super.onViewRecycled(holder);
        GlideApp.with(context).clear(holder.getIvItemFansAvatar());
    }
}
