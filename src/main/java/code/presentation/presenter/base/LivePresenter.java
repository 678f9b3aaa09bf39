/*
 * Lifecycle contract that adds pause, resume, stop and detach callbacks to Presenter's attach.
 */
package code.presentation.presenter.base;

public interface LivePresenter<T> extends Presenter<T> {
    void onPause();
    void onResume();
    void onStop();
    void onDetach();
}
