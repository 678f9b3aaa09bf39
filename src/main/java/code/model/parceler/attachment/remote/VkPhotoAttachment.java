/*
 * Holds a photo attachment filled from the "photo" JSON key and typed PHOTO from construction.
 * create and the chaining setPhoto build one from a VkPhoto in code; clicking it opens
 * PhotoActivity on that photo, and it reports that it has a preview.
 */
package code.model.parceler.attachment.remote;

import android.app.Activity;
import android.support.v4.app.Fragment;

import code.activity.PhotoActivity;
import code.model.PhotoScreenParams;
import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.entity.remote.VkPhoto;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkPhotoAttachment extends VkAttachment {
    public static final String TAG = "VkPhotoAttachment";

    @SerializedName("photo")
    protected VkPhoto photo;

    /**
     * Fixes the type as PHOTO for every instance, including ones made by create and by the parcel
     * reader before it applies the stored type.
     */
    public VkPhotoAttachment() {
        super(VkAttachmentType.PHOTO);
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
        } catch (Throwable e1) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e1);
            super.onClick(activity);
        }
    }

    public VkPhoto getPhoto() {
        return photo;
    }

    /**
     * Returns this so the call can be chained, as create does.
     */
    public VkPhotoAttachment setPhoto(VkPhoto photo) {
        this.photo = photo;
        return this;
    }

    public static VkPhotoAttachment create(VkPhoto photo) {
        return new VkPhotoAttachment().setPhoto(photo);
    }

    @Override
    public boolean hasPreview() {
        return true;
    }
}
