/*
 * Ad model with no fields of its own beyond those of Ads.
 */
package code.model.parceler.ads;

import code.model.parceler.ads.base.Ads;

import org.parceler.Parcel;

@Parcel
public class UnknownAds extends Ads {

    public static final String TAG = "UnknownAds";

}
