/*
 * Connects a PostShareLikesActivity's toolbar field to the Toolbar in its layout, and on unbind
 * releases it.
 */
package code.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class PostShareLikesActivity_ViewBinding implements Unbinder {
    private PostShareLikesActivity target;

    @UiThread
    public PostShareLikesActivity_ViewBinding(PostShareLikesActivity target) {
        // Uses the decor view as the search root, which covers the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostShareLikesActivity_ViewBinding(PostShareLikesActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostShareLikesActivity target = this.target;
        // target is read into a local before being cleared so the field can still be reset below;
        // calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
