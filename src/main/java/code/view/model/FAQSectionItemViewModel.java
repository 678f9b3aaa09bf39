/*
 * Wraps one FAQSectionItem for a row with the item_faq_section layout. The item is fixed at
 * construction and only read afterwards.
 */
package code.view.model;

import code.R;
import code.model.FAQSectionItem;

public class FAQSectionItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_faq_section;

    private FAQSectionItem item;

    public FAQSectionItemViewModel(FAQSectionItem item) {
        this.item = item;
    }

    public FAQSectionItem getFAQSectionItem() {
        return item;
    }

}
