/*
 * Fills ContentLikesUsersActivity's four bound fields from a root view, by default the window's
 * decor view, and nulls them again in unbind. Each lookup throws if its id is missing or the view
 * has another type, so the layout must contain all four.
 */
package code.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ContentLikesUsersActivity_ViewBinding implements Unbinder {
  private ContentLikesUsersActivity target;

  @UiThread
  public ContentLikesUsersActivity_ViewBinding(ContentLikesUsersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentLikesUsersActivity_ViewBinding(ContentLikesUsersActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentLikesUsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail on the check above.
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
