/*
 * Attachment model for a wall post, filled by Gson from the JSON key "wall" and copied across
 * Parcels by Parceler. onClick opens PostDetailActivity for post.getIdFull().
 */
package code.model.parceler.attachment.remote;

import android.app.Activity;
import android.support.v4.app.Fragment;

import code.activity.PostDetailActivity;
import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.entity.remote.VkPost;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkWallAttachment extends VkAttachment {
    public static final String TAG = "VkWallAttachment";

    @SerializedName("wall")
    protected VkPost post;

    public VkWallAttachment() {}

    public VkPost getPost() {
        return post;
    }

    @Override
    public void onClick(Object object) {
        try {
            // A Fragment opens the screen from itself, and anything else is cast to Activity. Any
            // Throwable, such as a failed cast or a null post, is logged and the base onClick runs
            // instead.
            if(object instanceof Fragment){
                PostDetailActivity.open((Fragment) object, post.getIdFull());
            } else {
                PostDetailActivity.open((Activity) object, post.getIdFull());
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", ex);
            super.onClick(object);
        }
    }
}
