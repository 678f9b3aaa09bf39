/*
 * Shows a feature announcement with an optional title, a message, an optional animated GIF and
 * configurable button text, and runs a caller-supplied action on the button. show() puts the texts
 * and image URL into the fragment's arguments, attaches the callback, commits the fragment unless
 * an instance is already attached, and then saves false through
 * Preferences.saveNeedShowFeatureMultiAccountsDialog. onCreate reads the arguments back into
 * fields and reports the title to analytics, and onCreateView fills the bound views from those
 * fields. A class-wide flag, true from onAttach until onDetach, drives both isShow and the guard
 * in show().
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.di.module.GlideApp;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ToDoInterface;

public class InfoFeatureGifDialogFragment extends DialogFragment {

    public static final String TAG = "SimpleDialogFragment";

    private static final int LAYOUT = R.layout.dialog_fragment_info_feature_gif;
    private Unbinder unbinder;
    private static boolean show = false;
    /**
     * Set only by show() and not saved in the arguments, so a recreated instance has none, and
     * btnOkClick checks for null.
     */
    private ToDoInterface callback;

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_BUTTON_OK = "EXTRA_BUTTON_OK";
    private static final String EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL";
    /**
     * The empty defaults stay when there are no arguments, and onCreateView treats an empty value
     * as "leave the layout as it is".
     */
    private String title = "";
    private String message = "";
    private String textBtnOk = "";
    private String imageUrl = "";

    @BindView(R.id.tv_header)
    protected TextView tvHeader;
    @BindView(R.id.tv_content)
    protected TextView tvContent;
    @BindView(R.id.iv_image)
    protected ImageView ivImage;
    @BindView(R.id.btn_ok)
    protected AppCompatButton btnOk;

    public static boolean isShow() {
        return show;
    }

    /**
     * The title goes out as the event label, and any failure is swallowed.
     */
    private void sendAnalytics(String title) {
        try {
            Tools.trackEvent(getActivity().getApplication(),
                    getActivity(),
                    Analytics.Label.DIALOG_INFO_FEATURE_GIF,
                    Analytics.Category.DIALOG,
                    Analytics.Action.SHOW,
                    title,
                    -1L
            );
        } catch (Throwable ignored) {}
    }

    public static InfoFeatureGifDialogFragment show(FragmentTransaction ft,
                                                    String title,
                                                    String message,
                                                    String textButton,
                                                    String imageUrl,
                                                    ToDoInterface callback) {
        InfoFeatureGifDialogFragment dialogFragment = new InfoFeatureGifDialogFragment();
        try {
            // If an instance is already attached, the new one is returned without being shown, and
            // the preference is left unchanged.
            if (isShow()) return dialogFragment;

            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_TITLE, title);
            bundle.putString(EXTRA_MESSAGE, message);
            bundle.putString(EXTRA_BUTTON_OK, textButton);
            bundle.putString(EXTRA_IMAGE_URL, imageUrl);
            dialogFragment.callback = callback;
            dialogFragment.setArguments(bundle);

            dialogFragment.show(ft, TAG);
            // Reached only if show did not throw, so a failed commit leaves the preference as it
            // was.
            Preferences.saveNeedShowFeatureMultiAccountsDialog(false);
        } catch (Throwable ex) {
            // The error is logged and the instance is still returned to the caller.
            Tools.logE(TAG, "ERROR!!! show()", ex);
        }
        return dialogFragment;
    }

    @OnClick(R.id.btn_ok)
    public void btnOkClick() {
        // The callback runs before dismiss. If it throws, dismiss is skipped and the error goes to
        // the crash log, so the dialog stays open.
        try {
            if (callback != null) {
                callback.todo();
            }
            dismiss();
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! btnOkClick()", ex);
        }
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG,"onAttach()");
        super.onAttach(context);
        show = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(EXTRA_TITLE);
            message = getArguments().getString(EXTRA_MESSAGE);
            textBtnOk = getArguments().getString(EXTRA_BUTTON_OK);
            // Only the URL has a fallback. Bundle returns the default when the key is missing or
            // maps to null, so a null URL becomes "" and hides the image.
            imageUrl = getArguments().getString(EXTRA_IMAGE_URL, "");
        }
        // Runs on every create, using the title just read, or "" when there are no arguments.
        sendAnalytics(title);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back calls Dialog.dismiss directly, so closing with back never runs the callback and
        // never reaches onCancel.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        // Must come before DialogFragment sets the content view, which happens after this method
        // returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent drops the root's XML layout parameters, and onResume sizes the window
        // instead.
        View mView = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, mView);

        tvContent.setText(message);

        // An empty URL hides the image with GONE so it takes no space. Otherwise Glide decodes the
        // URL as an animated GIF into the image view.
        if (imageUrl.isEmpty()) {
            ivImage.setVisibility(View.GONE);
        } else {
            GlideApp
                    .with(getContext())
                    .asGif()
                    .load(imageUrl)
                    .into(ivImage);
        }

        // The header is made visible only for a non-empty title. With an empty title it keeps the
        // visibility the layout gives it.
        if (!title.isEmpty()) {
            tvHeader.setText(title);
            tvHeader.setVisibility(View.VISIBLE);
        }
        // Empty text keeps the button label from the layout.
        if (!textBtnOk.isEmpty()) {
            btnOk.setText(textBtnOk);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG,"onDestroyView");
        super.onDestroyView();
        // Releases the four view fields and the click listener; a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG,"onDetach()");
        super.onDetach();
        // Static, so this also lets show() open a new instance again.
        show = false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colour 0 is fully transparent, so only the layout's background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        // The float pixel width is truncated by the cast, so 320.9 becomes 320, and the height
        // wraps the content.
        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Make the system title divider transparent, if the dialog has one
        int divierId = getDialog().getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }
}
