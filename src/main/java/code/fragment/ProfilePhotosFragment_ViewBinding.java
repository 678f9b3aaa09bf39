/*
 * Binds the four views that ProfilePhotosFragment marks with BindView: three SwipeRefreshLayout
 * panels and the RecyclerView. Each is looked up by id in the inflated layout and must exist with
 * the right type. unbind nulls them and clears the target, so a second call throws. The fragment
 * calls unbind in onDestroyView and then treats its nulled unbinder as the sign that these views
 * are gone.
 */
package code.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class ProfilePhotosFragment_ViewBinding implements Unbinder {
  private ProfilePhotosFragment target;

  @UiThread
  public ProfilePhotosFragment_ViewBinding(ProfilePhotosFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_user_profile_photo, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_user_profile_photo, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_user_profile_photo, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_user_profile_photo, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePhotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayoutDate = null;
    target.swipeRefreshLayoutLoading = null;
    target.swipeRefreshLayoutEmpty = null;
    target.recyclerView = null;
  }
}
