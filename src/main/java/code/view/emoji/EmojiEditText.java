/*
 * An AppCompatEditText that runs EmojiconHandler over its text after each edit and watches window
 * layouts to tell registered listeners when the soft keyboard appears or hides. Each constructor
 * calls init, which installs the text watcher. Attaching to a window registers the layout listener
 * and detaching removes it, so keyboard changes are only noticed while attached.
 * softKeyboardVisible is shared between that listener and isSoftKeyboardVisible. showSoftKeyboard
 * and hideSoftKeyboard only ask InputMethodManager; the layout change that follows is what
 * notifies listeners.
 */
package code.view.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit field that shows emoji as images and tells its listeners when the soft keyboard appears or goes.
 */
public class EmojiEditText extends AppCompatEditText {

    public static final String TAG = "EmojiEditText";

    private final List<OnSoftKeyboardListener> softKeyboardListeners = new ArrayList<>();
    /**
     * Starts false, so a keyboard already open at the first layout counts as a change and is
     * reported as shown.
     */
    private boolean softKeyboardVisible;

    /**
     * The keyboard counts as shown while it covers more than a quarter of the window.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Example: root height 2000 and visible bottom 1200 leave 800 covered, which is more than
        // 500, so the keyboard counts as shown.
        boolean shown = root.getHeight() - visible.bottom > root.getHeight() / 4;
        // Listeners hear only transitions, not every layout pass.
        if (shown != softKeyboardVisible) {
            softKeyboardVisible = shown;
            for (OnSoftKeyboardListener listener : softKeyboardListeners) {
                if (shown) {
                    listener.onSoftKeyboardDisplay();
                } else {
                    listener.onSoftKeyboardHidden();
                }
            }
        }
    };

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, passing the live Editable and the text size in pixels
                // truncated to int.
                EmojiconHandler.getTextWithEmoji(getContext(), TAG, s, (int) getTextSize());
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so the listener is not left on the observer of a detached view.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    public void addOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        // A listener added twice is notified twice.
        softKeyboardListeners.add(listener);
    }

    public boolean isSoftKeyboardVisible() {
        return softKeyboardVisible;
    }

    public void showSoftKeyboard() {
        // Focus comes first because the keyboard is shown for this view.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public interface OnSoftKeyboardListener {
        void onSoftKeyboardDisplay();

        void onSoftKeyboardHidden();
    }
}
