/*
 * Specialises the local attachment view for photos: uploads go through PhotoUploader, and after
 * the base setModel has reset the thumbnail and possibly started the upload, the local file is
 * drawn into the image with a corner radius read from a dimension resource.
 */
package code.view.modelview.attachment.local;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import butterknife.BindDimen;

import code.R;
import code.model.parceler.attachment.local.VkPhotoLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.service.vk.upload.PhotoUploader;
import code.service.vk.upload.base.LocalAttachmentUploader;

import java.io.File;

public class LocalPhotoAttachmentView
        extends LocalAttachmentView<VkPhotoLocalAttachment, VkPhoto> {

    /**
     * Filled from the common block spacing dimension when the view is bound, and passed as the
     * radius to loadImage.
     */
    @BindDimen(R.dimen.common_block_space)
    float radius;

    public LocalPhotoAttachmentView(Context context) {
        super(context);
    }

    public LocalPhotoAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalPhotoAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LocalPhotoAttachmentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected LocalAttachmentUploader<VkPhotoLocalAttachment, VkPhoto> getUploader() {
        return new PhotoUploader();
    }

    @Override
    public void setModel(VkPhotoLocalAttachment model) {
        super.setModel(model);
        // Without a local file the default drawable set by the base class stays; the adult-content
        // flag is taken from the remote model, so one must be present whenever a local file is.
        if (model.getLocalModel() != null) {
            loadImage((File) model.getLocalModel(), this.image, this.radius, model.getRemoteModel().getIsAdultContent());
        }
    }
}
