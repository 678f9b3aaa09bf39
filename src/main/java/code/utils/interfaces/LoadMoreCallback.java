/*
 * No-argument signal that more items should be loaded.
 */
package code.utils.interfaces;

public interface LoadMoreCallback {
    void onLoadMore();
}
