/*
 * Fills the toolbar field of a LinksProfileActivity from its layout and empties it again on
 * unbind; the lookup throws if no Toolbar with the toolbar id exists.
 */
package code.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class LinksProfileActivity_ViewBinding implements Unbinder {
    private LinksProfileActivity target;

    @UiThread
    public LinksProfileActivity_ViewBinding(LinksProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LinksProfileActivity_ViewBinding(LinksProfileActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinksProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the field drops the activity's reference to the view, so the view tree is no
        // longer held through it.
        target.toolbar = null;
    }
}
