/*
 * Shows a fixed, untitled dialog for the photo-limit error. It sends one analytics event when the
 * fragment is created and closes on its OK button or the back key. Callers use the static
 * show(ft), which commits a new instance under TAG, and the framework then runs the lifecycle
 * callbacks, most of which only log. A class-wide flag, true from onAttach until onDetach, lets
 * other code ask through isShow whether an instance is attached. The binder obtained in
 * onCreateView fills the view fields and wires the OK click, and onDestroyView releases it.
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

import androidx.annotation.NonNull;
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

public class InfoErrorLimitPhotosDialogFragment extends DialogFragment {

    public static final String TAG = "InfoErrorLimitPhotosDialogFragment";

    private static final int LAYOUT = R.layout.dialog_fragment_info_error_limit_photos;
    private Unbinder unbinder;
    /**
     * Shared by every instance of this class rather than kept per dialog, and written only in
     * onAttach and onDetach.
     */
    private static boolean show = false;

    @BindView(R.id.tv_header_dialog)
    protected TextView tvHeader;
    @BindView(R.id.tv_content_dialog)
    protected TextView tvContent;
    @BindView(R.id.btn_ok_dialog)
    protected TextView btnOk;

    public static boolean isShow() {
        return show;
    }

    /**
     * Any Throwable, such as one caused by getActivity returning null, is swallowed, so a failing
     * analytics call cannot stop onCreate. The same label is passed as both the screen name and
     * the event label.
     */
    private void sendAnalytics() {
        try {
            String label = Analytics.Label.DIALOG_ERROR_LIMIT_PHOTOS;
            Tools.trackEvent(getActivity().getApplication(),
                    getActivity(),
                    label,
                    Analytics.Category.DIALOG,
                    Analytics.Action.SHOW,
                    label,
                    -1L
            );
        } catch (Throwable ignored) {}
    }

    /**
     * isShow is not checked here, so each call commits another instance under the same tag. The
     * instance is returned so the caller can keep a handle to it.
     */
    public static InfoErrorLimitPhotosDialogFragment show(FragmentTransaction ft) {
        InfoErrorLimitPhotosDialogFragment dialogFragment = new InfoErrorLimitPhotosDialogFragment();
        dialogFragment.show(ft, TAG);
        return dialogFragment;
    }

    @OnClick(R.id.btn_ok_dialog)
    public void btnSendClick() {
        // Removing the fragment this way leads to onDetach, which lowers the shared flag.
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
        // Runs on every onCreate, so a fragment recreated by the framework, for example after
        // rotation, reports the event again.
        sendAnalytics();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back calls Dialog.dismiss instead of the default cancel, so the back key never reaches
        // onCancel. DialogFragment still learns of the close through its dismiss listener.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        // The feature has to be requested before the dialog's content view is set, which
        // DialogFragment does after this method returns. Requesting it later throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's XML layout parameters, so the window size
        // comes from onResume.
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
        // The binding is released after super; a second unbind on the same binder throws
        // IllegalStateException.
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
    }

    @Override
    public void onPause() {
        Tools.log(TAG,"onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        // getDimension returns pixels as a float and the cast truncates it, so 300.75 becomes 300.
        // The height wraps the content.
        int width = (int) getResources().getDimension(R.dimen.width_dialog);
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
