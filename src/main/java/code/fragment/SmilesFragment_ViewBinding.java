/*
 * Binding happens in the constructor, which finds R.id.recycler_view in the source view and stores
 * it in the fragment's recyclerView field. It throws if that view is missing or has another type.
 * unbind nulls both that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package code.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

/**
 * Fills the fragment's list field from the inflated layout and clears it again on unbind.
 */
public class SmilesFragment_ViewBinding implements Unbinder {
  private SmilesFragment target;

  @UiThread
  public SmilesFragment_ViewBinding(SmilesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmilesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
