/*
 * Glide bitmap target that shows a loaded image as a circle. It draws onto a second ImageView held
 * in its own field, not the view passed to super.
 */
package code.fragment.dialog.bottomsheet;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class BottomSheetShareGroupAvatarTarget extends BitmapImageViewTarget {
    final BottomSheetShareGroupFragment fragment;
    final CardView cardView;
    final ImageView imageView;

    BottomSheetShareGroupAvatarTarget(BottomSheetShareGroupFragment fragment, ImageView imageView, CardView cardView, ImageView imageView2) {
        super(imageView);
        this.fragment = fragment;
        this.cardView = cardView;
        this.imageView = imageView2;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        this.cardView.setPreventCornerOverlap(false);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(this.fragment.getActivity().getResources(), bitmap);
        roundedBitmapDrawable.setCircular(true);
        this.imageView.setImageDrawable(roundedBitmapDrawable);
    }
}
