/*
 * A RelativeLayout declared as both a nested-scrolling child and a nested-scrolling parent. It
 * adds no methods: the interfaces are met by the nested-scrolling methods inherited from View and
 * ViewGroup, and the constructors only pass their arguments through.
 */
package code.view.widget.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;

public class ScrollingRelativeLayout extends RelativeLayout implements NestedScrollingChild, NestedScrollingParent {

    public ScrollingRelativeLayout(Context context) {
        super(context);
    }

    public ScrollingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScrollingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
