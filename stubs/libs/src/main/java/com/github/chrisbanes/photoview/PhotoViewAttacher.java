// Stand-in for com.github.chrisbanes.photoview.PhotoViewAttacher (PhotoView library): attaches no zoom to the view.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
    }
}
