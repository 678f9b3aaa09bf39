/*
 * Binds the three views of a photo attachment item to VkPhotoAttachViewHolder and releases them
 * again. The constructor resolves each id within source and writes the holder's package-private
 * fields. unbind nulls those fields and clears the target, so it can run only once.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VkPhotoAttachViewHolder_ViewBinding implements Unbinder {
    /**
     * This is null once unbind has run, and that null is how a repeated unbind is caught.
     */
    private VkPhotoAttachViewHolder target;

    @UiThread
    public VkPhotoAttachViewHolder_ViewBinding(VkPhotoAttachViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or the view there is not the requested class.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo_item_photo_attachment, "field 'ivPhoto'", ImageView.class);
        target.ivBtnDelete = Utils.findRequiredViewAsType(source, R.id.iv_btn_delete_attachment, "field 'ivBtnDelete'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VkPhotoAttachViewHolder target = this.target;
        // Calling unbind twice is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the holder no longer references the item's views after
        // unbinding.
        target.ivPhoto = null;
        target.ivBtnDelete = null;
        target.progressBar = null;
    }
}
