/*
 * Extends the comment like data with a can_publish flag, which is reported as true only when it
 * equals 1.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkPostLikes extends VkCommentLikes {

    @SerializedName("can_publish")
    protected int canPublish = 0;

    public boolean canPublish() {
        return canPublish == 1;
    }
}
