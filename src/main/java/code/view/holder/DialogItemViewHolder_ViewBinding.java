/*
 * Assigns and later clears the ten view fields of a DialogItemViewHolder. The constructor resolves
 * every id in the source view, and unbind nulls the same fields in the same order. Each instance
 * supports one bind followed by at most one successful unbind.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class DialogItemViewHolder_ViewBinding implements Unbinder {

    private DialogItemViewHolder target;

    @UiThread
    public DialogItemViewHolder_ViewBinding(final DialogItemViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException with the quoted field name if the id
        // is missing or the view has the wrong class. A layout without, for example, iv_not_read
        // therefore fails here, not later in an adapter.
        target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnline'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivIconDevice = Utils.findRequiredViewAsType(source, R.id.iv_icon_device, "field 'ivIconDevice'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tvBody'", TextView.class);
        target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_text_item, "field 'llBody'", LinearLayout.class);
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", TextView.class);
        target.ivNotRead = Utils.findRequiredViewAsType(source, R.id.iv_not_read, "field 'ivNotRead'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogItemViewHolder target = this.target;
        // Clearing this.target before the fields means a repeated unbind always throws "Bindings
        // already cleared."
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is reset here; a field added to one list but not
        // the other would stay set after unbind.
        target.rlItem = null;
        target.ivAvatar = null;
        target.ivOnline = null;
        target.tvTitle = null;
        target.ivIconDevice = null;
        target.tvTime = null;
        target.tvBody = null;
        target.llBody = null;
        target.tvCounter = null;
        target.ivNotRead = null;
    }

}
