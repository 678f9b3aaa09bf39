/*
 * Offers actions on one like-statistics entry (stop, start, change limit, delete), reports the
 * chosen TYPE_ code with the entry to a Callback and then dismisses. The factory places the
 * ObjectLikeStruct in the fragment arguments, and onCreate reads it back. onViewCreated uses the
 * entry's status to decide which of start and stop to show, and closes at once if the entry is
 * null or empty. A static flag set in onAttach and cleared in onDetach makes the factory skip
 * opening another copy. The companion binding class attaches the views and click handlers when
 * onCreateView binds.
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
import code.model.response.photolike.photo.ObjectLikeStruct;
import code.utils.Analytics;
import code.utils.Tools;

public class ChooseStatisticDialog extends DialogFragment {

    /**
     * Type codes sent to Callback.selectItem, one per clickable row.
     */
    public static final int TYPE_STOP = 0;
    public static final int TYPE_START = 1;
    public static final int TYPE_CHANGE_LIMIT = 2;
    public static final int TYPE_DELETE = 3;

    private static final String EXTRA_PHOTO_STRUCT = "EXTRA_PHOTO_STRUCT";

    public static final String TAG = "ChooseStatisticDialog";
    /**
     * Shared by all instances; true between onAttach and onDetach.
     */
    private static boolean show = false;

    private static final int LAYOUT = R.layout.dialog_fragment_choose_statistic_action;

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isShow() {
        return show;
    }

    /**
     * Sends a SHOW event whose screen name, category and label travel in a Bundle. Every Throwable
     * is dropped, for instance one caused by a null getActivity().
     */
    private void sendAnalytics() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screenName", Analytics.Label.DIALOG_CHOOSE_STATISTIC);
            bundle.putString("category", Analytics.Category.DIALOG);
            bundle.putString("label", Analytics.Label.DIALOG_CHOOSE_STATISTIC);
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Action.SHOW, bundle);
        } catch (Throwable th) {
        }
    }

    public interface Callback {
        /**
         * Receives one of the TYPE_ codes together with the entry this dialog holds in struct.
         */
        void selectItem(int type, ObjectLikeStruct struct);
    }

    private Callback callback;
    private Unbinder unbinder;

    @BindView(R.id.tv_item_stop_statistic_dialog)
    protected TextView tvItemStop;
    @BindView(R.id.tv_item_start_statistic_dialog)
    protected TextView tvItemStart;

    /**
     * Filled from the arguments in onCreate; it stays null when there were no arguments or the key
     * was absent.
     */
    private ObjectLikeStruct struct;

    /**
     * Returns the instance whether or not it was shown. When another copy is attached, nothing is
     * added and this callback is never called. Exceptions from show() are logged rather than
     * rethrown.
     */
    public static ChooseStatisticDialog show(FragmentTransaction transaction, ObjectLikeStruct struct, Callback callback) {
        ChooseStatisticDialog dialog = new ChooseStatisticDialog();
        try {
            dialog.callback = callback;
            if (!isShow()) {
                Bundle args = new Bundle();
                args.putParcelable(EXTRA_PHOTO_STRUCT, struct);
                dialog.setArguments(args);
                dialog.show(transaction, TAG);
            }
        } catch (Throwable throwable) {
            Tools.logE(TAG, "ERROR!!! show()", throwable);
        }
        return dialog;
    }

    /**
     * The change-limit and delete rows have no bound fields, so onViewCreated never hides them.
     */
    @OnClick(R.id.tv_item_change_limit_statistic_dialog)
    public void clickChangeLimit() {
        if (callback != null) {
            callback.selectItem(TYPE_CHANGE_LIMIT, struct);
        }
        dismiss();
    }

    @OnClick(R.id.tv_item_delete_statistic_dialog)
    public void clickDelete() {
        if (callback != null) {
            callback.selectItem(TYPE_DELETE, struct);
        }
        dismiss();
    }

    /**
     * Visible for any status other than STATUS_SUCCESS and STATUS_SHOW.
     */
    @OnClick(R.id.tv_item_start_statistic_dialog)
    public void clickStart() {
        if (callback != null) {
            callback.selectItem(TYPE_START, struct);
        }
        dismiss();
    }

    /**
     * Visible only while the entry's status is STATUS_SHOW.
     */
    @OnClick(R.id.tv_item_stop_statistic_dialog)
    public void clickStop() {
        if (callback != null) {
            callback.selectItem(TYPE_STOP, struct);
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
        // Raised once attached, so isShow() reports true until onDetach.
        show = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Tools.log(TAG, "onCancel()");
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // After recreation this restores the entry from the saved arguments, but callback
            // stays null because only the factory sets it.
            struct = getArguments().getParcelable(EXTRA_PHOTO_STRUCT);
        }
        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateDialog()");
        // dismiss() here resolves to Dialog.dismiss, the nearest enclosing class with that method,
        // so Back closes the window itself.
        return new Dialog(getActivity(), getTheme()) {

            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout params are ignored; onResume sets the window size
        // instead.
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
        // Clears the bound fields and listeners; a second call on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Lowered on detach, so a later show() call can open the dialog again.
        show = false;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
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
        // Reapplied on each resume: a transparent window background and a fixed width from
        // min_width_dialog, truncated to int pixels, with the height wrapping the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        final int width = (int) getResources().getDimension(R.dimen.min_width_dialog);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        // Make the platform title divider invisible where it exists
        int titleDividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(titleDividerId);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty entry leaves nothing to act on, so the dialog closes before any row is
        // configured. The return skips the status check, which would otherwise dereference null.
        if (struct == null || struct.isEmpty()) {
            dismiss();
            return;
        }
        // For example, STATUS_SUCCESS hides both start and stop, leaving change limit and delete.
        // STATUS_SHOW leaves only stop, and any other status leaves only start.
        if (struct.getStatus() == ObjectLikeStruct.STATUS_SUCCESS) {
            tvItemStart.setVisibility(View.GONE);
            tvItemStop.setVisibility(View.GONE);
        } else if (struct.getStatus() == ObjectLikeStruct.STATUS_SHOW) {
            tvItemStart.setVisibility(View.GONE);
            tvItemStop.setVisibility(View.VISIBLE);
        } else {
            tvItemStart.setVisibility(View.VISIBLE);
            tvItemStop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }
}
