/*
 * Wraps an AdMob content native ad as a newsfeed item that an adapter shows with its own layout.
 * Only id and the inherited newsfeed fields are parceled; the ad object itself stays in memory
 * only.
 */
package code.model.parceler.ads;

import code.R;
import code.model.parceler.entity.remote.BaseVkNewsfeed;
import code.view.model.base.BaseAdapterTypedItem;

import com.google.android.gms.ads.formats.NativeContentAd;

import java.io.Serializable;
import java.util.Random;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * Класс-обертка рекламы AdMobNativeContentAds
 */
@Parcel
public class AdMobNativeContentAds extends BaseVkNewsfeed implements BaseAdapterTypedItem,Serializable {

    protected long id;

    /**
     * Transient, so it is not parceled and is null on any item rebuilt from a parcel.
     */
    @Transient
    private NativeContentAd nativeAd = null;

    /**
     * Used when rebuilding from a parcel; the reader fills in the fields afterwards.
     */
    public AdMobNativeContentAds(){ }

    public AdMobNativeContentAds(NativeContentAd ad){
        this.nativeAd = ad;
        this.type = BaseVkNewsfeed.TYPE_CUSTOM_ADS;
        // The id is a new random long, not taken from the ad.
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
        // Produces a JSON-like string holding only the id; with id 7 and nested false the result
        // is {"id": "7"}.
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

    public NativeContentAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeContentAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Item layout
     */
    public static final int LAYOUT_ITEM = R.layout.item_admob_native_content_ads;

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }

    @Override
    public int getTypeForAdapter() {
        // The layout resource id doubles as the adapter view type.
        return this.LAYOUT_ITEM;
    }
}
