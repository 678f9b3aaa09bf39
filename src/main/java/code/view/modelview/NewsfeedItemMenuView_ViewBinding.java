package code.view.modelview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

/**
 * Binds NewsfeedItemMenuView's label and icon views by id, with the view as its own source in the
 * one-argument constructor; unbind nulls both fields and throws if it runs again.
 */
public class NewsfeedItemMenuView_ViewBinding implements Unbinder {
  private NewsfeedItemMenuView target;

  @UiThread
  public NewsfeedItemMenuView_ViewBinding(NewsfeedItemMenuView target) {
    this(target, target);
  }

  @UiThread
  public NewsfeedItemMenuView_ViewBinding(NewsfeedItemMenuView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_label_item_menu, "field 'tvTitle'", TextView.class);
    // The icon must be an ImageView, or this lookup throws.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_item_menu, "field 'ivIcon'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewsfeedItemMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
  }
}
