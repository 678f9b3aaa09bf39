/*
 * Shows a retry dialog for a failed purchase. show() stores the callback and the PurchaseInfo
 * directly on the fragment. Only when the text is non-empty does it also pass the message and the
 * analytics label as arguments. onCreate reads these back and sends an analytics event.
 * onViewCreated then puts the message, or a default string, into the content view. OK passes the
 * stored purchase to Callback.clickRetry and dismisses; cancel and back only dismiss. No static
 * flag is kept, so each call shows a new dialog.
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

import com.belreren.billing_google_play_wrapper.PurchaseInfo;

public class ErrorRetryDialogFragment extends DialogFragment {
    public static final String TAG = "ErrorRetryDialogFragment";

    /**
     * Argument keys used by show() to write the values and by onCreate to read them back.
     */
    private static final String EXTRA_TEXT      = "EXTRA_TEXT";
    private static final String EXTRA_TEXT_GA   = "EXTRA_TEXT_GA";

    private static final int LAYOUT = R.layout.dialog_fragment_error_pay_likes;

    /**
     * Neither field goes through the arguments, so both are null if the system recreates the
     * fragment.
     */
    private Callback callback;

    private PurchaseInfo purchase;

    // текст для вывода
    private String text     = null,
                   textGA   = null;

    @BindView(R.id.btn_ok)      protected TextView btnOk;
    @BindView(R.id.btn_cancel)  protected TextView btnCancel;
    @BindView(R.id.tv_header_error_receive_likes_dialog) protected TextView tvHeader;
    @BindView(R.id.tv_content_error_receive_likes_dialog) protected TextView tvContent;

    private Unbinder unbinder;

    private void sendAnalytics(){
        try {
            // The label passed to show() becomes the event label; without one, the default dialog
            // label is used.
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_ERROR_RETRY_DEFAULT, Analytics.Category.DIALOG,
                    Analytics.Action.SHOW, textGA != null ? textGA : Analytics.Label.DIALOG_ERROR_RETRY_DEFAULT,
                    -1L);
        }catch (Throwable e){}
    }

    /**
     * Создание нового диалога
     * @param transaction - транзакция фрагмента
     * @param purchase - транзакция покупки
     * @return - фрагмент диалогового окна
     */
    public static ErrorRetryDialogFragment show(FragmentTransaction transaction, PurchaseInfo purchase,
                                                String text, String textGA, Callback callback){
        ErrorRetryDialogFragment fragment = new ErrorRetryDialogFragment();
        fragment.callback = callback;
        fragment.purchase = purchase;

        // The analytics label travels only together with a non-empty message. For example, text ""
        // with textGA "x" sets no arguments, so onCreate leaves both fields null and the default
        // label is sent.
        if (text != null && !text.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_TEXT, text);
            bundle.putString(EXTRA_TEXT_GA, textGA);
            fragment.setArguments(bundle);
        }
        fragment.show(transaction, "ErrorRetryDialogFragment");
        return fragment;
    }


    @OnClick(R.id.btn_cancel)
    public void btnCancelClick(){
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    public void btnSendClick(){
        if(callback != null) {
            // The purchase is handed over as stored, which may be null if none was passed.
            callback.clickRetry(purchase);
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

        // A missing key yields the null default, so a bundle without the label still leaves textGA
        // null.
        if (getArguments() != null) {
            text    = getArguments().getString(EXTRA_TEXT, null);
            textGA  = getArguments().getString(EXTRA_TEXT_GA, null);
        }

        // Runs after the arguments are read, so textGA is already set when the event is built.
        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subclasses Dialog so that the back key calls dismiss() directly.
        Dialog dialog = new Dialog(getActivity(), getTheme()){
            // нажатие назад только закрывает диалог
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        // Must precede setting the content view, which DialogFragment does after this method
        // returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params of the root view are dropped; the width is set in
        // onResume.
        View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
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
        // After unbind, tvContent and the other bound fields are null.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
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
        // Reapplied on every resume, once the dialog window exists; the width comes from a
        // dimension resource in pixels, truncated to an int.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // для того чтобы убрать бликвые линии под заголовком
        int dividerId = getDialog().getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        // The null check covers themes that have no title divider view.
        View divider = getDialog().findViewById(dividerId);
        if (divider != null)
            divider.setBackgroundColor(getResources()
                    .getColor(android.R.color.transparent));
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
        // By now onCreate has read the message and onCreateView has bound tvContent; a null
        // message falls back to the default retry string.
        super.onViewCreated(view, savedInstanceState);
        // выставляем текст
        tvContent.setText(text != null ? text : getString(R.string.text_error_retry_dialog));
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }


    /**
     * Implemented by the caller to repeat the purchase that failed.
     */
    public interface Callback{
        void clickRetry(PurchaseInfo purchase);
    }
}
