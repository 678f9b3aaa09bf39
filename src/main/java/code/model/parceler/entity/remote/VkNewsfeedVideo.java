/*
 * Holds a video newsfeed entry whose "video" JSON key Gson maps into a list. Unlike the photo
 * entries, it sets no header description of its own, and its adapter type follows the video count.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.service.vk.response.base.items.VkItems;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkNewsfeedVideo extends BaseVkNewsfeed implements Serializable {

    @SerializedName("video")
    protected VkItems<VkVideo> videos = new VkItems<>();

    public static final int LAYOUT_ITEM = R.layout.item_post;

    @Override
    public int getTypeForAdapter() {
        return videos != null && !videos.getItems().isEmpty()
                ? -(videos.getItems().size() < 10 ? videos.getItems().size() : 10)
                : 0;
    }

    public VkItems<VkVideo> getVideos() {
        return videos;
    }

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }
}
