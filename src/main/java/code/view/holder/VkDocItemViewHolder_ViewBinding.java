/*
 * Resolves the four views of a document row inside source, writes them into the
 * VkDocItemViewHolder's fields, and lets unbind clear them once.
 */
package code.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VkDocItemViewHolder_ViewBinding implements Unbinder {
    private VkDocItemViewHolder target;

    @UiThread
    public VkDocItemViewHolder_ViewBinding(VkDocItemViewHolder target, View source) {
        this.target = target;

        // The ids fl_item and tv_title are also used by VkInterestingPagesItemViewHolder. That
        // works because each lookup searches only this row's source.
        target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", FrameLayout.class);
        target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local before this.target is nulled, so the fields below can
        // still be cleared through it.
        VkDocItemViewHolder target = this.target;
        // A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flItem = null;
        target.tvIcon = null;
        target.tvTitle = null;
        target.tvSize = null;
    }
}
