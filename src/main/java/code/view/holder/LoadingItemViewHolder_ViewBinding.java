package code.view.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

/**
 * Ties LoadingItemViewHolder's rlMain to the RelativeLayout found under source, and unbind sets it
 * back to null; calling unbind a second time throws IllegalStateException.
 */
public class LoadingItemViewHolder_ViewBinding implements Unbinder {
  private LoadingItemViewHolder target;

  @UiThread
  public LoadingItemViewHolder_ViewBinding(LoadingItemViewHolder target, View source) {
    this.target = target;

    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main_item_loading, "field 'rlMain'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoadingItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
  }
}
