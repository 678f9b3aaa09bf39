/*
 * Holds the id that JSON returns under comment_id for a created comment. It defaults to 0 until it
 * is set and can serve as an adapter item.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkCommentId implements BaseAdapterItem, Serializable {
    @SerializedName("comment_id")
    protected long id = 0;

    public VkCommentId() {
    }

    /**
     * @return Id of created comment.
     */
    public long getId() {
        return id;
    }

    /**
     * @param id Id of created comment.
     */
    public VkCommentId setId(long id) {
        this.id = id;
        return this;
    }


    @Override
    public int getModelLayout() {
        return 0;
    }
}
