/*
 * Connects VkPhotoAlbumsActivity's annotated fields and the toolbar click to views found in a
 * given root view, which defaults to the window's decor view. A missing view or a wrong type fails
 * while binding. unbind clears every field and the toolbar listener, and calling it a second time
 * throws.
 */
package code.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class VkPhotoAlbumsActivity_ViewBinding implements Unbinder {
  private VkPhotoAlbumsActivity target;

  /**
   * Holds the toolbar view so unbind can remove its click listener.
   */
  private View view7f0a0763;

  @UiThread
  public VkPhotoAlbumsActivity_ViewBinding(VkPhotoAlbumsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VkPhotoAlbumsActivity_ViewBinding(final VkPhotoAlbumsActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar both fills a field and gets a debounced click listener that calls clickToolbar,
    // which drops rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'clickToolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view7f0a0763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToolbar();
      }
    });
    target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_vk_albums, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_vk_albums, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_vk_albums, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vk_albums, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VkPhotoAlbumsActivity target = this.target;
    // A cleared target means unbind already ran, so calling it again throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayoutDate = null;
    target.swipeRefreshLayoutLoading = null;
    target.swipeRefreshLayoutEmpty = null;
    target.recyclerView = null;

    view7f0a0763.setOnClickListener(null);
    view7f0a0763 = null;
  }
}
