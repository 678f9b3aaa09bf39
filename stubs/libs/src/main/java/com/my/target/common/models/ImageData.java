// Stand-in for com.my.target.common.models.ImageData (myTarget SDK): an ad image.
package com.my.target.common.models;

import android.graphics.Bitmap;

public class ImageData {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }
}
