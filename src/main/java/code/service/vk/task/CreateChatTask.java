/*
 * Builds a messages.createChat call from a CreateChatRequest and turns the numeric reply into the
 * new chat id.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.request.CreateChatRequest;
import code.service.vk.response.VkLongResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Creates a chat with the request's users and title and returns the new chat id, or -1 when the
 * reply holds none.
 */
public class CreateChatTask extends VkTask<CreateChatRequest, Long> {

    public CreateChatTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(CreateChatRequest request) {
        // user_ids takes the one comma-joined id string that the request builds, not a list.
        return new RawVkRequest("messages.createChat", VKParameters.from(
                "user_ids", request.createIdsString(),
                "title", request.getTitle(),
                "v", "5.131"));
    }

    @Override
    protected Long createResult(VKResponse response) throws Exception {
        Long chatId = mapper().deserialize(response.responseString, VkLongResponse.class).getResponse();
        // VkLongResponse leaves response null when the reply has no number. That case becomes -1L,
        // so callers never receive a null boxed Long to unbox.
        return chatId != null ? chatId : -1L;
    }
}
