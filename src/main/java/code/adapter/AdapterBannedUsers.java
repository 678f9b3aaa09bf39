/*
 * Lists banned users beneath one header row. Position 0 is always the header, and data index i is
 * shown at position i + 1; nothing is shown at all while the list is empty. Each user row loads
 * the avatar, picks a rounded background from its place in the list, and tags the avatar, name and
 * unban button with the user id. Two shared click listeners read that id back and pass it to
 * AdapterBannedUserListener. addAllViewModelsList fills or refills the list without notifying
 * RecyclerView, so the caller must trigger the refresh. removeById finds a user and announces the
 * removal with the header offset.
 */
package code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.BannedUser;
import code.utils.tools.ToolsImage;
import code.view.holder.BannedUserItemViewHolder;
import code.view.model.BannedUserItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AdapterBannedUsers extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "AdapterBannedUsers";
    /**
     * Item rows use their layout resource id as the view type. That is a large generated value, so
     * 1 does not clash with it.
     */
    private static final int HEADER_VIEW = 1;
    private final Context context;
    private List<Object> viewModels;
    private AdapterBannedUserListener listener;
    /**
     * Corner radius in pixels, read from a dimension resource and truncated to a whole number in
     * the constructor.
     */
    private float radius = 0;

    public AdapterBannedUsers(Context context, ArrayList<Object> viewModels, AdapterBannedUserListener listener) {
        this.context = context;
        this.viewModels = viewModels;
        radius = (int) context.getResources().getDimension(R.dimen.corner_radius_card_view_item_guests);
        this.listener = listener;
    }

    /**
     * Package-level static accessors that let BannedUserAvatarTarget read this adapter's private
     * context and radius.
     */
    static Context getContext(AdapterBannedUsers adapter) {
        return adapter.context;
    }

    static float getRadius(AdapterBannedUsers adapter) {
        return adapter.radius;
    }

    /**
     * Replaces the list when needClear is set and appends otherwise. It sends no notification to
     * RecyclerView and always returns true.
     */
    public boolean addAllViewModelsList(List<BannedUserItemViewModel> bannedUserListItemViewModels, boolean needClear) {
        if (needClear) {
            viewModels.clear();
        }
        viewModels.addAll(bannedUserListItemViewModels);
        return true;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header only when there is data. Three users give 4 rows, while an
        // empty or null list gives 0, so a lone header is never shown.
        return (null != viewModels && 0 != viewModels.size() ? viewModels.size() + 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        } else {
            return R.layout.item_banned_user;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any failure while binding, such as a null entry or a wrong cast, is swallowed, so the
        // row stays partly bound instead of crashing the list.
        try {
            // Header holders get no data. User rows read data index position - 1, so position 1
            // shows index 0.
            if (holder instanceof BannedUserItemViewHolder) {
                BannedUserItemViewHolder holderBanned = (BannedUserItemViewHolder) holder;
                BannedUser item = ((BannedUserItemViewModel) viewModels.get(position - 1)).getUser();
                if (null != item) {

                    DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .skipMemoryCache(true)
                            .priority(Priority.HIGH);

                    ToolsImage.loadImage(context, item.getAvatarUrl(), holderBanned.getIvItemAvatar(), null, requestOptions, transitionOptions, null);

                    // Corner backgrounds: single row, first row (position 1) and last row
                    // (position equals size, because the header shifts by one). Middle rows have
                    // none, as the layout has, so a reused holder loses its corners.
                    if (viewModels.size() == 1) {
                        holderBanned.getRlMain().setBackgroundResource(R.drawable.bg_round_corner_banned_user_single);
                    } else {
                        if (position == 1) {
                            holderBanned.getRlMain().setBackgroundResource(R.drawable.bg_round_corner_banned_user_first);
                        } else {
                            if (position == viewModels.size()) {
                                holderBanned.getRlMain().setBackgroundResource(R.drawable.bg_round_corner_banned_user_last);
                            } else {
                                holderBanned.getRlMain().setBackgroundResource(0);
                            }
                        }
                    }

                    holderBanned.getTvItemName().setText(item.getName());

                    holderBanned.getIvItemAvatar().setOnClickListener(click);
                    holderBanned.getTvItemName().setOnClickListener(click);

                    // The id is stored as a Long under a keyed tag, which the profile listener
                    // unboxes. The unban button uses the plain tag, which clickUnBanned reads.
                    holderBanned.getIvItemAvatar().setTag(R.id.TAG_BANNED_GUEST_POSITION, (long) item.getUserId());
                    holderBanned.getTvItemName().setTag(R.id.TAG_BANNED_GUEST_POSITION, (long) item.getUserId());

                    holderBanned.getIvUnBanned().setOnClickListener(clickUnBanned);
                    holderBanned.getIvUnBanned().setTag((long)item.getUserId());
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Every view type other than the header gets a user row.
        if (viewType == HEADER_VIEW) {
            View v = inflater.inflate(R.layout.list_item_header, viewGroup, false);
            viewHolder = new HeaderViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_banned_user, viewGroup, false);
            viewHolder = new BannedUserItemViewHolder(v);
        }
        return viewHolder;

    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private View.OnClickListener clickUnBanned = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast unboxes the Long that was stored as the plain tag at bind time.
            listener.clickAdapterUserUnBanned((long) view.getTag());
        }
    };


    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            listener.clickAdapterUserProfile((long) view.getTag(R.id.TAG_BANNED_GUEST_POSITION));
        }
    };

    public interface AdapterBannedUserListener {
        void clickAdapterUserProfile(long userId);

        void clickAdapterUserUnBanned(long userId);
    }

    /**
     * Looks up the user in the data list and announces the removal at index + 1 for the header.
     * For example, index 2 is announced at position 3. When the list becomes empty, the header is
     * removed with the last user.
     */
    public boolean removeById(long itemId) {
        boolean isRemove = false;
        int removePosition = 0;
        for (int i = 0; i < viewModels.size(); i++) {
            // Matches on user id and stops at the first match, so only one entry is removed even
            // if the same id appears more than once.
            if (itemId == ((BannedUserItemViewModel) viewModels.get(i)).getUser().getUserId()) {
                viewModels.remove(i);
                isRemove = true;
                removePosition = i + 1;
                break;
            }
        }

        if (isRemove) {
            if (!viewModels.isEmpty()) {
                notifyItemRemoved(removePosition);
            } else {
                // The list has just gone from one user to none, so both the header at 0 and the
                // user at 1 disappear. This matches getItemCount dropping from 2 to 0.
                notifyItemRangeRemoved(0, 2);
            }
        }
        return isRemove;
    }

}
