/*
 * Shows a post with its comments as one RecyclerView list, where index 0 stays ahead of every
 * insertion. Index 1 may hold a view_header_comment item, which hasCountComments detects and
 * addCountMoreComments adds, replaces or removes. New comments go either after that header or at
 * the end of the list. Every row view must implement ModelView: it receives the listener when
 * created and its item through setModel when bound. Attachment icons and a placeholder are loaded
 * once in the constructor and handed to comment and post views through imageForMessageInterface.
 */
package code.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.presentation.view.base.ModelView;
import code.utils.interfaces.GetImageForMessageInterface;
import code.view.model.base.BaseAdapterTypedItem;
import code.view.modelview.CommentNewView;
import code.view.modelview.PostDetailView;

import java.util.List;

public class AdapterItemWithCommentsNew extends RecyclerView.Adapter<AdapterItemWithCommentsNew.ViewHolder> {

    public static final String TAG = "AdapterItemWithCommentsNew";

    /**
     * Action codes for addCountMoreComments; any value other than ADD or CHANGE, including REMOVE,
     * removes the header.
     */
    public static final int HEADER_COMMENTS_ADD = 0;
    public static final int HEADER_COMMENTS_CHANGE = 1;
    public static final int HEADER_COMMENTS_REMOVE = 2;

    private List<BaseAdapterTypedItem> viewModels;
    private ModelView.Listener listener;
    private boolean needAutoPlayGif = false;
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

    public AdapterItemWithCommentsNew(
            Context context,
            List<BaseAdapterTypedItem> viewModels,
            boolean needAutoPlayGif,
            ModelView.Listener listener
    ) {
        this.viewModels = viewModels;
        this.listener = listener;
        this.needAutoPlayGif = needAutoPlayGif;

        // Each drawable is created once and shared by every row view through
        // imageForMessageInterface.
        Resources resources = context.getResources();
        placeholderDrawable = resources.getDrawable(R.drawable.img_default_statistic);
        iconAudio = resources.getDrawable(ICON_AUDIO_RES);
        iconDoc = resources.getDrawable(ICON_DOC_RES);
        iconLink = resources.getDrawable(ICON_LINK_RES);
        iconMarket = resources.getDrawable(ICON_MARKET_RES);
        iconWall = resources.getDrawable(ICON_WALL_RES);
        iconPoll = resources.getDrawable(ICON_POLL_RES);
    }

    private GetImageForMessageInterface imageForMessageInterface = new GetImageForMessageInterface() {
        @Override
        public Drawable getPlaceholder() {
            return placeholderDrawable;
        }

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
        public Drawable getWallIcon() {
            return iconWall;
        }

        @Override
        public Drawable getPollIcon() {
            return iconPoll;
        }
    };

    /**
     * Works on index 1 only. CHANGE and the remove case need at least two items, or the list
     * throws IndexOutOfBoundsException.
     */
    public void addCountMoreComments(BaseAdapterTypedItem readCommentsModel, int action) {
        switch (action) {
            case HEADER_COMMENTS_ADD:
                viewModels.add(1, readCommentsModel);
                notifyItemInserted(1);
                break;
            case HEADER_COMMENTS_CHANGE:
                viewModels.set(1, readCommentsModel);
                notifyItemChanged(1);
                break;
            default:
                viewModels.remove(1);
                notifyItemRemoved(1);
                break;
        }
    }

    /**
     * With clear set, the list is emptied without a removal notice; the only notice sent is the
     * insert. With replace set, items are appended at the end: with 5 items and 3 new ones, the
     * range starts at 8 - 3 = 5 with a count of 3. Otherwise they are inserted at index 2 when a
     * header exists, or at index 1 when it does not.
     */
    public void addMoreComments(List<BaseAdapterTypedItem> viewModels, boolean replace,
                                boolean clear) {
        if (clear) {
            this.viewModels.clear();
        }
        if (replace) {
            this.viewModels.addAll(viewModels);
            notifyItemRangeInserted(this.viewModels.size() - viewModels.size(), viewModels.size());
        } else {
            int position = hasCountComments() ? 2 : 1;
            this.viewModels.addAll(position, viewModels);
            notifyItemRangeInserted(position, viewModels.size());
        }
    }

    /**
     * Subtracts index 0 and, when present, the header; for example 7 items with a header give 5.
     */
    public int getCountVisibleComments() {
        return viewModels.size() - (hasCountComments() ? 2 : 1);
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    /**
     * A position out of range or a null item yields view type 0; otherwise the type comes from the
     * item's getTypeForAdapter.
     */
    @Override
    public int getItemViewType(int position) {
        return position >= viewModels.size() || position < 0 || viewModels.get(position) == null
                ? 0 : viewModels.get(position).getTypeForAdapter();
    }

    /**
     * Returns the id only when the last item uses the comment layout, casting it to VkComment;
     * otherwise it returns -1. An empty list throws.
     */
    public long getLastCommentId() {
        return viewModels.get(viewModels.size() - 1).getModelLayout() == R.layout.item_comment
                ? ((VkComment) viewModels.get(viewModels.size() - 1)).getId() : -1;
    }

    public List<BaseAdapterTypedItem> getViewModels() {
        return viewModels;
    }

    /**
     * Linear scan that matches only items whose layout is item_comment.
     */
    public boolean hasComment(long newCommentId) {
        for (BaseAdapterTypedItem item : viewModels) {
            if (item.getModelLayout() == R.layout.item_comment && item.getId() == newCommentId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The header is recognised only at index 1.
     */
    public boolean hasCountComments() {
        return viewModels.size() > 1 && viewModels.get(1).getModelLayout() == R.layout.view_header_comment;
    }

    /**
     * Removes the first VkComment with a matching id and notifies for that position; any exception
     * is swallowed.
     */
    public void removeCommentById(long commentId) {
        try {
            for (int i = 0; i < viewModels.size(); i++) {
                if (viewModels.get(i) instanceof VkComment && viewModels.get(i).getId() == commentId) {
                    viewModels.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Removes at the same index each pass, because later items shift down; commentsCount 3 with
     * firstCommentPos 2 removes the items originally at 2, 3 and 4.
     */
    public void removeFirstComments(int commentsCount, int firstCommentPos) {
        for (int i = firstCommentPos; i < commentsCount + firstCommentPos; i++) {
            viewModels.remove(firstCommentPos);
        }
        notifyItemRangeRemoved(firstCommentPos, commentsCount);
    }

    /**
     * The raw ModelView cast lets any item type reach setModel; a mismatch only surfaces inside
     * the view.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //noinspection unchecked
        ((ModelView) holder.view).setModel(viewModels.get(position));
    }

    @Override
    public AdapterItemWithCommentsNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types other than the post-detail and header layouts all inflate the comment layout.
        int layout =
                viewType == R.layout.item_post_detail_view
                        ? R.layout.item_post_detail_view
                        : viewType == R.layout.view_header_comment
                        ? R.layout.view_header_comment
                        : R.layout.item_comment;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        // Comment views receive the actual view type, while the post-detail view always receives
        // 0.
        if (view instanceof CommentNewView) {
            ((CommentNewView) view).setup(viewType, needAutoPlayGif, imageForMessageInterface);
        } else if (view instanceof PostDetailView) {
            ((PostDetailView) view).setup(0, needAutoPlayGif, imageForMessageInterface);
        }

        // A root view that does not implement ModelView makes creation throw
        // IllegalArgumentException.
        if (view instanceof ModelView) {
            //noinspection unchecked
            ((ModelView) view).setActionListener(listener);
            return new ViewHolder<>((View & ModelView<?>) view);
        } else {
            throw new IllegalArgumentException("Adapter needs ModelView");
        }
    }

    /**
     * Keeps the root view typed as both View and ModelView, so binding can call setModel without
     * further checks.
     */
    public class ViewHolder<ViewType extends View & ModelView<?>> extends RecyclerView.ViewHolder {
        public final ViewType view;

        public ViewHolder(ViewType view) {
            super(view);
            this.view = view;
        }
    }
}
