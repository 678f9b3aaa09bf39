/*
 * Attachment model for a reply on a wall, filled by Gson from the JSON key "wall_reply" and copied
 * across Parcels by Parceler. onClick opens PostDetailActivity with wallReply.getIdFull().
 */
package code.model.parceler.attachment.remote;

import android.app.Activity;
import android.support.v4.app.Fragment;

import code.activity.PostDetailActivity;
import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.entity.remote.VkWallReply;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkWallReplyAttachment extends VkAttachment {
    public static final String TAG = "VkWallReplyAttachment";

    @SerializedName("wall_reply")
    protected VkWallReply wallReply;

    public VkWallReplyAttachment() {}

    public VkWallReply getWallReply() {
        return wallReply;
    }

    @Override
    public void onClick(Object object) {
        try {
            // A Fragment opens the screen from itself, and anything else is cast to Activity. A
            // failed cast or a null wallReply is caught, logged, and handed to the base onClick.
            if(object instanceof Fragment){
                PostDetailActivity.open((Fragment) object, wallReply.getIdFull());
            } else {
                PostDetailActivity.open((Activity) object, wallReply.getIdFull());
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", ex);
            super.onClick(object);
        }
    }
}
