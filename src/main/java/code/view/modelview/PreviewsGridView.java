/*
 * Inflates view_preview_grid and stores a list of IGridPreviewable items as its model, without
 * drawing them or reporting any actions. setModel only keeps the reference, getModel returns it,
 * and the listener passed to setActionListener is dropped.
 */
package code.view.modelview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import butterknife.ButterKnife;

import code.R;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.IGridPreviewable;
import code.view.widget.base.BaseRelativeLayout;

import java.util.List;

public class PreviewsGridView extends BaseRelativeLayout implements ModelView<List<IGridPreviewable>> {

    private List<IGridPreviewable> model;

    public PreviewsGridView(Context context) {
        super(context);
    }

    public PreviewsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PreviewsGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PreviewsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_preview_grid;
    }

    @Override
    protected void prepareView() {
        // No fields here carry @BindView, so binding assigns no widgets.
        ButterKnife.bind(this);
    }

    /**
     * The listener is not stored, so callers receive no events from this view.
     */
    @Override
    public void setActionListener(Listener listener) {
    }

    public List<IGridPreviewable> getModel() {
        return model;
    }

    @Override
    public void setModel(List<IGridPreviewable> model) {
        // Keeps the given list object itself, null included, so later changes to it show through
        // getModel.
        this.model = model;
    }
}
