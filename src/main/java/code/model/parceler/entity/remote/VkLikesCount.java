/*
 * Holds the likes count parsed from the JSON key likes, 0 by default. Its setter returns this for
 * chaining, and it can be parcelled or serialized with Java serialization.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkLikesCount implements BaseAdapterItem, Serializable {
    @SerializedName("likes") protected int likesCount = 0;

    public int getLikesCount() {
        return likesCount;
    }

    public VkLikesCount setLikesCount(int likesCount) {
        this.likesCount = likesCount;
        return this;
    }

    @Override
    public int getModelLayout() {
        return 0;
    }
}
