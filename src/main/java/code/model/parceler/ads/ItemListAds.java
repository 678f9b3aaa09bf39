/*
 * Ad model whose payload is an AdsItemListStruct, filled by Gson from the JSON key "data" and
 * parcelable through Parceler.
 */
package code.model.parceler.ads;

import code.model.parceler.ads.base.Ads;
import code.model.response.AdsItemListStruct;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ItemListAds extends Ads {

    public static final String TAG = "ItemListAds";

    @SerializedName("data")
    protected AdsItemListStruct ads;

    public AdsItemListStruct getAds() {
        return ads;
    }

}
