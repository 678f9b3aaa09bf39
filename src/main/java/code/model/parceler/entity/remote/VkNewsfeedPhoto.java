/*
 * Holds a photo newsfeed entry whose "photos" JSON key Gson maps into a list. Its header label
 * comes from a string resource, and its adapter type depends on how many photos it has.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.service.vk.response.base.items.VkItems;
import code.utils.tools.Res;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkNewsfeedPhoto extends BaseVkNewsfeed implements Serializable {

    @SerializedName("photos")
    protected VkItems<VkPhoto> photos = new VkItems<>();

    public static final int LAYOUT_ITEM = R.layout.item_post;

    public VkNewsfeedPhoto() {
        postHeaderDescription = Res.getString(R.string.label_post_header_desc_photos);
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
