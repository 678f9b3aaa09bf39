/*
 * Holds a photo-tag newsfeed entry whose "photo_tags" JSON key Gson maps into a photo list. The
 * constructor loads its header label from a string resource, and the row type reflects how many
 * tagged photos it carries.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.service.vk.response.base.items.VkItems;
import code.utils.tools.Res;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkNewsfeedPhotoTag extends BaseVkNewsfeed implements Serializable {

    @SerializedName("photo_tags")
    protected VkItems<VkPhoto> photos = new VkItems<>();

    public static final int LAYOUT_ITEM = R.layout.item_post;

    public VkNewsfeedPhotoTag() {
        postHeaderDescription = Res.getString(R.string.label_post_header_desc_photo_tags);
    }

    @Override
    public int getTypeForAdapter() {
        return photos != null && !photos.getItems().isEmpty()
                ? -(photos.getItems().size() < 10 ? photos.getItems().size() : 10)
                : 0;
    }

    public VkItems<VkPhoto> getPhotos() {
        return photos;
    }

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }
}
