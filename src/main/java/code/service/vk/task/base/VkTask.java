/*
 * Runs one VK API call synchronously on the calling thread and turns its reply into a typed
 * result. execute first blocks on the shared WaitingByPriority when one was given. It then sends
 * the VKRequest built by the subclass's createRequest, collects the outcome in a
 * VkResponseContainer and passes the raw reply to createResult. API errors and result-parsing
 * failures both leave execute as VkException.
 */
package code.service.vk.task.base;

import code.GuestsVkApp;
import code.serialization.mapper.JsonMapper;
import code.service.vk.WaitingByPriority;
import code.service.vk.base.VkException;
import code.service.vk.response.base.VkResponseContainer;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public abstract class VkTask<Request, Result> {
    public final String TAG = getClass().getSimpleName();
    /**
     * This is taken from the app component when the task is constructed, so that component must
     * exist before any task is created.
     */
    private JsonMapper mapper = GuestsVkApp.getAppComponent().mapper();
    private WaitingByPriority wait;
    private int priority;

    public Result execute(Request  request) throws VkException {
        final VkResponseContainer container = new VkResponseContainer();
        // The no-argument constructor leaves wait null and priority 0; such tasks skip the wait
        // entirely.
        if( wait != null ) {
            wait.waiting(priority);
        }
        // The listener only records the outcome. The checks below read the container after this
        // synchronous call returns.
        createRequest(request).executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                container.setVkResponse(response);
            }

            @Override
            public void onError(VKError error) {
                container.setError(error);
            }
        });
        if (container.getError() != null) {
            VKError vkError = container.getError();
            // The VK error's own message and code are kept, so callers can branch on the API error
            // code.
            throw new VkException(vkError.errorMessage, vkError.errorCode);
        }

        try {
            // Any Throwable from createResult, errors included, becomes VkException with code 0.
            // Only the original message is carried over.
            return createResult(container.getVkResponse());
        } catch (Throwable ex) {
            throw new VkException(ex.getMessage(), 0);
        }
    }

    public JsonMapper mapper() {
        return mapper;
    }

    protected abstract VKRequest createRequest(Request request);

    protected abstract Result createResult(VKResponse response) throws Exception;

    public VkTask() {
    }

    public VkTask(WaitingByPriority wait) {
        this.wait = wait;
        this.priority = 1;
    }

    public VkTask(WaitingByPriority wait, int priority) {
        this.wait = wait;
        this.priority = priority;
    }


}
