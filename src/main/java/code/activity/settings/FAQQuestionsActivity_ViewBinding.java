/*
 * Binds FAQQuestionsActivity's toolbar and question list. The toolbar is both a field and a click
 * target, so it gets a debounced listener that calls clickToolbar. unbind nulls both fields,
 * detaches the listener, and may run only once.
 */
package code.activity.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class FAQQuestionsActivity_ViewBinding implements Unbinder {
  private FAQQuestionsActivity target;

  private View toolbarView;

  @UiThread
  public FAQQuestionsActivity_ViewBinding(FAQQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FAQQuestionsActivity_ViewBinding(final FAQQuestionsActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because the same view serves both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'clickToolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToolbar();
      }
    });
    // The list has no click method, so no reference to it is kept for unbind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_faq, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQQuestionsActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;

    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
