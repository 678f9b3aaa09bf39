/*
 * Binds the tab layout, pager and backspace button of SmilesBaseFragment. Backspace clicks pass
 * through a debouncing listener to clickRemoveEmojiComment. unbind clears the fields and the click
 * listener and throws if called twice.
 */
package code.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

import com.google.android.material.tabs.TabLayout;

public class SmilesBaseFragment_ViewBinding implements Unbinder {
  private SmilesBaseFragment target;

  /**
   * Kept only so unbind can detach the click listener from the button.
   */
  private View ivBackspace;

  @UiThread
  public SmilesBaseFragment_ViewBinding(final SmilesBaseFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    View view;
    // The button has no field in the fragment; it is looked up only to wire the click handler.
    view = Utils.findRequiredView(source, R.id.iv_backspace, "method 'clickRemoveEmojiComment'");
    ivBackspace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemoveEmojiComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmilesBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener drops the listener's reference to the fragment held by the button.
    ivBackspace.setOnClickListener(null);
    ivBackspace = null;
  }
}
