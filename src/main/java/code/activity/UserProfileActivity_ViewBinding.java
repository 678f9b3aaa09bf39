/*
 * Binds UserProfileActivity's two swipe-refresh layouts, its container and its empty-text view by
 * id through ButterKnife's Utils, which fails with the quoted field name if a view is missing or
 * has the wrong type. unbind clears those fields and this binding's target; calling it a second
 * time throws IllegalStateException.
 */
package code.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class UserProfileActivity_ViewBinding implements Unbinder {

    private UserProfileActivity target;

    @UiThread
    public UserProfileActivity_ViewBinding(UserProfileActivity target) {
        // Uses the window's decor view as the root searched for the views, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
        this.target = target;

        target.srlEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty, "field 'srlEmpty'", SwipeRefreshLayout.class);
        target.srlLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading, "field 'srlLoading'", SwipeRefreshLayout.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl'", FrameLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_text_empty, "field 'tvEmpty'", TextView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        UserProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlEmpty = null;
        target.srlLoading = null;
        target.fl = null;
        target.tvEmpty = null;
    }
}
