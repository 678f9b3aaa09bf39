/*
 * Fetches one chat through messages.getChat. createRequest sends the short chat id unchanged, and
 * createResult unwraps the reply's response object into a VkChat.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkChat;
import code.service.vk.WaitingByPriority;
import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * One chat by its short id (without the 2000000000 peer offset).
 */
public class GetChatByIdTask extends VkTask<Long, VkChat> {

    public GetChatByIdTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(Long chatId) {
        // Must be the short id; e.g. chat 5 is sent as 5, not as its peer id 2000000005.
        return new RawVkRequest("messages.getChat", VKParameters.from("chat_id", chatId, "v", "5.131"));
    }

    @Override
    protected VkChat createResult(VKResponse response) throws Exception {
        return mapper().deserialize(response.responseString, new TypeToken<VkMapperItemResponse<VkChat>>() {
        }).getResponse();
    }
}
