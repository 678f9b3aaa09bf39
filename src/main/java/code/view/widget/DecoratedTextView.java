package code.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import code.R;

/**
 * Shows the awaiting color as its background until a non-empty value arrives, then puts back the
 * background it was created with.
 */
public class DecoratedTextView extends AppCompatTextView {

    private int awaitingColor;
    private Drawable actualDrawable;
    private boolean awaiting;

    public DecoratedTextView(Context context) {
        super(context);
        init();
    }

    public DecoratedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecoratedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        awaitingColor = getContext().getResources().getColor(R.color.text_awaiting);
        //keep the original background so it can be restored later
        actualDrawable = getBackground();
        //show the awaiting color until a value is set
        setBackgroundColor(awaitingColor);
        awaiting = true;
    }

    /**
     * shows the awaiting color while loading, restores the saved background afterwards
     */
    public void setLoading(boolean loading) {
        // The current background is saved before it is replaced, unless the awaiting color is
        // already shown, so the false branch has something to restore.
        if (loading) {
            if (!awaiting) {
                actualDrawable = getBackground();
            }
            setBackgroundColor(awaitingColor);
            awaiting = true;
        } else {
            setBackground(actualDrawable);
            awaiting = false;
        }
    }

    /**
     * makes the content data visible if data is not null or empty, hides the view otherwise
     */
    public void setTextValue(CharSequence text) {
        // Null and empty text both hide the view, and the previous text and background stay as
        // they were.
        if (text == null || text.toString().isEmpty()) {
            setVisibility(GONE);
        } else {
            // Restoring the saved background here ends the awaiting look even without a
            // setLoading(false) call.
            setBackgroundDrawable(actualDrawable);
            awaiting = false;
            setVisibility(VISIBLE);
            setText(text);
        }
    }
}
