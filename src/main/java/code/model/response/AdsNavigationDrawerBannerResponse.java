/*
 * Holds a list of AdsNavigationDrawerBannerStruct items that Gson fills from the JSON "response"
 * array, and renders them as one text block through the two toString methods.
 */
package code.model.response;

import code.model.response.base.BaseResponse;
import code.model.responseKtx.AdsNavigationDrawerBannerStruct;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsNavigationDrawerBannerResponse extends BaseResponse {

    @SerializedName(value = "response")
    protected ArrayList<AdsNavigationDrawerBannerStruct> struct;


    // Конструкторы

    public AdsNavigationDrawerBannerResponse() {
        // Starts empty so getAds and toString can walk the list before any parse or setAds call.
        struct = new ArrayList<>();
    }


    // Геттеры и seter'ы

    public ArrayList<AdsNavigationDrawerBannerStruct> getAds() {
        return struct;
    }

    public AdsNavigationDrawerBannerResponse setAds(ArrayList<AdsNavigationDrawerBannerStruct> ads) {
        this.struct = ads;
        return this;
    }


    // Переопределенные методы

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public String toString(boolean isNewLine) {
        String CNS = isNewLine ? "\n" : "";

        String result = "{" + CNS;
        try {
            for (int i = 0; i < getAds().size(); i++) {
                // Each item gets its own leading newline whatever isNewLine says; with two items A
                // and B and isNewLine false the result is "{\nA\nB}".
                result += "\n" + getAds().get(i);
            }

            result += CNS + "}";
        } catch (Throwable t) {}

        return result;
    }

}
