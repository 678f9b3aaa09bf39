/*
 * Shows a share bottom sheet that hosts a BottomSheetShareFriendFragment child in R.id.container
 * and reports a successful repost back to its caller. show() packs the object and a visibility
 * flag into the arguments, onCreate unpacks them, and onCreateView either builds the child or
 * reattaches to the child restored after recreation. The child calls back through
 * SharedBottomSheetCallback; for example, expand() reaches the sheet through the dialog kept by
 * setupDialog. A static flag is raised by show() and onAttach and cleared in onDetach, which stops
 * a second sheet from opening. onDismiss reads a success flag from the arguments to decide whether
 * to call Callback.onSuccessRepost.
 */
package code.fragment.dialog.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.fragment.dialog.LoadingDialogFragment;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.SharedBottomSheetCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ShareBottomSheetDialogFragment
        extends BottomSheetDialogFragment
        implements SharedBottomSheetCallback {
    public static final String TAG = "ShareBottomSheetDialogFragment";
    private static final int LAYOUT = R.layout.fragment_bottom_sheet;
    public static final String EXTRA_OBJECT = "EXTRA_OBJECT";
    private static final String EXTRA_ITEM_VISIBILITY = "EXTRA_ITEM_VISIBILITY";

    /**
     * Shared by every instance. It is true from show() or onAttach until onDetach, and show() uses it
     * so a second sheet is not opened while one is on its way or attached.
     */
    private static boolean show;

    /**
     * Object being shared, read from EXTRA_OBJECT in onCreate and passed to the child fragment; it
     * stays null if no arguments were set.
     */
    private Parcelable parcelable;
    /**
     * Read from EXTRA_ITEM_VISIBILITY and handed to the child as its second argument; it is false
     * when arguments are missing.
     */
    private boolean isNeedShowShareMyPage;
    /**
     * Dialog captured in setupDialog; expand() relies on it, so it is null until the dialog has
     * been set up.
     */
    private Dialog dialog;
    /**
     * Current child in R.id.container, either created by initUI or found again after recreation;
     * onDismiss and the back handler check it for null.
     */
    private BottomSheetShareFriendFragment fragment;
    private LoadingDialogFragment loadingDialogFragment;
    private Unbinder unbinder;
    /**
     * Set directly by show() rather than through the arguments, so it is not kept when the system
     * recreates the fragment and is then null.
     */
    private Callback callback;

    public static boolean isShow() {
        return show;
    }

    public interface Callback {
        void onSuccessRepost(Parcelable parcelable);
    }

    private void initUI() {
        Tools.log(TAG, "initUI()");
        // The transaction is added to the child back stack, so the first child alone gives a back
        // stack count of 1, which the back handler in onCreateDialog treats as the root. commit()
        // is asynchronous, so setting the callback right after it still happens before the child
        // is attached.
        fragment = BottomSheetShareFriendFragment.newInstance(
                parcelable,
                isNeedShowShareMyPage
        );
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(TAG)
                .commit();
        fragment.setCallback(this);
    }

    private void sendAnalytics() {
        // Any failure, including a null activity, is swallowed so analytics cannot interrupt
        // onCreate.
        try {
            Tools.trackEvent(getActivity().getApplication(),
                    getActivity(),
                    Analytics.Label.DIALOG_SHARE,
                    Analytics.Category.DIALOG,
                    Analytics.Action.SHOW,
                    Analytics.Label.DIALOG_SHARE,
                    -1);
        } catch (Throwable ignored) {
        }
    }

    public static ShareBottomSheetDialogFragment show(FragmentTransaction transaction,
                                                      Parcelable parcelable,
                                                      boolean isItemVisibility,
                                                      Callback callback) {
        // A new instance is returned on each call, but it only gets arguments and is shown when no
        // sheet is flagged as showing. The flag is raised at once, so a second call before
        // onAttach is refused. A refused instance has its callback set but is never shown.
        ShareBottomSheetDialogFragment dialogFragment = new ShareBottomSheetDialogFragment();

        dialogFragment.callback = callback;

        if (!isShow()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_OBJECT, parcelable);
            bundle.putBoolean(EXTRA_ITEM_VISIBILITY, isItemVisibility);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(transaction, TAG);
            show = true;
        }
        return dialogFragment;
    }

    @Override
    public void expand() {
        // design_bottom_sheet is the Material library's frame that carries the
        // BottomSheetBehavior; if it is not found, the call does nothing.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet)
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
        }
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

        // Also raised here, so an instance restored by the system, which never went through
        // show(), still blocks new sheets.
        show = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            parcelable = bundle.getParcelable(EXTRA_OBJECT);
            isNeedShowShareMyPage = bundle.getBoolean(EXTRA_ITEM_VISIBILITY);
        }

        // Sent once per onCreate, so a recreated sheet reports another show event.
        sendAnalytics();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Tools.logI(TAG, "onCreateView(inflater=" + inflater +
                ", container=" + container +
                ", savedInstanceState=" + savedInstanceState + ")");

        // With a non-null container, this two-argument form attaches the layout and returns the
        // container itself rather than the inflated root.
        View view = inflater.inflate(LAYOUT, container);

        unbinder = ButterKnife.bind(this, view);

        // A null state means a fresh start, so the child is created. After recreation, the child
        // manager has already restored the child, and only the callback, which is not saved, has
        // to be set again.
        if (savedInstanceState == null) {
            initUI();
        } else {
            if (getChildFragmentManager().findFragmentById(R.id.container) instanceof BottomSheetShareFriendFragment) {
                fragment = (BottomSheetShareFriendFragment) getChildFragmentManager()
                        .findFragmentById(R.id.container);
                fragment.setCallback(this);
            }
        }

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
        // Unbinding releases the bound views, and nulling the field marks that no binding is live.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();

        // Cleared only on detach, so show() stays blocked through the whole dismiss and removal.
        show = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Tools.log(TAG, "onDismiss()");
        // Hides any keyboard the child may have opened before the window goes away.
        if (fragment != null) {
            fragment.hideKeyboard();
        }

        Bundle bundle = getArguments();
        // The callback fires only when both the shared object and a true EXTRA_RESULT_SUCCESS flag
        // are found in the arguments. This class never writes that flag itself, and a missing key
        // reads as false.
        if (bundle != null && callback != null) {
            Parcelable parcelable = bundle.getParcelable(ShareBottomSheetDialogFragment.EXTRA_OBJECT);
            boolean isSuccess = bundle.getBoolean("EXTRA_RESULT_SUCCESS", false);

            if (parcelable != null && isSuccess) {
                callback.onSuccessRepost(parcelable);
            }
        }

        super.onDismiss(dialog);

    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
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
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        Tools.logI(TAG, "setupDialog(dialog=" + dialog + ", style=" + style + ")");

        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);
        this.dialog = dialog;
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the sheet content
        // stays above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(contentView);

        // After setContentView, the inflated view's parent is the sheet frame inside a
        // CoordinatorLayout, and its layout params hold the BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // Hooks the behavior so that dragging the sheet fully down dismisses the fragment.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    @NonNull
    @Override
    public BottomSheetDialog onCreateDialog(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateDialog()");

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                Tools.logI(TAG, "onBackPressed()");


                // Back handling depends on the child back stack depth. With 2 entries, for example
                // after the child pushed another screen, the top entry is popped. With exactly 1,
                // the root child is first reset to content 1 and its selection cleared unless it
                // is already in its start state, and only then does a back press close the dialog.
                // A count of 0 also goes to popBackStack.
                int count = getChildFragmentManager().getBackStackEntryCount();
                Tools.logI(TAG, "count = " + count);
                if (count == 1) {
                    if (fragment != null && !fragment.isStartState()) {
                        fragment.changeContentData(1);
                        fragment.clearSelected();

                    } else {
                        super.onBackPressed();
                    }
                } else {
                    getChildFragmentManager().popBackStack();
                }

            }
        };

        return dialog;
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Hidden means the sheet was dragged away; dismissing keeps the fragment in
                    // step with the window.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            };
}
