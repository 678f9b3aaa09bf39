/*
 * Holds one statistics entry of a type string and a url, filled by Gson through the SerializedName
 * keys and parcelable through the Parcel annotation; toString renders both as JSON-like text.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkAdsStatistic implements BaseAdapterItem, Serializable {

    /**
     * Known values for type; the field itself accepts any string.
     */
    public  static final String TYPE_LOAD               = "load"            ;
    public  static final String TYPE_IMPRESSION         = "impression"      ;
    public  static final String TYPE_CLICK_POST_OWNER   = "click_post_owner";
    public  static final String TYPE_CLICK_POST_LINK    = "click_post_link" ;

    @SerializedName("type") protected   String    type    = "";
    @SerializedName("url" ) protected   String    url     = "";

    public VkAdsStatistic() { super(); }

    public String toString() {
        return this.toString(false);
    }
    /**
     * pretty adds a newline after the brace and between entries. Any Throwable leaves the text
     * built so far, and a null field prints as null.
     */
    public String toString(boolean pretty) {
        String newline = "";
        if (pretty) {
            newline = "\n";
        }
        String str = "{"+newline;
        try {
            str+="\"type\": \""+getType()+"\"";
            str+=","+newline+"\"url\": \""+getUrl()+"\"";
            str+=newline+"}";
        } catch (Throwable e) { }
        return str;
    }

    public String getType() { return type; }

    public String getUrl() { return url; }

    @Override public int getModelLayout() { return 0; }
}
