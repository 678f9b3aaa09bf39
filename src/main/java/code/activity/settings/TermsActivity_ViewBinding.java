/*
 * Looks up the toolbar, the three SwipeRefreshLayout containers and the WebView by id and stores
 * them in TermsActivity's fields. A lookup throws if an id is missing or the view has another
 * type. No click listeners are wired. unbind clears those fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package code.activity.settings;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class TermsActivity_ViewBinding implements Unbinder {
  private TermsActivity target;

  /**
   * Searches the window's decor view, so it must run after setContentView, as
   * TermsActivity.onCreate does before binding.
   */
  @UiThread
  public TermsActivity_ViewBinding(TermsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsActivity_ViewBinding(TermsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_data_terms, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_terms, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_terms, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_terms, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayoutDate = null;
    target.swipeRefreshLayoutLoading = null;
    target.swipeRefreshLayoutEmpty = null;
    target.webView = null;
  }
}
