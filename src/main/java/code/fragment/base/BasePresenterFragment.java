/*
 * Base fragment that ties a presenter to the fragment lifecycle and shows snackbars that wait
 * until the fragment is visible to the user. The constructor builds a presenter component from the
 * app component, injects this class, then lets the subclass inject itself through the abstract
 * inject hook. Subclasses supply the presenter through getPresenter and attach it in
 * attachPresenter, which runs from onViewCreated. Pause, resume, stop and detach are forwarded to
 * the presenter whenever it is non-null. The snackbar and delayedSnack fields are shared by
 * showSnack and setUserVisibleHint, so a snack built while hidden is shown once the fragment
 * becomes visible.
 */
package code.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import code.GuestsVkApp;
import code.R;
import code.di.component.PresenterComponent;
import code.di.module.PresenterModule;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.base.BasicView;
import code.utils.Tools;
import code.utils.interfaces.ToDoInterface;

import com.google.android.material.snackbar.Snackbar;

public abstract class BasePresenterFragment extends BaseFragment implements BasicView {

    private Snackbar snackbar;
    /**
     * Set when showSnack builds a snack while the fragment is not user-visible, and cleared on the
     * next visible hint.
     */
    private boolean delayedSnack = false;

    public BasePresenterFragment() {
        // Injection runs inside the constructor, before subclass field initializers, so a subclass
        // field filled by inject must not have an explicit initializer or that value would
        // overwrite the injected one.
        PresenterComponent presenterComponent = GuestsVkApp.getAppComponent().plus(new PresenterModule(this));
        presenterComponent.inject(this);
        inject(presenterComponent);
    }

    /**
     * Only a snack that is currently shown is dismissed; a delayed snack that was never shown is
     * kept for a later show.
     */
    protected void cancelSnacks(){
        if(snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * Empty default so views that have no controls to toggle need not override it.
     */
    @Override
    public void enableControls(boolean enable, int requestId) {

    }

    protected abstract void inject(PresenterComponent presenterComponent);

    protected abstract LivePresenter<?> getPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDetach is reached from both onDestroyView and onDestroy, so a presenter's onDetach may
        // run twice for one fragment.
        if(getPresenter() != null) {
            getPresenter().onDetach();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getPresenter() != null) {
            getPresenter().onDetach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(getPresenter() != null) {
            getPresenter().onStop();
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, after the superclass has handled the new view.
        attachPresenter();
    }

    protected abstract void attachPresenter();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On becoming visible, a pending snack is shown; any shown one is dismissed first so only
        // one is on screen.
        if(isVisibleToUser) {
            if(delayedSnack && snackbar != null) {
                cancelSnacks();
                snackbar.show();
            }
            delayedSnack = false;
        }else{
            // When hidden, for example by paging to another tab, the current snack is dismissed so
            // it does not stay over the other page.
            cancelSnacks();
        }
    }

    @Override
    public void showMessage(String text, boolean longDuration) {
        Tools.showToast(text, longDuration);
    }

    protected void showSnack(CharSequence text){
        showSnack(text, null, null, null);
    }

    protected void showSnack(CharSequence text, CharSequence actionText, ToDoInterface todo){
        showSnack(text, actionText, todo, null);
    }

    protected void showSnack(CharSequence text, CharSequence actionText, ToDoInterface todo, ToDoInterface onDismissCallback){
        // Without a view there is nothing to anchor the snack to, so the call does nothing.
        if(getView() != null) {
            cancelSnacks();
            // A duration of 0 equals Snackbar.LENGTH_LONG.
            snackbar = Snackbar.make(getView(), text, 0);
            if (snackbar.getView() != null){
                TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                if(tv != null) {
                    // Long messages wrap to at most three lines instead of being cut to the
                    // default.
                    tv.setMaxLines(3);
                }
            }
            // This callback is added only when onDismissCallback is non-null, so the call inside
            // never sees a null callback.
            final Snackbar.Callback dismissWithoutClickCallback = new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    try{
                        onDismissCallback.todo();
                    }catch (Throwable e){
                        Tools.logCrash(getTAG(), "ERROR!!! showSnack()", e);
                    }
                }
            };
            if(actionText != null && todo != null){
                snackbar.setAction(actionText, v -> {
                    try{
                        if(onDismissCallback != null){
                            // Removing the dismiss callback before running the action means
                            // onDismissCallback runs only when the snack goes away without the
                            // action being pressed.
                            snackbar.removeCallback(dismissWithoutClickCallback);
                        }
                        todo.todo();
                    }catch (Throwable e){
                        Tools.logCrash(getTAG(), "ERROR!!! showSnack() 2", e);
                    }
                });
            }
            // A hidden fragment keeps the built snack and defers showing it to setUserVisibleHint.
            if(getUserVisibleHint()) {
                snackbar.show();
            }else{
                delayedSnack = true;
            }
            if(onDismissCallback != null)snackbar.addCallback(dismissWithoutClickCallback);
        }
    }
}
