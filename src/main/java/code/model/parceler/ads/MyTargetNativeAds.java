/*
 * Newsfeed item that wraps a native ad object and shows it through a single layout. The NativeAd
 * is @Transient, so it is not parceled and is lost after a parcel round trip.
 */
package code.model.parceler.ads;

import code.R;
import code.model.parceler.entity.remote.BaseVkNewsfeed;
import code.view.model.base.BaseAdapterTypedItem;

import com.my.target.nativeads.NativeAd;

import java.io.Serializable;
import java.util.Random;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class MyTargetNativeAds extends BaseVkNewsfeed implements BaseAdapterTypedItem, Serializable {

	public static final int LAYOUT_ITEM = R.layout.item_mytarget_native_ads;

	protected long id;

    @Transient
	private NativeAd nativeAd = null;

	/**
	 * Used when rebuilding from a parcel; leaves id at 0 and nativeAd null.
	 */
	public MyTargetNativeAds() { }

	public MyTargetNativeAds(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
		super.type = TYPE_CUSTOM_ADS;
		// A random id, so distinct ads differ but the value is not stable across new instances.
		this.id = new Random().nextLong();
	}

    @Override
    public long getId() {
        return id;
    }

    @Override
	public String toString() {
		return toString(false);
	}
	
	@Override
	public String toString(boolean indentOutput) {
		String narrowSpace = "";
		if(indentOutput){
			narrowSpace = "\n";
		}
		String string = "{"+narrowSpace;
		try {
			string+="\"id\": \""+getId()+"\"";
			string+=narrowSpace + "}";
		}catch (Exception ignore){}
		return string;
	}

    public void setId(long id) {
        this.id = id;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public int getTypeForAdapter() {
        // Both the adapter type and the model layout are the same layout resource id.
        return LAYOUT_ITEM;
    }

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }
}
