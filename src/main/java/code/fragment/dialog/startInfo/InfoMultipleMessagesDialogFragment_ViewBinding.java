/*
 * Binds the views of an InfoMultipleMessagesDialogFragment layout onto the fragment's fields and
 * routes the OK and Cancel clicks to its handler methods, then undoes both on unbind. The
 * constructor looks up each required view by id in the source view; a missing view or one of the
 * wrong type fails with the quoted field description. The two button views are also kept here so
 * unbind can detach their listeners. unbind may run only once, since it clears the target first
 * and a second call throws.
 */
package code.fragment.dialog.startInfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

import com.google.android.material.tabs.TabLayout;

public class InfoMultipleMessagesDialogFragment_ViewBinding implements Unbinder {
    private InfoMultipleMessagesDialogFragment target;
    /**
     * Held apart from target.btnOk so the listener can still be removed after the fragment's field
     * has been nulled.
     */
    private View viewBtnOk;
    private View viewBtnCancel;

    @UiThread
    public InfoMultipleMessagesDialogFragment_ViewBinding(final InfoMultipleMessagesDialogFragment target, View source) {
        this.target = target;
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.rlButtons = Utils.findRequiredViewAsType(source, R.id.rl_buttons, "field 'rlButtons'", RelativeLayout.class);
        // Looked up once as a plain View so the same instance serves both the typed field and the
        // click listener; the description names both uses for the failure message.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'btnClickOk'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        this.viewBtnOk = view;
        // DebouncingOnClickListener drops clicks that follow another debounced click too closely,
        // so a double tap reaches btnClickOk once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClickOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnClickCancel'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        this.viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoMultipleMessagesDialogFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvHeader = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.rlButtons = null;
        target.btnOk = null;
        target.btnCancel = null;
        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listener classes.
        this.viewBtnOk.setOnClickListener(null);
        this.viewBtnOk = null;
        this.viewBtnCancel.setOnClickListener(null);
        this.viewBtnCancel = null;
    }
}
