/*
 * Holds a search word with a typed result list. The no-argument constructor starts with an empty
 * word, and toParcelable wraps the object with Parcels.wrap for parceling.
 */
package code.service.vk.response.base.items;

import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class VkSearch<T> extends VkItems<T> {

    protected String q;

    public VkSearch(){
        this.q = "";
    }

    public VkSearch(String searchWord, ArrayList<T> items){
        super(items);
        this.q = searchWord;
    }

    public String getPayload() {
        return q;
    }

    public VkSearch<T> setPayload(String q) {
        this.q = q;
        return this;
    }

    @Override
    public Parcelable toParcelable() {
        return Parcels.wrap(this);
    }
}
