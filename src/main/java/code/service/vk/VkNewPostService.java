/*
 * Creates a new wall post: the POST_NEW request casts its argument to NewPostRequest, runs
 * CreateNewPostTask and publishes the returned post under the request type's string. It is the
 * only request type this service handles; other types fall through the switch and do nothing. As
 * in the other services, getLatch stores a fresh count-one latch in the static field on every
 * call.
 */
package code.service.vk;

import android.content.Context;

import code.model.parceler.entity.remoteKtx.VkPost;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.request.NewPostRequest;
import code.service.vk.task.CreateNewPostTask;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

public class VkNewPostService extends VkService {

    public static final String TAG = "VkNewPostService";

    public static CountDownLatch latch = new CountDownLatch(1);

    public static void startServiceCreatePost(Context context, NewPostRequest newPostRequest) {
        startServiceInner(context, VkLoadRequest.POST_NEW, VkNewPostService.class, newPostRequest);
    }

    public VkNewPostService() {
        super(TAG);
    }

    @Override
    protected int provideThreadIndex() {
        return 21;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void handleException(VkLoadRequest requestType, Serializable exceptionInfo) {
        publishError(requestType.toString(), exceptionInfo);
    }

    @Override
    protected CountDownLatch getLatch() {
        latch = new CountDownLatch(1);
        return latch;
    }

    @Override
    protected void handleRequestType(VkLoadRequest requestType, Object argument) throws Exception {
        switch (requestType) {
            case POST_NEW: {
                NewPostRequest newPostRequest = (NewPostRequest) argument;
                VkPost vkPost = new CreateNewPostTask(this).execute(newPostRequest);
                // The task's return value is published as is, with no null check or error branch
                // here.
                publishResult(requestType.toString(), vkPost);
                break;
            }
        }
    }

}
