/*
 * Connects VkInterestingPagesActivity's annotated fields to views found by id under a root view,
 * and sends toolbar clicks to clickToolbar. Each required lookup throws if its view is missing or
 * has the wrong type. unbind reverses the work: it nulls every field, detaches the toolbar click
 * listener, and refuses to run a second time.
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

public class VkInterestingPagesActivity_ViewBinding
        implements Unbinder
{
    private VkInterestingPagesActivity target;
    private View toolbarView;
    
    @UiThread
    public VkInterestingPagesActivity_ViewBinding(VkInterestingPagesActivity activity)
    {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }
    
    @UiThread
    public VkInterestingPagesActivity_ViewBinding(final VkInterestingPagesActivity target, View source)
    {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'clickToolbar'");
        target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Kept so unbind can remove the click listener it adds just below.
        this.toolbarView = view;
        // The debouncing listener filters rapid repeated clicks before calling clickToolbar.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.clickToolbar();
            }
        });
        target.srlDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_data, "field 'srlDate'", SwipeRefreshLayout.class);
        target.srlLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading, "field 'srlLoading'", SwipeRefreshLayout.class);
        target.srlEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty, "field 'srlEmpty'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_interesting_pages, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }
    
    @CallSuper
    public void unbind()
    {
        VkInterestingPagesActivity target = this.target;
        if (target == null) {
            // A second unbind fails, because target is nulled on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.srlDate = null;
        target.srlLoading = null;
        target.srlEmpty = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        // The listener is removed from the view itself, so the view no longer holds the activity
        // after unbinding.
        this.toolbarView.setOnClickListener(null);
        this.toolbarView = null;
    }
}
