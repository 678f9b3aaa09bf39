/*
 * Ad model holding an AdsNavigationDrawerBannerStruct, read by Gson from the JSON key "data" and
 * parcelable through Parceler.
 */
package code.model.parceler.ads;

import code.model.parceler.ads.base.Ads;
import code.model.response.AdsNavigationDrawerBannerStruct;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class NavDrawerBannerAds extends Ads {

    public static final String TAG = "NavDrawerBannerAds";

    @SerializedName("data")
    protected AdsNavigationDrawerBannerStruct ads;

    public AdsNavigationDrawerBannerStruct getAds() {
        return ads;
    }

}
