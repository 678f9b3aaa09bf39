/*
 * Glide bitmap target for an album card. When the bitmap arrives, setResource wraps it in a
 * RoundedBitmapDrawable whose radius comes from the adapter's static accessor, then puts that
 * drawable on the holder's image view in place of the raw bitmap.
 */
package code.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import code.view.holder.vk.VkAlbumItemViewHolder;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

// Shows the loaded bitmap with rounded corners in the album card.
class AdapterVkAlbumsTarget extends BitmapImageViewTarget {

    final AdapterVkAlbums adapter;
    final VkAlbumItemViewHolder vkAlbumHolder;

    AdapterVkAlbumsTarget(AdapterVkAlbums adapter, ImageView photo, VkAlbumItemViewHolder vkAlbumHolder) {
        super(photo);
        this.adapter = adapter;
        this.vkAlbumHolder = vkAlbumHolder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Turns off CardView's extra corner padding so the image fills the card and its own
        // rounded corners meet the card edge.
        this.vkAlbumHolder.getCardView().setPreventCornerOverlap(false);
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(AdapterVkAlbums.getContext(this.adapter).getResources(), resource);
        // The radius is in whole pixels, as read from the dimension resource in the adapter
        // constructor.
        circularBitmapDrawable.setCornerRadius(AdapterVkAlbums.getRadius(this.adapter));
        this.vkAlbumHolder.getIvItemImage().setImageDrawable(circularBitmapDrawable);
    }

}
