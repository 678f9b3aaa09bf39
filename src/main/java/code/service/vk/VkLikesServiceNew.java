/*
 * Adds or removes a like through the VkService request pipeline. The static start methods send a
 * LikeObjectRequest with LIKE_ADD or LIKE_DELETE. handleRequestType runs the matching task, stores
 * the like count it returns in that same request and publishes the request under type.toString().
 * Other types are ignored, and errors from handleException are published under the same key.
 */
package code.service.vk;

import android.content.Context;

import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.task.LikeAddTask;
import code.service.vk.task.LikeDeleteTask;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

public class VkLikesServiceNew extends VkService {
    public static final String TAG = "VkLikesServiceNew";

    public static CountDownLatch latch = new CountDownLatch(1);

    public VkLikesServiceNew() {
        super(TAG);
    }

    @Override
    protected void handleException(VkLoadRequest type, Serializable serializable) {
        publishError(type.toString(), serializable);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected int provideThreadIndex() {
        return 22;
    }


    @Override
    protected CountDownLatch getLatch() {
        // Replaces the static latch on every call and returns the new one.
        return latch = new CountDownLatch(1);
    }

    @Override
    protected void handleRequestType(VkLoadRequest type, Object request) throws Exception {
        switch (type) {
            case LIKE_ADD: {
                LikeObjectRequest likeObjectRequest = (LikeObjectRequest) request;

                // The task's boxed result is unboxed with intValue, so the published request
                // carries the updated like count in place of the value it arrived with.
                likeObjectRequest.setCountLikes(new LikeAddTask(this).execute(likeObjectRequest).intValue());

                publishResult(type.toString(), likeObjectRequest);

                break;
            }
            case LIKE_DELETE: {
                LikeObjectRequest likeObjectRequest = (LikeObjectRequest) request;

                likeObjectRequest.setCountLikes(new LikeDeleteTask(this).execute(likeObjectRequest).intValue());

                publishResult(type.toString(), likeObjectRequest);

                break;
            }
            default:
                break;
        }

    }

    public static void startServiceDeleteLike(Context context, LikeObjectRequest req) {
        startServiceInner(context, VkLoadRequest.LIKE_DELETE, VkLikesServiceNew.class, req);
    }

    public static void startServiceAddLike(Context context, LikeObjectRequest req) {
        startServiceInner(context, VkLoadRequest.LIKE_ADD, VkLikesServiceNew.class, req);
    }

}
