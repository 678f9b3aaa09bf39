package code.model.parceler.ads.base;

import com.google.gson.annotations.SerializedName;

/**
 * Each constant carries its own string through SerializedName, so renaming a constant leaves that string
 * unchanged.
 */
public enum AdsType {
    @SerializedName("ads_navigation_drawer_banner") ADS_NAVIGATION_DRAWER_BANNER,
    @SerializedName("ads_item_list") ADS_ITEM_LIST,
    @SerializedName("ads_dialog") ADS_DIALOG
}
