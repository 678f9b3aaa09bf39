/*
 * Looks up the toolbar in a FollowersActivity's view tree and stores it in the activity's toolbar
 * field, then clears that field again on unbind.
 */
package code.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FollowersActivity_ViewBinding implements Unbinder {
    private FollowersActivity target;

    @UiThread
    public FollowersActivity_ViewBinding(FollowersActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content view
        // must already hold a Toolbar with the toolbar id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowersActivity_ViewBinding(FollowersActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
