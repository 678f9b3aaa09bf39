/*
 * Supplies Drawables for message previews: a placeholder plus separate icons for audio, doc, wall,
 * link, market and poll content.
 */
package code.utils.interfaces;

import android.graphics.drawable.Drawable;

public interface GetImageForMessageInterface {

    Drawable getPlaceholder();

    Drawable getAudioIcon();

    Drawable getDocIcon();

    Drawable getWallIcon();

    Drawable getLinkIcon();

    Drawable getMarketIcon();

    Drawable getPollIcon();
}
