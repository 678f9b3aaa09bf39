/*
 * Asks the user to confirm discarding changes: the yes button notifies a callback, and the cancel
 * button only closes the dialog. show sets the callback and commits the dialog unless a static
 * flag says one is already attached. onCreateView inflates the layout and binds its views and
 * click handlers through ButterKnife, whose generated binding routes the buttons to clickYes and
 * clickCancel; onDestroyView releases that binding. onResume makes the window transparent and
 * sizes it, and onViewCreated sends the show event to analytics.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.utils.Analytics;
import code.utils.Tools;

public class DiscardChangesDialogFragment extends DialogFragment {

    // TAG
    public static final String TAG = "DiscardChangesDialogFragment";

    // Layout
    private static final int LAYOUT = R.layout.dialog_fragment_discard_changes;

    // Interface
    public interface Callback {
        void clickDiscardChangesYes();
    }

    @BindView(R.id.tv_title_dialog)
    protected TextView tvTitle;

    @BindView(R.id.tv_text_dialog)
    protected TextView tvText;

    @BindView(R.id.btn_yes)
    protected Button btnYes;

    @BindView(R.id.btn_cancel)
    protected Button btnCancel;

    /**
     * Raised in onAttach and lowered in onDetach; being static, it is shared by every instance of
     * this class.
     */
    private static boolean show = false;

    private Callback callback = null;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding twice
     * throws, so the two calls must stay paired.
     */
    private Unbinder unbinder;


    public static boolean isShow() {
        return show;
    }


    // Analytics
    private void sendAnalytics() {
        // Failures, such as a missing activity, are ignored so analytics cannot break the dialog.
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_DISCARD_CHANGES, Analytics.Category.DIALOG, Analytics.Action.SHOW,
                    Analytics.Label.DIALOG_DISCARD_CHANGES, -1L);
        } catch (Throwable th) {
            // Ignored
        }
    }


    public static DiscardChangesDialogFragment show(FragmentTransaction transaction, Callback callback) {
        DiscardChangesDialogFragment dialogFragment = new DiscardChangesDialogFragment();
        try {
            dialogFragment.setCallback(callback);

            // With a dialog already attached, the callback is still set but the fragment is never
            // added, so its clickYes can never run.
            if (isShow()){
                return dialogFragment;
            }

            // The arguments bundle is empty; nothing in this class reads it.
            Bundle args = new Bundle();
            dialogFragment.setArguments(args);

            dialogFragment.show(transaction, TAG);

        } catch (Throwable th) {
            Tools.logE(TAG, "ERROR!!! show()", th);
        }

        return dialogFragment;
    }


    public DiscardChangesDialogFragment() {
    }


    @OnClick
    public void clickCancel() {
        dismiss();
    }


    /**
     * The callback runs before dismiss, while the dialog is still attached; it is skipped when
     * null.
     */
    @OnClick
    public void clickYes() {
        if (callback != null) {
            callback.clickDiscardChangesYes();
        }

        dismiss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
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
        Tools.log(TAG, "onCancel()");
        super.onCancel(dialog);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateDialog()");

        // Back press dismisses directly instead of cancelling, so onCancel is not reached this
        // way.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container; the window size is set in onResume instead.
        View root = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, root);

        setCancelable(true);

        return root;
    }


    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();
        // Unbinding nulls the view fields and removes the click listeners that the generated
        // binding set.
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
        Tools.log(TAG, "onDismiss()");
        super.onDismiss(dialog);
    }


    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }


    @Override
    public void onResume() {
        Tools.log(TAG, "onResume()");
        super.onResume();

        // Reapplied on every resume: a clear window background lets the layout's own background
        // show, the width is fixed from min_width_dialog, and the height follows content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

        int width = (int) getResources().getDimension(R.dimen.min_width_dialog);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
        // Looks up the title divider by its framework name; when the theme has none, the lookup
        // finds nothing and the null check skips it.
        int dividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }


    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();
    }


    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Analytics is sent once per view creation, so it repeats when the view is recreated.
        sendAnalytics();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }


    /**
     * Public, so a caller can replace the callback on the instance that show returned.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

}
