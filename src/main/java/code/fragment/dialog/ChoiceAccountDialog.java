/*
 * Shows a list of accounts to pick or remove, forwards the choice through ChoiceAccountCallback
 * and then closes itself. The static show passes the list as a parcelable argument that onCreate
 * reads back, while both callbacks are set directly on the instance. A static show flag, set by
 * show and onAttach and cleared in onDetach, makes show skip opening a second dialog while one is
 * attached. Whether back or outside taps can close the dialog depends on whether a dismiss
 * callback was given, and onDismiss runs that callback.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.model.UserStruct;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.ChoiceAccountCallback;
import code.utils.interfaces.ToDoInterface;
import code.utils.managers.ManagerAccounts;

import java.util.ArrayList;

public class ChoiceAccountDialog extends DialogFragment implements ChoiceAccountCallback {

    private Unbinder unbinder;
    private static final String EXTRA_LIST = "EXTRA_LIST";
    private static final int LAYOUT = R.layout.dialog_fragment_account_choice;
    public static final String TAG = "SingleChoiceDialog";

    @BindView(R.id.ll_accounts_container) protected ViewGroup llAccounts;
    @BindView(R.id.tv_title_dialog) protected TextView tvTitle;

    /**
     * Starts empty so the list is non-null when no arguments were set; onCreate replaces it with
     * the argument list.
     */
    private ArrayList<UserStruct> accounts = new ArrayList<>();
    /**
     * Static, so shared by all instances. It is true from show() or onAttach to onDetach of
     * whichever instance was attached, and show() skips when it is set.
     */
    private static boolean show = false;

    /**
     * Neither callback is saved in arguments; after a framework recreation both are null, which
     * makes the dialog non-cancelable and leaves selections with no receiver.
     */
    private ChoiceAccountCallback callback;
    private ToDoInterface dismissCallback;

    public ChoiceAccountDialog(){
    }

    /**
     * Falls back to getContext when no activity is attached.
     */
    private Context getLocalContext() {
        return getActivity() != null
                ? getActivity()
                : getContext();
    }

    // Start Overrides
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);

        // Setting the flag here too covers an instance attached without going through show, such
        // as one the framework restores.
        show = true;
    }

    @Override public void onCancel(DialogInterface dialog) {
        Tools.log(TAG, "onCancel()");
        super.onCancel(dialog);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            accounts = getArguments().getParcelableArrayList(EXTRA_LIST);
        }

        sendAnalytics();
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateDialog()");
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            // Back closes the dialog only when a dismiss callback exists, matching the
            // setCancelable choice in onCreateView.
            @Override public void onBackPressed() {
                if (dismissCallback != null) {
                    dismiss();
                }
            }
        };
        return dialog;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);
        // With no dismiss callback, picking or removing an account is the only way to close the
        // dialog.
        setCancelable(dismissCallback != null);
        return view;
    }

    @Override public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();

        // Clearing the flag here rather than on dismiss keeps show blocked until the fragment has
        // fully detached.
        show = false;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        Tools.log(TAG, "onDismiss()");
        super.onDismiss(dialog);
        // Runs on every dismissal: back, outside tap, selection or removal.
        if (dismissCallback != null) dismissCallback.todo();
    }

    @Override public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }

    @Override public void onResume() {
        Tools.log(TAG, "onResume()");
        super.onResume();
        // Window styling is redone on each resume: transparent background, width from
        // R.dimen.width_dialog, wrapped height.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);
        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        View dividerId = getDialog().findViewById(getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerId != null) {dividerId.setBackgroundColor(getResources().getColor(android.R.color.transparent));}
    }

    @Override public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();
    }

    @Override public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getLocalContext());
        manager.setAutoMeasureEnabled(true);

        // Fills llAccounts from the accounts list and passes this dialog as its
        // ChoiceAccountCallback.
        ManagerAccounts.fillAccounts(getActivity(), accounts, llAccounts, true, this);
    }

    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }
    // Finish Overrides

    public static boolean isShow() {
        // The flag is static, so this reports whether any instance is attached or being shown, not
        // this one.
        return show;
    }

    private void sendAnalytics(){
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                Analytics.Label.DIALOG_GET_BONUS, Analytics.Category.DIALOG, Analytics.Action.SHOW,
                Analytics.Label.DIALOG_ACCOUNT_CHOICE, -1L);
        } catch (Throwable t){
        }
    }

    /**
     * The outer callback runs before dismiss, and the dialog closes even when no callback is set.
     */
    @Override public void removeItem(UserStruct item) {
        if (callback != null){
            callback.removeItem(item);
        }
        dismiss();
    }

    @Override public void selectItem(UserStruct item) {
        if (callback != null){
            callback.selectItem(item);
        }
        dismiss();
    }

    /**
     * The callbacks are assigned even when the flag blocks showing, so the returned fragment may
     * never be shown. Any exception is logged and the fragment is still returned.
     */
    public static ChoiceAccountDialog show(FragmentTransaction transaction, ArrayList<UserStruct> accounts, ToDoInterface dismissCallback, ChoiceAccountCallback callback){
        ChoiceAccountDialog fragment = new ChoiceAccountDialog();
        try {
            fragment.callback = callback;
            fragment.dismissCallback = dismissCallback;
            if (!isShow()) {
                Bundle args = new Bundle();
                fragment.setArguments(args);
                // Arguments are set before show so that onCreate can read the list.
                args.putParcelableArrayList(EXTRA_LIST, accounts);
                fragment.show(transaction, TAG);
                // Setting the flag immediately covers the gap before onAttach runs, so a second
                // call in that window is skipped.
                show = true;
            }
        } catch (Throwable t) {
            Tools.logE(TAG, "ERROR!!! show()", t);
        }
        return fragment;
    }
}
