/*
 * Attachment model for a video, filled by Gson from the JSON key "video" or built through create,
 * and copied across Parcels by Parceler. onClick opens PlayVideoHTMLActivity with the video's
 * owner id, id and access key.
 */
package code.model.parceler.attachment.remote;

import android.app.Activity;
import android.support.v4.app.Fragment;

import code.activity.PlayVideoHTMLActivity;
import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.entity.remote.VkVideo;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkVideoAttachment extends VkAttachment {
    public static final String TAG = "VkVideoAttachment";

    @SerializedName("video")
    protected VkVideo video;

    public VkVideoAttachment() {
        // The read method in VkVideoAttachment$$Parcelable also uses this constructor, then
        // overwrites the VIDEO type with the stored type name.
        super(VkAttachmentType.VIDEO);
    }

    public static VkVideoAttachment create(VkVideo video) {
        return new VkVideoAttachment().setVideo(video);
    }

    public VkVideo getVideo() {
        return video;
    }

    public VkVideoAttachment setVideo(VkVideo video) {
        this.video = video;
        return this;
    }

    @Override
    public void onClick(Object object) {
        try {
            // Anything that is not a Fragment is cast to Activity. A failed cast or a null video
            // lands in the catch, which logs the error and runs the base onClick.
            if(object instanceof Fragment){
                PlayVideoHTMLActivity.open((Fragment) object, "", video.getOwnerId(), video.getId(), video.getAccessKey());
            } else {
                PlayVideoHTMLActivity.open((Activity) object, "", video.getOwnerId(), video.getId(), video.getAccessKey());
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", ex);
            super.onClick(object);
        }
    }

    @Override
    public boolean hasPreview() {
        return true;
    }
}
