/*
 * Tells the user they do not have enough likes and offers OK and cancel buttons. show() attaches a
 * new instance only when the static flag reports no dialog attached. OK notifies the callback's
 * clickOkNotEnoughLikes and dismisses. The cancel button, back press and outside cancellation only
 * close the dialog. onCreate sends an analytics show event, views are bound in onCreateView and
 * released in onDestroyView, and onResume styles the window.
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

public class NotEnoughLikesDialogFragment extends DialogFragment {


    public static final String TAG = "NotEnoughLikesDialogFragment";


    private static final int LAYOUT = R.layout.dialog_fragment_not_enough_likes;

    /**
     * The callback is held only in memory. A framework-recreated instance has none, and OK then
     * just dismisses.
     */
    private NotEnoughLikesCallback listener;

    /**
     * Shared across instances: set in onAttach and cleared in onDetach. It is what show() checks
     * to avoid stacking dialogs.
     */
    private static boolean show = false;
    public static boolean isShow() {
        return show;
    }

    private Unbinder unbinder;

    @BindView(R.id.tv_header_dialog) protected TextView tvHeader;
    @BindView(R.id.tv_content_dialog) protected TextView tvContent;
    @BindView(R.id.btn_ok_dialog) protected TextView btnOk;
    @BindView(R.id.btn_cancel_dialog) protected TextView btnCancel;



    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_NOT_ENOUGH_LIKES, Analytics.Category.DIALOG
                , Analytics.Action.SHOW, Analytics.Label.DIALOG_NOT_ENOUGH_LIKES, -1);
        } catch (Throwable ignore) {}
    }

    /**
     * Private and chained onto the constructor, so a callback can only be supplied through show().
     */
    private NotEnoughLikesDialogFragment setCallback(NotEnoughLikesCallback callback) {
        this.listener = callback;
        return this;
    }

    public static NotEnoughLikesDialogFragment show(FragmentTransaction fragmentTransaction, NotEnoughLikesCallback callback) {

        NotEnoughLikesDialogFragment dialogFragment = new NotEnoughLikesDialogFragment()
            .setCallback(callback);

        // When a dialog is already attached, the new instance is returned but never shown.
        if (!isShow()) {
            dialogFragment.show(fragmentTransaction, TAG);
        }

        return dialogFragment;
    }

    /**
     * Closes without notifying the callback.
     */
    @OnClick(R.id.btn_cancel_dialog)
    public void btnCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_ok_dialog)
    public void btnSendClick() {
        // The callback runs before dismiss(), while the fragment is still attached.
        if (listener != null) {
            listener.clickOkNotEnoughLikes();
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

        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unqualified dismiss() resolves to this Dialog's own method, closing it without
        // cancelling.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {

                dismiss();
            }
        };
        // Requested before DialogFragment sets the content view, as the window requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null parent leaves the root's layout parameters unresolved. The unbinder is stored for
        // onDestroyView.
        View v = inflater.inflate(LAYOUT, null);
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
        // Unbinding twice throws IllegalStateException, so this must pair with one onCreateView.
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
        // Color 0 is fully transparent, leaving only the layout's own background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);

        // getDimension returns a float pixel size, which the cast truncates, e.g. 320.5 becomes
        // 320.
        int width = (int) getResources().getDimension(R.dimen.width_dialog);

        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without a platform title divider the id is 0 and no view is found, so the null check
        // skips the recolor.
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



    /**
     * Implemented by the caller to act when the user confirms with OK.
     */
    public interface NotEnoughLikesCallback {
        void clickOkNotEnoughLikes();
    }
}
