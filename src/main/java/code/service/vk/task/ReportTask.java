/*
 * Sends a report about an item. Both the API method and the name of the id parameter come from
 * VkReportRequest, so one task covers several kinds of report calls. The reply is read as a
 * VkBooleanResponse.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.requestKtx.VkReportRequest;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class ReportTask extends VkTask<VkReportRequest, Boolean> {

    public ReportTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(VkReportRequest request) {
        // getIdRequest supplies the parameter key and getItemId its value. That key must be the
        // one expected by the method named in getType.
        return new RawVkRequest(request.getType(),
                VKParameters.from(
                        "owner_id", request.getOwnerId(),
                        "reason", request.getReason(),
                        request.getIdRequest(), request.getItemId(),
                        "v", "5.131"
                )
        );
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        // getResponse gives the Boolean result of the report call.
        VkBooleanResponse r = mapper().deserialize(response.responseString, VkBooleanResponse.class);
        return r.getResponse();
    }

}
