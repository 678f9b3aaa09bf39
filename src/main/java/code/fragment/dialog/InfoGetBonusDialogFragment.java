/*
 * Shows a fixed informational dialog with a header, body text and an OK button that only closes
 * it. The static show() creates a new instance and shows it under TAG. onCreate reports a show
 * event to analytics. A static flag is set on attach and cleared on detach so callers can ask
 * whether a dialog is up. Views are bound by ButterKnife in onCreateView and released in
 * onDestroyView, and onResume restyles the window each time the dialog comes to the foreground.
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

public class InfoGetBonusDialogFragment extends DialogFragment {


    public static final String TAG = "InfoNewFeaturesDialogFragment";


    private static final int LAYOUT = R.layout.dialog_fragment_info_get_bonus;

    /**
     * Shared by every instance of this class: onAttach sets it and onDetach clears it, and
     * isShow() reads it.
     */
    private static boolean show = false;
    public static boolean isShow() {
        return show;
    }

    private Unbinder unbinder;

    @BindView(R.id.tv_header_dialog) protected TextView tvHeader;
    @BindView(R.id.tv_content_dialog) protected TextView tvContent;
    @BindView(R.id.btn_ok_dialog) protected TextView btnOk;



    /**
     * Any Throwable is swallowed, including a null activity, so a tracking failure never stops the
     * dialog from being created. The label is passed both as event label and name, with -1 as the
     * value.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_GET_BONUS, Analytics.Category.DIALOG
                , Analytics.Action.SHOW, Analytics.Label.DIALOG_GET_BONUS, -1);
        } catch (Throwable ignore) {}
    }


    /**
     * Shows unconditionally, with no isShow() check. The caller gets the instance back to keep a
     * reference.
     */
    public static InfoGetBonusDialogFragment show(FragmentTransaction fragmentTransaction) {
        InfoGetBonusDialogFragment dialogFragment = new InfoGetBonusDialogFragment();
        dialogFragment.show(fragmentTransaction, TAG);
        return dialogFragment;
    }

    @OnClick(R.id.btn_ok_dialog)
    public void btnSendClick() {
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

        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unqualified dismiss() here resolves to Dialog.dismiss() of this anonymous dialog. Back
        // press therefore closes the dialog without cancelling it, and onCancel is not reached
        // this way.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {

                dismiss();
            }
        };
        // The window feature must be requested before any content is set. DialogFragment sets the
        // content after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // the container.
        View v = inflater.inflate(LAYOUT, null);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);

        return v;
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
        // Unbinding a second time throws IllegalStateException, so this must run once per
        // onCreateView.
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
        super.onResume();
        // Color 0 is fully transparent, so only the layout's own background is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);

        // getDimension returns pixels as a float, and the cast truncates, e.g. 300.8 becomes 300.
        int width = (int) getResources().getDimension(R.dimen.width_dialog);

        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // getIdentifier returns 0 when the platform has no title divider, and findViewById then
        // finds nothing. The null check covers that case.
        int dividerId = getDialog().getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(dividerId);
        if(divider != null){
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
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }
}
