/*
 * Binds BannedUserFragment's four view fields by id from the inflated layout and later clears
 * them. The constructor looks up each view as a required view of the expected type, so a missing
 * id or a view of the wrong type fails at bind time. unbind sets all four fields and the stored
 * target to null, and a second call throws IllegalStateException.
 */
package code.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class BannedUserFragment_ViewBinding implements Unbinder {
  private BannedUserFragment target;

  @UiThread
  public BannedUserFragment_ViewBinding(BannedUserFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannedUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is how a repeated unbind is detected by the null
    // check above.
    this.target = null;

    target.toolbar = null;
    target.tvToolbar = null;
    target.tvFullName = null;
    target.ivAvatar = null;
  }
}
