/*
 * Holds a graffiti attachment whose image is a VkPhoto filled from the "graffiti" JSON key;
 * clicking it opens PhotoActivity on that photo, and it reports that it has a preview.
 */
package code.model.parceler.attachment.remote;

import android.app.Activity;
import android.support.v4.app.Fragment;

import code.activity.PhotoActivity;
import code.model.PhotoScreenParams;
import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.entity.remote.VkPhoto;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkGraffitiAttachment extends VkAttachment {
    public static final String TAG = "VkGraffitiAttachment";

    @SerializedName("graffiti")
    protected VkPhoto photo;

    public VkPhoto getPhoto() {
        return photo;
    }

    @Override
    public void onClick(Object activity) {
        try {
            PhotoScreenParams params = new PhotoScreenParams().addVkPhoto(photo);
            if (activity instanceof Fragment) {
                PhotoActivity.open((Fragment) activity, params);
            } else {
                PhotoActivity.open((Activity) activity, params);
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e);
            super.onClick(activity);
        }
    }

    @Override
    public boolean hasPreview() {
        return true;
    }
}
