/*
 * The constructor stores four views from the source view in the fragment: the CoordinatorLayout,
 * Toolbar, TabLayout and ViewPager. A lookup that finds no view, or a view of another type, throws
 * and leaves the later fields unset. unbind nulls all four fields along with the target, so
 * calling it twice throws IllegalStateException.
 */
package code.fragment.section;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FragmentSectionRecognitions_ViewBinding implements Unbinder {
  private FragmentSectionRecognitions target;

  @UiThread
  public FragmentSectionRecognitions_ViewBinding(FragmentSectionRecognitions target, View source) {
    this.target = target;

    // The coordinator is looked up under id cl_main, whose name differs from the name of the field
    // it fills.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSectionRecognitions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so any field added above also needs a
    // matching line.
    target.coordinatorLayout = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
