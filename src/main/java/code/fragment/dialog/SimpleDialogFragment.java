/*
 * Shows a generic dialog with an optional header, an emoji-rendered message, an OK button and an
 * optional second button, and forwards presses and cancellation to callbacks. show() packs the
 * texts into the arguments bundle, which survives recreation, while the callbacks are plain fields
 * set only there. A class-wide flag plus the last attached instance decide whether a further
 * show() call is ignored. onCreate reads the texts back, onCreateView applies them and makes the
 * dialog cancelable only when a cancel callback exists, and onResume sizes the window.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ToDoInterface;
import code.utils.tools.Res;
import code.view.emoji.EmojiconHandler;

public class SimpleDialogFragment extends DialogFragment {

    public static final String TAG = "SimpleDialogFragment";
    private static final int LAYOUT = R.layout.dialog_fragment_simple;
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_BUTTON_OK = "EXTRA_BUTTON_OK";
    private static final String EXTRA_BUTTON_SECOND = "EXTRA_BUTTON_SECOND";
    /**
     * Shared by all instances. It is set when show() commits and in onAttach, cleared in onDetach, and also cleared by
     * both button handlers before they dismiss.
     */
    private static boolean show = false;
    /**
     * The most recently attached instance. If A detaches after B has attached, onDetach sees
     * attached == B and leaves the flag set for B.
     */
    private static SimpleDialogFragment attached;
    /**
     * These default to "" so the isEmpty() checks in onCreateView work even when there are no
     * arguments.
     */
    private String title = "";
    private String message = "";
    private String textBtnOk = "";
    private String textBtnSecond = "";
    private Callback clickCallback;
    private ToDoInterface cancelCallback;
    @BindView(R.id.tv_header)
    protected TextView tvHeader;
    @BindView(R.id.tv_content)
    protected TextView tvContent;
    @BindView(R.id.btn_ok)
    protected AppCompatButton btnOk;
    @BindView(R.id.btn_second)
    protected AppCompatButton btnSecond;
    private Unbinder unbinder;

    public static boolean isShow() {
        return show;
    }

    public static SimpleDialogFragment show(FragmentTransaction fragmentTransaction, String title, String message, String textBtnOk, String textBtnSecond, Callback callback) {
        // Passes no cancel callback, so the dialog shown is not cancelable.
        return show(fragmentTransaction, title, message, textBtnOk, textBtnSecond, callback, null);
    }

    public static SimpleDialogFragment show(FragmentTransaction fragmentTransaction, String title, String message, String textBtnOk, String textBtnSecond, Callback callback, ToDoInterface cancelCallback) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        try {
            // The flag is set right after the commit as well as in onAttach, so a second call made
            // before the first dialog attaches is also ignored.
            if (!isShow()) {
                Bundle arg = new Bundle();
                arg.putString(EXTRA_TITLE, title);
                arg.putString(EXTRA_MESSAGE, message);
                arg.putString(EXTRA_BUTTON_OK, textBtnOk);
                arg.putString(EXTRA_BUTTON_SECOND, textBtnSecond);
                fragment.clickCallback = callback;
                fragment.cancelCallback = cancelCallback;
                fragment.setArguments(arg);
                fragmentTransaction.add(fragment, TAG);
                fragmentTransaction.commitAllowingStateLoss();
                show = true;
            }
        } catch (Throwable ignore) {
            Tools.logE(TAG, "ERROR!!! show()", ignore);
        }
        return fragment;
    }

    private void sendAnalytics(final String title) {
        try {
            // The title is appended to the label, so each title is tracked as its own event. An
            // empty title gives the bare label.
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_SIMPLE + title, Analytics.Category.DIALOG, Analytics.Action.SHOW, title,-1);
        } catch (Throwable ignore) {}
    }

    @OnClick(R.id.btn_ok)
    public void btnOkClick() {
        try {
            // The flag is cleared before the callback runs, so a callback that opens another
            // simple dialog through show() is not blocked.
            show = false;
            if (clickCallback != null) {
                clickCallback.clickOk();
            }
            dismiss();
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! btnOkClick()", ex);
        }
    }

    @OnClick(R.id.btn_second)
    public void btnSecondClick() {
        try {
            show = false;
            // clickSecond fires only when second-button text was given, which is also the only
            // case in which the button is made visible.
            if (!textBtnSecond.isEmpty()) {
                if (clickCallback != null) {
                    clickCallback.clickSecond();
                }
            }
            dismiss();
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! btnSecondClick()", ex);
        }
    }

    @Override
    public void onAttach(final Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
        show = true;
        attached = this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelCallback != null) {
            // Runs only on a real cancel. Back press skips this path and calls the cancel callback
            // itself in onCreateDialog.
            cancelCallback.todo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString with a default also returns the default when the stored value is null, so
            // a null title becomes "".
            this.title = getArguments().getString(EXTRA_TITLE, "");
            // No default is used here. A null message makes the SpannableString constructor throw
            // in onCreateView, which then falls back to setText(message).
            this.message = getArguments().getString(EXTRA_MESSAGE);
            this.textBtnOk = getArguments().getString(EXTRA_BUTTON_OK, "");
            this.textBtnSecond = getArguments().getString(EXTRA_BUTTON_SECOND, "");
        }
        // Each creation of any simple dialog clears this preference, whatever the dialog is about.
        Preferences.saveNeedShowChangedDefaultSectionDialog(false);
        sendAnalytics(title);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
                // Back press dismisses instead of cancelling, so onCancel does not run. The cancel
                // callback is called here instead, even though the dialog is not cancelable.
                if (cancelCallback != null) {
                    cancelCallback.todo();
                }
            }
        };
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, v);
        try {
            // Emoji are sized to the text size minus 3 dp in pixels. For example, a 42 px text
            // size with dpToPx(3) returning 9 gives 33.
            tvContent.setText(EmojiconHandler.getTextWithEmoji(getActivity(), TAG, new SpannableString(message), (int) (tvContent.getTextSize() - Res.dpToPx(3))));
        } catch (Throwable ignore) {
            tvContent.setText(message);
        }
        // When the title is empty, the header keeps the visibility it has in the layout.
        if (!title.isEmpty()) {
            tvHeader.setText(title);
            tvHeader.setVisibility(View.VISIBLE);
        }
        // An empty OK text keeps the label defined in the layout.
        if (!textBtnOk.isEmpty()) {
            btnOk.setText(textBtnOk);
        }
        if (!textBtnSecond.isEmpty()) {
            btnSecond.setText(textBtnSecond);
            btnSecond.setVisibility(View.VISIBLE);
        }
        // Without a cancel callback the dialog cannot be cancelled, so onCancel is never left with
        // nothing to call. Back press still closes it through the override.
        setCancelable(cancelCallback != null);
        return v;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Only the latest attached instance clears the shared state, so an older instance
        // detaching late does not mark a newer visible dialog as gone.
        if (attached == this) {
            attached = null;
            show = false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Tools.log(TAG, "onDetach()");
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // removes transparent space on the sides of dialog
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

        // sets the length and width of dialog
        int mWidth = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(mWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

        View titleDividerId = getDialog().findViewById(getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDividerId != null) {
            titleDividerId.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * An abstract class with empty defaults, so callers override only the buttons they handle.
     */
    public static abstract class Callback {
        protected void clickOk() {
        }

        protected void clickSecond() {
        }
    }

}
