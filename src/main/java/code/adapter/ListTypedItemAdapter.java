/*
 * Shows a list of typed items, such as newsfeed posts, in a RecyclerView. The items are kept in
 * the adapter's own list, alongside a set of news ids for quick lookups. Each item's
 * getTypeForAdapter() is its view type. onCreateViewHolder turns that type into a layout, inflates
 * a view that has to be a ModelView, and hands it the shared icons and listener; onBindViewHolder
 * then passes it the item. The list-changing methods send no RecyclerView notices, so callers
 * notify after using them; setLoading manages its footer notices itself.
 */
package code.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed;
import code.model.parceler.entity.remoteKtx.VkNewsfeedAds;
import code.presentation.view.base.ModelView;
import code.utils.Tools;
import code.utils.interfaces.GetImageForMessageInterface;
import code.view.model.LoadingItemViewModel;
import code.view.model.base.BaseAdapterTypedItem;
import code.view.modelview.NewsfeedFriendView;
import code.view.modelview.PhotoDetailView;
import code.view.modelview.PostView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ListTypedItemAdapter<T extends BaseAdapterTypedItem>
        extends RecyclerView.Adapter<ListTypedItemAdapter.ViewHolder> {

    public static final String TAG = "ListTypedItemAdapter";

    private static final int ICON_AUDIO_RES = R.drawable.ic_audiotrack_white_24px;
    private static final int ICON_DOC_RES = R.drawable.ic_insert_drive_file_white_24px;
    private static final int ICON_LINK_RES = R.drawable.ic_link_white_24px;
    private static final int ICON_MARKET_RES = R.drawable.ic_shopping_cart_white_24px;
    private static final int ICON_POLL_RES = R.drawable.ic_poll_white_24px;
    private static final int ICON_WALL_RES = R.drawable.ic_description_white_24px;

    private boolean loading;
    private final List<T> items = new ArrayList<>();
    /**
     * Ids of the newsfeed items added by addAll: the prefixed id for lite items and
     * getResolvedNewsId() for the others. contains() answers from this set.
     */
    private final HashSet<String> ids = new HashSet<>();
    private LoadingItemViewModel loadingItemViewModel = new LoadingItemViewModel();
    private final Context context;
    private ModelView.Listener listener;
    private Drawable placeholderDrawable;
    private Drawable iconAudio;
    private Drawable iconDoc;
    private Drawable iconLink;
    private Drawable iconMarket;
    private Drawable iconPoll;
    private Drawable iconWall;

    private boolean needAutoPlayGif = false;

    /**
     * Loads the placeholder and six attachment icons once here, so every row shares the same
     * drawables through imageForMessageInterface.
     */
    @SuppressWarnings("deprecation")
    public ListTypedItemAdapter(Context context, boolean needAutoPlayGif, ModelView.Listener listener) {
        this.context = context;
        this.listener = listener;
        this.needAutoPlayGif = needAutoPlayGif;

        placeholderDrawable = context.getResources().getDrawable(R.drawable.default_avatar_without_image);
        iconAudio = context.getResources().getDrawable(ICON_AUDIO_RES);
        iconDoc = context.getResources().getDrawable(ICON_DOC_RES);
        iconLink = context.getResources().getDrawable(ICON_LINK_RES);
        iconMarket = context.getResources().getDrawable(ICON_MARKET_RES);
        iconWall = context.getResources().getDrawable(ICON_WALL_RES);
        iconPoll = context.getResources().getDrawable(ICON_POLL_RES);
    }

    /**
     * Accepts positions 0 to size. With 5 items, position 5 appends, 2 inserts before the current
     * third item, and 6 returns false with nothing added. Unlike addAll, it records no id, so
     * contains() will not see the item.
     */
    public boolean add(int position, T item) {
        if (items != null && position <= items.size()) {
            if (position == items.size()) {
                items.add(item);
            } else {
                items.add(position, item);
            }
            return true;
        }
        return false;
    }

    public void addAll(Collection<T> items) {
        for (T item : items) {
            this.items.add(item);

            if (item instanceof BaseVkNewsfeed) {
                BaseVkNewsfeed news = (BaseVkNewsfeed) item;
                // Lite items are keyed by the prefixed id and others by getResolvedNewsId(). remove()
                // uses the same choice so the set stays in step.
                ids.add(news.isLite() ? news.getNewsIdWithPref() : news.getResolvedNewsId());
            }
        }
    }

    public void clear() {
        items.clear();
        ids.clear();
    }

    public boolean contains(String newsId) {
        return ids.contains(newsId);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list, or positions holding null, map to the loading layout id.
        // Since layout ids are positive, onCreateViewHolder inflates that layout directly.
        if (position < items.size() && position >= 0 && items.get(position) != null) {
            return items.get(position).getTypeForAdapter();
        } else {
            return R.layout.item_loading;
        }
    }

    /**
     * Drops the id under the same key addAll chose. setItem, by contrast, leaves ids as they were.
     */
    public void remove(int position) {
        T remove = items.remove(position);
        if (remove instanceof BaseVkNewsfeed) {
            BaseVkNewsfeed news = (BaseVkNewsfeed) remove;
            ids.remove(news.isLite() ? news.getNewsIdWithPref() : news.getResolvedNewsId());
        }
    }

    public void setItem(int position, T item) {
        items.set(position, item);
    }

    /**
     * Same footer flow as the list adapters: the add is posted and checked again against the flag
     * and the current contents, while removal happens at once. The raw List cast lets the footer,
     * which is not a T, sit in items, so getItem on the last row returns it while loading.
     */
    @SuppressWarnings("unchecked")
    public void setLoading(RecyclerView recyclerView, boolean loading) {
        this.loading = loading;
        if (loading) {
            if (!items.contains(loadingItemViewModel) && !items.isEmpty()) {
                recyclerView.post(() -> {
                    try {
                        if (!this.loading || items.contains(loadingItemViewModel)) return;
                        ((List) items).add(loadingItemViewModel);
                        recyclerView.getAdapter().notifyItemInserted(getItemCount() - 1);
                    } catch (Throwable ex) {
                        Tools.logCrash(TAG, "ERROR!!! setLoading()", ex);
                    }
                });
            }
        } else {
            if (items.contains(loadingItemViewModel)) {
                // The index is taken before removal so notifyItemRemoved names the footer's old
                // row.
                int position = items.indexOf(loadingItemViewModel);
                items.remove(loadingItemViewModel);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * The holder's view was created for this row's view type, so it receives the model of that
     * type.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ModelView) holder.getItemView()).setModel(items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, @LayoutRes int viewType) {
        @LayoutRes int layout;
        // Positive types are layout ids used as they are, and Integer.MIN_VALUE means the loading
        // layout. Other negative types are posts: they get the ads layout when VkNewsfeedAds
        // recognises them and item_post otherwise.
        if (viewType > 0) {
            layout = viewType;
        } else if (Integer.MIN_VALUE == viewType) {
            layout = R.layout.item_loading;
        } else {
            layout = VkNewsfeedAds.Companion.isThis(viewType) ? VkNewsfeedAds.Companion.getLAYOUT_ITEM() : R.layout.item_post;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        // PostView receives the negated type, so a view type of -3 reaches setup as 3.
        if (view instanceof PostView) {
            ((PostView) view).setup(
                    -viewType,
                    needAutoPlayGif,
                    imageForMessageInterface
            );
        } else if (view instanceof NewsfeedFriendView) {
            ((NewsfeedFriendView) view).setup(
                    imageForMessageInterface
            );
        } else if (view instanceof PhotoDetailView) {
            ((PhotoDetailView) view).setup(
                    needAutoPlayGif,
                    imageForMessageInterface
            );
        }

        // Every inflated root must be a ModelView. The listener is attached here once per holder,
        // not on each bind.
        if (view instanceof ModelView) {
            ((ModelView) view).setActionListener(listener);
            return new ViewHolder(view);
        } else {
            throw new java.lang.IllegalArgumentException("Adapter needs ModelView");
        }
    }

    /**
     * Bounds its view to both View and ModelView, so getItemView() can serve as either.
     */
    public static class ViewHolder<ViewType extends View & ModelView<?>> extends RecyclerView.ViewHolder {
        protected final ViewType view;

        public ViewHolder(@NonNull ViewType view) {
            super(view);
            this.view = view;
        }

        public ViewType getItemView() {
            return view;
        }
    }

    /**
     * Built by the instance initialiser before the constructor body runs. Its getters read the
     * fields on each call, so they return the drawables the constructor loaded.
     */
    private GetImageForMessageInterface imageForMessageInterface = new GetImageForMessageInterface() {
        @Override
        public Drawable getAudioIcon() {
            return iconAudio;
        }

        @Override
        public Drawable getDocIcon() {
            return iconDoc;
        }

        @Override
        public Drawable getLinkIcon() {
            return iconLink;
        }

        @Override
        public Drawable getMarketIcon() {
            return iconMarket;
        }

        @Override
        public Drawable getPlaceholder() {
            return placeholderDrawable;
        }

        @Override
        public Drawable getPollIcon() {
            return iconPoll;
        }

        @Override
        public Drawable getWallIcon() {
            return iconWall;
        }
    };
    
}
