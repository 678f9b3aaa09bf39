/*
 * A general confirmation dialog that shows a title and message from the caller with OK and Cancel.
 * OK calls Callback.clickOk and then closes the dialog, and Cancel only closes it. show puts the
 * title and message into the arguments bundle, and onCreate reads them back into fields that feed
 * both the analytics event and the text views bound in onCreateView. A static flag, raised in
 * onAttach and lowered in onDetach, keeps show from opening a second copy while one is attached.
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.utils.Analytics;
import code.utils.Tools;

/**
 * Диалог подтверждения действия с заголовком и сообщением
 */

public class AgreeDialogFragment extends DialogFragment {

    /**
     * Shared by all instances and true only between an instance's onAttach and onDetach.
     */
    private static boolean show = false;
    private Unbinder unbinder;
    private static final int LAYOUT = R.layout.dialog_fragment_agree;
    public static final String TAG = "AgreeDialogFragment";


    /**
     * The argument keys written by show and read back in onCreate.
     */
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    /**
     * Start empty and are replaced in onCreate whenever arguments exist; getString returns null
     * for a missing key, so they can become null.
     */
    private String title = "";
    private String message = "";

    @BindView(R.id.tv_header_agree_logout_dialog)
    protected TextView tvHeader;
    @BindView(R.id.tv_content_agree_logout_dialog)
    protected TextView tvContent;
    @BindView(R.id.btn_cancel_agree_logout_dialog)
    protected TextView btnCancel;
    @BindView(R.id.btn_ok_agree_logout_dialog)
    protected TextView btnOk;


    public interface Callback {
        void clickOk();
    }

    /**
     * Assigned only by show and may be null; in that case OK just closes the dialog.
     */
    private Callback callback;


    public static boolean isShow() {
        return show;
    }

    /**
     * Отсылаем информацию об обращении к диалогу
     */
    private void sendAnalytics() {
        try {
            // The title is the event's final string value, so onCreate must read the arguments
            // before calling this, and it does.
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_AGREE_ACTION, Analytics.Category.DIALOG, Analytics.Action.SHOW,
                    title, -1L);
        } catch (Throwable e) {
        }
    }

    @OnClick(R.id.btn_cancel_agree_logout_dialog)
    public void btnCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_ok_agree_logout_dialog)
    public void btnSendClick() {
        // If clickOk throws, the error is logged as a crash and dismiss is skipped, so the dialog
        // stays open.
        try {
            if (null != callback) {
                callback.clickOk();
            }
            dismiss();
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! btnSendClick()", e);
        }
    }


    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
        // With onDetach, this keeps isShow true for as long as an instance is attached.
        show = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // Reading the arguments here, before sendAnalytics and before onCreateView, lets both
            // of them use the caller's strings.
            title = this.getArguments().getString(AgreeDialogFragment.EXTRA_TITLE);
            message = this.getArguments().getString(AgreeDialogFragment.EXTRA_MESSAGE);
        }

        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back calls dismiss rather than cancel, so the back key does not reach onCancel.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        // Must come before the content view is set later by DialogFragment, or the platform
        // rejects it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);

        // Shows the values that onCreate read from the arguments.
        tvHeader.setText(title);
        tvContent.setText(message);

        return view;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Lowering the flag lets the next show call open a new dialog.
        show = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Setting transparent background
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Removing no needed elements
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);

        // Setting width and height(After setContentView)
        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        // The width comes from width_dialog in pixels, truncated to int, and the height wraps the
        // content.
        this.getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Removing ugly divider
        int dividerId = this.getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        // When the window has no title divider, the null check skips the recolour.
        View divider = this.getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }


    /**
     * Показать диалог
     *
     * @param callback   коллбек
     * @param fmTransact FragmentTransaction
     * @param title      Заголовок
     * @param message    Сообщение
     */
    public static AgreeDialogFragment show(FragmentTransaction fmTransact, String title, String message, Callback callback) {
        // Returns a new instance on every call, but shows it only when no instance is attached;
        // otherwise its callback and strings are never used.
        AgreeDialogFragment dialog = new AgreeDialogFragment();
        try {
            dialog.callback = callback;
            if (!AgreeDialogFragment.isShow()) {
                Bundle bundle = new Bundle();
                dialog.setArguments(bundle);
                // For example, title "Exit" and message "Sure?" are stored under EXTRA_TITLE and
                // EXTRA_MESSAGE and become the header and body text.
                bundle.putString(AgreeDialogFragment.EXTRA_TITLE, title);
                bundle.putString(AgreeDialogFragment.EXTRA_MESSAGE, message);
                dialog.show(fmTransact, TAG);
            }
        } catch (Throwable e) {
            // Any error while showing is logged and swallowed, and the instance is still returned.
            Tools.logE(TAG, "ERROR!!! show()", e);
        }
        return dialog;
    }

}
