package code.view.model.base;

import androidx.annotation.LayoutRes;

/**
 * Items an adapter can render, each naming the layout resource it inflates.
 */
public interface BaseAdapterItem {

    /**
     * Returns id layout element

     * @return id layout element
     */
    @LayoutRes
    int getModelLayout();

}
