/*
 * Generic provider of a search value of type T, plus a completion notification.
 */
package code.utils.interfaces;

public interface GetSearchInterface<T> {
    T getSearch();
    void searchFinish();
}
