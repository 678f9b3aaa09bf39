/*
 * Binds a VkOAuthActivity's web view and loading progress bar from its layout into the activity's
 * fields, and on unbind nulls both and forgets the activity.
 */
package code.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VkOAuthActivity_ViewBinding implements Unbinder {
    private VkOAuthActivity target;

    @UiThread
    public VkOAuthActivity_ViewBinding(VkOAuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VkOAuthActivity_ViewBinding(VkOAuthActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        // Both lookups are required, so a layout lacking either view fails here, before the
        // activity can use them.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading_vk_oauth, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VkOAuthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both fields are reset, matching the two bound in the constructor.
        target.webView = null;
        target.progressBar = null;
    }
}
