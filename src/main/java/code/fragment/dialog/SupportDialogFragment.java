/*
 * Dialog for writing a support message that VkMessageService sends to one VK user. show() passes
 * photo URL, name and peer id as arguments; onCreate reads them back, onCreateView binds the views
 * and loads the avatar, and the OK button starts the service behind a loading dialog. The service
 * answers with a broadcast, which the receiver registered between onStart and onStop turns into
 * the callback plus dismiss, or into an error toast. A static flag set in onAttach and cleared in
 * onDetach stops show() from opening a second copy.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.service.vk.VkMessageService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.ToolsImage;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Класс диалога связи разработчиком через Вк
 */
public class SupportDialogFragment extends DialogFragment {
    private static final int LAYOUT = R.layout.dialog_fragment_support;

    // удаленный сервис отправки сообщения не вызывает диалог прогресса,
    // поэтому надо вручную реализовать ожидание приема сообщения
    private LoadingDialogFragment loadingDialogFragment;

    public static final String TAG = "SupportDialogFragment";

    /**
     * Taken in onCreateView; until then it is null and hideKeyboard does nothing.
     */
    private InputMethodManager imm;

    /**
     * Argument keys; the peer id given to show() is stored under EXTRA_USER_ID and read back into
     * userId.
     */
    private static final String EXTRA_PHOTO_URL = "EXTRA_PHOTO_URL";
    private static final String EXTRA_NAME = "EXTRA_NAME";
    private static final String EXTRA_USER_ID = "EXTRA_PEER_ID";

    // чтоб нельзя было открыть две копии диалога с разными данными
    private static boolean show;

    private long userId;
    private String photoUrl;
    private String name;
    /**
     * Set directly by show() and not stored in the arguments, so a fragment recreated by the
     * system has no callback.
     */
    private Callback callback;

    private Unbinder unbinder;

    public SupportDialogFragment() {

    }

    /**
     * Handles the service's result broadcast. The loading dialog is hidden in every case. Result
     * code 1 fires the callback and closes this dialog. No extras at all, or any other code, shows
     * the send-error toast; a missing code is read as 0 and counts as an error.
     */
    private BroadcastReceiver receiverSendMessageSupport = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(SupportDialogFragment.TAG, "receiverSendMessageSupport");
            LoadingDialogFragment.hide(loadingDialogFragment);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                // 1 - сообщение отправлено
                if (1 == resultCode) {
                    if (callback != null) {
                        callback.send();
                    }
                    dismiss();
                } else {
                    Tools.showToast(getString(R.string.text_error_send_message), true);
                }
            } else {
                Tools.showToast(getString(R.string.text_error_send_message), true);
            }
        }
    };

    /**
     * Closes the keyboard opened for the problem text and moves focus to the OK button so the edit
     * text no longer holds it.
     */
    private void hideKeyboard() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(etTextProblem.getWindowToken(), 0);
            btnOk.requestFocus();
        }
    }

    /**
     * Static, so it reports whether any instance is between onAttach and onDetach.
     */
    public static boolean isShow() {
        return show;
    }

    /**
     * Reports one show event per onCreate; any Throwable from tracking is swallowed so the dialog
     * still opens.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_SUPPORT_VK,
                    Analytics.Category.DIALOG, Analytics.Action.SHOW, Analytics.Label.DIALOG_SUPPORT_VK, -1L);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Always returns a new instance with the callback set, but commits it only when no copy is
     * attached; otherwise the returned fragment is not shown and its callback is not used.
     */
    public static SupportDialogFragment show(final FragmentTransaction transaction, final String photoUrl,
                                             final String name, long peerId, Callback callback) {
        SupportDialogFragment dialogFragment = new SupportDialogFragment();
        dialogFragment.callback = callback;
        if (!isShow()) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_PHOTO_URL, photoUrl);
            bundle.putString(EXTRA_NAME, name);
            bundle.putLong(EXTRA_USER_ID, peerId);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(transaction, TAG);
        }
        return dialogFragment;
    }

    @OnClick(R.id.btn_cancel)
    public void btnCancelClick() {
        // The keyboard is hidden before dismiss, while the edit text's window token is still
        // valid.
        hideKeyboard();
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    public void btnSendClick() {
        // Text is trimmed and empty input is refused with a toast. For example, "  app crashes "
        // becomes "app crashes" and is then prefixed with the header string, formatted with the
        // last stored rating. Closing the loading dialog and reporting the outcome are left to
        // receiverSendMessageSupport.
        String textMessage = etTextProblem.getText().toString();
        textMessage = textMessage.trim();
        if (textMessage.isEmpty()) {
            Tools.showToast(getString(R.string.text_message_text_is_empty), true);
            return;
        }
        textMessage = getString(R.string.text_message_header_in_support, Preferences.getLastRating()) + textMessage;
        // показать ожидание отправки
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), null, null);
        VkMessageService.startServiceSendMessage(getActivity(), userId, textMessage, null);
    }

    /**
     * Uses the activity's fragment manager, so the loading dialog belongs to the activity rather
     * than being a child of this dialog.
     */
    public FragmentTransaction getTransactionSupport() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        return fragmentManager.beginTransaction();
    }

    /**
     * Filled in by the generated binding in onCreateView and set back to null in onDestroyView;
     * cvAvatar and ivAvatar are also used by SupportAvatarTarget.
     */
    @BindView(R.id.cv_avatar_vk_support_dialog)
    protected CardView cvAvatar;

    @BindView(R.id.iv_avatar_vk_support_dialog)
    protected ImageView ivAvatar;

    @BindView(R.id.tv_name_admin_vk_support_dialog)
    protected TextView tvName;

    @BindView(R.id.tv_online_vk_support_dialog)
    protected TextView tvOnline;

    @BindView(R.id.tv_content_vk_support_dialog)
    protected TextView tvContent;

    @BindView(R.id.et_problem_vk_support_dialog)
    protected EditText etTextProblem;

    @BindView(R.id.btn_ok)
    protected TextView btnOk;

    @BindView(R.id.btn_cancel)
    protected TextView btnCancel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
        // Marks a copy as open for show() and isShow().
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
        Bundle bundle = getArguments();
        // Without arguments, userId stays 0 and photoUrl and name stay null, so no avatar is
        // loaded and the name is empty.
        if (bundle != null) {
            photoUrl = bundle.getString(EXTRA_PHOTO_URL);
            name = bundle.getString(EXTRA_NAME);
            userId = bundle.getLong(EXTRA_USER_ID);
        }
        // Runs on each creation, including recreation after a configuration change.
        sendAnalytics();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press dismisses directly. This gets past setCancelable(false) from onCreateView,
        // which otherwise makes the dialog ignore it. Touches outside still do nothing.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };

        // Must run before a content view is set, which the fragment does only after onCreateDialog
        // returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied; the window width
        // is set in onResume instead.
        final View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The avatar is loaded only when a URL was passed. On API 23 and newer the default circle
        // avatar is both placeholder and error image; on older versions a transparent color is
        // used. The image is centre-cropped, its decoded result cached on disk, loaded at high
        // priority and cross-faded in.
        if (photoUrl != null) {
            int resource;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                resource = R.drawable.default_circle_avatar_navigation_drawer;
            } else {
                resource = android.R.color.transparent;
            }
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
            Priority priority = Priority.HIGH;
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESOURCE;
            RequestOptions myOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(resource)
                    .error(resource)
                    .diskCacheStrategy(diskCacheStrategy)
                    .priority(priority);
            ToolsImage.loadImage(getDialog().getContext(), photoUrl, this.ivAvatar, null, myOptions,
                    transitionOptions, null);
        }
        tvName.setText(name);
        // Blocks cancelling by back press or outside touch; leaving is done through the buttons or
        // the back-press override.
        setCancelable(false);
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
        // Balances the bind in onCreateView; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Clears the static flag so show() can open the dialog again.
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
        // Runs on every resume: a transparent background so only the layout's own shape shows, and
        // a fixed width from dimens with the height wrapping the content.
        final Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        // устанавливаем ширину окна диалога
        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // убираем разделитель заголовка
        int dividerId = getDialog().getContext().getResources().
                getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();
        // Because it is registered here and unregistered in onStop, results that arrive while the
        // dialog is stopped are not received.
        IntentFilter intentFilter = new IntentFilter("ru.pluspages.guests.BROADCAST_SEND_MESSAGE");
        getActivity().registerReceiver(receiverSendMessageSupport, intentFilter);
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
        getActivity().unregisterReceiver(receiverSendMessageSupport);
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
     * Called once the service reports result code 1, just before the dialog is dismissed.
     */
    public interface Callback {
        void send();
    }
}
