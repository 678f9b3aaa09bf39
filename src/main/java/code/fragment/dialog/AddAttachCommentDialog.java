/*
 * Shows a small menu that offers a photo, a video or a document for a comment attachment, reports
 * the choice as an integer code through Callback, then closes. Callers use the static show method,
 * which opens nothing while the static show flag is set. onAttach raises that flag and onDetach
 * lowers it, so it tracks whether any instance is attached. onCreateView binds the views and click
 * handlers through ButterKnife, and onDestroyView releases them. onResume restyles the window each
 * time the dialog comes to the foreground, with a transparent background, a fixed width and a
 * wrap-content height.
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
import android.view.WindowManager;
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

/**
 * Диалог к комментарию для добавления фото, видео, документа
 */
public class AddAttachCommentDialog extends DialogFragment {

    /**
     * Shared by all instances. It is true from an instance's onAttach until its onDetach, and show
     * reads it to avoid opening a duplicate.
     */
    private static boolean show = false;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so it is valid
     * only while the view exists.
     */
    private Unbinder unbinder;
    private static final int LAYOUT = R.layout.dialog_fragment_add_attachment;
    public static final String TAG = "AddAttachCommentDialog";


    @BindView(R.id.tv_title_dialog)
    protected TextView tvTitle;
    @BindView(R.id.tv_item_add_photo)
    protected TextView tvItemAddPhoto;
    @BindView(R.id.tv_item_add_video)
    protected TextView tvItemAddVideo;
    @BindView(R.id.tv_item_add_doc)
    protected TextView tvItemAddDoc;

    /**
     * Assigned only by the static show method and may be null; in that case the item clicks just
     * close the dialog.
     */
    private Callback callback;

    /**
     * Callback when click menu item.
     */
    public interface Callback {
        /**
         * Receives 0 for photo, 1 for video and 2 for document, as sent by the click handlers
         * below.
         */
        void selectItem(int item);
    }

    public AddAttachCommentDialog() {
    }


    public static boolean isShow() {
        return show;
    }

    /**
     * Sends code 2 and then dismisses, whether or not a callback is set.
     */
    @OnClick(R.id.tv_item_add_doc)
    public void clickDoc() {
        if (null != callback) {
            callback.selectItem(2);
        }
        this.dismiss();
    }

    /**
     * Photo maps to code 0; the dialog closes after the callback returns.
     */
    @OnClick(R.id.tv_item_add_photo)
    public void clickPhoto() {
        if (null != callback) {
            callback.selectItem(0);
        }
        this.dismiss();
    }

    /**
     * Video maps to code 1; the dialog closes after the callback returns.
     */
    @OnClick(R.id.tv_item_add_video)
    public void clickVideo() {
        if (null != callback) {
            callback.selectItem(1);
        }
        this.dismiss();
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
        // Raised here and lowered in onDetach, so isShow reports true for as long as an instance
        // is attached, from shortly after show until after dismissal.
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

        // Sends one show event each time the fragment is created; sendAnalytics swallows any
        // failure.
        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateDialog()");
        // This Dialog subclass makes the back key call dismiss instead of the default cancel, so
        // the back key does not reach onCancel.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the window size is set explicitly in
        // onResume.
        View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);
        setCancelable(true);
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

        // Clears the bound view fields and click listeners. A second unbind on the same binding
        // throws, so it belongs here once for each onCreateView.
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

        // Setting transparent background
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Removing no needed elements
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);

        // Setting width and height(After setContentView)
        int width = (int) getResources().getDimension(R.dimen.min_width_dialog);
        // The width is the min_width_dialog dimension in pixels, truncated to int, and the height
        // follows the content.
        this.getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        // Removing ugly divider
        int dividerId = this.getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        // getIdentifier returns 0 when the id is unknown, and the null check skips the recolour
        // when the window has no such divider.
        View divider = this.getDialog().findViewById(dividerId);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Отсылаем информацию об обращении к диалогу
     */
    private void sendAnalytics() {
        try {
            // Any failure, for example getActivity returning null, is caught and dropped, so
            // tracking never stops the dialog from being created.
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_ADD_ATTACHMENT_COMMENT, Analytics.Category.DIALOG, Analytics.Action.SHOW,
                    Analytics.Label.DIALOG_ADD_ATTACHMENT_COMMENT, -1L);
        } catch (Throwable e) {
        }
    }


    /**
     * Показать диалог
     *
     * @param callback   коллбек
     * @param fmTransact FragmentTransaction
     */
    public static AddAttachCommentDialog show(FragmentTransaction fmTransact, Callback callback) {
        // A new instance is created and returned on every call but is shown only when no other
        // instance is attached. Otherwise the caller gets an unshown dialog that never reports a
        // choice.
        AddAttachCommentDialog dialog = new AddAttachCommentDialog();
        try {
            dialog.callback = callback;
            if (!AddAttachCommentDialog.isShow()) {
                dialog.setArguments(new Bundle());
                dialog.show(fmTransact, TAG);
            }
        } catch (Throwable e) {
            // Any error thrown while showing is logged and swallowed, and the instance is still
            // returned.
            Tools.logE(TAG, "ERROR!!! show()", e);
        }
        return dialog;
    }

}
