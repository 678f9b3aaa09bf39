/*
 * Fills SearchCountryActivity's view fields by looking each id up under a root view and casting it
 * to the field's type, then clears them again on unbind. Six fields are bound, and searchView is
 * not among them because the activity assigns it from the options menu. Unbind clears the stored
 * target first, so a second unbind throws instead of acting on a stale activity.
 */
package code.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;
import code.view.stickyIndex.StickyIndex;

public class SearchCountryActivity_ViewBinding implements Unbinder {
  private SearchCountryActivity target;

  /**
   * Uses the window's decor view as the root, so every id in the activity's content layout can be
   * found.
   */
  @UiThread
  public SearchCountryActivity_ViewBinding(SearchCountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCountryActivity_ViewBinding(SearchCountryActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes construction fail
    // instead of leaving a field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_search_country, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_search_country, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_search_country, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_country, "field 'recyclerView'", RecyclerView.class);
    target.indexContainer = Utils.findRequiredViewAsType(source, R.id.sticky_index_container, "field 'indexContainer'", StickyIndex.class);
  }

  /**
   * After the target is cleared, the views are released so the activity no longer refers to them
   * once unbound.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayoutDate = null;
    target.swipeRefreshLayoutLoading = null;
    target.swipeRefreshLayoutEmpty = null;
    target.recyclerView = null;
    target.indexContainer = null;
  }
}
