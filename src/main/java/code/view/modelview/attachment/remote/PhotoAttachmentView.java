/*
 * Holds a list of remote photo attachments as its model inside a relative layout. setModel only
 * stores the list and getModel returns that same reference; nothing in this class draws the
 * photos, and prepareView and setActionListener do nothing, so any listener passed in is ignored.
 */
package code.view.modelview.attachment.remote;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import code.model.parceler.attachmentKtx.remote.VkPhotoAttachment;
import code.presentation.view.base.ModelView;
import code.view.widget.base.BaseRelativeLayout;

import java.util.List;

public class PhotoAttachmentView extends BaseRelativeLayout implements ModelView<List<VkPhotoAttachment>> {

    private List<VkPhotoAttachment> model;

    public PhotoAttachmentView(Context context) {
        super(context);
    }

    public PhotoAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhotoAttachmentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareView() {

    }

    @Override
    public List<VkPhotoAttachment> getModel() {
        return this.model;
    }

    @Override
    public void setModel(List<VkPhotoAttachment> model) {
        // No copy is made, so later changes to the caller's list are seen through getModel.
        this.model = model;
    }

    @Override
    public void setActionListener(Listener listener) {

    }
}
