/*
 * Connects a dialog fragment to its inflated layout. The constructor finds four required views by
 * id inside the source view, casts each to TextView and stores it in the fragment's fields. It
 * then routes clicks on two of those views to the fragment's btnCancelClick and btnSendClick.
 * unbind undoes all of this and must run at most once after construction, since a second call
 * throws.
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

public class NotEnoughLikesDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, so null here means the bindings are already
     * gone.
     */
    private NotEnoughLikesDialogFragment target;

    /**
     * Kept so unbind can still detach the click listeners after the fragment's own fields have
     * been nulled.
     */
    private View btnCancelView;
    private View btnOkView;

    @UiThread
    public NotEnoughLikesDialogFragment_ViewBinding(final NotEnoughLikesDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field if the id is absent from the
        // source view, so a renamed or missing id shows up at bind time instead of as a later
        // null.
        view = Utils.findRequiredView(source, R.id.tv_header_not_enough_likes_dialog, "field 'tvHeader'");
        target.tvHeader = Utils.castView(view, R.id.tv_header_not_enough_likes_dialog, "field 'tvHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_content_not_enough_likes_dialog, "field 'tvContent'");
        target.tvContent = Utils.castView(view, R.id.tv_content_not_enough_likes_dialog, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel_not_enough_likes_dialog, "field 'btnCancel' and method 'btnCancelClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel_not_enough_likes_dialog, "field 'btnCancel'", TextView.class);
        btnCancelView = view;
        // The debouncing listener drops a repeat click that arrives before it resets, so a rapid
        // double tap reaches btnCancelClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok_not_enough_likes_dialog, "field 'btnOk' and method 'btnSendClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok_not_enough_likes_dialog, "field 'btnOk'", TextView.class);
        btnOkView = view;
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
        NotEnoughLikesDialogFragment target = this.target;
        // Reading target into a local first lets this guard reject a second unbind before anything
        // is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.tvContent = null;
        target.btnCancel = null;
        target.btnOk = null;

        // Listeners are removed as well as references, because each anonymous listener holds the
        // fragment and would otherwise keep it reachable from the view.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
