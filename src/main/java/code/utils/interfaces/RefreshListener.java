/*
 * No-argument notification that a refresh was called.
 */
package code.utils.interfaces;

public interface RefreshListener {
    void onRefreshCalled();
}
