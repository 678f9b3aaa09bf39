/*
 * Adapter item for the loading-indicator row with the item_loading layout. It reports a fixed
 * adapter type and an id of 0, and it never has a sticky index; setHasStickyIndex ignores its
 * argument.
 */
package code.view.model;

import code.R;
import code.view.model.base.BaseAdapterTypedItem;
import code.view.model.base.BaseAdapterWithStickyIndexItem;

public class LoadingItemViewModel implements BaseAdapterTypedItem, BaseAdapterWithStickyIndexItem {

    /**
     * The smallest int serves as this item's adapter type, so no other item type may use the same
     * value.
     */
    public final static int ADAPTER_TYPE = Integer.MIN_VALUE;
    public final static int LAYOUT_ITEM = R.layout.item_loading;

    public LoadingItemViewModel() {
    }

    @Override
    public int getTypeForAdapter() {
        return ADAPTER_TYPE;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public int getModelLayout() {
        return R.layout.item_loading;
    }

    @Override
    public char getStickyIndex() {
        return ' ';
    }

    @Override
    public boolean hasStickyIndex() {
        return false;
    }

    @Override
    public void setHasStickyIndex(boolean hasStickyIndex) {
    }
}
