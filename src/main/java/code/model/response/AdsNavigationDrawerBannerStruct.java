/*
 * Describes a promo banner from a JSON response: an on flag, an image and target url, an is_app
 * flag and an expiry value, with a Gson name for each field. The int flags are read as booleans
 * through isOn and isApp. Setters return this for chaining, and toParcelable wraps the banner
 * through Parceler so it can be passed between Android components.
 */
package code.model.response;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.Parcels;

/** Промо-баннер, который может показываться в NavigationDrawer */
@Parcel
public class AdsNavigationDrawerBannerStruct {

    /**
     * Включен баннер или нет (1/0).
     */
    @SerializedName("on")
    protected int on = 0;

    /**
     * Ссылка на изображение баннера.
     */
    @SerializedName("image")
    protected String image = "";

    /**
     * Ссылка (возможно внешняя, ведущая на веб-страницу).
     */
    @SerializedName("url")
    protected String url = "";

    /**
     * Это ссылка на приложение или нет (1/0).
     */
    @SerializedName("is_app")
    protected int isApp = 0;

    /**
     * Дата экспирации.
     */
    @SerializedName("date_exp")
    protected long dateExp = 0l;

    // simple methods

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Pretty mode adds newlines only next to the braces. on is printed as a quoted number and
     * isApp as true or false, and any exception leaves the partial text.
     */
    public String toString(boolean isPretty) {
        String jsonStr = "", separator = "";
        if (isPretty) separator = "\n";
        jsonStr = "{" + separator;
        try {
            // === start block ===
            jsonStr += "\"on\": \"" + String.valueOf(getOn()) + "\"";
            jsonStr += "\"image\": \"" + getImage() + "\"";
            jsonStr += "\"url\": \"" + getUrl() + "\"";
            jsonStr += "\"isApp\": " + String.valueOf(isApp());
            jsonStr += "\"dateExp\": " + String.valueOf(getDateExp());
            // === end block ===
            jsonStr += separator + "}";
        } catch (Throwable e) {
        }
        return jsonStr;
    }

    /**
     * Only 1 means enabled; any other number, such as 2, means off.
     */
    public boolean isOn() { return getOn() == 1; }

    public int getOn() {
        return on;
    }
    public AdsNavigationDrawerBannerStruct setOn(int on) {
        this.on = on;
        return this;
    }

    public String getImage() {
        return image;
    }
    public AdsNavigationDrawerBannerStruct setImage(String image) {
        this.image = image;
        return this;
    }

    public String getUrl() {
        return url;
    }
    public AdsNavigationDrawerBannerStruct setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * True only when isApp equals 1.
     */
    public boolean isApp() { return getIsApp() == 1; }

    public int getIsApp() {
        return isApp;
    }
    public AdsNavigationDrawerBannerStruct setIsApp(int isApp) {
        this.isApp = isApp;
        return this;
    }

    public long getDateExp() {
        return dateExp;
    }
    public AdsNavigationDrawerBannerStruct setDateExp(long dateExp) {
        this.dateExp = dateExp;
        return this;
    }

    /**
     * Parcels.wrap picks the matching Parcelable wrapper for this type; getParcel or
     * Parcels.unwrap gives the banner back.
     */
    public Parcelable toParcelable() {
        return Parcels.wrap(this);
    }

}
