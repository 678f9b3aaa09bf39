/*
 * Holds one board entry as parsed by Gson, where the JSON key last_comment fills lastComment, and
 * presents it as a list item drawn with the view_group_board layout. VkBoard$$Parcelable reads and
 * writes its package-private fields directly.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkBoard implements BaseAdapterItem {

    int id;
    String title;
    int comments;
    long created;
    @SerializedName("last_comment")
    String lastComment;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getComments() {
        return comments;
    }

    public long getCreated() {
        return created;
    }

    public String getLastComment() {
        return lastComment;
    }

    @Override
    public int getModelLayout() {
        return R.layout.view_group_board;
    }
}
