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
        // showSoftInput only shows the keyboard, so a keyboard that is already shown stays
        // shown.
        aEditText.requestFocus();
        imm.showSoftInput(aEditText, InputMethodManager.SHOW_FORCED);
    }
}
