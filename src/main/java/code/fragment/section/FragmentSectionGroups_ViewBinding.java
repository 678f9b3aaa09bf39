/*
 * Binds the pager, tab layout, toolbar and progress bar of FragmentSectionGroups from its layout,
 * and nulls them again on unbind. No listeners are attached in this binding.
 */
package code.fragment.section;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

import com.google.android.material.tabs.TabLayout;

/**
 * ButterKnife
 */
public class FragmentSectionGroups_ViewBinding implements Unbinder {
    private FragmentSectionGroups target;

    @UiThread
    public FragmentSectionGroups_ViewBinding(FragmentSectionGroups target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the bound
        // layout must contain all four ids.
        target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabs'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.progress_bar_status, "field 'pb'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSectionGroups target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.tabs = null;
        target.toolbar = null;
        target.pb = null;
    }
}
