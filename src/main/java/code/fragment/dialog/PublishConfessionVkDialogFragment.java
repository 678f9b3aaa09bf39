/*
 * Shows a dialog that offers to publish a confession to VK, with a preview photo. show() packs a
 * sex code, a photo URL and a parcelable like-object into the arguments and shows the dialog.
 * onCreate reads them back, onCreateView fills the text from a VK helper and starts loading the
 * photo, and onResume sizes the window. Send hands the displayed text and the struct to the
 * caller's callback. Every dismissal, including the one after Send, also calls the callback's
 * cancel.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.model.response.photolike.photo.ObjectLikeStruct;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsVk;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Диалог публикации исповеди в вк
 */
public class PublishConfessionVkDialogFragment extends DialogFragment {
    public static final String TAG = "PublishConfessionVkDialogFragment";
    private static final int LAYOUT = R.layout.dialog_fragment_confession_vk;
    @BindView(R.id.tv_header_confession_vk_dialog)
    protected TextView tvHeader;
    @BindView(R.id.tv_content_confession_vk_dialog)
    protected TextView tvContent;
    @BindView(R.id.iv_confession_vk_dialog)
    protected ImageView ivLogoVk;
    @BindView(R.id.btn_cancel_confession_vk_dialog)
    protected TextView btnCancel;
    @BindView(R.id.btn_send_confession_vk_dialog)
    protected TextView btnSend;

    private static final String EXTRA_SEX = "EXTRA_SEX";
    private static final String EXTRA_PHOTO_URL = "EXTRA_PHOTO_URL";
    private static final String EXTRA_PHOTO_STRUCT = "EXTRA_PHOTO_STRUCT";
    /**
     * Read back from the arguments and passed unchanged to the VK text helper; it stays 0 when no
     * arguments exist.
     */
    private byte sex;
    /**
     * Null skips the photo load, leaving the ImageView as the layout defines it.
     */
    private String photoUrl;
    private Unbinder unbinder;

    /**
     * Read back from the arguments in onCreate and passed to postConfession together with the
     * text.
     */
    private ObjectLikeStruct struct;
    /**
     * Set only by show(), so it is null for a recreated instance, and then Send and dismissal do
     * nothing beyond closing.
     */
    private Callback callback;

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_PUBLISH_CONFESSION, Analytics.Category.DIALOG, Analytics.Action.SHOW, Analytics.Label.DIALOG_PUBLISH_CONFESSION, -1L);
        } catch (Throwable th) { /* ignore */ }
    }

    /**
     * There is no guard against showing twice here; each call adds a new copy under the same tag.
     */
    public static PublishConfessionVkDialogFragment show(FragmentTransaction ft, String photoUrl, byte sex, ObjectLikeStruct struct, Callback callback) {
        PublishConfessionVkDialogFragment dialog = new PublishConfessionVkDialogFragment();
        dialog.callback = callback;

        Bundle args = new Bundle();
        args.putByte(EXTRA_SEX, sex);
        args.putString(EXTRA_PHOTO_URL, photoUrl);
        args.putParcelable(EXTRA_PHOTO_STRUCT, struct);
        dialog.setArguments(args);

        dialog.show(ft, TAG);
        return dialog;
    }

    @OnClick(R.id.btn_cancel_confession_vk_dialog)
    public void btnCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_send_confession_vk_dialog)
    public void btnSendClick() {
        if (callback != null) {
            // Sends what tvContent currently shows, as a plain string, so the styling from the
            // HTML rendering is dropped.
            callback.postConfession(tvContent.getText().toString(), struct);
        }
        // Dismissing triggers onDismiss, so the callback receives cancel right after
        // postConfession.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sex = args.getByte(EXTRA_SEX);
            photoUrl = args.getString(EXTRA_PHOTO_URL);
            struct = args.getParcelable(EXTRA_PHOTO_STRUCT);
        }
        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() { dismiss(); }
        };
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, rootView);
        // The helper's result is parsed as HTML, so its markup becomes styled text instead of
        // visible tags.
        tvContent.setText(Html.fromHtml(ToolsVk.getDialogContent(getActivity(), 5, sex, "", true)));

        if (photoUrl != null) {
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
            // The image is scaled to fit inside the view, its decoded resource is cached on disk,
            // the request gets high priority, and crossFade fades it in once loaded.
            RequestOptions requestOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH);
            // Uses the dialog's context, which already exists because the dialog is built before
            // the view is created.
            ToolsImage.loadImage(getDialog().getContext(), photoUrl, ivLogoVk, null, requestOptions, transitionOptions, null);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from Cancel, Back or after Send, so callers must expect
        // cancel even after a successful post.
        if (callback != null) callback.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // корректировка размеров диалога
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        //noinspection ConstantConditions
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        // The window gets a fixed width from resources and a height that wraps its content, and
        // this is reapplied on every resume.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // If no view with the platform title-divider name is found, the null check skips
        // recoloring it.
        int dividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * When the user sends, callers get postConfession and then cancel; otherwise they get cancel
     * alone.
     */
    public interface Callback {
        void postConfession(String text, ObjectLikeStruct entry);
        void cancel();
    }
}
