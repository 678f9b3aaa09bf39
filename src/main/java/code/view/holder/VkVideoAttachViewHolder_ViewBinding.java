/*
 * Binds the four views of a video attachment item to VkVideoAttachViewHolder and releases them.
 * The constructor finds each id inside source and assigns it to the matching holder field. unbind
 * sets those fields back to null and clears the target first, so any later call throws instead of
 * acting on a released holder.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VkVideoAttachViewHolder_ViewBinding implements Unbinder {
    /**
     * This holder is cleared by the first unbind, which is what makes further calls fail.
     */
    private VkVideoAttachViewHolder target;

    @UiThread
    public VkVideoAttachViewHolder_ViewBinding(VkVideoAttachViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the found view is of a different class. The
        // quoted name only labels that error.
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video_item_video_attachment, "field 'ivVideo'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration_item_video_attachment, "field 'tvDuration'", TextView.class);
        target.ivBtnDelete = Utils.findRequiredViewAsType(source, R.id.iv_btn_delete_attachment, "field 'ivBtnDelete'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VkVideoAttachViewHolder target = this.target;
        // A repeated unbind ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references leaves the holder without links to the item's views.
        target.ivVideo = null;
        target.tvDuration = null;
        target.ivBtnDelete = null;
        target.progressBar = null;
    }
}
