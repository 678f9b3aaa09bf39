/*
 * Holds one lastDeleteId int, filled from the JSON key last_deleted_id by Gson and 0 by default.
 * Its setter returns this so calls can be chained, and the object can be parcelled through
 * VkLastDeleteChat$$Parcelable or stored with Java serialization.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkLastDeleteChat implements BaseAdapterItem, Serializable {
    @SerializedName("last_deleted_id") protected int lastDeleteId = 0;

    public int getLastDeleteId() {
        return lastDeleteId;
    }

    public VkLastDeleteChat setLastDeleteId(int lastDeleteId) {
        this.lastDeleteId = lastDeleteId;
        return this;
    }

    @Override
    public int getModelLayout() {
        return 0;
    }
}
