// Stand-in for com.my.target.nativeads.NativeAdLoader (myTarget SDK): loads no ad, so onLoad is never called.
package com.my.target.nativeads;

import android.content.Context;

import java.util.List;

public class NativeAdLoader {
    private NativeAdLoader() {
    }

    public static NativeAdLoader newLoader(int slotId, int count, Context context) {
        return new NativeAdLoader();
    }

    public NativeAdLoader setOnLoad(OnLoad onLoad) {
        return this;
    }

    public void load() {
    }

    public interface OnLoad {
        void onLoad(List<NativeAd> ads);
    }
}
