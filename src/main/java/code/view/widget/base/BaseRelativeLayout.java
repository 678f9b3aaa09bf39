/*
 * Base for relative-layout widgets. Subclasses override getters for a styleable array and a
 * layout, and the attribute constructors read and recycle that array through onTypedArrayReady.
 * When XML inflation finishes, the layout is added as children and prepareView is called; no view
 * binding happens here.
 */
package code.view.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleableRes;

import code.utils.interfaces.ILoadImage;

public abstract class BaseRelativeLayout extends RelativeLayout implements ILoadImage {

	public BaseRelativeLayout(Context context) {
		super(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getStyleableResource() != null)
			init(context.obtainStyledAttributes(attrs, getStyleableResource()));
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (getStyleableResource() != null)
			init(context.obtainStyledAttributes(attrs, getStyleableResource(), defStyleAttr, 0));
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		if (getStyleableResource() != null)
			init(context.obtainStyledAttributes(attrs, getStyleableResource(), defStyleAttr, defStyleRes));
	}

	@StyleableRes
	protected int[] getStyleableResource() {
		return null;
	}

	protected String getTAG() {
		// Taken from the runtime class, so each subclass gets its own tag without overriding.
		return this.getClass().getSimpleName();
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
		// A layout of 0 means none; otherwise it is inflated as children of this view before
		// prepareView runs.
		if (getLayoutToInflate() != 0) View.inflate(getContext(), getLayoutToInflate(), this);
		prepareView();
	}

	private void init(TypedArray ta) {
		// The array is recycled right after the hook, so values must be copied out there.
		onTypedArrayReady(ta);
		ta.recycle();
	}

	protected String formatRelativeTimeInSeconds(long time) {
		// Takes seconds and converts them to milliseconds, e.g. 60 becomes 60,000.
		return String.valueOf(DateUtils.getRelativeTimeSpanString(time * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
	}
}
