/*
 * Wraps a Facebook native ad as a newsfeed item that an adapter shows with its own layout. Only id
 * and the inherited newsfeed fields are parceled; the ad object exists only in memory.
 */
package code.model.parceler.ads;

import code.R;
import code.model.parceler.entity.remote.BaseVkNewsfeed;
import code.view.model.base.BaseAdapterTypedItem;

import com.facebook.ads.NativeAd;

import java.io.Serializable;
import java.util.Random;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * Класс-обертка рекламы FacebookNativeAds
 */
@Parcel
public class FacebookNativeAds extends BaseVkNewsfeed implements BaseAdapterTypedItem,Serializable {

    protected long id;

    /**
     * Transient, so it is not parceled and stays null on an item rebuilt from a parcel.
     */
    @Transient
    private NativeAd nativeAd = null;

    /**
     * Used when rebuilding from a parcel; the reader then sets the fields.
     */
    public FacebookNativeAds(){ }

    public FacebookNativeAds(NativeAd ad){
        this.nativeAd = ad;
        this.type = BaseVkNewsfeed.TYPE_CUSTOM_ADS;
        // The id is a fresh random long, unrelated to the ad.
        this.id = new Random().nextLong();
    }

    /**
     * {@inheritDoc}
     * @return id
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * Представление в виде строки
     *
     * @return Строковое представление
     */
    @Override
    public String toString() {
        return this.toString(false);
    }

    /**
     * Сконвертировать в строку в формате Json
     *
     * @param nested Добавлять переводы строк
     * @return Строка в формате Json
     */
    @Override
    public String toString(boolean nested) {
        // Builds a JSON-like string with only the id; with nested true the id line is wrapped by
        // newlines inside the braces.
        String s = "";
        String ent = nested ? "\n" : "";
        s += "{" + ent;
        try {
            s += "\"id\": \"" + String.valueOf(getId()) + "\"";
            s += ent + "}";
        } catch (Exception e) { }
        return s;

    }

    /**
     * @param id id
     */
    public void setId(long id) {
        this.id = id;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Item layout
     */
    public static final int LAYOUT_ITEM = R.layout.item_facebook_native_ads;

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }

    @Override
    public int getTypeForAdapter() {
        // The layout resource id also acts as the adapter view type.
        return this.LAYOUT_ITEM;
    }

}
