/*
 * Glide bitmap target that does not set the bitmap directly but passes it to Tools.setRoundImage
 * with a corner radius. The radius comes either from the corner_radius_main dimension resource or
 * from the caller. Both constructors replace the field's default of 15.
 */
package code.presentation.support;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import code.R;
import code.utils.Tools;

public class RoundedBitmapWrapper extends BitmapImageViewTarget {

    private float cornerRadius = 15;

    public RoundedBitmapWrapper(ImageView view) {
        super(view);
        // getDimension returns the resource value converted to pixels.
        cornerRadius = view.getResources().getDimension(R.dimen.corner_radius_main);
    }

    public RoundedBitmapWrapper(ImageView view, float cornerRadius) {
        super(view);
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void setResource(Bitmap resource) {
        Tools.setRoundImage(view, resource, cornerRadius);
    }
}
