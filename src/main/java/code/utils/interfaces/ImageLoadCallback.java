/*
 * Receives the Drawable produced once an image load completes.
 */
package code.utils.interfaces;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
    void onLoaded(Drawable drawable);
}
