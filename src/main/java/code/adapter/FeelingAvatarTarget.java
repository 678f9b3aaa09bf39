/*
 * Glide bitmap target for confession rows that rounds each loaded avatar with the feeling
 * adapter's radius and then sets it on the holder's avatar view.
 */
package code.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import code.view.holder.FeelingItemViewHolder;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

// Shows the loaded avatar with rounded corners
class FeelingAvatarTarget extends BitmapImageViewTarget {
    final FeelingItemViewHolder holder;
    final AdapterFeeling adapter;

    FeelingAvatarTarget(AdapterFeeling adapter, ImageView view, FeelingItemViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {

        // Both the row card and the avatar card drop their corner-overlap padding, so the rounded
        // bitmap fills the avatar card without an inset.
        holder.getCardView().setPreventCornerOverlap(false);
        holder.getCvAvatar().setPreventCornerOverlap(false);
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(AdapterFeeling.getContext(adapter).getResources(), resource);
        circularBitmapDrawable.setCornerRadius(AdapterFeeling.getRadius(adapter));
        holder.getIvItemAvatar()
                .setImageDrawable(circularBitmapDrawable);
    }
}
