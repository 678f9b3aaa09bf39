/*
 * Gathers app version and build, device maker, model and OS release, an advertising id, the
 * Android ID and a tracking flag, all as strings, when an instance is constructed. getInstance
 * lazily builds and caches one shared instance, and toString serializes it to JSON with Gson using
 * the @SerializedName keys. Because the constructor queries the app context and preferences,
 * creating an instance requires GuestsVkApp.getContext() to be usable.
 */
package code.model.parceler.entity.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import code.GuestsVkApp;
import code.utils.Preferences;
import code.utils.Tools;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkAdsDeviceInfo implements Serializable {


    /**
     * Gson skips static fields by default, so this cached reference does not appear in the
     * toString JSON.
     */
    private static VkAdsDeviceInfo instance;

    public static VkAdsDeviceInfo getInstance() {
        // The first call builds the object, and later calls return the same one, so its values
        // reflect the state at that first call.
        if (instance == null) instance = new VkAdsDeviceInfo();
        return instance;
    }


    @SerializedName("app_version")
    protected String appVersion = "";
    @SerializedName("app_build")
    protected String appBuild = "";

    @SerializedName("manufacturer")
    protected String manufacturer = "";
    @SerializedName("device_model")
    protected String deviceModel = "";
    @SerializedName("system_name")
    protected String systemName = "Android";
    @SerializedName("system_version")
    protected String systemVersion = "";

    @SerializedName("ads_device_id")
    protected String adsDeviceId = "";

    @SerializedName("ads_android_id")
    protected String adsAndroidId = "";

    @SerializedName("ads_tracking_disabled")
    protected String adsTrackingDisabled = "";


    /**
     * The lint suppression covers reading Settings.Secure.ANDROID_ID below.
     */
    @SuppressLint("HardwareIds")
    public VkAdsDeviceInfo() {
        Context context = GuestsVkApp.getContext();
        this.appVersion = String.valueOf(Tools.getCurrentVersionCode());
        this.appBuild = String.valueOf(Tools.getVersionName(context));

        this.manufacturer = String.valueOf(Build.MANUFACTURER);
        this.deviceModel = String.valueOf(Build.MODEL);
        this.systemVersion = String.valueOf(Build.VERSION.RELEASE);

        String advertisingId = Preferences.getAdvertisingId();
        // String.valueOf on a null reference yields the text "null", so a missing advertising id
        // is stored as that four-letter string rather than as null.
        this.adsDeviceId = String.valueOf(advertisingId);

        // A null result from Settings.Secure.getString likewise becomes "null".
        this.adsAndroidId = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        this.adsTrackingDisabled = String.valueOf(Preferences.getAdsTrackingDisabled());
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
