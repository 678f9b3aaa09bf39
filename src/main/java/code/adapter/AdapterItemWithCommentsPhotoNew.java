/*
 * Shows a vertical list of typed items: one leading item, an optional comment-count header at
 * position 1, then the comments. Each row's root view implements ModelView and binds its own
 * model. An item's view type is a layout resource id taken from getTypeForAdapter, and
 * onCreateViewHolder uses that id to choose which layout to inflate. The adapter edits the
 * caller's list in place and sends the matching notify call after each edit. The drawables loaded
 * in the constructor are handed to every row through imageForMessageInterface.
 */
package code.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.presentation.view.base.ModelView;
import code.utils.interfaces.GetImageForMessageInterface;
import code.view.model.base.BaseAdapterTypedItem;
import code.view.modelview.CommentNewView;
import code.view.modelview.PhotoDetailView;

import java.util.List;

public class AdapterItemWithCommentsPhotoNew extends RecyclerView.Adapter<AdapterItemWithCommentsPhotoNew.ViewHolder> {
    public static final String TAG = "AdapterItemWithCommentsNew";
    /**
     * The HEADER_COMMENTS_ constants pick the action in addCountMoreComments: ADD (0) inserts and
     * CHANGE (1) replaces, and any other value, REMOVE (2) included, falls to the default branch,
     * which removes.
     */
    public static final int HEADER_COMMENTS_CHANGE = 1;
    public static final int HEADER_COMMENTS_ADD = 0;
    public static final int HEADER_COMMENTS_REMOVE = 2;

    /**
     * Read only when a row is created in onCreateViewHolder, so rows that already exist keep the
     * value they got.
     */
    private boolean needAutoPlayGif = false;

    /**
     * Holds the list the constructor received, not a copy, and getViewModels returns that same
     * list, so any outside change needs its own notify call.
     */
    private List<BaseAdapterTypedItem> viewModels;

    private ModelView.Listener listener;

    private Drawable placeholderDrawable;
    private Drawable iconAudio;
    private Drawable iconDoc;
    private Drawable iconLink;
    private Drawable iconMarket;
    private Drawable iconWall;
    private Drawable iconPoll;

    private static final int ICON_AUDIO_RES = R.drawable.ic_audiotrack_white_24px;
    private static final int ICON_DOC_RES = R.drawable.ic_insert_drive_file_white_24px;
    private static final int ICON_LINK_RES = R.drawable.ic_link_white_24px;
    private static final int ICON_MARKET_RES = R.drawable.ic_shopping_cart_white_24px;
    private static final int ICON_WALL_RES = R.drawable.ic_description_white_24px;
    private static final int ICON_POLL_RES = R.drawable.ic_poll_white_24px;

    /**
     * Each getter reads its field at call time, so every row shares the Drawable instances loaded
     * once in the constructor instead of loading its own.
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

    public AdapterItemWithCommentsPhotoNew(Context context, List<BaseAdapterTypedItem> viewModels, boolean needAutoPlayGif, ModelView.Listener listener) {
        this.viewModels = viewModels;
        this.listener = listener;
        this.needAutoPlayGif = needAutoPlayGif;

        // Each resource is loaded once per adapter, so building the adapter needs a Context, but
        // binding rows does not.
        placeholderDrawable = context.getResources().getDrawable(R.drawable.img_default_statistic);
        iconAudio = context.getResources().getDrawable(ICON_AUDIO_RES);
        iconDoc = context.getResources().getDrawable(ICON_DOC_RES);
        iconLink = context.getResources().getDrawable(ICON_LINK_RES);
        iconMarket = context.getResources().getDrawable(ICON_MARKET_RES);
        iconWall = context.getResources().getDrawable(ICON_WALL_RES);
        iconPoll = context.getResources().getDrawable(ICON_POLL_RES);
    }

    @NonNull
    @Override
    public AdapterItemWithCommentsPhotoNew.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout id. Any value other than the header or photo-detail layout falls
        // back to item_comment, and that includes the 0 returned for out-of-range positions and
        // null items.
        int layoutResource;
        if (viewType == R.layout.view_header_comment) {
            layoutResource = R.layout.view_header_comment;
        } else if (viewType == R.layout.item_photo_detail_view) {
            layoutResource = R.layout.item_photo_detail_view;
        } else {
            layoutResource = R.layout.item_comment;
        }
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(layoutResource, parent, false);

        // Only comment rows get the view type in setup, which lets one CommentNewView class act on
        // which layout id created it.
        if (view instanceof CommentNewView) {
            ((CommentNewView) view).setup(viewType, needAutoPlayGif, imageForMessageInterface);
        } else if (view instanceof PhotoDetailView) {
            ((PhotoDetailView) view).setup(needAutoPlayGif, imageForMessageInterface);
        }
        // Every inflated root has to implement ModelView, or creation fails with
        // IllegalArgumentException, so a new layout needs a ModelView root view.
        if (view instanceof ModelView) {
            ((ModelView) view).setActionListener(listener);
        } else {
            throw new IllegalArgumentException("Adapter needs ModelView");
        }

        // The intersection cast keeps the holder's view typed as both a View and a ModelView,
        // which onBindViewHolder relies on.
        return new ViewHolder<>((View & ModelView<?>) view);
    }

    @Override
    public int getItemViewType(int position) {
        // Guards both bounds and null entries, returning 0 in those cases, and otherwise returns
        // the item's getTypeForAdapter, which has to be one of the layout ids onCreateViewHolder
        // checks.
        return (position >= viewModels.size() || position < 0) ? 0 : viewModels.get(position) != null ? viewModels.get(position).getTypeForAdapter() : 0;
    }

    /**
     * Binding passes the whole item to the row view, and the row fills itself from it; the adapter
     * itself reads no fields.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ModelView) holder.view).setModel(viewModels.get(position));

    }

    public class ViewHolder<ViewType extends View & ModelView<?>> extends RecyclerView.ViewHolder {
        public final ViewType view;

        public ViewHolder(ViewType view) {
            super(view);
            this.view = view;
        }
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    /**
     * True only when at least two items exist and the one at index 1 uses the header layout.
     * [item, header, comment] gives true, and [item, comment] gives false.
     */
    public boolean hasCountComments() {
        return viewModels.size() > 1 && viewModels.get(1).getModelLayout() == R.layout.view_header_comment;
    }

    /**
     * Always works on index 1. ADD shifts every later item down by one. CHANGE and the remove
     * branch need an item already at index 1, or the list throws IndexOutOfBoundsException.
     */
    public void addCountMoreComments(BaseAdapterTypedItem item, int type) {
        switch (type) {
            case HEADER_COMMENTS_ADD:
                viewModels.add(1, item);
                notifyItemInserted(1);
                break;
            case HEADER_COMMENTS_CHANGE:
                viewModels.set(1, item);
                notifyItemChanged(1);
                break;
            default:
                viewModels.remove(1);
                notifyItemRemoved(1);
        }
    }

    /**
     * Removes only the first VkComment whose id matches, and does nothing if none matches. Any
     * exception in the loop is caught with no action.
     */
    public void removeCommentById(long id) {
        try {
            for (int i = 0; i < viewModels.size(); i++) {
                if (viewModels.get(i) instanceof VkComment && ((VkComment) viewModels.get(i)).getId() == id) {
                    viewModels.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * When isNewInterface is true, the whole list is cleared first, leading item and header
     * included. When isForum is true, items are appended, and the notify start is worked out after
     * addAll: a list of 5 after adding 3 gives start 2. Otherwise the items go right after the
     * header (index 2), or after the leading item (index 1) when there is no header.
     */
    public void addMoreComments(List<BaseAdapterTypedItem> list, boolean isForum, boolean isNewInterface) {
        if (isNewInterface) viewModels.clear();
        if (isForum) {
            viewModels.addAll(list);
            notifyItemRangeInserted(viewModels.size() - list.size(), list.size());
        } else {
            int insertPos = hasCountComments() ? 2 : 1;
            viewModels.addAll(insertPos, list);
            notifyItemRangeInserted(insertPos, list.size());
        }
    }

    /**
     * Each remove shifts the next item down into posBegin, so the loop always removes at that same
     * index and i only counts. With count 3 and posBegin 2, the original indices 2, 3 and 4 are
     * removed.
     */
    public void removeFirstComments(int count, int posBegin) {
        for (int i = posBegin; i < (count + posBegin); i++) {
            viewModels.remove(posBegin);
        }
        notifyItemRangeRemoved(posBegin, count);
    }

    /**
     * Looks only at the last item and expects the list to be non-empty. An item with the
     * item_comment layout is cast to VkComment and its id is returned; any other item gives -1.
     */
    public long getLastCommentId() {
        if (viewModels.get(viewModels.size() - 1).getModelLayout() == R.layout.item_comment) {
            return ((VkComment) viewModels.get(viewModels.size() - 1)).getId();
        } else return -1;
    }

    public List<BaseAdapterTypedItem> getViewModels() {
        return viewModels;
    }

    /**
     * Counts everything after the leading item and the header. Six items with a header give 4; six
     * items without one give 5.
     */
    public int getCountVisibleComments() {
        return viewModels.size() - (hasCountComments() ? 2 : 1);

    }


}
