// Stand-in for com.my.target.nativeads.banners.NativePromoBanner (myTarget SDK): the texts and images of an ad.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public class NativePromoBanner {
    /**
     * Nothing sets these fields, so each getter gives null or 0, unlike the SDK's loaded banners.
     */
    private String navigationType, domain, title, advertisingLabel, description, ctaText;
    private float rating;
    private int votes;
    private ImageData icon, image;

    public String getNavigationType() {
        return navigationType;
    }

    public float getRating() {
        return rating;
    }

    public int getVotes() {
        return votes;
    }

    public String getDomain() {
        return domain;
    }

    public String getTitle() {
        return title;
    }

    public String getAdvertisingLabel() {
        return advertisingLabel;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }
}
