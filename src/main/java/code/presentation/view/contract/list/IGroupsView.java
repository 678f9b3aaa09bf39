/*
 * Groups list view with two result paths: a search result as VkSearchGroups, and a loaded
 * collection of adapter items with its request and count.
 */
package code.presentation.view.contract.list;

import code.presentation.view.base.ItemListView;
import code.service.vk.request.LoadGroupsRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkSearchGroups;
import code.view.model.base.BaseAdapterItem;

import java.util.Collection;

public interface IGroupsView extends ItemListView<BaseAdapterItem> {
    void successSearchGroups(VkSearchGroups request);
    void successGetGroups(LoadGroupsRequest request, Collection<BaseAdapterItem> collection, int count);
}
