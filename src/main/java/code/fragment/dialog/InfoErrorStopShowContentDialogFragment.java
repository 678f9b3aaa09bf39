/*
 * Shows the dialog for the stop-show-content error and tells an optional listener when it closes.
 * The static show(ft, listener) stores the listener on a new instance and commits it under TAG.
 * onCreate sends one analytics event, OK or back dismisses the dialog, and onDismiss then calls
 * the listener. A class-wide flag, raised in onAttach and lowered in onDetach, backs isShow. The
 * binder created in onCreateView wires only the OK click and is released in onDestroyView.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.utils.Analytics;
import code.utils.Tools;

public class InfoErrorStopShowContentDialogFragment extends DialogFragment {

    public static final String TAG = "InfoErrorStopShowContentDialogFragment";

    private static final int LAYOUT = R.layout.dialog_fragment_info_error_stop_show_content;
    private Unbinder unbinder;
    /**
     * Static, so it is shared by every instance of this class.
     */
    private static boolean show = false;
    /**
     * Kept only in this field and not in the arguments, so an instance recreated by the framework
     * has no listener. onDismiss checks for null.
     */
    private InfoErrorStopShowContentDialogListener listener;

    public interface InfoErrorStopShowContentDialogListener {
        void dismiss();
    }

    public static boolean isShow() {
        return show;
    }

    /**
     * Sends the event as a Bundle holding screenName, category and label, with screen name and
     * label set to the same value. Any failure, such as a null activity, is swallowed.
     */
    private void sendAnalytics() {
        try {
            Bundle bundle = new Bundle();
            String label = Analytics.Label.DIALOG_ERROR_STOP_SHOW_CONTENT;
            bundle.putString("screenName", label);
            bundle.putString("category", Analytics.Category.DIALOG);
            bundle.putString("label", label);
            Tools.trackEvent(
                    getActivity().getApplication(),
                    getActivity(),
                    Analytics.Action.SHOW,
                    bundle);
        } catch (Throwable ignored) {}
    }

    public static InfoErrorStopShowContentDialogFragment show(FragmentTransaction ft, InfoErrorStopShowContentDialogListener listener) {
        InfoErrorStopShowContentDialogFragment dialogFragment = new InfoErrorStopShowContentDialogFragment();
        // Set before show commits, so the listener is in place before any dismissal can run.
        dialogFragment.listener = listener;
        dialogFragment.show(ft, TAG);
        return dialogFragment;
    }

    @OnClick(R.id.btn_ok_dialog)
    public void btnSendClick() {
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG,"onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG,"onAttach()");
        super.onAttach(context);
        show = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Tools.log(TAG,"onCancel()");
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG,"onCreate()");
        super.onCreate(savedInstanceState);
        // Runs on every create, including recreation by the framework.
        sendAnalytics();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back calls Dialog.dismiss rather than cancel, which skips onCancel but still ends in
        // onDismiss and the listener.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        // Must come before DialogFragment sets the content view, which happens after this method
        // returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the root's XML layout parameters are ignored, and onResume sizes
        // the window.
        View mView = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG,"onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG,"onDestroyView()");
        super.onDestroyView();
        // Releases the OK click binding; a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG,"onDetach()");
        super.onDetach();
        show = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Tools.log(TAG,"onDismiss()");
        super.onDismiss(dialog);
        // Called after super on each dismissal, whether from OK, back or cancel, because cancel
        // also ends in dismiss.
        if (listener != null) {
            listener.dismiss();
        }
    }

    @Override
    public void onPause() {
        Tools.log(TAG,"onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colour 0 is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        // Uses min_width_dialog. The float pixel value is truncated by the cast, so 280.5 becomes
        // 280, and the height wraps the content.
        int width = (int) getResources().getDimension(R.dimen.min_width_dialog);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Make the system title divider transparent, if the dialog has one
        int divierId = getDialog().getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onStart() {
        Tools.log(TAG,"onStart()");
        super.onStart();
    }

    @Override
    public void onStop() {
        Tools.log(TAG,"onStop()");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG,"onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }
}
