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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.ToDoInterface;

public class ErrorNeedLogoutDialogFragment extends DialogFragment {

    public static final String TAG = "ErrorNeedLogoutDialogFragment";

    private static final int LAYOUT = R.layout.dialog_fragment_error_need_logout;


    /**
     * Shared by every instance: true from the attach to the detach of any instance, and read by
     * show() to refuse a second copy.
     */
    private static boolean show = false;


    @BindView(R.id.btn_cancel) protected TextView btnCancel;
    @BindView(R.id.btn_ok) protected TextView btnOk;
    @BindView(R.id.tv_header) protected TextView tvHeader;
    @BindView(R.id.tv_content) protected TextView tvContent;

    private Unbinder unbinder;

    /**
     * Assigned only by show() and not kept in the arguments, so a fragment recreated from saved
     * state has no callback and OK just dismisses.
     */
    private ToDoInterface callback;

    public static boolean isShow() {
        return show;
    }

    /**
     * Any exception, including one from a null activity, is swallowed so that analytics cannot
     * stop the dialog from being created; -1L is passed as the event value.
     */
    private void sendAnalytics(){
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_ERROR_NEED_LOGOUT, Analytics.Category.DIALOG,
                    Analytics.Action.SHOW, Analytics.Label.DIALOG_ERROR_NEED_LOGOUT, -1L);
        }catch (Throwable e){}
    }

    /**
     * Создание нового диалога
     * @param transaction - транзакция фрагмента
     * @return - фрагмент диалогового окна
     */
    public static ErrorNeedLogoutDialogFragment show(FragmentTransaction transaction, ToDoInterface callback) {
        // Created before the flag check, so the caller always gets a non-null fragment, even when
        // it is never shown.
        ErrorNeedLogoutDialogFragment fragment = new ErrorNeedLogoutDialogFragment();
        try {
            if (!isShow()) {
                Bundle bundle = new Bundle();
                // The bundle stays empty; arguments are set only so that getArguments() is
                // non-null.
                fragment.setArguments(bundle);
                fragment.callback = callback;
                fragment.show(transaction, "ErrorNeedLogoutDialogFragment");
            }
        }catch (Throwable e){ Tools.logCrash(TAG, "ERROR!!! show()", e); }
        return fragment;
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel(){
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    public void clickOk(){
        // The action runs before dismiss(), so it still sees the dialog attached to its activity.
        if(callback != null) callback.todo();
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
        // The flag is raised only when the fragment attaches, which happens after show() has
        // committed the transaction.
        show = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // requestFeature must run before the dialog receives its content view, which
        // DialogFragment sets later from onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params of the root view are dropped; the width is set in
        // onResume instead.
        View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        // After unbind the bound view fields are null, so no code running after onDestroyView may
        // use them.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Clearing the flag here lets the next show() call display a new dialog.
        show = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied in onResume because the dialog window exists by then; it is reapplied on every
        // resume.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

        // getDimension returns pixels as a float, and the cast truncates, so 300.7px becomes 300.
        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // для того чтобы убрать бликвые линии под заголовком
        int dividerId = getDialog().getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        // The null check covers themes or platforms that have no such divider view.
        View divider = getDialog().findViewById(dividerId);
        if (divider != null)
            divider.setBackgroundColor(getResources()
                    .getColor(android.R.color.transparent));
    }

}
