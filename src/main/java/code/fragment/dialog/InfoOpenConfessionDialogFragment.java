/*
 * Tells the user about opening a confession, then passes a ConfessionItem and its list position
 * back to a callback. show() clears a preference flag and puts item and position into the
 * arguments. It adds the fragment unless the static flag says one is attached, and onCreate reads
 * the values back. The OK button, the back press and cancellation each call the callback's
 * open(item, position) before the dialog closes. The analytics, static flag, view binding and
 * window styling follow the same steps as the other dialogs in this package.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.model.confessionItem.ConfessionItem;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;

public class InfoOpenConfessionDialogFragment extends DialogFragment {


    public static final String TAG = "InfoOpenConfessionDialogFragment";


    private static final int LAYOUT = R.layout.dialog_fragment_info_open_confession;

    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    private static final String EXTRA_ITEM = "EXTRA_ITEM";

    /**
     * The callback lives only in memory, not in the arguments. A fragment rebuilt by the framework
     * has none, and the null checks then skip the call.
     */
    private OpenConfessionCallback listener;
    private int position;
    private ConfessionItem item;

    private static boolean show = false;
    public static boolean isShow() {
        return show;
    }

    private Unbinder unbinder;

    @BindView(R.id.tv_header_dialog) protected TextView tvHeader;
    @BindView(R.id.tv_content_dialog) protected TextView tvContent;
    @BindView(R.id.btn_ok_dialog) protected TextView btnOk;



    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_OPEN_CONFESSION, Analytics.Category.DIALOG
                , Analytics.Action.SHOW, Analytics.Label.DIALOG_OPEN_CONFESSION, -1);
        } catch (Throwable ignore) {}
    }

    /**
     * Returns this so it can be chained onto the constructor in show().
     */
    private InfoOpenConfessionDialogFragment setCallback(OpenConfessionCallback callback) {
        this.listener = callback;
        return this;
    }

    public static InfoOpenConfessionDialogFragment show(FragmentTransaction fragmentTransaction, ConfessionItem item, int position, OpenConfessionCallback callback) {

        // Cleared before the isShow() check, so the flag is turned off even when no dialog is
        // added.
        Preferences.setNeedShowOpenConfessionDialog(false);

        InfoOpenConfessionDialogFragment dialogFragment = new InfoOpenConfessionDialogFragment()
            .setCallback(callback);

        try {

            // Only one dialog at a time: when an instance is attached, the new one is returned
            // without being added.
            if (!isShow()) {
                Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_POSITION, position);
                bundle.putParcelable(EXTRA_ITEM, item);
                dialogFragment.setArguments(bundle);

                // Adding and committing with commitAllowingStateLoss avoids the exception a normal
                // commit throws after the activity state is saved. Any other failure is logged by
                // the catch below.
                fragmentTransaction.add(dialogFragment, TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }

        }catch (Throwable e){
            Tools.logCrash(TAG, "ERROR!!! show()", e);
        }

        // The returned instance may never have been added, if the guard above skipped it.
        return dialogFragment;
    }

    @OnClick(R.id.btn_ok_dialog)
    public void btnSendClick() {
        // Tells the caller to open the item before dismiss(). dismiss() does not cancel, so the
        // callback runs once on this path.
        if (listener != null) {
            listener.open(item, position);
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
        show = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Tools.log(TAG, "onCancel()");
        super.onCancel(dialog);

        // Cancellation, such as a touch outside the dialog, also opens the item, so closing this
        // way does not skip the action.
        if (listener != null) {
            listener.open(item, position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields position 0 and a null item, and those are what the callback
            // then receives.
            position = bundle.getInt(EXTRA_POSITION);
            item = bundle.getParcelable(EXTRA_ITEM);
        }

        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back press opens the item and then dismisses without cancelling, so onCancel
                // does not call open a second time.
                if (listener != null) {
                    listener.open(item, position);
                }

                dismiss();
            }
        };
        // Must run before the content is set, which DialogFragment does after this returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent. The binder is kept for release in onDestroyView.
        View v = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, v);

        return v;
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
        // A second unbind() throws, so this pairs with exactly one onCreateView.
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
        super.onResume();
        // Color 0 is fully transparent. The width below is a pixel dimension truncated to an int,
        // with height following the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);

        int width = (int) getResources().getDimension(R.dimen.width_dialog);

        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A missing platform title divider gives id 0 and a null view, which the check skips.
        int dividerId = getDialog().getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(dividerId);
        if(divider != null){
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
     * Implemented by the caller, which receives the same item and position that were passed to
     * show().
     */
    public interface OpenConfessionCallback {
        void open(ConfessionItem item, int position);
    }
}
