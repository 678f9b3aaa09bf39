/*
 * Wires the confession dialog's layout to its fragment. Five required views, four TextViews and
 * one ImageView, are found by id in the source view and stored in the fragment's fields. Clicks on
 * the cancel and send views call btnCancelClick and btnSendClick. unbind releases the fields and
 * listeners once, and a repeat call throws.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class PublishConfessionVkDialogFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already released.
     */
    private PublishConfessionVkDialogFragment target;

    private View btnCancelView;
    private View btnSendView;

    @UiThread
    public PublishConfessionVkDialogFragment_ViewBinding(final PublishConfessionVkDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_header_confession_vk_dialog, "field 'tvHeader'");
        target.tvHeader = Utils.castView(view, R.id.tv_header_confession_vk_dialog, "field 'tvHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_content_confession_vk_dialog, "field 'tvContent'");
        target.tvContent = Utils.castView(view, R.id.tv_content_confession_vk_dialog, "field 'tvContent'", TextView.class);
        // castView fails with a message naming ivLogoVk if this id belongs to a view that is not
        // an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_confession_vk_dialog, "field 'ivLogoVk'");
        target.ivLogoVk = Utils.castView(view, R.id.iv_confession_vk_dialog, "field 'ivLogoVk'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel_confession_vk_dialog, "field 'btnCancel' and method 'btnCancelClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel_confession_vk_dialog, "field 'btnCancel'", TextView.class);
        btnCancelView = view;
        // Debounced, so a rapid repeat tap is ignored instead of running btnCancelClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_confession_vk_dialog, "field 'btnSend' and method 'btnSendClick'");
        target.btnSend = Utils.castView(view, R.id.btn_send_confession_vk_dialog, "field 'btnSend'", TextView.class);
        btnSendView = view;
        // A repeat tap caught by the debounce never reaches btnSendClick, so it cannot post a
        // second time.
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
        PublishConfessionVkDialogFragment target = this.target;
        // Fails before touching anything if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.tvContent = null;
        target.ivLogoVk = null;
        target.btnCancel = null;
        target.btnSend = null;

        // Detaching the listeners removes the views' references to the fragment that the anonymous
        // listeners hold.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
