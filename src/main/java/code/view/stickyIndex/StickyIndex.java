package code.view.stickyIndex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.view.stickyIndex.listener.IndexScrollListener;
import code.view.stickyIndex.model.Subscriber;

/**
 * The letter column beside a list: each row that starts a new letter shows it, and the letter of the top row stays
 * pinned at the top until the next letter pushes it up. setDataSet gives one letter per row of the list.
 */
public class StickyIndex extends View implements Subscriber {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private char[] dataSet = new char[0];
    private RecyclerView recyclerView;

    public StickyIndex(Context context) {
        this(context, null);
    }

    public StickyIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        paint.setFakeBoldText(true);
    }

    public void setDataSet(char[] dataSet) {
        this.dataSet = dataSet;
        invalidate();
    }

    /**
     * Follows the scrolling of the list.
     */
    public void setOnScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        IndexScrollListener listener = new IndexScrollListener();
        listener.register(this);
        listener.setOnScrollListener(recyclerView);
    }

    @Override
    public void update(RecyclerView rv, float dw, float dx) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return;
        }
        float x = getWidth() / 2f;
        float textHeight = paint.descent() - paint.ascent();
        // The pinned letter rises with the top of the next letter's first row.
        float pinnedBottom = textHeight;
        char pinned = 0;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position < 0 || position >= dataSet.length) {
                continue;
            }
            float top = child.getTop() + recyclerView.getTop() - getTop();
            if (pinned == 0) {
                pinned = dataSet[position];
                continue;
            }
            if (position > 0 && dataSet[position] != dataSet[position - 1]) {
                pinnedBottom = Math.min(pinnedBottom, top);
                canvas.drawText(String.valueOf(dataSet[position]), x, top + textHeight - paint.descent(), paint);
            }
        }
        if (pinned != 0) {
            canvas.drawText(String.valueOf(pinned), x, pinnedBottom - paint.descent(), paint);
        }
    }
}
