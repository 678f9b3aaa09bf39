/*
 * Binds VkDocsActivity's view fields to the views in its layout and wires a toolbar tap to
 * clickToolbar. unbind later clears those fields and the listener again.
 */
package code.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class VkDocsActivity_ViewBinding implements Unbinder {
    private VkDocsActivity target;

    private View toolbarView;

    @UiThread
    public VkDocsActivity_ViewBinding(VkDocsActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VkDocsActivity_ViewBinding(final VkDocsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when its id is absent from the layout, so all six views must
        // exist there.
        view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'clickToolbar'");
        target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        toolbarView = view;
        // The debouncing listener drops rapid repeat taps before calling clickToolbar.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickToolbar();
            }
        });
        target.srlDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_data, "field 'srlDate'", SwipeRefreshLayout.class);
        target.srlLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading, "field 'srlLoading'", SwipeRefreshLayout.class);
        target.srlEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty, "field 'srlEmpty'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_docs, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VkDocsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.srlDate = null;
        target.srlLoading = null;
        target.srlEmpty = null;
        target.recyclerView = null;
        target.tvEmpty = null;

        // The kept toolbar reference lets the listener be removed, so the view no longer refers to
        // the activity through it.
        toolbarView.setOnClickListener(null);
        toolbarView = null;
    }
}
