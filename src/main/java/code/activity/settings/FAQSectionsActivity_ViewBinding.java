/*
 * Binds the toolbar and the FAQ RecyclerView of an FAQSectionsActivity into its fields, then
 * clears both on unbind so the activity no longer refers to them.
 */
package code.activity.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FAQSectionsActivity_ViewBinding implements Unbinder {
    private FAQSectionsActivity target;

    @UiThread
    public FAQSectionsActivity_ViewBinding(FAQSectionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FAQSectionsActivity_ViewBinding(FAQSectionsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Lookups run in order, so a missing toolbar throws before the list is looked up.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_faq, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FAQSectionsActivity target = this.target;
        // After one unbind the target is null, and a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
    }
}
