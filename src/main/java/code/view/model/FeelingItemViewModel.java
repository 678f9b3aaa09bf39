/*
 * Wraps one ConfessionItem for a row with the item_feeling_list layout. The item is fixed at
 * construction and only read afterwards.
 */
package code.view.model;

import code.R;
import code.model.confessionItem.ConfessionItem;

public class FeelingItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_feeling_list;

    private ConfessionItem item;

    public FeelingItemViewModel(ConfessionItem item) {
        this.item = item;
    }

    public ConfessionItem getItem() {
        return item;
    }

}
