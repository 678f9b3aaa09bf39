/*
 * Shows a dialog offering four ways to change a photo (select, upload, take a photo, delete),
 * reports the chosen TypeAction code to a Callback and then dismisses itself. The static show()
 * factory passes the delete-allowed flag through the fragment arguments. onCreate reads that flag,
 * and onViewCreated uses it to hide or show the delete row. A static flag raised in onAttach and
 * lowered in onDetach lets show() skip opening another copy while one is attached. The companion
 * binding class wires the views and click handlers when onCreateView binds, and they are released
 * in onDestroyView.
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

public class ChooseActionToChangePhotoDialog extends DialogFragment {

    /**
     * Codes passed to Callback.selectItem; each click handler sends exactly one of them.
     */
    public interface TypeAction {

        int SELECT = 0;
        int UPLOAD = 1;
        int TAKE_PHOTO = 2;
        int DELETE = 3;
    }

    private static final String EXTRA_CAN_DELETED = "EXTRA_CAN_DELETED";

    public static final String TAG = "ChooseActionToChangePhotoDialog";
    /**
     * Static, so every instance shares it; it is true from onAttach until onDetach and is not part
     * of any saved state.
     */
    private static boolean show = false;

    private static final int LAYOUT = R.layout.dialog_fragment_choose_action_to_change_photo;

    public static boolean isShow() {
        return show;
    }

    /**
     * Logs one SHOW event for this dialog with value -1. Any Throwable is swallowed, such as a
     * NullPointerException when getActivity() returns null, so analytics cannot break onCreate.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                Analytics.Label.DIALOG_CHOOSE_ACTION_TO_CHANGE_PHOTO, Analytics.Category.DIALOG,
                Analytics.Action.SHOW, Analytics.Label.DIALOG_CHOOSE_ACTION_TO_CHANGE_PHOTO,
                -1L);
        } catch (Throwable th) {
        }
    }

    public interface Callback {
        void selectItem(int type);
    }

    /**
     * Set only by the factory and never stored in the arguments, so an instance recreated by the
     * framework has a null callback; every click handler checks for that.
     */
    private Callback callback;
    private Unbinder unbinder;

    /**
     * Defaults to true, so the delete row shows when there are no arguments.
     */
    private boolean needShowDeletedMenu = true;

    @BindView(R.id.tv_title_dialog)
    protected TextView tvTitle;
    @BindView(R.id.tv_item_select_from_vk_album)
    protected TextView tvItemSelect;
    @BindView(R.id.tv_item_upload_from_gallery)
    protected TextView tvItemUpload;
    @BindView(R.id.tv_item_take_photo)
    protected TextView tvItemTakePhoto;
    @BindView(R.id.tv_item_delete)
    protected TextView tvItemDelete;

    /**
     * Returns the new instance even when nothing is shown, either because a copy is already
     * attached or because show() threw. The callback is set in both cases, and failures are logged
     * rather than rethrown.
     */
    public static ChooseActionToChangePhotoDialog show(FragmentTransaction ft, boolean canDeleted,
            Callback callback) {
        ChooseActionToChangePhotoDialog dialog = new ChooseActionToChangePhotoDialog();
        try {
            dialog.callback = callback;
            if (!isShow()) {
                Bundle args = new Bundle();
                dialog.setArguments(args);
                // Passing false here makes onViewCreated hide the delete row.
                args.putBoolean(EXTRA_CAN_DELETED, canDeleted);
                dialog.show(ft, TAG);
            }
        } catch (Throwable throwable) {
            Tools.logE(TAG, "ERROR!!! show()", throwable);
        }
        return dialog;
    }

    /**
     * The binding class attaches this to the take-photo row. It reports TAKE_PHOTO and dismisses
     * whether or not a callback is set.
     */
    @OnClick
    public void clickChangeLimit() {
        if (callback != null) {
            callback.selectItem(TypeAction.TAKE_PHOTO);
        }
        dismiss();
    }

    /**
     * Attached to the delete row, which is visible only when show() received canDeleted true.
     */
    @OnClick
    public void clickDelete() {
        if (callback != null) {
            callback.selectItem(TypeAction.DELETE);
        }
        dismiss();
    }

    /**
     * Attached to the upload-from-gallery row; it reports UPLOAD.
     */
    @OnClick
    public void clickStart() {
        if (callback != null) {
            callback.selectItem(TypeAction.UPLOAD);
        }
        dismiss();
    }

    /**
     * Attached to the tvItemSelect row; it reports SELECT.
     */
    @OnClick
    public void clickStop() {
        if (callback != null) {
            callback.selectItem(TypeAction.SELECT);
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
        // Raised once attached, so isShow() and the factory treat the dialog as open until
        // onDetach.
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
            // Reads the flag stored by show(); a missing key yields true.
            needShowDeletedMenu = getArguments().getBoolean(EXTRA_CAN_DELETED, true);
        }
        // Runs on every onCreate, so a recreated dialog logs another SHOW event.
        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateDialog()");
        // Inside this anonymous Dialog subclass, dismiss() resolves to Dialog.dismiss, the nearest
        // class that has the method, so Back closes the window itself.
        return new Dialog(getActivity(), getTheme()) {

            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root element's layout params are not applied; onResume sets the
        // window size instead.
        View view = inflater.inflate(LAYOUT, null);
        // The returned Unbinder is the companion binding object, kept so onDestroyView can release
        // the views and listeners.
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
        // A second unbind on the same binding throws IllegalStateException, so this must run once
        // per created view.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Lowered only here, so a detached dialog no longer blocks show().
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
        // Reapplied on every resume: a transparent window background and a fixed width. The width
        // comes from min_width_dialog, truncated to whole pixels, and the height wraps the
        // content.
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
        // needShowDeletedMenu was already filled in onCreate, which runs before this.
        tvItemDelete.setVisibility(needShowDeletedMenu ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }
}
