/*
 * Base fragment that logs each overridden lifecycle callback with its class name and object id,
 * and turns the lifecycle into a fixed template for subclasses. onCreate hands the arguments to
 * readBundle and then calls sendAnalytics. onCreateView inflates getLayout() and binds the
 * @BindView fields with ButterKnife, and onViewCreated then calls initUI, so views are bound
 * before initUI touches them. The Unbinder kept from onCreateView is released in onDestroyView, so
 * bound views must not be used after that. The keyboard helpers wrap the input method service and
 * catch their own failures.
 */
package code.fragment.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.utils.Tools;

public abstract class BaseFragment extends Fragment {
    /**
     * Handle returned by ButterKnife.bind; it is set only between onCreateView and onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Layout resource to inflate; returning 0 makes onCreateView use Fragment's own onCreateView
     * instead.
     */
    @LayoutRes
    protected abstract int getLayout();

    /**
     * Called from onViewCreated after views are bound; the bundle is the saved state and is null
     * on a first creation.
     */
    protected abstract void initUI(View view, Bundle bundle);

    /**
     * Called from onCreate after the arguments have been handed to readBundle, so values read
     * there are available here.
     */
    protected abstract void sendAnalytics();

    /**
     * Unchecked cast: a host that is not an AppCompatActivity throws ClassCastException, and a
     * detached fragment gets null.
     */
    protected AppCompatActivity getActivityCompat() {
        return (AppCompatActivity) getActivity();
    }

    /**
     * Returns null instead of throwing when the fragment has no activity.
     */
    public Application getApplication() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getApplication();
    }

    /**
     * Runtime subclass name, so logs from this shared base code name the concrete fragment.
     */
    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * Needs an attached AppCompatActivity; the caller must commit the returned transaction.
     */
    public FragmentTransaction getTransaction() {
        return getActivityCompat().getSupportFragmentManager().beginTransaction();
    }

    /**
     * Hides the keyboard for whichever view has focus, and does nothing if no view has focus.
     */
    public void hideKeyboard() {
        try {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } catch (Throwable th) {
            // Any failure, including a null activity after detach, is caught and passed to
            // Tools.logCrash rather than thrown.
            Tools.logCrash(getTAG(), "ERROR!!! hideKeyboard()", th);
        }
    }

    public void onActivityCreated(@Nullable Bundle bundle) {
        Tools.log(getTAG(), "onActivityCreated(" + Tools.getObjectId(this) + ")");
        super.onActivityCreated(bundle);
    }

    public void onAttach(Context context) {
        Tools.log(getTAG(), "onAttach(" + Tools.getObjectId(this) + ")");
        super.onAttach(context);
    }

    public void onCreate(@Nullable Bundle bundle) {
        Tools.log(getTAG(), "onCreate(" + Tools.getObjectId(this) + ")");
        super.onCreate(bundle);
        // Arguments go to readBundle through Tools.doIfNotNull before sendAnalytics runs.
        Tools.doIfNotNull(getArguments(), this::readBundle);
        sendAnalytics();
    }

    /**
     * Hook for reading fragment arguments; it is empty by default.
     */
    protected void readBundle(Bundle bundle) {
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Tools.log(getTAG(), "onCreateView(" + Tools.getObjectId(this) + ")");
        View view;
        if (getLayout() == 0) {
            view = super.onCreateView(layoutInflater, viewGroup, bundle);
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = layoutInflater.inflate(getLayout(), viewGroup, false);
        }
        // Fills the @BindView fields from the new view; the Unbinder is kept so onDestroyView can
        // release them.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onDestroy() {
        Tools.log(getTAG(), "onDestroy(" + Tools.getObjectId(this) + ")");
        super.onDestroy();
    }

    public void onDestroyView() {
        Tools.log(getTAG(), "onDestroyView(" + Tools.getObjectId(this) + ")");
        super.onDestroyView();
        // Drops the references to bound views once the hierarchy is gone; the binding classes
        // throw IllegalStateException if unbind runs twice on the same object.
        this.unbinder.unbind();
        this.unbinder = null;
    }

    public void onDetach() {
        Tools.log(getTAG(), "onDetach(" + Tools.getObjectId(this) + ")");
        super.onDetach();
    }

    public void onPause() {
        Tools.log(getTAG(), "onPause(" + Tools.getObjectId(this) + ")");
        super.onPause();
    }

    public void onResume() {
        Tools.log(getTAG(), "onResume(" + Tools.getObjectId(this) + ")");
        super.onResume();
    }

    public void onStart() {
        Tools.log(getTAG(), "onStart(" + Tools.getObjectId(this) + ")");
        super.onStart();
    }

    public void onStop() {
        Tools.log(getTAG(), "onStop(" + Tools.getObjectId(this) + ")");
        super.onStop();
    }

    /**
     * A subclass override that skips super never reaches initUI, so its views are never set up.
     */
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Tools.log(getTAG(), "onViewCreated(" + Tools.getObjectId(this) + ")");
        initUI(view, bundle);
    }

    public void onViewStateRestored(@Nullable Bundle bundle) {
        Tools.log(getTAG(), "onViewStateRestored(" + Tools.getObjectId(this) + ")");
        super.onViewStateRestored(bundle);
    }

    /**
     * Focuses editText and asks the input method to show the keyboard (flag 1, SHOW_IMPLICIT) 500
     * ms later. Handler() throws on a thread without a Looper, and the outer catch logs that.
     */
    protected void showKeyboard(final EditText editText) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The fragment may be detached by the time this runs; any exception here is
                    // swallowed.
                    try {
                        editText.requestFocus();
                        ((InputMethodManager) BaseFragment.this.getActivity().getSystemService("input_method")).showSoftInput(editText, 1);
                    } catch (Throwable ignored) { }
                }
            }, 500);
        } catch (Throwable th) {
            Tools.logCrash(getTAG(), "ERROR!!! showKeyboard()", th);
        }
    }
}
