/*
 * A divider row inflated from view_divider, whose v_divider child is bound in prepareView.
 * setModel only stores the DividerItemViewModel and getModel returns it; nothing about the
 * divider's look changes with the model. setActionListener ignores its argument, so the row raises
 * no actions.
 */
package code.view.modelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.presentation.view.base.ModelView;
import code.view.model.DividerItemViewModel;
import code.view.widget.base.BaseRelativeLayout;

public class DividerItemView extends BaseRelativeLayout implements ModelView<DividerItemViewModel> {

    /**
     * Layout handed to the base class through getLayoutToInflate.
     */
    private static final int LAYOUT = R.layout.view_divider;

    @BindView(R.id.v_divider)
    protected View divider;

    protected int margin = 0;

    private DividerItemViewModel model;

    public DividerItemView(Context context) {
        super(context);
    }

    public DividerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutToInflate() {
        return LAYOUT;
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
    }

    public DividerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public DividerItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setActionListener(Listener listener) {

    }

    @Override
    public DividerItemViewModel getModel() {
        return model;
    }

    @Override
    public void setModel(DividerItemViewModel model) {
        this.model = model;
    }
}
