/*
 * Holds the two ad switches read from the JSON keys vk_ads_on and our_ads_on, both false until
 * set, and renders them as a JSON-like string.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * AdsSettings entity object.
 * Holds flags that switch vk ads and own ads on or off.
 */
@Parcel
public class AdsSettings {

    @SerializedName("vk_ads_on")
    protected boolean vkAds = false;

    @SerializedName("our_ads_on")
    protected boolean ourAds = false;

    public AdsSettings() {
        // need for parcel
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * forDB puts each entry on its own line, and the boolean values are written quoted, e.g.
     * {"vkAdsOn": "true","ourAdsOn": "false"} when forDB is false.
     */
    public String toString(boolean forDB) {
        String space = forDB ? "\n" : "";
        StringBuilder builder = new StringBuilder();
        builder.append('{').append(space);
        try {
            builder.append("\"vkAdsOn\": \"").append(isVkAds()).append("\"");
            builder.append(',').append(space).append("\"ourAdsOn\": \"").append(isOurAds()).append("\"");
            builder.append(space).append('}');
        } catch (Exception ex) {
        }
        return builder.toString();
    }

    public boolean isVkAds() {
        return vkAds;
    }

    public boolean isOurAds() {
        return ourAds;
    }
}
