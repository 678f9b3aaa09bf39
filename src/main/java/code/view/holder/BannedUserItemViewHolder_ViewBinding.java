/*
 * Fills the view fields of a BannedUserItemViewHolder from a source view and later clears them.
 * The constructor does all five lookups at once. unbind may run only once per instance, because it
 * drops its target reference before nulling the fields.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class BannedUserItemViewHolder_ViewBinding implements Unbinder {

    private BannedUserItemViewHolder target;

    @UiThread
    public BannedUserItemViewHolder_ViewBinding(final BannedUserItemViewHolder target, View source) {
        this.target = target;
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.ll_item_banned_user, "field 'rlMain'", LinearLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_banned_user, "field 'cardView'", CardView.class);
        target.ivItemAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_item_banned_user, "field 'ivItemAvatar'", ImageView.class);
        target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_name_item_banned_user, "field 'tvItemName'", TextView.class);
        target.ivUnBanned = Utils.findRequiredViewAsType(source, R.id.iv_btn_unbanned_item_banned_user, "field 'ivUnBanned'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannedUserItemViewHolder target = this.target;
        // A second call finds target already null and throws, so double unbinding is reported
        // instead of silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the holder's references to the row views.
        target.rlMain = null;
        target.cardView = null;
        target.ivItemAvatar = null;
        target.tvItemName = null;
        target.ivUnBanned = null;
    }
}
