/*
 * Files a complaint about a user through users.report and returns whether the API accepted it. The
 * user id and complaint type come from VkUserReportRequest, and the other parameters are fixed in
 * createRequest.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.requestKtx.VkUserReportRequest;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class UserReportTask extends VkTask<VkUserReportRequest, Boolean> {
    public UserReportTask(WaitingByPriority wait) {
        super(wait);
    }

    @Override
    protected VKRequest createRequest(VkUserReportRequest request) {
        // getTypeOfComplaint() is sent as type without any check here, so it must already hold a
        // value the API accepts. No request field feeds the comment parameter.
        return new RawVkRequest(
                "users.report",
                  VKParameters.from("user_id",  request.getUserId(), "type", request.getTypeOfComplaint(), "comment","", "v", "5.131")

        );
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        return  mapper().deserialize(response.responseString, VkBooleanResponse.class).getResponse();
    }
}
