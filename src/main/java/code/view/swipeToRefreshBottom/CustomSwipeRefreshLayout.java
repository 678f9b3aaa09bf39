/*
 * A SwipeRefreshLayout that also detects a pull up at the end of its content. Top pulls keep the
 * base gesture, reported through the base listener as TOP. Bottom pulls are tracked in
 * dispatchTouchEvent from down to up using downY and bottomPullStarted, and reported as BOTTOM.
 * canChildScrollUp switches off top pulls when only the bottom direction is set.
 */
package code.view.swipeToRefreshBottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that can also refresh on a pull up at the end of its content. The direction says which pulls
 * count: TOP (the default), BOTTOM or BOTH; the listener is told which one it was.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * With TOP, dispatchTouchEvent tracks nothing and the layout acts like a plain
     * SwipeRefreshLayout.
     */
    private CustomSwipeRefreshLayoutDirection direction = CustomSwipeRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;
    private final int pullDistance;
    private float downY;
    private boolean bottomPullStarted;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: a touch slop of 8 px requires an upward drag longer than 64 px.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
        // The base class fires only for top pulls, so its callback is mapped to TOP for our
        // listener.
        super.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh(CustomSwipeRefreshLayoutDirection.TOP);
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(CustomSwipeRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    /**
     * Without the top direction the layout acts as if its content could always scroll up, so no top pull starts.
     */
    @Override
    public boolean canChildScrollUp() {
        return direction == CustomSwipeRefreshLayoutDirection.BOTTOM || super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A bottom pull is only tracked while enabled and not already refreshing.
        if (direction != CustomSwipeRefreshLayoutDirection.TOP && isEnabled() && !isRefreshing()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    // A pull counts only if the content already sits at its end when the finger
                    // goes down.
                    bottomPullStarted = !canContentScrollDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once the content can scroll down again during the gesture, the pull is
                    // dropped until the next down.
                    bottomPullStarted &= !canContentScrollDown();
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: down at y 900 and up at y 800 gives 100, above a 64 px threshold,
                    // so a BOTTOM refresh starts.
                    if (bottomPullStarted && downY - ev.getY() > pullDistance && listener != null) {
                        // Until someone calls setRefreshing(false), the isRefreshing check stops
                        // further bottom pulls.
                        setRefreshing(true);
                        listener.onRefresh(CustomSwipeRefreshLayoutDirection.BOTTOM);
                    }
                    bottomPullStarted = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    bottomPullStarted = false;
                    break;
            }
        }
        // Events always reach super, so scrolling and top pulls still work.
        return super.dispatchTouchEvent(ev);
    }

    private boolean canContentScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any visible child able to scroll further down means the content has not reached its
            // end.
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh(CustomSwipeRefreshLayoutDirection direction);
    }
}
