/*
 * Fills the fragment's five view fields by finding each id in the inflated view and casting it to
 * the field's type. unbind sets the fields to null again and works only once per binding.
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

public class ContentLikesUsersFragment_ViewBinding implements Unbinder {
  private ContentLikesUsersFragment target;

  @UiThread
  public ContentLikesUsersFragment_ViewBinding(ContentLikesUsersFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws an error that names the field given in the message
    // string.
    target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_likes_users, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_likes_users, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_likes_users, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_likes_users, "field 'recyclerView'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_text_empty_likes_users, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentLikesUsersFragment target = this.target;
    // A second unbind call throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayoutDate = null;
    target.swipeRefreshLayoutLoading = null;
    target.swipeRefreshLayoutEmpty = null;
    target.recyclerView = null;
    target.tvError = null;
  }
}
