/*
 * Searches the user's dialogs by query with messages.searchDialogs and wraps the matches in
 * VkItems of ShareEntity. The reply holds a plain list, so createResult builds the VkItems itself
 * from that list.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.ShareEntity;
import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkSearchUserChatsResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;

public class SearchUserChatsTask extends VkTask<String, VkItems<ShareEntity>> {

    public SearchUserChatsTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(String query) {
        // Every call asks for the first 20 matches at offset 0, so this task does not page.
        return new RawVkRequest(
                "messages.searchDialogs",
                VKParameters.from(
                        "q", String.valueOf(query),
                        "offset", 0,
                        "count", 20,
                        "fields", "photo_50,photo_100,photo_200_orig,can_write_private_message",
                        "v", "5.131"
                )
        );
    }

    @Override
    protected VkItems<ShareEntity> createResult(VKResponse response) throws Exception {
        // The list size is used as the total count. For example, 7 matches give VkItems(7, chats),
        // so the count never reports more than this one reply holds.
        ArrayList<ShareEntity> chats = mapper().<VkSearchUserChatsResponse>deserialize(response.responseString, VkSearchUserChatsResponse.class).getResponse();
        return new VkItems<>(chats.size(), chats);
    }
}
