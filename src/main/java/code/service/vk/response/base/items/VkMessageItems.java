/*
 * Holds a message list response: the inherited item list plus the out_read and in_read values Gson
 * maps from JSON, readable only through getters.
 */
package code.service.vk.response.base.items;

import code.model.parceler.entity.remote.VkMessageNew;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkMessageItems extends VkItems<VkMessageNew> {
    @SerializedName("out_read")
    protected long outRead;
    @SerializedName("in_read")
    protected long inRead;

    public long getInRead() {
        return inRead;
    }

    public long getOutRead() {
        return outRead;
    }
}
