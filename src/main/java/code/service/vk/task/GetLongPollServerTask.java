/*
 * Builds the messages.getLongPollServer call, whose parameters are all fixed, and maps the reply
 * to a LongPollServer. The EmptyRequest input is not read.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.LongPollServer;
import code.service.vk.WaitingByPriority;
import code.service.vk.response.GetLongPollServerResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import code.service.vk.request.base.EmptyRequest;

public class GetLongPollServerTask extends VkTask<EmptyRequest, LongPollServer> {

    public GetLongPollServerTask(WaitingByPriority priority) {
        // Passes the same extra base-constructor argument of 3 as the long-poll history task.
        super(priority, 3);
    }


    @Override
    protected VKRequest createRequest(EmptyRequest data) {
        // need_pts 1 asks for a pts value in the reply. GetLongPollHistoryTask sends the same kind
        // of value as its pts parameter.
        VKParameters parameters = VKParameters.from(
                "need_pts", 1,
                "lp_version", 3,
                "v", "5.131");
        return new RawVkRequest("messages.getLongPollServer", parameters);
    }


    @Override
    protected LongPollServer createResult(VKResponse response) throws Exception {
        // Returns only the inner response of the wrapper.
        return mapper().deserialize(response.responseString, GetLongPollServerResponse.class).getResponse();
    }

}
