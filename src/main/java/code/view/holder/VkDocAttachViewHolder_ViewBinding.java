/*
 * Resolves the eight views of a document attachment item inside source and writes them into the
 * VkDocAttachViewHolder's package-private fields. unbind clears them once, and a repeated call
 * throws.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VkDocAttachViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, which is how a repeated call is detected.
     */
    private VkDocAttachViewHolder target;

    @UiThread
    public VkDocAttachViewHolder_ViewBinding(VkDocAttachViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the field text, if the id
        // is absent from source or the view is not the requested class. The first failure stops
        // construction, leaving the later fields unassigned.
        target.rlDocPreview = Utils.findRequiredViewAsType(source, R.id.rl_doc_preview, "field 'rlDocPreview'", RelativeLayout.class);
        target.llDocNoPreview = Utils.findRequiredViewAsType(source, R.id.ll_doc_no_preview, "field 'llDocNoPreview'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_media_without_preview_attach, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_media_without_preview_attach, "field 'tvSubtitle'", TextView.class);
        target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_doc_item_doc_preview_attachment, "field 'ivPreview'", ImageView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description_item_doc_preview_attachment, "field 'tvDescription'", TextView.class);
        // progressBar must be a ProgressBar at pb_loading. The lookup is limited to source, so the
        // same id in other layouts does not matter.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
        target.ivBtnDelete = Utils.findRequiredViewAsType(source, R.id.iv_btn_delete_attachment, "field 'ivBtnDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VkDocAttachViewHolder target = this.target;
        // Calling unbind again after the fields are cleared throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, every getter on the holder returns null. Adapters must not use the
        // holder after unbind.
        target.rlDocPreview = null;
        target.llDocNoPreview = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.ivPreview = null;
        target.tvDescription = null;
        target.progressBar = null;
        target.ivBtnDelete = null;
    }
}
