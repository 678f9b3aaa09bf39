/*
 * Connects BaseListFragment's @BindView fields to views in the inflated layout, and clears them on
 * unbind. ButterKnife.bind in BaseFragment.onCreateView creates it, and BaseFragment.onDestroyView
 * calls unbind.
 */
package code.fragment.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;
import code.view.widget.NoListDataView;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    @UiThread
    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_list_list, "field 'recyclerView'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.fragment_list_swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.fragment_list_noData, "field 'noData'", NoListDataView.class);
    }

    @CallSuper
    public void unbind() {
        BaseListFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the fields lets the fragment outlive its view without holding the old views.
        this.target = null;
        target.recyclerView = null;
        target.swipe = null;
        target.noData = null;
    }
}
