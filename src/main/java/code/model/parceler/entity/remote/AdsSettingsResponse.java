/*
 * API response that carries ad settings under the JSON key response, on top of BaseResponse's
 * fields. The settings start as an empty AdsSettings, so the getter has a value before parsing.
 */
package code.model.parceler.entity.remote;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AdsSettingsResponse extends BaseResponse {

    @SerializedName("response")
    protected AdsSettings adsSettings = new AdsSettings();

    public AdsSettingsResponse() {
        // requried by parcel library
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public String toString(boolean forDB) {
        String space = forDB ? "\n" : "";
        StringBuilder builder = new StringBuilder();
        builder.append('{').append(space);
        try {
            // The nested settings always use their multiline form, whatever forDB is, and are
            // wrapped in quotes as one value.
            builder.append("\"coins\": \"").append(getAdsSettings().toString(true)).append("\"");
            builder.append(space).append('}');
        } catch (Exception ex) {
        }
        return builder.toString();
    }

    public AdsSettings getAdsSettings() {
        return adsSettings;
    }
}
