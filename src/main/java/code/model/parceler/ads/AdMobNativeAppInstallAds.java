/*
 * Wraps an AdMob app-install native ad as a newsfeed item that an adapter shows with its own
 * layout. Only id and the inherited newsfeed fields are parceled; the ad object lives only in
 * memory.
 */
package code.model.parceler.ads;

import code.R;
import code.model.parceler.entity.remote.BaseVkNewsfeed;
import code.view.model.base.BaseAdapterTypedItem;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.io.Serializable;
import java.util.Random;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * Класс-обертка рекламы AdMobNativeAppInstallAds
 */
@Parcel
public class AdMobNativeAppInstallAds extends BaseVkNewsfeed implements BaseAdapterTypedItem,Serializable {

    protected long id;

    /**
     * Transient, so it is not parceled and stays null on an item rebuilt from a parcel.
     */
    @Transient
    private NativeAppInstallAd nativeAd = null;

    /**
     * Used when rebuilding from a parcel; the reader then fills in the fields.
     */
    public AdMobNativeAppInstallAds(){ }

    public AdMobNativeAppInstallAds(NativeAppInstallAd ad){
        this.nativeAd = ad;
        this.type = BaseVkNewsfeed.TYPE_CUSTOM_ADS;
        // The id is a fresh random long, not derived from the ad.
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
        // Builds a JSON-like string with only the id; with id 42 and nested true it gives an
        // opening brace, newline, "id": "42", newline and a closing brace.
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

    public NativeAppInstallAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAppInstallAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Item layout
     */
    public static final int LAYOUT_ITEM = R.layout.item_admob_native_app_install_ads;

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }

    @Override
    public int getTypeForAdapter() {
        // The layout resource id also serves as the adapter view type.
        return this.LAYOUT_ITEM;
    }
}
