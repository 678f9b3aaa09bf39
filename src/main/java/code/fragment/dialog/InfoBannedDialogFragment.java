/*
 * Shows a dialog with a single OK button that only closes it; the back key also closes it. A
 * static flag is set in onAttach and cleared in onDetach, and isShow() exposes it. Unlike the
 * other dialogs, show() here does not consult the flag. Building the view clears a saved
 * preference that asks for this dialog. onViewCreated marks the guest tab as selected and starts
 * an animator on the settings icon. onCreate sends an analytics show event.
 */
package code.fragment.dialog;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import code.utils.Preferences;
import code.utils.Tools;

public class InfoBannedDialogFragment extends DialogFragment {

    /**
     * The same string is used as the fragment tag in show(), which matters for any lookup by tag.
     */
    public static final String TAG = "InfoSharePostDialogFragment";

    private static final int LAYOUT = R.layout.dialog_fragment_info_banned;

    /**
     * Shared by every instance; true between the attach and the detach of any instance.
     */
    private static boolean show = false;


    @BindView(R.id.btn_ok_dialog) protected TextView btnOk;
    @BindView(R.id.iv_btn_setting) protected ImageView ivBtnSetting;
    @BindView(R.id.rl_tab_guest) protected RelativeLayout rlTabGuest;

    private Unbinder unbinder;

    public static boolean isShow() {
        return show;
    }

    private void sendAnalytics(){
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_BANNED_USERS, Analytics.Category.DIALOG,
                    Analytics.Action.SHOW, Analytics.Label.DIALOG_BANNED_USERS, -1L);
        }catch (Throwable e){}
    }

    /**
     * Создание нового диалога
     * @param transaction - транзакция фрагмента
     * @return - фрагмент диалогового окна
     */
    public static InfoBannedDialogFragment show(FragmentTransaction transaction) {
        InfoBannedDialogFragment fragment = new InfoBannedDialogFragment();
        // show() shows the dialog without consulting isShow(), so any duplicate check must happen
        // before the call.
        fragment.show(transaction, "InfoSharePostDialogFragment");
        return fragment;
    }

    @OnClick(R.id.btn_ok_dialog)
    public void btnSendClick(){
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
        Dialog dialog = new Dialog(getActivity(), getTheme()){
            // нажатие назад только закрывает диалог
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);

        // Cleared whenever the view is inflated, including when the fragment is recreated, not
        // when show() is called.
        Preferences.saveNeedShowBannedDialog(false);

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
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Clearing the flag here makes isShow() false once the fragment leaves its activity.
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
        super.onViewCreated(view, savedInstanceState);

        setCancelable(true);

        // Marks the guest tab as selected so that it shows its selected state.
        rlTabGuest.setSelected(true);

        // анимация иконки
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.icon_share);
        // The cast requires the animator resource to have a set at its root, or it throws. A new
        // animator is loaded and started each time the view is created.
        animatorSet.setTarget(ivBtnSetting);
        animatorSet.start();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }
}
