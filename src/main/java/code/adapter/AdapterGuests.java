/*
 * Binds a list of guest view models to RecyclerView rows that show an avatar, a time, first and
 * last names, and a per-row action menu. Tapping a row's content closes any open menu and opens
 * that row's menu. The shared isSelected flag and each view model's menu-selected state track
 * this, and the close button hides the menu again. Content rows and close buttons are tagged with
 * the adapter position, while menu entries are tagged with the guest's UserSimple, which the click
 * handlers pass on to the AdapterGuestClickListener. A long press hands the whole GuestItem to the
 * listener instead.
 */
package code.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.GuestItem;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Tools;
import code.utils.tools.ToolsImage;
import code.view.holder.GuestItemViewHolder;
import code.view.model.GuestItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AdapterGuests<T extends GuestItemViewModel> extends RecyclerView.Adapter<GuestItemViewHolder> {

    public static final String TAG = "AdapterGuests";
    private final Context context;
    private int typeAdapter = -1;
    private List<T> viewModels;
    /**
     * True once a row's menu has been opened by a tap; clearSelection only scans the list while it
     * is set.
     */
    private boolean isSelected = false;
    /**
     * Corner radius applied to avatar bitmaps by GuestAvatarTarget.
     */
    private float radius = 0;
    private AdapterGuestClickListener listener;

    public AdapterGuests(Context context, List<T> viewModels,
                         AdapterGuestClickListener listener) {
        this.context = context;
        this.viewModels = viewModels;
        // The int cast drops the fractional pixels before the value is stored as a float, so a
        // dimension of 8.6px becomes 8.0.
        this.radius = (int) context.getResources().getDimension(R.dimen.corner_radius_card_view_item_guests);
        this.listener = listener;
    }

    /**
     * Clears the currently held list and then swaps in the new reference; passing the list already
     * held leaves it empty, because the clear runs on that same object. No change notification is
     * sent here.
     */
    public boolean changeAllViewModels(List<T> viewModels) {
        this.viewModels.clear();
        this.viewModels = viewModels;
        return true;
    }

    /**
     * Resets the menu flag on every selected row and redraws only those rows, then drops
     * isSelected; it does nothing while isSelected is false.
     */
    public void clearSelection() {
        try {
            if (isSelected) {
                for (int i = 0; i < viewModels.size(); i++) {
                    GuestItemViewModel viewModel = viewModels.get(i);
                    if (viewModel.isMenuSelected()) {
                        viewModel.setMenuSelected(false);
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
     * The tag is the adapter position stored in onBindViewHolder. Returning true consumes the long
     * press, so no regular click follows on release.
     */
    private View.OnLongClickListener longClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            try {
                // The Integer cast fails on an untagged view; that failure, like a bad position,
                // is logged and the press is still consumed.
                listener.clickOpenProfileAdapterGuest(
                        viewModels.get((Integer) v.getTag()).getGuestItem()
                );
            } catch (Throwable t) {
                Tools.logE(TAG, "ERROR!!! onLongClick()", t);
            }
            return true;
        }
    };

    /**
     * Opens the menu of the tapped row after closing any previously opened one.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // This must run before isSelected is set, because clearSelection resets the flag
                // to false; setting it afterwards lets the next tap close this row.
                clearSelection();
                isSelected = true;
                int positionItem = (int) v.getTag();
                viewModels.get(positionItem).setMenuSelected(true);
                notifyItemChanged(positionItem);
            } catch (Throwable ignored) {

            }
        }
    };

    /**
     * Hides the tapped row's menu and clears isSelected directly, without scanning the other rows.
     */
    private View.OnClickListener clickClose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                isSelected = false;
                int positionItem = (int) v.getTag();
                viewModels.get(positionItem).setMenuSelected(false);
                notifyItemChanged(positionItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The tag is the UserSimple taken from getUserFull in onBindViewHolder; the menu is closed
     * before the listener is called.
     */
    private View.OnClickListener clickProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearSelection();
            listener.clickProfileAdapterGuest((UserSimple) v.getTag());
        }
    };

    private View.OnClickListener clickGuests = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearSelection();
            listener.clickFriendsAdapterGuest((UserSimple) v.getTag());
        }
    };

    /**
     * Unlike the profile and guests entries, the statistics and delete entries leave the menu
     * open.
     */
    private View.OnClickListener clickStatistic = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.clickStatisticsAdapterGuest((UserSimple) v.getTag());
        }
    };

    private View.OnClickListener clickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.clickDeleteAdapterGuest((UserSimple) v.getTag());
        }
    };

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    /**
     * Every row uses the same layout, and the layout id doubles as the view type so
     * onCreateViewHolder can inflate it directly.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_guests;
    }

    public void setAdapterType(int typeAdapter) {
        this.typeAdapter = typeAdapter;
    }

    @Override
    public void onBindViewHolder(GuestItemViewHolder holder, int position) {
        // Requires the context to be a FragmentActivity, or the cast throws. Once the activity is
        // destroyed, binding is skipped and the recycled holder keeps whatever it showed before.
        if (context == null
                || ((FragmentActivity) context).isDestroyed()) {
            return;
        }
        GuestItem item = viewModels.get(position).getGuestItem();

        // From API 23 the default avatar serves as the placeholder; on older versions a
        // transparent color is used instead.
        final int placeholder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.drawable.default_avatar : android.R.color.transparent;

        if (context != null) {
            DrawableTransitionOptions transition = new DrawableTransitionOptions().crossFade();
            // The same placeholder is used for errors, and the memory cache is skipped, so each
            // bind requests the avatar again.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);

            ToolsImage.loadImage(context, item.getAvatarUrl(), holder.getIvItemGuestsAvatar(), null, requestOptions, transition, null);
        }

        holder.getTvItemGuestsTime().setText(item.getTime());
        holder.getTvItemGuestsNameFirst().setText(item.getNameFirst());
        holder.getTvItemGuestsNameLast().setText(item.getNameLast());

        // These position tags are what click and clickClose read to find the row's view model.
        holder.getLlContentItemGuests().setTag(position);
        holder.getIvBtnCloseGuests().setTag(position);

        // Both branches set visibility, because recycled holders may still show a previous row's
        // menu.
        if (viewModels.get(position).isMenuSelected()) {
            holder.getRlMenuItemGuests().setVisibility(View.VISIBLE);
            holder.getIvBtnCloseGuests().setVisibility(View.VISIBLE);
        } else {
            holder.getRlMenuItemGuests().setVisibility(View.GONE);
            holder.getIvBtnCloseGuests().setVisibility(View.GONE);
        }

        holder.getLlContentItemGuests().setOnClickListener(click);
        holder.getLlContentItemGuests().setOnLongClickListener(longClick);
        holder.getIvBtnCloseGuests().setOnClickListener(clickClose);

        // Each action flag shows or hides its menu entry, together with its preceding divider for
        // the guest, statistics and delete entries. Only visible entries get a UserSimple tag and
        // a click handler.
        if (viewModels.get(position).isHasActionProfile()) {
            holder.getLlMenuItemProfileGuests().setVisibility(View.VISIBLE);
            holder.getLlMenuItemProfileGuests().setTag(item.getUserFull());
            holder.getLlMenuItemProfileGuests().setOnClickListener(clickProfile);
        } else {
            holder.getLlMenuItemProfileGuests().setVisibility(View.GONE);
        }

        if (viewModels.get(position).isHasActionGuest()) {
            holder.getvDivider1().setVisibility(View.VISIBLE);
            holder.getLlMenuItemGuestGuests().setVisibility(View.VISIBLE);
            holder.getLlMenuItemGuestGuests().setTag(item.getUserFull());
            holder.getLlMenuItemGuestGuests().setOnClickListener(clickGuests);
        } else {
            holder.getvDivider1().setVisibility(View.GONE);
            holder.getLlMenuItemGuestGuests().setVisibility(View.GONE);
        }

        if (viewModels.get(position).isHasActionStatistics()) {
            holder.getvDivider2().setVisibility(View.VISIBLE);
            holder.getLlMenuItemStatisticGuests().setVisibility(View.VISIBLE);
            holder.getLlMenuItemStatisticGuests().setTag(item.getUserFull());
            holder.getLlMenuItemStatisticGuests().setOnClickListener(clickStatistic);
        } else {
            holder.getvDivider2().setVisibility(View.GONE);
            holder.getLlMenuItemStatisticGuests().setVisibility(View.GONE);
        }

        if (viewModels.get(position).isHasActionBan()) {
            holder.getvDivider3().setVisibility(View.VISIBLE);
            holder.getLlMenuItemDeleteGuests().setVisibility(View.VISIBLE);
            holder.getLlMenuItemDeleteGuests().setTag(item.getUserFull());
            holder.getLlMenuItemDeleteGuests().setOnClickListener(clickDelete);
        } else {
            holder.getvDivider3().setVisibility(View.GONE);
            holder.getLlMenuItemDeleteGuests().setVisibility(View.GONE);
        }
    }

    @Override
    public GuestItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new GuestItemViewHolder(v);
    }

    /**
     * Glide target that shows the loaded bitmap as a rounded drawable. It uses the adapter's
     * context resources and the radius computed in the constructor.
     */
    private static class GuestAvatarTarget extends BitmapImageViewTarget {

        final AdapterGuests adapter;
        final GuestItemViewHolder holder;

        GuestAvatarTarget(AdapterGuests adapter, ImageView imageView, GuestItemViewHolder holder) {
            super(imageView);
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        protected void setResource(Bitmap resource) {
            // Turns off the card's corner-overlap padding before the rounded drawable is set on
            // the holder's avatar view.
            holder.getCardView().setPreventCornerOverlap(false);

            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.
                    create(adapter.context.getResources(), resource);

            circularBitmapDrawable.setCornerRadius(adapter.radius);
            holder.getIvItemGuestsAvatar().setImageDrawable(circularBitmapDrawable);
        }
    }

    /**
     * Four callbacks receive the UserSimple stored in a menu entry's tag;
     * clickOpenProfileAdapterGuest receives the GuestItem found through a long-pressed row's
     * position tag.
     */
    public interface AdapterGuestClickListener {
        void clickProfileAdapterGuest(UserSimple user);

        void clickFriendsAdapterGuest(UserSimple user);

        void clickStatisticsAdapterGuest(UserSimple user);

        void clickDeleteAdapterGuest(UserSimple user);

        void clickOpenProfileAdapterGuest(GuestItem item);
    }
}
