/*
 * Shows profile statistics cards, built from a list of plain Objects. Each model class maps to a
 * view type, a layout and a holder class. onBindViewHolder dispatches on that type to a configure
 * method, which copies the model's values into the holder's views and attaches click handlers.
 * Link rows keep a URL string in the view tag, and one shared listener opens it with ACTION_VIEW.
 * The two publish cards instead pass their clicks to AdapterProfileClickListener. After
 * setAdapterType(2), binding also adjusts full-span for staggered-grid layout params.
 */
package code.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import code.R;
import code.model.profileItem.ProfileItemAudio;
import code.model.profileItem.ProfileItemFriends;
import code.model.profileItem.ProfileItemGuests;
import code.model.profileItem.ProfileItemPhoto;
import code.model.profileItem.ProfileItemPublishDurationVk;
import code.model.profileItem.ProfileItemPublishStatistics;
import code.model.profileItem.ProfileItemVideo;
import code.model.profileItem.ProfileItemWall;
import code.utils.Tools;
import code.view.holder.profile.ProfileItemAudioViewHolder;
import code.view.holder.profile.ProfileItemDurationVkViewHolder;
import code.view.holder.profile.ProfileItemFriendsViewHolder;
import code.view.holder.profile.ProfileItemGuestsViewHolder;
import code.view.holder.profile.ProfileItemPhotoViewHolder;
import code.view.holder.profile.ProfileItemStatisticsViewHolder;
import code.view.holder.profile.ProfileItemVideoViewHolder;
import code.view.holder.profile.ProfileItemWallViewHolder;

import java.util.List;

public class AdapterProfile extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The statistics callback receives the guests and wall items found in the list at click time,
     * and either one may be null if the list has no item of that class.
     */
    public interface AdapterProfileClickListener {
        void btnPublishStatisticsListener(ProfileItemGuests itemGuests, ProfileItemWall profileItemWall);

        void btnPublishDurationVkListener();
    }

    public static final String TAG = "AdapterProfile";

    /**
     * Only the reference is final. updateItem changes the contents, and the click handlers read
     * them.
     */
    private final List<Object> viewModels;

    private final Context context;
    private AdapterProfileClickListener listener;

    /**
     * View type ids. getItemViewType, onCreateViewHolder and onBindViewHolder all have to use the
     * same value for a given model class.
     */
    private final int GUESTS = 0;
    private final int FRIENDS = 1;
    private final int WALL = 2;
    private final int AUDIO = 3;
    private final int VIDEO = 4;
    private final int PHOTO = 5;
    private final int PUBLISH_STATISTICS = 6;
    private final int DURATION_VK = 7;
    /**
     * Starts at -1, and only the value 2 changes behaviour, in onBindViewHolder.
     */
    private int typeAdapter = -1;

    public AdapterProfile(Context context, List<Object> viewModels, AdapterProfileClickListener listener) {
        this.context = context;
        this.viewModels = viewModels;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in order and the first match wins. Any other class gives -1,
        // which onCreateViewHolder has no case for, so every item has to be one of these eight
        // classes.
        if (viewModels.get(position) instanceof ProfileItemGuests) {
            return GUESTS;
        } else if (viewModels.get(position) instanceof ProfileItemFriends) {
            return FRIENDS;
        } else if (viewModels.get(position) instanceof ProfileItemWall) {
            return WALL;
        } else if (viewModels.get(position) instanceof ProfileItemAudio) {
            return AUDIO;
        } else if (viewModels.get(position) instanceof ProfileItemVideo) {
            return VIDEO;
        } else if (viewModels.get(position) instanceof ProfileItemPhoto) {
            return PHOTO;
        } else if (viewModels.get(position) instanceof ProfileItemPublishStatistics) {
            return PUBLISH_STATISTICS;
        } else if (viewModels.get(position) instanceof ProfileItemPublishDurationVk) {
            return DURATION_VK;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own type keeps each cast in step with the holder
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case GUESTS:
                configureGuestsViewHolder((ProfileItemGuestsViewHolder) holder, position);
                break;
            case FRIENDS:
                configureFriendsViewHolder((ProfileItemFriendsViewHolder) holder, position);
                break;
            case WALL:
                configureWallViewHolder((ProfileItemWallViewHolder) holder, position);
                break;
            case AUDIO:
                configureAudioViewHolder((ProfileItemAudioViewHolder) holder, position);
                break;
            case VIDEO:
                configureVideoViewHolder((ProfileItemVideoViewHolder) holder, position);
                break;
            case PHOTO:
                configurePhotoViewHolder((ProfileItemPhotoViewHolder) holder, position);
                break;
            case PUBLISH_STATISTICS:
                configurePublishStatisticsViewHolder((ProfileItemStatisticsViewHolder) holder, position);
                break;
            case DURATION_VK:
                configureDurationVkViewHolder((ProfileItemDurationVkViewHolder) holder, position);
                break;
        }

        // adapter type 2: staggered grid, an odd last item spans the full width
        if (typeAdapter == 2) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                // The last item gets full span when the count is odd. With 5 items, position 4
                // spans; with 4 items, none do. A single item always spans.
                if (viewModels.size() == 1) {
                    p.setFullSpan(true);
                } else if (viewModels.size() % 2 != 0
                        && position == viewModels.size() - 1) {
                    p.setFullSpan(true);
                } else {
                    // The value is set back to false on purpose, because a recycled holder may
                    // still carry full span from an earlier bind at another position.
                    p.setFullSpan(false);
                }
                // The params are assigned again so the layout applies the changed span.
                holder.itemView.setLayoutParams(p);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Stays null for an unknown view type, since no case in the switch matches it.
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case GUESTS:
                view = inflater.inflate(R.layout.item_profile_guests, parent, false);
                vh = new ProfileItemGuestsViewHolder(view);
                break;
            case FRIENDS:
                view = inflater.inflate(R.layout.item_profile_friends, parent, false);
                vh = new ProfileItemFriendsViewHolder(view);
                break;
            case WALL:
                view = inflater.inflate(R.layout.item_profile_wall, parent, false);
                vh = new ProfileItemWallViewHolder(view);
                break;
            case AUDIO:
                view = inflater.inflate(R.layout.item_profile_audio, parent, false);
                vh = new ProfileItemAudioViewHolder(view);
                break;
            case VIDEO:
                view = inflater.inflate(R.layout.item_profile_video, parent, false);
                vh = new ProfileItemVideoViewHolder(view);
                break;
            case PHOTO:
                view = inflater.inflate(R.layout.item_profile_photo, parent, false);
                vh = new ProfileItemPhotoViewHolder(view);
                break;
            case PUBLISH_STATISTICS:
                view = inflater.inflate(R.layout.item_profile_publish_statistics, parent, false);
                vh = new ProfileItemStatisticsViewHolder(view);
                break;
            case DURATION_VK:
                view = inflater.inflate(R.layout.item_profile_duration_vk, parent, false);
                vh = new ProfileItemDurationVkViewHolder(view);
                break;
        }
        return vh;
    }

    /**
     * Each configure method casts the item at position to the class its view type promised. A null
     * item skips the binding, so a recycled holder keeps the texts it showed before.
     */
    private void configureGuestsViewHolder(final ProfileItemGuestsViewHolder holder, int position) {
        final ProfileItemGuests profile = (ProfileItemGuests) this.viewModels.get(position);
        if (profile != null) {

            holder.getTvGuestOftenValue().setText(profile.getHumanPercent());
            holder.getTvGuestAverageAgeValue().setText(profile.getAverageAge());
            holder.getTvGuestMostOfValue().setText(profile.getCity());
            holder.getTvGuestWeekValue().setText(profile.getWeekCountFriends());
        }
    }

    private void configureFriendsViewHolder(final ProfileItemFriendsViewHolder holder, int position) {
        final ProfileItemFriends profile = (ProfileItemFriends) this.viewModels.get(position);
        if (profile != null) {

            holder.getTvFriendsAllValue().setText(profile.getAll());
            holder.getTvFriendsManValue().setText(profile.getMan());
            holder.getTvFriendsWomanValue().setText(profile.getWoman());
        }
    }

    private void configureWallViewHolder(final ProfileItemWallViewHolder holder, int position) {
        final ProfileItemWall profile = (ProfileItemWall) this.viewModels.get(position);
        if (profile != null) {

            holder.getTvWallAllPostsLabel().setText(profile.getAll());

            holder.getTvWallLikesLabel().setText(profile.getLikesAll());
            holder.getTvWallLikesValue().setText(profile.getLikesMax());
            // The tag holds the URL that the shared click listener reads. The likes, reposts and
            // comments rows all reuse that one listener.
            holder.getLlWallLikes().setTag(profile.getLikesMaxUrl());
            holder.getLlWallLikes().setOnClickListener(click);

            holder.getTvWallRepostsLabel().setText(profile.getRepostsAll());
            holder.getTvWallRepostsValue().setText(profile.getRepostsMax());
            holder.getLlWallReposts().setTag(profile.getRepostsMaxUrl());
            holder.getLlWallReposts().setOnClickListener(click);

            holder.getTvWallCommentsLabel().setText(profile.getCommentsAll());
            holder.getTvWallCommentsValue().setText(profile.getCommentsMax());
            holder.getLlWallComments().setTag(profile.getCommentsMaxUrl());
            holder.getLlWallComments().setOnClickListener(click);
        }
    }

    private void configureAudioViewHolder(final ProfileItemAudioViewHolder holder, int position) {
        final ProfileItemAudio profile = (ProfileItemAudio) this.viewModels.get(position);
        if (profile != null) {

            holder.getTvAudioAllLabel().setText(profile.getAll());
            // The audio row opens the popular URL through the same tag-and-click mechanism.
            holder.getLlAudioAll().setTag(profile.getPopularUrl());
            holder.getLlAudioAll().setOnClickListener(click);
            holder.getTvAudioDurationLabel().setText(profile.getDuration());
        }
    }

    private void configureVideoViewHolder(final ProfileItemVideoViewHolder holder, int position) {
        final ProfileItemVideo profile = (ProfileItemVideo) this.viewModels.get(position);
        if (profile != null) {

            holder.getTvVideoILikeLabel().setText(profile.getAll());
            // The video rows follow the same pattern, each row with its own URL in the tag.
            holder.getLlVideoILike().setTag(profile.getVideoILikeUrl());
            holder.getLlVideoILike().setOnClickListener(click);
            holder.getTvVideoViewsLabel().setText(profile.getViewsAll());
            holder.getTvVideoViewsValue().setText(profile.getViewsMax());
            holder.getLlVideoViews().setTag(profile.getViewsMaxUrl());
            holder.getLlVideoViews().setOnClickListener(click);
            holder.getTvVideoLikesLabel().setText(profile.getLikesAll());
            holder.getTvVideoLikesValue().setText(profile.getLikesMax());
            holder.getLlVideoLikes().setTag(profile.getLikesMaxUrl());
            holder.getLlVideoLikes().setOnClickListener(click);
        }
    }

    private void configurePhotoViewHolder(final ProfileItemPhotoViewHolder holder, int position) {
        final ProfileItemPhoto profile = (ProfileItemPhoto) this.viewModels.get(position);
        if (profile != null) {

            holder.getTvPhotoAllLabel().setText(profile.getAll());
            holder.getTvPhotoLikesLabel().setText(profile.getLikes());
        }
    }

    private void configurePublishStatisticsViewHolder(final ProfileItemStatisticsViewHolder holder, int position) {
        final ProfileItemPublishStatistics profile = (ProfileItemPublishStatistics) this.viewModels.get(position);
        if (profile != null) {
            // Card clicks use nothing from this item. The handler itself looks for the guests and
            // wall items in the list.
            holder.getCardView().setOnClickListener(clickPublishStatistics);
        }
    }

    private void configureDurationVkViewHolder(final ProfileItemDurationVkViewHolder holder, int position) {
        final ProfileItemPublishDurationVk profile = (ProfileItemPublishDurationVk) this.viewModels.get(position);
        if (profile != null) {
            holder.getCardView().setOnClickListener(clickPublishDurationVk);
        }
    }

    /**
     * Casts the tag to String and opens it with ACTION_VIEW. Any failure is caught and logged,
     * such as a missing tag or no app that can handle the link.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! click()", e);
            }
        }
    };

    private View.OnClickListener clickPublishStatistics = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ProfileItemGuests itemGuests = null;
                ProfileItemWall profileItemWall = null;
                // Scans the whole list at click time, so it sees items swapped in by updateItem.
                // If a class appears more than once, the last one found wins.
                for (Object object : viewModels) {
                    if (object instanceof ProfileItemGuests) {
                        itemGuests = (ProfileItemGuests) object;

                    } else if (object instanceof ProfileItemWall) {
                        profileItemWall = (ProfileItemWall) object;
                    }
                }
                // If the listener is null, the resulting exception is caught and logged like any
                // other failure.
                listener.btnPublishStatisticsListener(itemGuests, profileItemWall);
            } catch (Throwable th) {
                Tools.logE(TAG, "ERROR!!! clickPublishStatistics()", th);
            }
        }
    };

    private View.OnClickListener clickPublishDurationVk = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                listener.btnPublishDurationVkListener();
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! clickPublishDurationVk()", e);
            }
        }
    };

    public void setAdapterType(int type) {
        typeAdapter = type;
    }

    /**
     * Checks both bounds and returns null for any index outside the list.
     */
    public Object getItemByIndex(int index) {
        return index < 0 || index >= viewModels.size() ? null : viewModels.get(index);
    }

    /**
     * An index out of range is ignored with no notify. An object of a different class changes the
     * row's view type the next time it is bound.
     */
    public void updateItem(Object object, int index) {
        if (index >= 0 && index < viewModels.size()) {
            viewModels.set(index, object);
            notifyItemChanged(index);
        }
    }
}
