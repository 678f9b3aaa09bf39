/*
 * Sets a FilterNewsfeedActivity's toolbar field from the Toolbar in its window and clears it on
 * unbind; each instance can be unbound only once.
 */
package code.activity.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FilterNewsfeedActivity_ViewBinding implements Unbinder {
    private FilterNewsfeedActivity target;

    @UiThread
    public FilterNewsfeedActivity_ViewBinding(FilterNewsfeedActivity target) {
        // Passing the decor view lets the lookup search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilterNewsfeedActivity_ViewBinding(FilterNewsfeedActivity target, View source) {
        // The target is kept so unbind can reach the activity's field later.
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterNewsfeedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
