/*
 * Sets and clears the five view fields of a FAQSectionItemViewHolder. The constructor looks up
 * every required id in the source view, and unbind nulls the fields and allows itself to succeed
 * only once.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FAQSectionItemViewHolder_ViewBinding implements Unbinder {

    private FAQSectionItemViewHolder target;

    @UiThread
    public FAQSectionItemViewHolder_ViewBinding(final FAQSectionItemViewHolder target, View source) {
        this.target = target;
        target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
        target.cvItem = Utils.findRequiredViewAsType(source, R.id.cv_item, "field 'cvItem'", CardView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FAQSectionItemViewHolder target = this.target;
        // Dropping the target before clearing its fields makes any repeated unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlItem = null;
        target.cvItem = null;
        target.rlContent = null;
        target.ivIcon = null;
        target.tvTitle = null;
    }
}
