/*
 * Wraps one FAQQuestionItem for a row with the item_faq_question layout. The item is fixed at
 * construction and only read afterwards.
 */
package code.view.model;

import code.R;
import code.model.FAQQuestionItem;

public class FAQQuestionItemViewModel {

    public final static int LAYOUT_ITEM = R.layout.item_faq_question;

    private FAQQuestionItem item;

    public FAQQuestionItemViewModel(FAQQuestionItem item) {
        this.item = item;
    }

    public FAQQuestionItem getFAQQuestionItem() {
        return item;
    }

}
