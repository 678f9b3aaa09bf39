/*
 * Back-press hook whose boolean result goes back to whoever dispatched the press.
 */
package code.utils.interfaces;

public interface BackPressedCallback {
    boolean onBackPressed();
}
