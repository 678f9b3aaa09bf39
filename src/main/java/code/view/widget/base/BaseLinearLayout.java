/*
 * Base for linear-layout widgets with the same attribute and layout hooks as the other bases, plus
 * a post that holds runnables until the view is attached. Runnables posted while detached are
 * queued and handed to the real post, in order, once onAttachedToWindow runs; posts made while
 * attached go straight through.
 */
package code.view.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleableRes;

import code.utils.Tools;
import code.utils.interfaces.ILoadImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseLinearLayout extends LinearLayout implements ILoadImage {

	public static final String TAG = "BaseLinearLayout";
	/**
	 * Static, so one lock is shared by every instance of every subclass.
	 */
	private static final Object lockObject = new Object();
	/**
	 * Set on attach and cleared on detach; post reads it to choose between queueing and posting
	 * directly.
	 */
	private boolean attached;
	// Runnables posted before the view is attached, run once it is
	private List<Runnable> postQueue = new ArrayList<>();

	public BaseLinearLayout(Context context) {
		super(context);
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getStyleableResource() != null)
			init(context.obtainStyledAttributes(attrs, getStyleableResource()));
	}

	public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (getStyleableResource() != null)
			init(context.obtainStyledAttributes(attrs, getStyleableResource(), defStyleAttr, 0));
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		if (getStyleableResource() != null)
			init(context.obtainStyledAttributes(attrs, getStyleableResource(), defStyleAttr, defStyleRes));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		try {
			synchronized (lockObject) {
				// Each runnable is posted in insertion order and removed as it goes, so none is
				// posted twice; a failure is logged and leaves the rest queued.
				Iterator<Runnable> iterator = postQueue.iterator();
				while (iterator.hasNext()) {
					super.post(iterator.next());
					iterator.remove();
				}
			}
		} catch (Throwable e) {
			Tools.logCrash(TAG, "ERROR!!! onAttachedToWindow()", e);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cleared before the superclass detach, so posts made during detach are queued for the
		// next attach.
		attached = false;
		super.onDetachedFromWindow();
	}

	@Override
	public boolean post(Runnable action) {
		try {
			synchronized (lockObject) {
				// While detached the action is stored and true is returned, though nothing has
				// been scheduled yet.
				if (attached) return super.post(action);
				else postQueue.add(action);
			}
		} catch (Throwable e) {
			Tools.logCrash(TAG, "ERROR!!! post()", e);
		}
		return true;
	}

	@StyleableRes
	protected int[] getStyleableResource() {
		return null;
	}

	@LayoutRes
	protected int getLayoutToInflate() {
		return 0;
	}

	protected abstract void prepareView();

	protected void onTypedArrayReady(TypedArray ta) {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout is inflated before prepareView so that subclasses can find its children
		// there.
		if (getLayoutToInflate() != 0) View.inflate(getContext(), getLayoutToInflate(), this);
		prepareView();
	}

	private void init(TypedArray ta) {
		onTypedArrayReady(ta);
		ta.recycle();
	}

	protected String formatRelativeTimeInSeconds(long time) {
		return String.valueOf(DateUtils.getRelativeTimeSpanString(time * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
	}
}
