/*
 * Asks the user to confirm an avatar change. OK calls the listener's clickOk and then closes the
 * dialog, and Cancel only closes it. The static show method builds the fragment through private
 * chained setters for the type and the listener and shows it at once, with no single-instance
 * check. The type sets the body text when the view is created: 1 selects a dedicated string
 * resource, and any other value keeps the layout's text. ButterKnife binds the views and click
 * handlers in onCreateView and releases them in onDestroyView.
 */
package code.fragment.dialog;

import android.app.Dialog;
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
 * Диалог, спрашивающий вектор действий при смене аватарки
 */

public class AgreeChangePhotoDialogFragment extends DialogFragment {
    @BindView(R.id.tv_header_agree_change_dialog)
    protected TextView tvHeader;
    @BindView(R.id.tv_content_agree_change_dialog)
    protected TextView tvContent;
    @BindView(R.id.btn_cancel_agree_change_dialog)
    protected TextView btnCancel;
    @BindView(R.id.btn_ok_agree_change_dialog)
    protected TextView btnOk;
    /**
     * Assigned only through show; when it is null, OK just closes the dialog.
     */
    private AgreeChangeDialogListener listener;
    private Unbinder unbinder;
    /**
     * Read only in onCreateView: 1 swaps the body text, and any other value leaves the text as
     * inflated.
     */
    private int typeDialog = 0;

    private static final int LAYOUT = R.layout.dialog_fragment_agree_change;
    public static final String TAG = "AgreeChangePhotoDialogFragment";

    //Слушатель, для коллбека к данному диалогу
    public interface AgreeChangeDialogListener {
        /**
         * Called before dismiss, so the dialog is still attached while the listener runs.
         */
        void clickOk();
    }

    /**
     * Отсылаем информацию об обращении к диалогу
     */
    private void sendAnalytics() {
        // Any failure, for example a null activity, is caught and dropped, so analytics never
        // blocks creation.
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_DIALOG_AGREE_CHANGE_PHOTO, Analytics.Category.DIALOG, Analytics.Action.SHOW,
                    Analytics.Label.DIALOG_DIALOG_AGREE_CHANGE_PHOTO, -1L);
        } catch (Throwable e) {
        }
    }

    public static AgreeChangePhotoDialogFragment show(FragmentTransaction fmTr, int typeDialog,
                                                      AgreeChangeDialogListener listener) {
        AgreeChangePhotoDialogFragment dialogFragment =
                new AgreeChangePhotoDialogFragment()
                        .setType(typeDialog)
                        .setListener(listener);
        // The tag literal equals TAG. Each call creates and shows a new instance, so two quick
        // calls give two dialogs.
        dialogFragment.show(fmTr, "AgreeChangePhotoDialogFragment");
        return dialogFragment;
    }

    /**
     * Private and returns this, so show can chain it with setType on the new instance before
     * showing it.
     */
    private AgreeChangePhotoDialogFragment setListener(AgreeChangeDialogListener listener) {
        this.listener = listener;
        return this;
    }

    private AgreeChangePhotoDialogFragment setType(int typeDialog) {
        this.typeDialog = typeDialog;
        return this;
    }

    @OnClick(R.id.btn_ok_agree_change_dialog)
    public void btnSendClick() {
        //Кидается коллабек об нажатии кнопки ОК
        if (listener != null) {
            listener.clickOk();
        }
        dismiss();
    }


    @OnClick(R.id.btn_cancel_agree_change_dialog)
    public void btnCancelClick() {
        // Cancel notifies no one; only OK reaches the listener.
        dismiss();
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
        // диалог без заголовка, кнопка "назад" закрывает его
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            // Back calls dismiss rather than the default cancel, so onCancel is not reached from
            // the back key.
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        // Must run before the dialog receives its content view, which DialogFragment sets later;
        // the platform rejects requestFeature after content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the window size is set explicitly in
        // onResume.
        View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);
        // т.к. tvContent будет менятся, то мы сохраняем стандартный текст
        String innerText = tvContent.getText().toString();
        // для типа диалога 1 берем другой текст
        if (typeDialog == 1) {
            // For example, typeDialog 1 shows text_select_agree_change_dialog, while the default 0
            // keeps the text inflated from the layout.
            innerText = getString(R.string.text_select_agree_change_dialog);
        }
        // For any type other than 1, this writes back the same text, so the view is unchanged.
        tvContent.setText(innerText);
        return view;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        // Clears the bound fields and click listeners; calling unbind a second time would throw.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // устанавливаем прозрачный фон
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // убираем титульное название
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);

        // устанавливаем ширину и высоту
        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        // The width comes from width_dialog in pixels, truncated to int, and the height wraps the
        // content.
        this.getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // удаление ugly divider
        int dividerId = this.getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        // When no title divider view exists, findViewById gives null and the recolour is skipped.
        View divider = this.getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }
}
