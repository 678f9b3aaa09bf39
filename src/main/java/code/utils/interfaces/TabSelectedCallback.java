/*
 * Notification, with no arguments, that its fragment has been shown.
 */
package code.utils.interfaces;

public interface TabSelectedCallback {
    void onFragmentShow();
}
