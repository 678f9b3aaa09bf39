/*
 * Mixin that gives any implementer with a Context a set of loadImage overloads, all ending in
 * ToolsImage.loadRoundedImage. Implementers supply only getContext(); every default method reads
 * it, so it must return a usable Context whenever loading is requested. The overloads differ only
 * in how the corner radius and placeholder are given: a float radius, a dimension resource
 * resolved through Resources.getDimension, or 0; and a placeholder as a Drawable, a drawable
 * resource id, or null.
 */
package code.utils.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import code.R;
import code.utils.tools.ToolsImage;

public interface ILoadImage {

    /**
     * Default radius resource for the overloads that take a dimension resource id.
     */
    @DimenRes
    int RADIUS_MAIN_RES = R.dimen.corner_radius_main;

    Context getContext();

    default <T> void loadImage(T url, ImageView imageView, float radiusDp, boolean gradient) {
        ToolsImage.loadRoundedImage(getContext(), url, imageView, radiusDp, null, gradient);
    }

    /**
     * The drawable id is resolved through ContextCompat.getDrawable before delegating, so it must
     * name an existing resource.
     */
    default <T> void loadImage(T url, ImageView imageView, float radiusDp, @DrawableRes int placeholder, boolean gradient) {
        ToolsImage.loadRoundedImage(getContext(), url, imageView, radiusDp, ContextCompat.getDrawable(getContext(), placeholder), gradient);
    }

    default <T> void loadImage(T url, ImageView imageView, float radiusDp, Drawable placeholder, boolean gradient) {
        ToolsImage.loadRoundedImage(getContext(), url, imageView, radiusDp, placeholder, gradient);
    }

    default <T> void loadImage(T url, ImageView imageView, boolean gradient) {
        ToolsImage.loadRoundedImage(getContext(), url, imageView, 0, null, gradient);
    }

    /**
     * An int third argument selects this overload over the float one, so a literal such as 8 is
     * read as a dimension resource id, not a radius; pass 8f for a raw radius.
     */
    default <T> void loadImage(T url, ImageView imageView, @DimenRes int radiusRes, @DrawableRes int placeholder, boolean gradient) {
        loadImage(url, imageView, getContext().getResources().getDimension(radiusRes), placeholder, gradient);
    }

    default <T> void loadImage(T url, ImageView imageView, @DimenRes int radiusRes, Drawable placeholder, boolean gradient) {
        loadImage(url, imageView, getContext().getResources().getDimension(radiusRes), placeholder, gradient);
    }

    default <T> void loadImage(T url, ImageView imageView, @DimenRes int radiusRes) {
        loadImage(url, imageView, getContext().getResources().getDimension(radiusRes), null, false);
    }
}
