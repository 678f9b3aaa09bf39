/*
 * Collects the running device's app version, hardware, OS release, advertising id, Android id and
 * ad-tracking flag into one object. Its toString renders that object as JSON with the snake_case
 * keys from the SerializedName annotations. Init overwrites every constructor argument except
 * systemName, so values passed in by callers or by the parcel only matter for systemName. The
 * Parcelable methods write nine strings in declaration order, and CREATOR reads them back in that
 * order through the primary constructor.
 */
package code.model.parceler.entity.remoteKtx

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings

import code.GuestsVkApp
import code.utils.Preferences
import code.utils.Tools
import code.utils.interfaces.ITagImpl

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Silences the lint check on reading hardware identifiers, which init does through
 * Settings.Secure.ANDROID_ID.
 */
@SuppressLint("HardwareIds")
class VkAdsDeviceInfo(
    appVersion: String = "",
    appBuild: String = "",
    manufacturer: String = "",
    deviceModel: String = "",
    systemName: String = "Android",
    systemVersion: String = "",
    adsDeviceId: String = "",
    adsAndroidId: String = "",
    adsTrackingDisabled: String = "",
) : Parcelable, ITagImpl {

    @SerializedName("app_version")
    var appVersion: String = appVersion

    @SerializedName("app_build")
    var appBuild: String = appBuild

    @SerializedName("manufacturer")
    var manufacturer: String = manufacturer

    @SerializedName("device_model")
    var deviceModel: String = deviceModel

    @SerializedName("system_name")
    var systemName: String = systemName

    @SerializedName("system_version")
    var systemVersion: String = systemVersion

    @SerializedName("ads_device_id")
    var adsDeviceId: String = adsDeviceId

    @SerializedName("ads_android_id")
    var adsAndroidId: String = adsAndroidId

    @SerializedName("ads_tracking_disabled")
    var adsTrackingDisabled: String = adsTrackingDisabled

    // Device data is always taken from the running device, replacing the passed values
    init {
        val context = GuestsVkApp.getContext()
        // appVersion receives the numeric version code as text, and appBuild receives the version
        // name.
        this.appVersion = Tools.getCurrentVersionCode().toString()
        this.appBuild = Tools.getVersionName(context).toString()
        this.manufacturer = Build.MANUFACTURER.toString()
        this.deviceModel = Build.MODEL.toString()
        this.systemVersion = Build.VERSION.RELEASE.toString()

        this.adsDeviceId = Preferences.getAdvertisingId().toString()

        // Settings.Secure.getString can return null; Kotlin's toString on a null receiver yields
        // the text "null", so this field, like the others built with toString, never holds a null
        // reference.
        this.adsAndroidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toString()
        this.adsTrackingDisabled = Preferences.getAdsTrackingDisabled().toString()
    }

    /**
     * Gson serializes the fields under their SerializedName keys, for example "app_version" and
     * "ads_tracking_disabled".
     */
    override fun toString(): String = Gson().toJson(this)

    // Parcelable

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must match the argument order in createFromParcel, since the strings are read
        // back by position.
        parcel.writeString(appVersion)
        parcel.writeString(appBuild)
        parcel.writeString(manufacturer)
        parcel.writeString(deviceModel)
        parcel.writeString(systemName)
        parcel.writeString(systemVersion)
        parcel.writeString(adsDeviceId)
        parcel.writeString(adsAndroidId)
        parcel.writeString(adsTrackingDisabled)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VkAdsDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): VkAdsDeviceInfo {
            // readString()!! would throw on a written null, but every field is a non-null String;
            // init then replaces all values but systemName with this device's data.
            return VkAdsDeviceInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VkAdsDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

}
