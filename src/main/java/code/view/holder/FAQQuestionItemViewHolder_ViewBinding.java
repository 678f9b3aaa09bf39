/*
 * Binds FAQQuestionItemViewHolder to its layout: the constructor finds the icon, title and item
 * container under source by id and stores them in the holder's fields; unbind clears those fields
 * again.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FAQQuestionItemViewHolder_ViewBinding implements Unbinder {

    private FAQQuestionItemViewHolder target;

    @UiThread
    public FAQQuestionItemViewHolder_ViewBinding(final FAQQuestionItemViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view is of another
        // type.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FAQQuestionItemViewHolder target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.llItem = null;
    }
}
