/*
 * Adapter item for a blank spacer row with the item_empty layout. It carries a height for the
 * binder to apply, and the no-argument constructor gives height 0.
 */
package code.view.model;

import code.R;
import code.view.model.base.BaseAdapterItem;

public class EmptyItemViewModel implements BaseAdapterItem {

    public final static int LAYOUT_ITEM = R.layout.item_empty;

    protected int height = 0;

    public EmptyItemViewModel() {
        this.height = 0;
    }

    public EmptyItemViewModel(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getModelLayout() {
        return R.layout.item_empty;
    }
}
