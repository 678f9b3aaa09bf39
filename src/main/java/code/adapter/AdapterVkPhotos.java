/*
 * Binds photo view models to cards with a thumbnail, blurred when ToolsVk denies adult content,
 * and reports the tapped photo and its position to an AdapterVkPhotoClickListener. The list given
 * to the constructor is held by reference and is appended to or replaced by addAllViewModels,
 * which makes no notify call. Whether the private icon shows depends on one album-wide flag, not
 * on each photo.
 */
package code.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.LikeObj;
import code.model.PhotoForLikes;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsVk;
import code.view.holder.vk.VkPhotoItemViewHolder;
import code.view.model.VkPhotoItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AdapterVkPhotos <T extends VkPhotoItemViewModel> extends RecyclerView.Adapter<VkPhotoItemViewHolder> {

    public static final String TAG = "AdapterVkAlbums";

    private List<T> viewModels;
    private final Context context;
    private AdapterVkPhotoClickListener listener;

    private int typeAdapter = -1;
    private boolean isSelected = false;
    private float radius = 0f;

    private int typeSelectionPhoto;
    /**
     * Applies to every photo in the album: set once in the constructor and used for all rows.
     */
    private boolean isPublicAlbum;

    private Drawable placeholderDrawable;

    /**
     * Reads the two keyed tags set in onBindViewHolder: the photo object and the adapter position
     * at bind time.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View view) {
            listener.clickAdapterVkPhoto((PhotoForLikes) view.getTag(R.id.TAG_OBJECT),
                    (Integer) view.getTag(R.id.TAG_POSITION));
        }
    };

    public AdapterVkPhotos(Context context, boolean flagIsPublicAlbum, List<T> listItems, int typeSelectionPhoto, AdapterVkPhotoClickListener listener) {
        this.context = context;
        this.isPublicAlbum = flagIsPublicAlbum;
        this.viewModels = listItems;
        // Pixel radius with the fraction dropped by the int cast.
        this.radius = (int) (context.getResources().getDimension(R.dimen.corner_radius_card_view_item_vk_albums)); // px
        this.typeSelectionPhoto = typeSelectionPhoto;
        this.listener = listener;
        placeholderDrawable = context.getResources().getDrawable(R.drawable.img_default_statistic);
    }

    /**
     * With isRecreated true the held list is emptied first; otherwise items are appended. For
     * example, 20 shown items plus a page of 20 give 40, or 20 with isRecreated true. The caller's
     * list changes too, since it is the same object. Always returns true.
     */
    public boolean addAllViewModels(List<T> all, boolean isRecreated) {
        if (isRecreated) {
            viewModels.clear();
        }
        viewModels.addAll(all);
        return  true;
    }

    /**
     * Empties the shared list without notifying and returns this so calls can be chained.
     */
    public AdapterVkPhotos clearListItems() {
        viewModels.clear(); return this;
    }

    @Override
    public VkPhotoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new VkPhotoItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VkPhotoItemViewHolder holder, int position) {
        LikeObj item = viewModels.get(position).getPhotoItem();

        DrawableTransitionOptions factory = new DrawableTransitionOptions().crossFade();

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(this.placeholderDrawable)
                .error(this.placeholderDrawable)
                .skipMemoryCache(true)
                .priority(Priority.HIGH);
        // The blur transformation is added only when ToolsVk denies access for this item's
        // adult-content flag.
        if (ToolsVk.isAccessDeniedToAdultContent(item.getIsAdultContent())) {
            options.transform(ToolsImage.getBlurTransformation(context));
        }

        ToolsImage.loadImage(context, item.getThumbSrc(),
                holder.getIvItemImage(),
                null,
                options,
                factory,
                null);

        // Two keyed tags are used because one card needs both the item and its position. The
        // stored position is the one at bind time and changes only when the card is bound again.
        holder.getCardView().setTag(R.id.TAG_OBJECT, item);
        holder.getCardView().setTag(R.id.TAG_POSITION, position);
        holder.getCardView().setOnClickListener(click);
        // Only selection type 0 touches the private icon; in any other mode its visibility is left
        // as it was.
        if (typeSelectionPhoto == 0) {
            holder.getIvIconPrivate().setVisibility(isPublicAlbum ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_vk_photo;
    }

    public void setAdapterType(int typeAdapter) {
        this.typeAdapter = typeAdapter;
    }

    public interface AdapterVkPhotoClickListener {
        void clickAdapterVkPhoto(PhotoForLikes item, int position);
    }

}
