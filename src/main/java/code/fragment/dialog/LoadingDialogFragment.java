/*
 * Shows and hides a progress dialog through two static methods and the fragment's lifecycle
 * callbacks. show removes the previous dialog, puts the title in the arguments and the callback in
 * a field, then commits an add transaction. hide sets the hidden flag and dismisses the dialog
 * only once it is attached to a manager. onResume checks that flag, so a hide that came before the
 * dialog started still closes it. The callback lives only in a field, so a fragment the system
 * rebuilds from saved state has none.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import code.R;
import code.utils.Tools;

/**
 * Progress dialog with an optional title. With a callback it shows a cancel button and can be cancelled, which calls
 * the callback; without one it stays until hidden.
 */
public class LoadingDialogFragment extends DialogFragment {

    public static final String TAG = "LoadingDialogFragment";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Null means there is no cancel button and the dialog cannot be cancelled.
     */
    private Callback callback;
    /**
     * Set by hide and read in onResume.
     */
    private boolean hidden;

    /**
     * Hides the previous dialog, if any, and shows a new one.
     */
    public static LoadingDialogFragment show(LoadingDialogFragment prev, FragmentTransaction fragmentTransaction, String title, Callback callback) {
        hide(prev);
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        try {
            Bundle arg = new Bundle();
            arg.putString(EXTRA_TITLE, title);
            fragment.setArguments(arg);
            fragment.callback = callback;
            // Back press cancels the dialog only when a callback exists; a cancel then reaches
            // onCancel.
            fragment.setCancelable(callback != null);
            fragmentTransaction.add(fragment, TAG);
            // commitAllowingStateLoss lets show run after the activity has saved its state, where
            // commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Throwable ex) {
            // The failure is only logged, and the fragment is still returned so the caller can
            // later pass it to hide.
            Tools.logE(TAG, "ERROR!!! show()", ex);
        }
        return fragment;
    }

    public static void hide(LoadingDialogFragment dialog) {
        try {
            if (dialog == null) {
                return;
            }
            // A dialog whose transaction has not run yet is dismissed when it starts.
            dialog.hidden = true;
            // getFragmentManager stays null until the add transaction attaches the fragment, so
            // for a pending dialog only the flag takes effect.
            if (dialog.getFragmentManager() != null) {
                dialog.dismissAllowingStateLoss();
            }
        } catch (Throwable ex) {
            Tools.logE(TAG, "ERROR!!! hide()", ex);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        // requestFeature must run before any content is set on the window, which is why it comes
        // right after creation.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root params are ignored; onResume sets the
        // window size instead.
        View v = inflater.inflate(R.layout.dialog_fragment_loading, null);
        String title = getArguments() == null ? null : getArguments().getString(EXTRA_TITLE);
        // A null or empty title leaves the title view with the visibility the layout gives it.
        if (title != null && !title.isEmpty()) {
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (callback != null) {
            View btnCancel = v.findViewById(R.id.btn_cancel);
            btnCancel.setVisibility(View.VISIBLE);
            // Dismiss is not cancel, so onCancel does not run here and the callback fires exactly
            // once.
            btnCancel.setOnClickListener(view -> {
                dismissAllowingStateLoss();
                callback.clickCancel();
            });
        }
        return v;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached only for a cancellable dialog, which means one that was given a callback.
        if (callback != null) {
            callback.clickCancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hide that arrived before this point closes the dialog here, before any window setup.
        if (hidden) {
            dismissAllowingStateLoss();
            return;
        }
        // A transparent window background (color 0) lets only the inflated layout's own background
        // show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Width is fixed from R.dimen.min_width_dialog, and height wraps the content.
        int mWidth = (int) getResources().getDimension(R.dimen.min_width_dialog);
        getDialog().getWindow().setLayout(mWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    public interface Callback {
        void clickCancel();
    }
}
