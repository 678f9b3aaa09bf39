/*
 * Builds a messages.getLongPollHistory call from a GetLongPollHistoryRequest and maps the JSON
 * reply to a VkLongPollHistory. createRequest turns the request's ts, pts, preview length, onlines
 * flag and max message id into parameters. It also adds a fixed profile field list. createResult
 * unwraps the response envelope.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkLongPollHistory;
import code.service.vk.WaitingByPriority;
import code.service.vk.requestKtx.GetLongPollHistoryRequest;
import code.service.vk.response.VkLongPollHistoryResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetLongPollHistoryTask extends VkTask<GetLongPollHistoryRequest, VkLongPollHistory> {

    public GetLongPollHistoryTask(WaitingByPriority priority) {
        // Like GetLongPollServerTask, and unlike the other tasks here, this passes an extra
        // argument of 3 to the base constructor.
        super(priority, 3);
    }


    @Override
    protected VKRequest createRequest(GetLongPollHistoryRequest data) {
        // Arguments alternate key and value. fields is one comma-joined string, so a new profile
        // field goes after can_message, which then needs a trailing comma. lp_version and v are
        // fixed whatever the input.
        VKParameters parameters = VKParameters.from(
                "ts", data.getTs(),
                "pts", data.getPtsCustom(),
                "preview_length", data.getPreviewLength(),
                "onlines", data.getOnlines(),
                "fields", "deactivated," +
                        "first_name," +
                        "last_name," +
                        "online," +
                        "photo_50," +
                        "photo_100," +
                        "photo_200," +
                        "photo_max," +
                        "sex," +
                        "relation," +
                        "can_write_private_message," +
                        "can_message",
                "max_msg_id", data.getMaxMsgIdCustom(),
                "lp_version", 3,
                "v", "5.131");
        return new RawVkRequest("messages.getLongPollHistory", parameters);
    }


    @Override
    protected VkLongPollHistory createResult(VKResponse response) throws Exception {
        // Parses the whole body into the response wrapper and returns only its inner response
        // object.
        return mapper().deserialize(response.responseString, VkLongPollHistoryResponse.class).getResponse();
    }
}
