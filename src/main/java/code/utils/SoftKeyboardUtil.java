package code.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Helper class for soft keyboard related stuff.
 */
public class SoftKeyboardUtil {
    public final static String TAG = "SoftKeyboardUtil";

    /**
     * Hides the keyboard of the EditText's window, then drops focus from the field.
     */
    public static void dismissSoftKeyboard(final Context aContext, EditText aEditText) {
        InputMethodManager imm = (InputMethodManager) aContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(aEditText.getWindowToken(), 0);
        aEditText.clearFocus();
    }

    public static void showSoftKeyboard(final Context aContext, EditText aEditText) {
        InputMethodManager imm = (InputMethodManager) aContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the current state, so it hides a keyboard that is already
        // shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        aEditText.requestFocus();
    }
}
