/*
 * Lets the user edit a profile status text and saves it through a background service, reporting
 * the new text to a callback once the service broadcasts success. show stores the callback and
 * passes the current status in the arguments unless a dialog of this class is already attached.
 * onCreate reads the status and registers a broadcast receiver, and onCreateView fills the edit
 * field and opens the keyboard. clickSave closes at once when the text is unchanged; otherwise it
 * shows a loading dialog and starts the service. The receiver then hides the loading dialog and
 * either closes on success or shows an error and stays open.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.service.vk.VkUserProfileService;
import code.utils.Analytics;
import code.utils.Tools;

public class EditStatusUserProfileDialogFragment extends DialogFragment {

    // TAG
    public static final String TAG = "EditStatusUserProfileDialogFragment";

    // Layout
    private static final int LAYOUT = R.layout.dialog_fragment_edit_status_user_profile;

    // Extra
    private static final String EXTRA_STATUS = "EXTRA_STATUS";


    // Interface
    public interface EditStatusCallback {
        void setStatus(String status);
    }

    private static boolean show = false;


    @BindView(R.id.tv_title)
    protected TextView tvHeader;

    @BindView(R.id.et_text)
    protected EditText etText;

    @BindView(R.id.btn_ok)
    protected TextView btnOk;

    @BindView(R.id.btn_cancel)
    protected TextView btnCancel;


    /**
     * The text as it was when the dialog opened; clickSave compares against it to decide whether a
     * save is needed. getString with a default returns "" when the argument is missing or null, so
     * this is never null.
     */
    private String status = "";

    /**
     * Set only through show, so a fragment rebuilt by the framework has none and a successful save
     * then reports nothing.
     */
    private EditStatusCallback callback = null;

    private Unbinder unbinder;

    /**
     * Kept so the receiver can hide the same loading dialog that clickSave opened; null until the
     * first save.
     */
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Null until onCreateView, so hideKeyboard does nothing before the view exists.
     */
    private InputMethodManager imm;


    public static boolean isShow() {
        return show;
    }


    // Analytics
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_EDIT_STATUS_USER_PROFILE, Analytics.Category.DIALOG, Analytics.Action.SHOW,
                    Analytics.Label.DIALOG_EDIT_STATUS_USER_PROFILE, -1L);
        } catch (Throwable th) {
            // Ignored
        }
    }


    private EditStatusUserProfileDialogFragment setCallback(EditStatusCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * When a dialog of this class is already attached, this returns a fragment with the callback
     * set that is never added.
     */
    public static EditStatusUserProfileDialogFragment show(FragmentTransaction transaction,
            String status, EditStatusCallback callback) {
        EditStatusUserProfileDialogFragment dialogFragment = new EditStatusUserProfileDialogFragment()
                .setCallback(callback);
        try {
            if (isShow()){
                return dialogFragment;
            }

            Bundle args = new Bundle();
            args.putString(EXTRA_STATUS, status);
            dialogFragment.setArguments(args);

            dialogFragment.show(transaction, TAG);

        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR!!! show()", th);
        }

        return dialogFragment;
    }


    public EditStatusUserProfileDialogFragment() {
    }


    @OnClick
    public void clickCancel() {
        hideKeyboard();
        dismiss();
    }


    @OnClick
    public void clickSave() {
        try {
            // Unchanged text closes the dialog without contacting the service: status "abc" with
            // field "abc" just dismisses. Any difference, even a trailing space, starts a save.
            if (status.equals(etText.getText().toString())) {
                hideKeyboard();
                dismiss();

            } else {
                // getTransactionSupport opens a fresh transaction for each save, and the previous
                // loading instance is passed back in.
                loadingDialogFragment = LoadingDialogFragment
                        .show(loadingDialogFragment, getTransactionSupport(), null, null);

                // The result arrives later through receiverSetStatus, and the dialog stays open
                // until then.
                VkUserProfileService.startServiceSetStatus(getContext(), etText.getText().toString());
            }

        } catch (Throwable th) {
            // Ignored
        }
    }


    private void hideKeyboard() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
            // Moves focus off the edit field after hiding the keyboard.
            btnOk.requestFocus();
        }
    }


    /**
     * Called from onResume, once the dialog window exists; any failure is ignored and the window
     * keeps its default look.
     */
    private void init() {
        try {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
            // The width is a fixed dimension resource, and the height follows the content.
            int width = (int) getResources().getDimension(R.dimen.width_dialog);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setLayout(width, height);
            int dividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = getDialog().findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }

        } catch (Exception ex) {
            // Ignored
        }
    }


    public FragmentTransaction getTransactionSupport() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
        show = true;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getString(EXTRA_STATUS, "");
        }

        // Registered from onCreate to onDestroy, so a result that arrives while the app is in the
        // background is still received. Unregistering a receiver that is not registered throws, so
        // this must stay paired with the unregistration in onDestroy.
        getActivity().registerReceiver(receiverSetStatus, new IntentFilter("ru.pluspages.guests.BROADCAST_SET_STATUS"));

        sendAnalytics();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        // Window features must be requested before the dialog's content is set, so this comes
        // right after construction.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, root);

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Touches outside the dialog no longer close it, but the back key still does, because
        // onBackPressed above calls dismiss directly.
        setCancelable(false);

        etText.setText(status);

        // Each focus change posts a request to show the keyboard; posting defers the request until
        // the field is attached to a window.
        etText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etText.post(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(etText, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // Gives the field focus at once so the keyboard opens when the dialog appears.
        etText.requestFocus();

        return root;
    }


    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
        // Unregisters after super, pairing with the registration in onCreate.
        getActivity().unregisterReceiver(receiverSetStatus);
    }


    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView; it must run once per created
        // view.
        unbinder.unbind();
    }


    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        show = false;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }


    /**
     * Runs for each set-status broadcast while registered, from onCreate to onDestroy.
     */
    private BroadcastReceiver receiverSetStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverSetStatus");
            // Hide loading dialog
            LoadingDialogFragment.hide(loadingDialogFragment);

            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // A missing code reads as 0 and falls through to the error toast; only 1 is
                // treated as success.
                int resultCode = bundle.getInt("EXTRA_RESULT_CODE");

                if (1 == resultCode) {
                    Tools.showToast(getString(R.string.success_set_status), true);

                    hideKeyboard();

                    if (callback != null) {
                        // The callback receives the text currently in the field.
                        callback.setStatus(etText.getText().toString());
                    }
                    // The result may arrive after the state has been saved, while in the background.
                    dismissAllowingStateLoss();
                    return;
                }
            }
            // Reached with no extras or with any code other than 1; the dialog stays open so the
            // user can try again.
            Tools.showToast(getString(R.string.error_set_status), true);
        }
    };


    @Override
    public void onResume() {
        super.onResume();

        // Window styling is reapplied on every resume.
        init();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
    }

}
