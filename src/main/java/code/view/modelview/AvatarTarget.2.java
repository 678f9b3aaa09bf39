/*
 * Glide bitmap target that shows a loaded avatar as a circle. It wraps the bitmap in a circular
 * RoundedBitmapDrawable built with the detail view's resources, then places it into the separately
 * supplied image view.
 */
package code.view.modelview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarTarget extends BitmapImageViewTarget {

    final PostDetailView postDetailView;
    final CardView cvAvatar;
    final ImageView ivAvatar;

    AvatarTarget(PostDetailView postDetailView, ImageView view, CardView cv, ImageView iv) {
        super(view);
        this.postDetailView = postDetailView;
        this.cvAvatar = cv;
        this.ivAvatar = iv;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Turns off CardView's extra corner padding so the circular image fills the card.
        cvAvatar.setPreventCornerOverlap(false);
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(postDetailView.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        ivAvatar.setImageDrawable(circularBitmapDrawable);
    }
}
