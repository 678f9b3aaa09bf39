/*
 * Asks the user for a number of likes and hands it to a listener. show() sets the dialog type,
 * starting count, LikeObj and listener on a new instance through private chained setters, then
 * commits it. onCreateView puts the starting count in the input when it is above zero and opens
 * the soft keyboard around focus changes. OK parses the input and passes only a non-zero count to
 * the listener, while Cancel just closes. The listener and LikeObj live only in fields, not in the
 * arguments.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.model.LikeObj;
import code.utils.Analytics;
import code.utils.Tools;

public class CountLikesDialogFragment extends DialogFragment {

    private static final int LAYOUT = R.layout.dialog_fragment_count_likes;
    public static final String TAG = "CountLikesDialogFragment";

    private CountLikesDialogListener listener;
    private LikeObj likeObj;
    private InputMethodManager imm;
    private Unbinder unbinder;

    /**
     * Put into the input only when it is above zero; a value of 0 leaves the field empty.
     */
    private int currentCountLikes = 0;
    private int typeDialog;

    @BindView(R.id.tv_header_count_likes_dialog) protected TextView tvHeader;
    @BindView(R.id.tv_content_count_likes_dialog) protected TextView tvContent;
    @BindView(R.id.et_count_likes_dialog) protected EditText etCountLikes;
    @BindView(R.id.btn_cancel_count_likes_dialog) protected TextView btnCancel;
    @BindView(R.id.btn_ok_count_likes_dialog) protected TextView btnOk;

    public interface CountLikesDialogListener {
        void clickOk(LikeObj likeObj, int count);
    }

    /**
     * Does nothing before onCreateView has obtained imm. Moving focus to OK takes focus away from
     * the input.
     */
    private void hideKeyboard() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(etCountLikes.getWindowToken(), 0);
            btnOk.requestFocus();
        }
    }

    /**
     * Applies the transparent background, the fixed width and the hidden title divider once the
     * dialog window exists. Any failure is ignored, which leaves the default look.
     */
    private void init() {
        try {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

            int width = (int) getResources().getDimension(R.dimen.width_dialog);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = getDialog().findViewById(getDialog().getContext().getResources().
                    getIdentifier("android:id/titleDivider", null, null));
            if (view != null)
                view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } catch (Exception ignore) {
        }
    }

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_COUNT_LIKES, Analytics.Category.DIALOG,
                    Analytics.Action.SHOW, Analytics.Label.DIALOG_COUNT_LIKES, -1L);
        } catch (Throwable ex) {
        }
    }

    /**
     * Private chained setters used only by show(); each one returns this.
     */
    private CountLikesDialogFragment setCurrentCountLikes(int currentCountLikes) {
        this.currentCountLikes = currentCountLikes;
        return this;
    }

    private CountLikesDialogFragment setLikeObj(LikeObj likeObj) {
        this.likeObj = likeObj;
        return this;
    }

    private CountLikesDialogFragment setListener(CountLikesDialogListener listener) {
        this.listener = listener;
        return this;
    }

    private CountLikesDialogFragment setTypeDialog(int typeDialog) {
        this.typeDialog = typeDialog;
        return this;
    }

    public static CountLikesDialogFragment show(FragmentTransaction fragmentTransaction,
                                                int typeDialog, int currentCountLikes, LikeObj likeObj, CountLikesDialogListener listener) {
        CountLikesDialogFragment f = new CountLikesDialogFragment()
                .setTypeDialog(typeDialog)
                .setCurrentCountLikes(currentCountLikes)
                .setLikeObj(likeObj)
                .setListener(listener);
        // Commits the dialog under a tag with the same text as TAG.
        f.show(fragmentTransaction, "CountLikesDialogFragment");

        return f;
    }

    @OnClick(R.id.btn_cancel_count_likes_dialog)
    public void btnCancelClick() {
        hideKeyboard();
        dismiss();
    }

    @OnClick(R.id.btn_ok_count_likes_dialog)
    public void btnSendClick() {
        // Text that does not parse gives 0 and is rejected: empty input, "abc", or a number past
        // int range such as "99999999999". Input of "25" sends 25. Only zero is rejected by the
        // check below.
        int count = 0;
        try {
            count = Integer.valueOf(etCountLikes.getText().toString());
        } catch (Exception ignore) {
        }

        if (count == 0) {
            // Writes 0 back and shows the error on the input, and leaves the dialog open for
            // another try.
            etCountLikes.setText("0");
            etCountLikes.requestFocus();
            etCountLikes.setError(getString(R.string.error_must_be_more_zero_count_likes));
        } else {
            hideKeyboard();
            // The listener runs before dismiss(), so the count is delivered before the dialog
            // closes.
            if (listener != null) listener.clickOk(likeObj, count);
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only show() sets the listener and LikeObj: a fragment made anew by the system has
        // neither, so it closes instead of offering an OK that sends the count nowhere.
        if (listener == null) {
            dismiss();
        }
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

        // The title feature is removed before the dialog's content is set, because requestFeature
        // must come before that.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);
        // Obtained here, so hideKeyboard and the focus listener both depend on onCreateView having
        // run.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Touches outside the dialog do not close it, but Back still does through the
        // onBackPressed override.
        setCancelable(false);

        if (currentCountLikes > 0) {
            etCountLikes.setText(Integer.toString(currentCountLikes));
        }

        etCountLikes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Posted so the keyboard request runs after the focus change has been applied. It
                // runs both when the input gains focus and when it loses focus.
                etCountLikes.post(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(etCountLikes, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });

        // Requests focus so that the listener above can open the keyboard as the dialog appears.
        etCountLikes.requestFocus();
        return view;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        // Clears the bound views and button listeners; after this the view fields are null.
        unbinder.unbind();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window size and background are applied again each time.
        init();
    }
}
