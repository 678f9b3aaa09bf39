/*
 * Connects the AgreeDialogFragment layout. The constructor finds the header and content text views
 * and the Cancel and OK buttons by id, stores them in the fragment's fields and routes clicks to
 * btnCancelClick and btnSendClick. The fragment's onDestroyView calls unbind, which nulls the
 * fields and removes both listeners.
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

/**
 * Привязка view и обработчиков нажатий для AgreeDialogFragment
 */
public class AgreeDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the binding as released.
     */
    private AgreeDialogFragment target;

    /**
     * Kept so that unbind can detach the listeners from the same views.
     */
    private View viewBtnCancel;
    private View viewBtnOk;

    @UiThread
    public AgreeDialogFragment_ViewBinding(final AgreeDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_agree_logout_dialog, "field 'tvHeader'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_agree_logout_dialog, "field 'tvContent'", TextView.class);
        // The description is used in the error when the Cancel view is missing or is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.btn_cancel_agree_logout_dialog, "field 'btnCancel' and method 'btnCancelClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel_agree_logout_dialog, "field 'btnCancel'", TextView.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok_agree_logout_dialog, "field 'btnOk' and method 'btnSendClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok_agree_logout_dialog, "field 'btnOk'", TextView.class);
        viewBtnOk = view;
        // Debounced, so a fast double tap on OK runs btnSendClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSendClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreeDialogFragment target = this.target;
        // Calling unbind a second time throws here instead of touching cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.tvContent = null;
        target.btnCancel = null;
        target.btnOk = null;

        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
