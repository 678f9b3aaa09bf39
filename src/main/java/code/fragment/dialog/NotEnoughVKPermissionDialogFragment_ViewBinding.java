/*
 * Wires the missing-permission dialog's layout to its fragment. Four required TextViews are looked
 * up by id in the source view and stored in the fragment's fields. Clicks on the cancel and OK
 * views are forwarded to clickCancel and clickOk. unbind clears those fields and listeners and may
 * run only once per binding.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class NotEnoughVKPermissionDialogFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks this binding as spent.
     */
    private NotEnoughVKPermissionDialogFragment target;

    private View btnCancelView;
    private View btnOkView;

    @UiThread
    public NotEnoughVKPermissionDialogFragment_ViewBinding(final NotEnoughVKPermissionDialogFragment target, View source) {
        this.target = target;

        View view;
        // These are the short ids tv_header and tv_content. They must exist in the source view, or
        // findRequiredView raises an error naming the field.
        view = Utils.findRequiredView(source, R.id.tv_header, "field 'tvHeader'");
        target.tvHeader = Utils.castView(view, R.id.tv_header, "field 'tvHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickCancel'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        btnCancelView = view;
        // The listener captures the fragment directly, so it keeps calling clickCancel until
        // unbind removes it from the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickOk'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotEnoughVKPermissionDialogFragment target = this.target;
        // A second call fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.tvContent = null;
        target.btnCancel = null;
        target.btnOk = null;

        // Removing the listeners drops the views' hold on the fragment through the anonymous
        // listeners.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
