/*
 * Adapter item for a divider row with the item_divider layout, with an optional margin flag for
 * the binder. The no-argument constructor gives a divider without margin.
 */
package code.view.model;

import code.R;
import code.view.model.base.BaseAdapterItem;

public class DividerItemViewModel implements BaseAdapterItem {

    public final static int LAYOUT_ITEM = R.layout.item_divider;

    protected boolean hasMargin = false;

    public DividerItemViewModel() {
        this.hasMargin = false;
    }

    public DividerItemViewModel(boolean hasMargin) {
        this.hasMargin = hasMargin;
    }

    public boolean hasMargin() {
        return hasMargin;
    }

    @Override
    public int getModelLayout() {
        return R.layout.item_divider;
    }
}
