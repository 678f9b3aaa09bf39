/*
 * Shows a confirmation dialog saying a VK permission is missing, with one of three messages picked
 * by a scope string. The static show() builds the fragment, passes the scope through its arguments
 * and shows it only when no copy is already up. onAttach and onDetach keep the shared flag in step
 * with the fragment's life. onCreate reads the scope, onCreateView binds the views and sets the
 * text, and onResume sizes the window. The OK button reports to the caller's callback before
 * closing, while Cancel and Back only dismiss.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.utils.Analytics;
import code.utils.Tools;

public class NotEnoughVKPermissionDialogFragment extends DialogFragment {
    public static final String TAG = "NotEnoughVKPermissionDialogFragment";
    private static final int LAYOUT = R.layout.dialog_fragment_not_enough_vk_permission;
    /**
     * The scope lives in the arguments bundle under this key, so it survives the fragment being
     * recreated by the system.
     */
    private static final String EXTRA_SCOPE = "EXTRA_SCOPE";
    private Unbinder unbinder;
    @BindView(R.id.tv_header)
    protected TextView tvHeader;
    @BindView(R.id.tv_content)
    protected TextView tvContent;
    @BindView(R.id.btn_cancel)
    protected TextView btnCancel;
    @BindView(R.id.btn_ok)
    protected TextView btnOk;

    /**
     * Empty by default, which selects the generic message in onCreateView when no arguments were
     * set.
     */
    private String scope = "";
    /**
     * Static, so it is shared by all instances. It is true from show() or onAttach to onDetach, and show()
     * uses it to avoid stacking a second copy.
     */
    private static boolean show;

    /**
     * Set only by show() and not saved in the arguments, so a fragment recreated by the system has
     * no callback and OK just dismisses.
     */
    private Callback callback;

    public static boolean isShow() {
        return show;
    }

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_NOT_ENOUGH_VK_PERMISSION, Analytics.Category.DIALOG, Analytics.Action.SHOW, Analytics.Label.DIALOG_NOT_ENOUGH_VK_PERMISSION, -1L);
        } catch (Throwable th) { /* ignore */ }
    }

    /**
     * Returns the new instance in every case. When a copy is already showing, that instance gets
     * the callback but no arguments and is never shown. An exception while showing is logged
     * rather than thrown, and it leaves the flag unchanged.
     */
    public static NotEnoughVKPermissionDialogFragment show(FragmentTransaction ft, String scope, Callback callback) {
        NotEnoughVKPermissionDialogFragment dialog = new NotEnoughVKPermissionDialogFragment();
        try {
            dialog.callback = callback;
            if (!isShow()) { //блокировка
                Bundle args = new Bundle();
                args.putString(EXTRA_SCOPE, scope);
                dialog.setArguments(args);
                dialog.show(ft, TAG);
                // Set at once instead of waiting for onAttach, because the transaction commits
                // later and a second call in between would otherwise pass the check.
                show = true;
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! show()", ex);
        }
        return dialog;
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        // Null-checked because a recreated instance has no callback.
        if (callback != null) {
            callback.clickOk();
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
        // Also covers an instance the system reattaches without going through show().
        show = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key falls back to "" as well, so the generic text is used.
            scope = args.getString(EXTRA_SCOPE, "");
        }
        // sendAnalytics swallows every failure, including a missing activity, so tracking can
        // never stop the dialog from opening.
        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back calls dismiss directly instead of cancel, so onCancel is not reached this way.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() { dismiss(); }
        };
        // The no-title feature has to be requested before the dialog gets its content, which is
        // why it happens as soon as the dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Only the exact strings "docs" and "messages" pick specific texts; any other scope,
        // including the empty default, gets the generic text.
        if ("docs".equals(scope)) {
            tvContent.setText(getString(R.string.text_content_not_enough_vk_permission_docs_dialog));
        } else if ("messages".equals(scope)) {
            tvContent.setText(getString(R.string.text_content_not_enough_vk_permission_messages_dialog));
        } else {
            tvContent.setText(getString(R.string.text_content_not_enough_vk_permission_dialog));
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        // Nulls the bound views and detaches the listeners so the fragment stops holding the
        // destroyed layout; onCreateView binds afresh for each new view.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Cleared only here, so the flag stays true through dismissal until the fragment is
        // actually detached, and show() refuses new copies until then.
        show = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // корректировка размеров диалога
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        //noinspection ConstantConditions
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        // The window gets a fixed width from resources and a height that wraps its content, and
        // this is reapplied on every resume.
        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Looks up the platform title divider by name; if no such view is found in the dialog, the
        // null check skips recoloring it.
        int dividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Implemented by the caller to act on the OK button; it is invoked before the dialog is
     * dismissed.
     */
    public interface Callback {
        void clickOk();
    }
}
