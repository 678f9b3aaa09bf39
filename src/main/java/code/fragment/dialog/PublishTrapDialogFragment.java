/*
 * Shows a dialog with an HTML message and one image picked at random, and on send hands the
 * message text and the matching photo URL to a callback. show() stores the callback and shows the
 * fragment only while no instance is attached. That is tracked by a class-wide flag set in
 * onAttach and cleared in onDetach. onCreate picks the index, onCreateView fills the views from
 * it, and btnSendClick reuses it, so the URL sent matches the image shown.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.utils.Analytics;
import code.utils.Constants;
import code.utils.Tools;
import code.utils.tools.ToolsVk;

import java.util.Random;

public class PublishTrapDialogFragment extends DialogFragment {

    public static final String TAG = "PublishTrapDialogFragment";
    private static final int LAYOUT = R.layout.dialog_fragment_trap;
    /**
     * Shared by every instance and true from onAttach to onDetach, so it tells whether some
     * instance is attached, not whether this one is.
     */
    private static boolean show = false;
    /**
     * Index into both photo arrays, chosen once in onCreate and read by onCreateView and
     * btnSendClick.
     */
    private int position = 0;
    private Callback callback;
    @BindView(R.id.tv_header_trap_dialog)
    protected TextView tvHeader;
    @BindView(R.id.tv_content_trap_dialog)
    protected TextView tvContent;
    @BindView(R.id.iv_trap_dialog)
    protected ImageView ivTrap;
    @BindView(R.id.btn_cancel_trap_dialog)
    protected TextView btnCancel;
    @BindView(R.id.btn_send_trap_dialog)
    protected TextView btnSend;
    private Unbinder unbinder;

    /**
     * Returns 0 to length-1 of the URL array, e.g. 0 to 3 for four URLs. The ID array must have at
     * least as many entries, since onCreateView reads it with the same index.
     */
    private int getRandomPosition() {
        final Random random = new Random();
        return random.nextInt(Constants.VK_TRAP_PHOTO_URL.length);
    }

    public static boolean isShow() {
        return show;
    }

    /**
     * When another instance is already attached, the returned fragment is never shown and its
     * callback is never called.
     */
    public static PublishTrapDialogFragment show(FragmentTransaction fragmentTransaction, Callback callback) {
        PublishTrapDialogFragment fragment = new PublishTrapDialogFragment();
        fragment.callback = callback;
        if (!isShow()) {
            fragment.show(fragmentTransaction,TAG);
        }
        return fragment;
    }

    private void sendAnalytics() {
        // Any failure here, including a null activity, is swallowed so tracking cannot break
        // onCreate.
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_PUBLISH_TRAP, Analytics.Category.DIALOG, Analytics.Action.SHOW, Analytics.Label.DIALOG_PUBLISH_TRAP,-1);
        } catch (Throwable ignore) {}
    }

    @OnClick(R.id.btn_cancel_trap_dialog)
    @SuppressWarnings("unused")
    public void btnCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_send_trap_dialog)
    @SuppressWarnings("unused")
    public void btnSendClick() {
        if (callback != null) {
            // getText().toString() drops the spans that Html.fromHtml produced, so the callback
            // receives plain text.
            callback.clickSend(tvContent.getText().toString(), Constants.VK_TRAP_PHOTO_URL[position]);
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
        show = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only show() sets the callback: a fragment made anew by the system has none, and the
        // trap tab that would publish is not restored with it, so it closes instead of offering a
        // send that publishes nothing.
        if (callback == null) {
            dismiss();
        }
        this.position = getRandomPosition();

        sendAnalytics();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Back press calls the dialog's own dismiss() rather than cancel(), so back closes the
        // dialog even when it is not cancelable, and onCancel is not reached.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, v);

        // The returned string is parsed as HTML into styled spans before display.
        tvContent.setText(Html.fromHtml(ToolsVk.getDialogContent(getActivity(), 3, 0, "", true)));
        ivTrap.setImageResource(Constants.VK_TRAP_PHOTO_ID[position]);

        return v;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        // unbind nulls every bound view and removes the click listeners. A second call throws, so
        // it must run exactly once per onCreateView.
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
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // removes transparent space on the sides of dialog
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

        // sets the length and width of dialog
        int mWidth = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(mWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // getIdentifier returns 0 when the platform has no such id, and findViewById then yields
        // null, hence the check.
        View titleDividerId = getDialog().findViewById(getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDividerId != null) {
            titleDividerId.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    public interface Callback {
        void clickSend(String message, String uriPhoto);
    }
}
