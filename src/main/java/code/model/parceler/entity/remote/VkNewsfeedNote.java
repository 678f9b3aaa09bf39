/*
 * Holds a note newsfeed entry whose "notes" JSON key Gson maps into a VkItems list. It is always
 * shown with the item_post layout and always reports adapter type 0, whatever its contents.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.service.vk.response.base.items.VkItems;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkNewsfeedNote extends BaseVkNewsfeed implements Serializable {

    @SerializedName("notes")
    protected VkItems<VkNote> notes = new VkItems<>();

    public static final int LAYOUT_ITEM = R.layout.item_post;

    public VkItems<VkNote> getNotes() {
        return notes;
    }

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }

    @Override
    public int getTypeForAdapter() {
        return 0;
    }
}
