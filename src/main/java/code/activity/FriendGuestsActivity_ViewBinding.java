/*
 * Binds the toolbar of a FriendGuestsActivity into its toolbar field and releases it on unbind,
 * searching the window's decor view unless another root view is given.
 */
package code.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FriendGuestsActivity_ViewBinding implements Unbinder {
    private FriendGuestsActivity target;

    @UiThread
    public FriendGuestsActivity_ViewBinding(FriendGuestsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendGuestsActivity_ViewBinding(FriendGuestsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendGuestsActivity target = this.target;
        // Clearing target first makes the binding one-shot: a later unbind finds null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
