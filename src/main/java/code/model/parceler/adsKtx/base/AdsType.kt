/*
 * Kinds of ad placement; each constant maps to its JSON string through Gson's SerializedName.
 */
package code.model.parceler.adsKtx.base

import com.google.gson.annotations.SerializedName

enum class AdsType {

    @SerializedName("ads_navigation_drawer_banner")
    ADS_NAVIGATION_DRAWER_BANNER,

    @SerializedName("ads_item_list")
    ADS_ITEM_LIST,

    @SerializedName("ads_dialog")
    ADS_DIALOG
}
