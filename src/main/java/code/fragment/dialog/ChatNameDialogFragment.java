/*
 * Shows a non-cancelable dialog asking for a chat name for a list of users and hands the trimmed
 * text back through ChatNameCallback. The static show builds the fragment, stores the users and
 * callback in instance fields rather than arguments, and commits it with the given transaction.
 * When the view is created the views are bound, the keyboard is raised once the text field gains
 * focus, and onResume sizes the window to a fixed width on a transparent background. Both buttons
 * hide the keyboard and dismiss; only ok calls the callback.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.model.vkObjects.impl.User;
import code.utils.Analytics;
import code.utils.Tools;

import java.util.ArrayList;

public class ChatNameDialogFragment extends DialogFragment{

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private static final int LAYOUT = R.layout.dialog_fragment_chat_name;
    public static final String TAG = "ChatNameDialogFragment";



    @BindView(R.id.tv_header_chat_name_dialog) protected TextView tvHeader;
    @BindView(R.id.btn_cancel_chat_name_dialog) protected TextView btnCancel;
    @BindView(R.id.btn_ok_chat_name_dialog) protected TextView btnOk;
    @BindView(R.id.et_chat_name_dialog) protected EditText etChatName;

    private InputMethodManager imm;
    /**
     * Set only through show(); a fragment recreated by the framework with the no-argument
     * constructor has users and callback null, so ok then skips the callback.
     */
    private ArrayList<User> users;
    private ChatNameCallback callback;

    /**
     * Receives the same users list passed to show and the trimmed name, which is empty if nothing
     * was typed.
     */
    public interface ChatNameCallback {
        void clickOk(ArrayList<User> users, String name);
    }

    public ChatNameDialogFragment(){
    }

    // Start Overrides
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics go out once per fragment creation; sendAnalytics swallows any failure.
        sendAnalytics();
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onBackPressed dismisses directly, so back still closes the dialog even though
        // onCreateView calls setCancelable(false).
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override public void onBackPressed() {
                dismiss();
            }
        };
        final Window window = dialog.getWindow();
        // requestFeature has to happen before the window gets its content, which is why it runs
        // while the dialog is being built.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the window size is set in init instead of from the
        // layout root.
        View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        setCancelable(false);
        // showSoftInput is posted so it runs after the field is attached and focused; losing focus
        // does nothing here.
        etChatName.setOnFocusChangeListener((v, hasFocus) -> { if (hasFocus) etChatName.post(() -> imm.showSoftInput(etChatName, InputMethodManager.SHOW_IMPLICIT)); });
        // Requesting focus triggers the listener above, so the keyboard appears as the dialog
        // opens.
        etChatName.requestFocus();
        return view;
    }

    @Override public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        // unbind nulls the bound fields, so touching them after this point fails.
        unbinder.unbind();
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Runs on every resume; any failure, such as a missing dialog or window, is silently ignored.
     */
    private void init(){
        try {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setStyle(STYLE_NO_FRAME, R.style.AppTheme);
            int width = (int) getResources().getDimension(R.dimen.width_dialog);
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            // Looks up the platform title divider by name and, when it exists, makes it
            // transparent.
            View dividerId = getDialog().findViewById(getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
            if (dividerId != null) {dividerId.setBackgroundColor(getResources().getColor(android.R.color.transparent));}
        } catch (Exception ignored) {}
    }

    @Override public void onResume() {
        super.onResume();
        init();
    }
    // Finish Overrides

    @OnClick(R.id.btn_cancel_chat_name_dialog) public void btnCancelClick(){
        hideKeyboard();
        dismiss();
    }

    /**
     * The name is trimmed, so "  Team  " reaches the callback as "Team".
     */
    @OnClick(R.id.btn_ok_chat_name_dialog) public void btnCreateChat(){
        hideKeyboard();

        if (callback != null){
            callback.clickOk(users, etChatName.getText().toString().trim());
        }

        dismiss();
    }

    private void hideKeyboard(){
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChatName.getWindowToken(), 0);
            // Moving focus to the ok button takes it off the text field after the keyboard is
            // hidden.
            btnOk.requestFocus();
        }
    }

    /**
     * Any Throwable from tracking, including one from a null activity, is ignored.
     */
    private void sendAnalytics(){
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                Analytics.Label.DIALOG_CHAT_NAME, Analytics.Category.DIALOG, Analytics.Action.SHOW,
                Analytics.Label.DIALOG_CHAT_NAME, -1L);
        } catch (Throwable t){
        }
    }

    private ChatNameDialogFragment setCallback(ChatNameCallback callback){
        this.callback = callback;
        return this;
    }

    private ChatNameDialogFragment setUsers(ArrayList<User> users){
        this.users = users;
        return this;
    }

    /**
     * show commits the given transaction with TAG; the users and callback must be set before that
     * so they exist once the dialog is visible.
     */
    public static ChatNameDialogFragment show(FragmentTransaction transaction, ArrayList<User> users, ChatNameCallback callback){
        ChatNameDialogFragment fragment = new ChatNameDialogFragment()
            .setCallback(callback)
            .setUsers(users);
        fragment.show(transaction, TAG);
        return fragment;
    }
}
