/*
 * Acts as a Glide bitmap target for banned-user avatars. It wraps each loaded bitmap in a
 * RoundedBitmapDrawable with the adapter's corner radius and sets it on the holder's avatar view.
 */
package code.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import code.view.holder.BannedUserItemViewHolder;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class BannedUserAvatarTarget extends BitmapImageViewTarget {
    /**
     * Kept only to read the context and corner radius through the adapter's static accessors.
     */
    final AdapterBannedUsers adapter;

    final BannedUserItemViewHolder holderItem;

    BannedUserAvatarTarget(AdapterBannedUsers adapter, ImageView imageView, BannedUserItemViewHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holderItem = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {

        // Turns off the card's corner-overlap padding before the rounded image is set.
        holderItem.getCardView().setPreventCornerOverlap(false);
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(AdapterBannedUsers.getContext(adapter).getResources(), resource);
        // The radius is the adapter's dimension value, already truncated to whole pixels.
        circularBitmapDrawable.setCornerRadius(AdapterBannedUsers.getRadius(adapter));
        holderItem.getIvItemAvatar().setImageDrawable(circularBitmapDrawable);

    }
}
