/*
 * Shows a profile's photos in a RecyclerView built from one mixed list: String section headings,
 * PhotosSystemAlbum rows holding up to four thumbnails, and Album cards. getItemViewType picks the
 * row by each element's class and gives album rows an alternating sign. onCreateViewHolder passes
 * that sign to VkAlbumItemViewHolder, while binding matches on the absolute value. Thumbnails load
 * through ToolsImage with a placeholder, rounded corners and, for restricted adult content, a
 * blur. Clicks read the model back from view tags and forward it to the Callback. countNotAlbum
 * must track the list, so the constructor and changeAllViewModels recompute it.
 */
package code.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.Album;
import code.model.PhotoForLikes;
import code.model.PhotosSystemAlbum;
import code.utils.Tools;
import code.utils.tools.Res;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsVk;
import code.view.holder.PhotosSystemAlbumViewHolder;
import code.view.holder.vk.VkAlbumItemViewHolder;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class AdapterPhotosProfile extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "AdapterSmiles";
    private final Context context;
    private Callback callback;

    /**
     * View type codes; album rows are reported as +2 or -2, so every switch on a type compares its
     * absolute value.
     */
    private final int SECTION = 0;
    private final int ITEM_PHOTO = 1;
    private final int ITEM_ALBUM = 2;

    private List<Object> viewModels;
    private int deviceWidth = 0;
    private float radius = 0;
    /**
     * Number of list elements before the first Album; it anchors the alternating album sign and is
     * recomputed in the constructor before any use.
     */
    private int countNotAlbum = 1;
    private int margin = 0;
    /**
     * Shown while a thumbnail loads and also when loading fails.
     */
    private Drawable placeholderDrawable;

    /**
     * The list is kept by reference, not copied, so changeAllViewModels later rewrites the
     * caller's list in place.
     */
    public AdapterPhotosProfile(Context context, List<Object> viewModels, int deviceWidth, Callback callback) {
        this.context = context;
        this.viewModels = viewModels;
        this.callback = callback;
        this.deviceWidth = deviceWidth;
        // Margin and corner radius are read in pixels; the radius rounds every loaded thumbnail.
        this.margin = Res.getDimensionPixel(R.dimen.margins_list);
        this.radius = Res.getDimensionPixel(R.dimen.corner_radius_main);
        calcCountNotAlbum();
        this.placeholderDrawable = context.getResources().getDrawable(R.drawable.img_default_statistic);
    }

    /**
     * Counts from the start of the list up to the first Album and stops there. Example: [heading,
     * photo row, Album, Album] gives 2; a list with no Album gives its full size, and an empty
     * list gives 0.
     */
    public void calcCountNotAlbum(){
        this.countNotAlbum = 0;
        for (int i = 0; viewModels.size() > 0 && viewModels.size() > i; i++) {
            if(viewModels.get(i) instanceof Album){
                break;
            } else {
                this.countNotAlbum++;
            }
        }
    }

    /**
     * Replaces the contents of the adapter's own list and recomputes the album offset; if the
     * argument is that same list, clear empties it before addAll, and it stays empty.
     */
    public void changeAllViewModels(List<Object> viewModels){
        this.viewModels.clear();
        this.viewModels.addAll(viewModels);
        calcCountNotAlbum();
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Albums start at index countNotAlbum, so position - countNotAlbum is never negative for
        // them; with countNotAlbum 2, the Album at position 2 gets -2 and the one at 3 gets 2.
        if (viewModels.get(position) instanceof PhotosSystemAlbum) {
            return ITEM_PHOTO;
        } else if(viewModels.get(position) instanceof Album){
            // The sign alternates per album position and is passed on to the album view holder
            return ITEM_ALBUM * (((position - countNotAlbum) % 2 == 0) ? -1 : 1);
        }
        // Anything that is neither a PhotosSystemAlbum nor an Album becomes a section row and is
        // later cast to String.
        return SECTION;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Album holders report -2 or 2, so the absolute value is matched against ITEM_ALBUM; each
        // branch casts the holder to the class onCreateViewHolder built for that type.
        final int type = Math.abs(holder.getItemViewType());
        switch (type) {
            case ITEM_PHOTO:
                configurePhotoViewHolder((PhotosSystemAlbumViewHolder) holder, position);
                return;
            case SECTION:
                configureSectionViewHolder((SectionViewHolder) holder, position);
                return;
            case ITEM_ALBUM:
                configureAlbumViewHolder((VkAlbumItemViewHolder) holder, position);
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        final int type = Math.abs(viewType);
        switch (type) {
            case ITEM_PHOTO:
                view = inflater.inflate(R.layout.item_profile_system_album_photo_base, parent, false);
                viewHolder = new PhotosSystemAlbumViewHolder(view, deviceWidth);
                break;
            case SECTION:
                view = inflater.inflate(R.layout.item_section_list, parent, false);
                viewHolder = new SectionViewHolder(view);
                break;
            // Only album types reach the default branch; a negative viewType sets the holder's
            // boolean flag, so the first album and every second one after it get true.
            default:
                view = inflater.inflate(R.layout.item_vk_album, parent, false);
                viewHolder = new VkAlbumItemViewHolder(view, deviceWidth, viewType < 0);
        }
        return viewHolder;
    }

    private void configurePhotoViewHolder(PhotosSystemAlbumViewHolder viewHolder, final int position) {
        final PhotosSystemAlbum photosSystemAlbum = (PhotosSystemAlbum) viewModels.get(position);
        if (photosSystemAlbum != null) {
            // Photos fill the four slots in order and the remaining slots are hidden; with four
            // photos the last slot opens the next-photo action instead of a single photo. For zero
            // or more than four photos no case matches, and the slots keep whatever a previous
            // bind left.
            switch (photosSystemAlbum.getPhotoForLikes().size()) {
                case 1:{
                    loadItem(photosSystemAlbum.getAlbum(), photosSystemAlbum.getPhotoForLikes().get(0), viewHolder.getCvMainPhoto_1(), viewHolder.getIvPhoto_1(), false, true, 0);
                    loadItem(null, null, viewHolder.getCvMainPhoto_2(), viewHolder.getIvPhoto_2(), false, false,1);
                    loadItem(null, null, viewHolder.getCvMainPhoto_3(), viewHolder.getIvPhoto_3(), false, false,2);
                    loadItem(null, null, viewHolder.getCvMainPhoto_4(), viewHolder.getIvPhoto_4(), false, false,3);
                    break;
                }
                case 2:{
                    loadItem(photosSystemAlbum.getAlbum(), photosSystemAlbum.getPhotoForLikes().get(0), viewHolder.getCvMainPhoto_1(), viewHolder.getIvPhoto_1(), false, true,0);
                    loadItem(photosSystemAlbum.getAlbum(), photosSystemAlbum.getPhotoForLikes().get(1), viewHolder.getCvMainPhoto_2(), viewHolder.getIvPhoto_2(), false, true,1);
                    loadItem(null, null, viewHolder.getCvMainPhoto_3(), viewHolder.getIvPhoto_3(), false, false,2);
                    loadItem(null, null, viewHolder.getCvMainPhoto_4(), viewHolder.getIvPhoto_4(), false, false,3);
                    break;
                }
                case 3:{
                    loadItem(photosSystemAlbum.getAlbum(), photosSystemAlbum.getPhotoForLikes().get(0), viewHolder.getCvMainPhoto_1(), viewHolder.getIvPhoto_1(), false, true,0);
                    loadItem(photosSystemAlbum.getAlbum(), photosSystemAlbum.getPhotoForLikes().get(1), viewHolder.getCvMainPhoto_2(), viewHolder.getIvPhoto_2(), false, true,1);
                    loadItem(photosSystemAlbum.getAlbum(), photosSystemAlbum.getPhotoForLikes().get(2), viewHolder.getCvMainPhoto_3(), viewHolder.getIvPhoto_3(), false, true,2);
                    loadItem(null, null, viewHolder.getCvMainPhoto_4(), viewHolder.getIvPhoto_4(), false, false,3);
                    break;
                }
                case 4:{
                    loadItem(photosSystemAlbum.getAlbum(), photosSystemAlbum.getPhotoForLikes().get(0), viewHolder.getCvMainPhoto_1(), viewHolder.getIvPhoto_1(), false, true,0);
                    loadItem(photosSystemAlbum.getAlbum(), photosSystemAlbum.getPhotoForLikes().get(1), viewHolder.getCvMainPhoto_2(), viewHolder.getIvPhoto_2(), false,true,1);
                    loadItem(photosSystemAlbum.getAlbum(), photosSystemAlbum.getPhotoForLikes().get(2), viewHolder.getCvMainPhoto_3(), viewHolder.getIvPhoto_3(), false,true,2);
                    loadItem(photosSystemAlbum.getAlbum(), photosSystemAlbum.getPhotoForLikes().get(3), viewHolder.getCvMainPhoto_4(), viewHolder.getIvPhoto_4(), true, true,3);
                    break;
                }
            }

            // Full span makes this row cover every column when the list uses a
            // StaggeredGridLayoutManager; other layout managers are left untouched.
            ViewGroup.LayoutParams params = viewHolder.getLlMain().getLayoutParams();
            if(params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;
                layoutParams.setFullSpan(true);
                viewHolder.getLlMain().setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Fills one photo slot. With isModel true it loads photoForLike's thumbnail into ivPhoto and
     * wires the card's click; otherwise album and photoForLike are not read, so they may be null,
     * and the card is hidden. position is the slot index 0 to 3, not the adapter position.
     */
    private void loadItem(Album album, PhotoForLikes photoForLike, CardView cvPhoto, ImageView ivPhoto, boolean isNextPhoto, boolean isModel, int position) {
        if(isModel) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .skipMemoryCache(true)
                    .priority(com.bumptech.glide.Priority.HIGH);
            // Blurs the image when ToolsVk reports that adult content in this album may not be
            // shown.
            if (ToolsVk.isAccessDeniedToAdultContent(album.getIsAdultContent())) {
                options.transform(ToolsImage.getBlurTransformation(context));
            }
            // Overriding setResource routes the decoded bitmap through Tools.setRoundImage, so the
            // corners get the adapter's radius.
            BitmapImageViewTarget target = new BitmapImageViewTarget(ivPhoto) {
                @Override
                protected void setResource(Bitmap resource) {
                    Tools.setRoundImage(ivPhoto, resource, radius);
                }
            };
            ToolsImage.loadImage(context, photoForLike.getThumbSrc(), target, options);
            // The last slot keeps only the album tag, since clickPhotoNext needs no index; other
            // slots also store their slot index for clickPhoto.
            if (isNextPhoto) {
                cvPhoto.setTag(R.id.TAG_OBJECT, album);
                cvPhoto.setOnClickListener(clickPhotoNext);
            } else {
                cvPhoto.setTag(R.id.TAG_POSITION, position);
                cvPhoto.setTag(R.id.TAG_OBJECT, album);
                cvPhoto.setOnClickListener(clickPhoto);
            }
            cvPhoto.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the row. setTag(null)
            // clears the plain tag only; the keyed tags stay, but with the listener removed they
            // are not read.
            cvPhoto.setTag(null);
            cvPhoto.setOnClickListener(null);
            cvPhoto.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Reads the album from the TAG_OBJECT tag; any Throwable from the cast or the callback,
     * including a null callback, is logged instead of escaping the click.
     */
    private View.OnClickListener clickPhotoNext = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                callback.clickPhotoNext((Album) v.getTag(R.id.TAG_OBJECT));
            } catch (Throwable e) {
                Tools.logE(AdapterPhotosProfile.TAG, "ERROR!!! clickPhotoNext()", e);
            }
        }
    };

    /**
     * Binds an Album card: a rounded, possibly blurred thumbnail, the name, the item count as
     * text, and the album stored as the card's plain tag for clickAlbum.
     */
    private void configureAlbumViewHolder(VkAlbumItemViewHolder albumItemViewHolder, final int position) {
        Album album = (Album) viewModels.get(position);
        if (album != null) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .skipMemoryCache(true)
                    .priority(com.bumptech.glide.Priority.HIGH);
            if(ToolsVk.isAccessDeniedToAdultContent(album.getIsAdultContent())){
                options.transform(ToolsImage.getBlurTransformation(context));
            }
            BitmapImageViewTarget target = new BitmapImageViewTarget(albumItemViewHolder.getIvItemImage()) {
                @Override
                protected void setResource(Bitmap resource) {
                    Tools.setRoundImage(albumItemViewHolder.getIvItemImage(), resource, radius);
                }
            };

            ToolsImage.loadImage(context, album.getThumbSrc(), target, options);
            albumItemViewHolder.getTvItemName().setText(album.getName());
            albumItemViewHolder.getTvItemCount().setText(String.valueOf(album.getSize()));
            albumItemViewHolder.getCardView().setTag(album);
            albumItemViewHolder.getCardView().setOnClickListener(clickAlbum);
            // Only the last list element gets bottom padding of margin; others are set back to 0
            // because a recycled holder may still carry that padding.
            albumItemViewHolder.getRlMain().setPadding(0, 0, 0, ((position == viewModels.size() - 1) ? margin : 0));
        }
    }

    private View.OnClickListener clickAlbum = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Uses the plain tag, unlike the photo listeners, because configureAlbumViewHolder
                // stores the album with setTag(album).
                callback.clickAlbum((Album) v.getTag());
            } catch (Throwable e) {
                Tools.logE(AdapterPhotosProfile.TAG, "ERROR!!! clickAlbum()", e);
            }
        }
    };

    private View.OnClickListener clickPhoto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The int cast unboxes the slot index stored by loadItem; a missing tag makes it
                // throw, and the catch logs that.
                callback.clickPhoto((Album) v.getTag(R.id.TAG_OBJECT), (int) v.getTag(R.id.TAG_POSITION));
            } catch (Throwable e) {
                Tools.logE(AdapterPhotosProfile.TAG, "ERROR!!! clickPhoto()", e);
            }
        }
    };


    private void configureSectionViewHolder(SectionViewHolder sectionViewHolder, final int position) {
        // A non-String element here throws ClassCastException, since every unmatched element is
        // routed to this row type.
        String section = (String) viewModels.get(position);
        if (section != null) {
            sectionViewHolder.getTvSection().setText(section);
            ViewGroup.LayoutParams params = sectionViewHolder.getTvSection().getLayoutParams();
            // Full span keeps the heading across all grid columns, as for photo rows.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;
                layoutParams.setFullSpan(true);
                sectionViewHolder.getTvSection().setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Receiver for taps: clickPhotoNext for the fourth photo slot, clickAlbum for album cards, and
     * clickPhoto for the other photo slots with their 0-based slot index.
     */
    public interface Callback{
        void clickPhotoNext(Album album);
        void clickAlbum(Album owner);
        void clickPhoto(Album owner, int position);
    }

    /**
     * ButterKnife.bind fills tvSection from the item view through
     * AdapterPhotosProfile$SectionViewHolder_ViewBinding; item_section_list must contain
     * tv_section, or binding fails.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_section)
        TextView tvSection;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public TextView getTvSection() {
            return tvSection;
        }
    }
}
