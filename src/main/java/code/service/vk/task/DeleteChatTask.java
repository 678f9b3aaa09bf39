/*
 * Sends messages.deleteConversation for the one conversation that the request names, and reports
 * whether VK answered with a deletion result.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkLastDeleteChat;
import code.service.vk.WaitingByPriority;
import code.service.vk.requestKtx.DeleteChatRequest;
import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Deletes the whole conversation: a chat by its peer id, a user dialog by the user id. True when
 * the reply carries {last_deleted_id}.
 */
public class DeleteChatTask extends VkTask<DeleteChatRequest, Boolean> {

    public DeleteChatTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(DeleteChatRequest request) {
        // A nonzero peer id wins, and user_id is sent only when the peer id is 0. A request with
        // both set therefore targets the peer, and one with both 0 sends user_id 0.
        VKParameters parameters = request.getPeerId() != 0
                ? VKParameters.from("peer_id", request.getPeerId(), "v", "5.131")
                : VKParameters.from("user_id", request.getUserId(), "v", "5.131");
        return new RawVkRequest("messages.deleteConversation", parameters);
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        // Success depends only on the response object being present. Its last_deleted_id value is
        // not read, and a missing or null response gives false.
        return mapper().deserialize(response.responseString, new TypeToken<VkMapperItemResponse<VkLastDeleteChat>>() {
        }).getResponse() != null;
    }
}
