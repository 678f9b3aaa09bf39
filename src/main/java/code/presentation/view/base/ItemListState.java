/*
 * Enumerates the list states EMPTY, ALL_READY and LOADING.
 */
package code.presentation.view.base;

public enum ItemListState {
    EMPTY, ALL_READY, LOADING
}
