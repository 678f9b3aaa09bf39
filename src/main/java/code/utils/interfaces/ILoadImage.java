package code.utils.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import code.R;

public interface ILoadImage {

    /**
     * Corner radius resource for the radiusRes overloads.
     */
    @DimenRes
    int RADIUS_MAIN_RES = R.dimen.corner_radius_main;

    Context getContext();

    <T> void loadImage(T url, ImageView imageView, float radiusDp, boolean gradient);

    <T> void loadImage(T url, ImageView imageView, float radiusDp, @DrawableRes int placeholder, boolean gradient);

    <T> void loadImage(T url, ImageView imageView, float radiusDp, Drawable placeholder, boolean gradient);

    <T> void loadImage(T url, ImageView imageView, boolean gradient);

    <T> void loadImage(T url, ImageView imageView, @DimenRes int radiusRes, @DrawableRes int placeholder, boolean gradient);

    <T> void loadImage(T url, ImageView imageView, @DimenRes int radiusRes, Drawable placeholder, boolean gradient);

    <T> void loadImage(T url, ImageView imageView, @DimenRes int radiusRes);
}
