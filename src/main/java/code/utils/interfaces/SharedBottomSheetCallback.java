/*
 * Lets content expand or dismiss a bottom sheet through two commands.
 */
package code.utils.interfaces;

public interface SharedBottomSheetCallback {

    void expand();

    void dismiss();
}
