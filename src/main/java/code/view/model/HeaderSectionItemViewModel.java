/*
 * Adapter item for a section header row with the item_header_section layout. It carries the title
 * text passed to the constructor for display.
 */
package code.view.model;

import code.R;
import code.view.model.base.BaseAdapterItem;

public class HeaderSectionItemViewModel implements BaseAdapterItem {

    public final static int LAYOUT_ITEM = R.layout.item_header_section;

    private String title;

    public HeaderSectionItemViewModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getModelLayout() {
        return R.layout.item_header_section;
    }
}
