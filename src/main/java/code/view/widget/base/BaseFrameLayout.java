/*
 * Base for frame-layout widgets that read custom XML attributes, fill themselves from a layout
 * resource and load images. Subclasses choose a styleable array and a layout by overriding the two
 * getters. The attribute constructors pass the read attributes to onTypedArrayReady, and when XML
 * inflation finishes the layout is added, views are bound and prepareView runs.
 */
package code.view.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleableRes;

import butterknife.ButterKnife;

import code.presentation.support.RoundedBitmapWrapper;
import code.utils.tools.ToolsImage;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public abstract class BaseFrameLayout extends FrameLayout {

	public BaseFrameLayout(Context context) {
		super(context);
	}

	public BaseFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This runs inside the constructor chain of any subclass, so subclass fields are not yet
		// initialised when getStyleableResource or onTypedArrayReady is called.
		if (getStyleableResource() != null)
			init(context.obtainStyledAttributes(attrs, getStyleableResource()));
	}

	public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (getStyleableResource() != null)
			init(context.obtainStyledAttributes(attrs, getStyleableResource(), defStyleAttr, 0));
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		if (getStyleableResource() != null)
			init(context.obtainStyledAttributes(attrs, getStyleableResource(), defStyleAttr, defStyleRes));
	}

	/**
	 * The array is recycled right after the hook returns, so subclasses must copy values out and
	 * not keep it.
	 */
	private void init(TypedArray ta) {
		onTypedArrayReady(ta);
		ta.recycle();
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
		// Children are inflated before binding so their ids can be found, and prepareView runs
		// last so it can use the bound views.
		if (getLayoutToInflate() != 0) View.inflate(getContext(), getLayoutToInflate(), this);
		ButterKnife.bind(this);
		prepareView();
	}

	protected String formatRelativeTimeInSeconds(long time) {
		// Seconds are scaled to milliseconds, e.g. 1,500 becomes 1,500,000; with minute resolution
		// the text never counts seconds.
		return String.valueOf(DateUtils.getRelativeTimeSpanString(time * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
	}

	protected void loadImage(String url, ImageView view, boolean needRound) {
		// A null url clears the image, so the view does not keep showing a previous one.
		if (url == null) {
			view.setImageDrawable(null);
			return;
		}
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.priority(Priority.HIGH);
		DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
		RoundedBitmapWrapper target = new RoundedBitmapWrapper(view);
		if (needRound) {
			ToolsImage.loadImage(getContext(), url, target, options);
		} else {
			ToolsImage.loadImage(getContext(), url, view, null, options, transitionOptions, null);
		}
	}
}
