/*
 * Binds a list of album view models to album cards in a RecyclerView. Each bound card shows the
 * album thumbnail loaded through ToolsImage, its name and its size. Each card also carries its
 * Album as a tag, so one shared click listener can pass that album to the caller's
 * AdapterVkAlbumClickListener. The list is held by reference, and the context and corner radius
 * are exposed to code in the same package through static accessors.
 */
package code.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.Album;
import code.utils.tools.ToolsImage;
import code.view.holder.vk.VkAlbumItemViewHolder;
import code.view.model.VkAlbumItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AdapterVkAlbums <T extends VkAlbumItemViewModel> extends RecyclerView.Adapter<VkAlbumItemViewHolder> {

    public static final String TAG = "AdapterVkAlbums";

    /**
     * Holds the caller's own list, not a copy, so changes the caller makes to it are seen by
     * getItemCount and onBindViewHolder.
     */
    private List<T> viewModels;
    private final Context context;
    private AdapterVkAlbumClickListener listener;

    private int typeAdapter = -1;
    private boolean isSelected = false;
    /**
     * Corner radius in pixels, read once in the constructor and read back by helpers through
     * getRadius.
     */
    private float radius = 0f;

    /**
     * Only the value 0 makes onBindViewHolder set the private-album icon; any other value leaves
     * that icon's visibility untouched.
     */
    private int typeSelectionPhoto;

    private Drawable placeholderDrawable;

    /**
     * One listener is shared by every card. It reads the Album that onBindViewHolder stored as the
     * card's tag, so the tag must be set on each card it is attached to.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View view) {
            listener.clickAdapterVkAlbum((Album) view.getTag());
        }
    };

    public AdapterVkAlbums(Context context, List<T> listItems, int typeSelectionPhoto, AdapterVkAlbumClickListener listener) {

        this.context = context;
        this.viewModels = listItems;
        // getDimension returns pixels as a float and the int cast drops the fraction, so a
        // dimension of 12.75 px is stored as 12.0.
        this.radius = (int) (context.getResources().getDimension(R.dimen.corner_radius_card_view_item_vk_albums)); // px
        this.typeSelectionPhoto = typeSelectionPhoto;
        this.listener = listener;
        // Loaded once and reused as both the placeholder and the error image for every thumbnail
        // request.
        placeholderDrawable = context.getResources().getDrawable(R.drawable.img_default_statistic);
    }

    /**
     * These package-private static accessors let helper classes in this package read the adapter's
     * context and radius without public getters.
     */
    static Context getContext(AdapterVkAlbums adapter) {
        return adapter.context;
    }

    static float getRadius(AdapterVkAlbums adapter) {
        return adapter.radius;
    }

    public boolean changeAllViewModels(List<T> all) {
        // When a different list is passed, this empties the previous list, including for anyone
        // else holding that reference. The new list is then used as passed, without copying and
        // without a notify call.
        if (viewModels != all) {
            viewModels.clear();
        }
        viewModels = all;
        return  true;
    }

    @Override
    public VkAlbumItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly. attachToRoot is false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new VkAlbumItemViewHolder(v, -1, true);
    }

    @Override
    public void onBindViewHolder(VkAlbumItemViewHolder holder, int position) {
        Album item = viewModels.get(position).getAlbumItem();

        DrawableTransitionOptions factory = new DrawableTransitionOptions().crossFade();

        // Built on each bind: center-cropped, with the shared drawable shown while loading and on
        // failure, skipping Glide's memory cache and requested at high priority.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(this.placeholderDrawable)
                .error(this.placeholderDrawable)
                .skipMemoryCache(true)
                .priority(Priority.HIGH);

        ToolsImage.loadImage(context, item.getThumbSrc(),
                holder.getIvItemImage(),
                null,
                options,
                factory,
                null);

        holder.getTvItemName().setText(item.getName());
        // The size is an int, so it is turned into a string first; passing the int straight to
        // setText would be read as a string resource id.
        holder.getTvItemCount().setText(Integer.toString(item.getSize()));

        // The listener and tag are set on every bind because holders are recycled; a stale tag
        // would make a click report the album bound earlier.
        holder.getCardView().setOnClickListener(click);
        holder.getCardView().setTag(item);
        if (typeSelectionPhoto == 0) {
            holder.getIvIconPrivate().setVisibility(item.isPublic() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one layout, and returning its resource id lets onCreateViewHolder inflate
        // from the view type alone.
        return R.layout.item_vk_album;
    }

    public void setAdapterType(int typeAdapter) {
        this.typeAdapter = typeAdapter;
    }

    /**
     * Receives the Album taken from the tag of the tapped card.
     */
    public interface AdapterVkAlbumClickListener {
        void clickAdapterVkAlbum(Album item);
    }

}
