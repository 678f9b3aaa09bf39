/*
 * Glide bitmap target for a page row's avatar. setResource replaces the plain bitmap display with
 * a RoundedBitmapDrawable whose corner radius comes from the adapter. The drawable is created with
 * the adapter context's resources, so the bitmap is scaled for the screen density.
 */
package code.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import code.view.holder.VkInterestingPagesItemViewHolder;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

// Shows the loaded bitmap with rounded corners in the page avatar.
class AdapterVkInterestingPagesTarget extends BitmapImageViewTarget {

    final AdapterVkInterestingPages adapter;
    final VkInterestingPagesItemViewHolder vkPageHolder;

    AdapterVkInterestingPagesTarget(AdapterVkInterestingPages adapter,
                                    ImageView photo,
                                    VkInterestingPagesItemViewHolder vkPageHolder) {
        super(photo);
        this.adapter = adapter;
        this.vkPageHolder = vkPageHolder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Disables CardView's corner-overlap padding so the avatar reaches the card edges.
        this.vkPageHolder.getCvItem().setPreventCornerOverlap(false);

        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(
                        AdapterVkInterestingPages.getContext(this.adapter).getResources(),
                        resource);
        // Radius in whole pixels from the guests corner dimension, as read in the adapter
        // constructor.
        circularBitmapDrawable.setCornerRadius(
                AdapterVkInterestingPages.getRadius(this.adapter));

        // Sets the drawable directly on the holder's avatar view.
        this.vkPageHolder.getIvAvatar().setImageDrawable(circularBitmapDrawable);
    }

}
