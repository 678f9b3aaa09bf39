/*
 * Binds six views of a search-user screen into fields of SearchUserFragment and later clears them.
 * The constructor looks up each view by id in the given root view and casts it to the field's
 * type. unbind nulls the same fields and may run only once, since a second call finds no target
 * and throws.
 */
package code.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;
import code.view.stickyIndex.StickyIndex;

public class SearchUserFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchUserFragment target;

  @UiThread
  public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_search_user, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_search_user, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_search_user, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_user, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_text_empty_search_user, "field 'tvEmpty'", TextView.class);
    target.indexContainer = Utils.findRequiredViewAsType(source, R.id.sticky_index_container, "field 'indexContainer'", StickyIndex.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserFragment target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields of a fragment
    // that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayoutDate = null;
    target.swipeRefreshLayoutLoading = null;
    target.swipeRefreshLayoutEmpty = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.indexContainer = null;
  }
}
