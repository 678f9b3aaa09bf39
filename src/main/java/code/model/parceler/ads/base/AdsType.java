package code.model.parceler.ads.base;

import i3.c_2;

/**
 * Each constant carries its own string through c_2, so renaming a constant leaves that string
 * unchanged.
 */
public enum AdsType {
    @c_2("ads_navigation_drawer_banner") ADS_NAVIGATION_DRAWER_BANNER,
    @c_2("ads_item_list") ADS_ITEM_LIST,
    @c_2("ads_dialog") ADS_DIALOG
}
