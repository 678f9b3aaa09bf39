/*
 * Binds BannedUsersActivity's toolbar, three SwipeRefreshLayouts and RecyclerView from a source
 * view, and throws if a required view is missing or has the wrong type. Toolbar taps go to
 * clickToolbar through a debouncing listener. unbind nulls those fields and removes the click
 * listener, and a second call throws IllegalStateException.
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

public class BannedUsersActivity_ViewBinding implements Unbinder {
    private BannedUsersActivity target;
    /**
     * Kept only so unbind can detach the toolbar's click listener.
     */
    private View toolbarClickView;

    @UiThread
    public BannedUsersActivity_ViewBinding(BannedUsersActivity activity) {
        // Uses the window's decor view as the root for every lookup.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        BannedUsersActivity boundTarget = this.target;
        // target is nulled on the first unbind, so this check makes any repeat call fail.
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            boundTarget.toolbar = null;
            boundTarget.swipeRefreshLayoutDate = null;
            boundTarget.swipeRefreshLayoutLoading = null;
            boundTarget.swipeRefreshLayoutEmpty = null;
            boundTarget.recyclerView = null;
            this.toolbarClickView.setOnClickListener(null);
            this.toolbarClickView = null;
        }
    }

    @UiThread
    public BannedUsersActivity_ViewBinding(final BannedUsersActivity target, View source) {
        this.target = target;
        // One lookup serves both the field and the click binding; the description string appears
        // in the exception if the view is absent.
        View view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'clickToolbar'");
        target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        this.toolbarClickView = view;
        // The debouncing listener drops rapid repeat taps before they reach clickToolbar.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickToolbar();
            }
        });
        // Each lookup throws if the id is missing or the view is not of the given class.
        target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_banned_users, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_banned_users, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
        target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty_banned_users, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_banned_users, "field 'recyclerView'", RecyclerView.class);
    }
}
