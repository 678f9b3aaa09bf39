/*
 * Glide bitmap target that wraps each loaded avatar in a RoundedBitmapDrawable, using the fans
 * adapter's context and corner radius, then sets it on the holder's avatar view.
 */
package code.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import code.view.holder.FanItemViewHolder;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

// Shows the loaded avatar with rounded corners
class FansAvatarTarget extends BitmapImageViewTarget {
    final FanItemViewHolder holder;
    final AdapterFans adapter;

    FansAvatarTarget(AdapterFans adapter, ImageView view, FanItemViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {

        // Turns off the card's corner-overlap padding, so the rounded bitmap itself shapes the
        // corners.
        holder.getCardView().setPreventCornerOverlap(false);
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(AdapterFans.getContext(adapter).getResources(), resource);
        circularBitmapDrawable.setCornerRadius(AdapterFans.getRadius(adapter));
        holder.getIvItemFansAvatar()
                .setImageDrawable(circularBitmapDrawable);
    }
}
