/*
 * Paged friends list contract that receives the loaded entities along with the LoadListRequest
 * that produced them.
 */
package code.presentation.view.contract.list;

import code.presentation.view.base.ItemListView;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.service.vk.request.LoadListRequest;

import java.util.Collection;

public interface IFriendsPagingView extends ItemListView<ISimpleEntity>{
    void successGetFriends(LoadListRequest request, Collection<ISimpleEntity> friendsList);
}
