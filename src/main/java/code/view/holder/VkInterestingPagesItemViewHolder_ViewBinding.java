/*
 * Binds the four views of one interesting-pages list item to a holder's fields and later releases
 * them. The constructor looks up each view by id inside source and writes it into the holder.
 * unbind drops those references and works only once per binding, because it clears the target on
 * its first call.
 */
package code.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VkInterestingPagesItemViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder whose fields get filled. unbind sets it to null, and a repeated call is
     * detected by that null.
     */
    private VkInterestingPagesItemViewHolder target;

    @UiThread
    public VkInterestingPagesItemViewHolder_ViewBinding(VkInterestingPagesItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is of another type. The
        // quoted field name only appears in that error message.
        target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", FrameLayout.class);
        target.cvItem = Utils.findRequiredViewAsType(source, R.id.cv_item, "field 'cvItem'", CardView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VkInterestingPagesItemViewHolder target = this.target;
        // A second unbind fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flItem = null;
        target.cvItem = null;
        target.ivAvatar = null;
        target.tvTitle = null;
    }
}
