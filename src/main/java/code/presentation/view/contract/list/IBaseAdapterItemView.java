/*
 * List view contract that receives a loaded collection of adapter items together with its
 * originating request and an integer count.
 */
package code.presentation.view.contract.list;

import code.presentation.view.base.ItemListView;
import code.service.vk.request.LoadListRequest;
import code.view.model.base.BaseAdapterItem;

import java.util.Collection;

public interface IBaseAdapterItemView extends ItemListView<BaseAdapterItem>{
    void successGetList(LoadListRequest request, Collection<BaseAdapterItem> collection, int count);
}
