/*
 * Binds ChoiceAccountDialog's title and account container from the inflated view and sets no click
 * listeners. unbind nulls both fields and throws if called a second time.
 */
package code.fragment.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class ChoiceAccountDialog_ViewBinding implements Unbinder {
  private ChoiceAccountDialog target;

  @UiThread
  public ChoiceAccountDialog_ViewBinding(ChoiceAccountDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tvTitle'", TextView.class);
    target.llAccounts = Utils.findRequiredViewAsType(source, R.id.ll_accounts_container, "field 'llAccounts'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceAccountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llAccounts = null;
  }
}
