/*
 * Glide bitmap target that shows each loaded bitmap as a circular drawable in a CardView-wrapped
 * ImageView. The base class receives targetView, while setResource writes the drawable into the
 * separately supplied imageView.
 */
package code.view.modelview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarTarget extends BitmapImageViewTarget{

    final
    View owner;
    final
    CardView cardView;
    final
    ImageView imageView;

    /**
     * owner is the PhotoDetailView or PostDetailView whose resources make the drawable.
     */
    AvatarTarget(View owner, ImageView targetView, CardView cardView, ImageView imageView) {
        super(targetView);
        this.owner = owner;
        this.cardView = cardView;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Turning off corner-overlap prevention stops the card from adding padding for its rounded
        // corners around the round image.
        cardView.setPreventCornerOverlap(false);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(owner.getResources(), resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }

}
