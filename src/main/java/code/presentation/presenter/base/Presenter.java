/*
 * Smallest presenter contract: the presenter receives its view of type T through onAttach.
 */
package code.presentation.presenter.base;

public interface Presenter<T> {

    void onAttach(T view);
}
