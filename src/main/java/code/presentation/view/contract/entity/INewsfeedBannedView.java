/*
 * View contract for a list of newsfeed bans that receives the loaded banned items and the outcome
 * of removing a ban.
 */
package code.presentation.view.contract.entity;

import androidx.annotation.StringRes;

import code.presentation.view.base.ItemListView;
import code.service.vk.requestKtx.NewsfeedBanRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedBannedItems;
import code.view.model.base.BaseAdapterItem;

public interface INewsfeedBannedView extends ItemListView<BaseAdapterItem> {
    void successDeleteBan(NewsfeedBanRequest request);
    /**
     * Failure gets a string resource id for the message plus the request whose ban removal failed.
     */
    void failureDeleteBan(@StringRes int errorResId, NewsfeedBanRequest request);
    void successGetList(VkNewsfeedBannedItems response);
}
