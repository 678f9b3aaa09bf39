/*
 * Carries the AdsSettings found under the "response" key of a server reply. By default it holds a
 * fresh AdsSettings with both flags false.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.response.base.BaseResponse

import com.google.gson.annotations.SerializedName

class AdsSettingsResponse(
        @SerializedName("response") var adsSettings: AdsSettings = AdsSettings()
) : BaseResponse() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcels by handing everything to AdsSettings, so Creator rebuilds it with
        // AdsSettings.CREATOR and reads no extra header.
        adsSettings.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<AdsSettingsResponse> {
        override fun createFromParcel(parcel: Parcel): AdsSettingsResponse = AdsSettingsResponse(
                adsSettings = AdsSettings.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AdsSettingsResponse?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdsSettingsResponse> = Creator()
    }
}
