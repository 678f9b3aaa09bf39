/*
 * Glide bitmap target that shows a loaded avatar as a circle in the support dialog, logging any
 * failure instead of throwing it.
 */
package code.fragment.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import code.utils.Tools;

class SupportAvatarTarget extends BitmapImageViewTarget {
    private final SupportDialogFragment dialogFragment;

    SupportAvatarTarget(SupportDialogFragment dialogFragment, ImageView imageView) {
        super(imageView);
        this.dialogFragment = dialogFragment;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The bitmap goes into the dialog's own ivAvatar, not into the view handed to the
        // constructor. The card's corner-overlap padding is switched off first. Any Throwable is
        // only logged, for example a NullPointerException when the views were already set to null
        // by unbind.
        try {
            this.dialogFragment.cvAvatar.setPreventCornerOverlap(false);
            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.dialogFragment.getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            this.dialogFragment.ivAvatar.setImageDrawable(circularBitmapDrawable);
        } catch (Throwable ex) {
            Tools.logCrash("SupportDialogFragment", "ERROR!!! setResource()", ex);
        }
    }
}
