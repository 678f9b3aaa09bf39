// Stand-in for com.my.target.nativeads.NativeAd (myTarget SDK): a loaded ad; the stand-in loader makes none.
package com.my.target.nativeads;

import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

public class NativeAd {
    private NativePromoBanner banner;

    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
