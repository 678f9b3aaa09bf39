/*
 * Adapter item contract that pairs a display title with an integer count.
 */
package code.presentation.view.contract.entity;

import code.view.model.base.BaseAdapterItem;

public interface ICountedOption extends BaseAdapterItem {
    String getTitle();
    int getCount();
}
