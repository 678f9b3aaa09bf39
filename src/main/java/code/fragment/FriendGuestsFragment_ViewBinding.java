/*
 * Copies the fragment's six annotated view fields out of the inflated layout by id, and
 * findRequiredViewAsType fails when a view is missing or has another type. The fragment keeps this
 * object as its Unbinder, and unbind sets the same six fields back to null.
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

public class FriendGuestsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already released.
   */
  private FriendGuestsFragment target;

  @UiThread
  public FriendGuestsFragment_ViewBinding(FriendGuestsFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_friend_guests, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_friend_guests, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_friend_guests, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_friend_guests, "field 'tvHeader'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_friend_guests, "field 'recyclerView'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_text_empty_friend_guests, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendGuestsFragment target = this.target;
    // A second unbind throws, which is why the fragment nulls its unbinder after calling it once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayoutDate = null;
    target.swipeRefreshLayoutLoading = null;
    target.swipeRefreshLayoutEmpty = null;
    target.tvHeader = null;
    target.recyclerView = null;
    target.tvError = null;
  }
}
