/*
 * Loads one page of a group chat's history through messages.getHistory. createRequest turns the
 * short chat id into a peer id with VkChat.CREATOR.getCorrectId, copies offset and count, and
 * requests sender photos, sex and online state. createResult unwraps the reply into a
 * VkHistoryMessage through an anonymous TypeToken. It differs from GetHistoryMessagesTask only in
 * where the peer id comes from.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkChat;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.GetHistoryMessagesInChatRequest;
import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.response.baseKtx.VkHistoryMessage;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.List;

/**
 * A page of a chat's history, newest first; the chat id goes out as its peer id.
 */
public class GetHistoryMessagesInChatTask extends VkTask<GetHistoryMessagesInChatRequest, VkHistoryMessage> {

    public GetHistoryMessagesInChatTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(GetHistoryMessagesInChatRequest request) {
        // The page starts at the first requested message id, when there is one.
        List<Long> ids = request.getIds();
        VKParameters parameters = VKParameters.from(
                "peer_id", VkChat.CREATOR.getCorrectId(request.getChatId(), true),
                "offset", request.getOffset(),
                "count", request.getCount(),
                "extended", 1,
                "fields", "photo_50,photo_100,photo_200,sex,online",
                "v", "5.131");
        // Only the first id is used; e.g. ids [105, 98] send start_message_id 105. A null or empty
        // list sends none, so offset and count alone place the page.
        if (ids != null && !ids.isEmpty()) {
            parameters.put("start_message_id", ids.get(0));
        }
        return new RawVkRequest("messages.getHistory", parameters);
    }

    @Override
    protected VkHistoryMessage createResult(VKResponse response) throws Exception {
        return mapper().deserialize(response.responseString, new TypeToken<VkMapperItemResponse<VkHistoryMessage>>() {
        }).getResponse();
    }
}
