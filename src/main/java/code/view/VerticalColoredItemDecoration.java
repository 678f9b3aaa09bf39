/*
 * Separates RecyclerView items with a thin line: getItemOffsets reserves height pixels below each
 * item, and onDraw fills exactly that gap in the paint's colour.
 */
package code.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.utils.tools.Res;

/**
 * Draws a thin coloured line between items.
 */
public class VerticalColoredItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * Kept at least 1 px, so the line stays visible even if 1 dp converts to 0.
     */
    private final int height = Math.max(Res.dpToPx(1), 1);

    public VerticalColoredItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.text_awaiting));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = height;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Spans the parent's width inside its horizontal padding, from the child's bottom down
            // by height; it is drawn under the last child too.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
