package code.view.modelview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

/**
 * Sets EmbedListView's list to the RecyclerView found by id, for any element type of the view;
 * unbind clears it and throws once the bindings are gone.
 */
public class EmbedListView_ViewBinding implements Unbinder {
  private EmbedListView<?> target;

  @UiThread
  public EmbedListView_ViewBinding(EmbedListView<?> target) {
    // Without a separate source the view looks inside itself.
    this(target, target);
  }

  @UiThread
  public EmbedListView_ViewBinding(EmbedListView<?> target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'list'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EmbedListView<?> target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
