/*
 * Minimal entity contract with an id, a name, an avatar and an indicator, usable as a sticky-index
 * adapter item and taggable.
 */
package code.presentation.view.contract.entity;

import androidx.annotation.NonNull;

import code.utils.interfaces.ITagImpl;
import code.view.model.base.BaseAdapterWithStickyIndexItem;

public interface ISimpleEntity extends BaseAdapterWithStickyIndexItem, ITagImpl {

    enum TypeIndicator {
        NONE, REMOVE
    }
    long getId();
    String getName();
    /**
     * Annotated NonNull, so implementations must never return null here.
     */
    @NonNull
    String getAvatar();
    TypeIndicator getIndicator();
}
