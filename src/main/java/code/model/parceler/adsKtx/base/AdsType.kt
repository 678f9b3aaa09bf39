package code.model.parceler.adsKtx.base

import i3.c_2

/**
 * Adding a placement means adding a constant and its annotated string.
 */
enum class AdsType {

    @c_2("ads_navigation_drawer_banner")
    ADS_NAVIGATION_DRAWER_BANNER,

    @c_2("ads_item_list")
    ADS_ITEM_LIST,

    @c_2("ads_dialog")
    ADS_DIALOG
}
