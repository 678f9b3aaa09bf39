/*
 * Runs the wall actions as a background service: loading a post by id, deleting a post, and
 * loading, sending or deleting a post's comments. Callers use the static starters, which send an
 * intent carrying the request code and payload. The base class later passes that payload to
 * handleRequestType. Each case runs one or more blocking tasks and broadcasts the outcome under
 * the request's name. The tasks are handed this service as their WaitingByPriority, so they can
 * block on the latch that getLatch replaces on every wait.
 */
package code.service.vk;

import android.content.Context;

import code.model.parceler.entity.remoteKtx.VkComment;
import code.model.parceler.entity.remoteKtx.VkComments;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx.VkPostDetail;
import code.model.parceler.entity.remoteKtx._wrappers.LongWrapper;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.request.DeletePostRequest;
import code.service.vk.request.LoadCommentsRequest;
import code.service.vk.request.SendCommentRequest;
import code.service.vk.task.DeletePostCommentTask;
import code.service.vk.task.DeletePostTask;
import code.service.vk.task.GetPostCommentsTask;
import code.service.vk.task.GetPostDetailTask;
import code.service.vk.task.GetVkGroupInfoTask;
import code.service.vk.task.SendPostCommentTask;
import code.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class VkWallServiceNew extends VkService {
    public static final String TAG = "VkWallServiceNew";

    /**
     * Holds the latch from the most recent getLatch call, so code outside the instance can reach
     * the latch a worker thread is currently blocked on.
     */
    public static CountDownLatch latch = new CountDownLatch(1);

    public VkWallServiceNew() {
        super(TAG);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void handleException(VkLoadRequest request, Serializable serializable) {
        publishError(request.toString(), serializable);
    }

    public static void startServiceGetPostById(Context context, String id) {
        startServiceInner(context, VkLoadRequest.POST_BY_ID, VkWallServiceNew.class, id);
    }

    public static void startServiceDeletePost(Context context, DeletePostRequest request) {
        startServiceInner(context, VkLoadRequest.POST_DELETE, VkWallServiceNew.class, request);
    }

    //comments
    public static void startServiceLoadComments(Context context, LoadCommentsRequest request) {
        startServiceInner(context, VkLoadRequest.POST_COMMENTS, VkWallServiceNew.class, request);
    }

    public static void startServiceSendComment(Context context, SendCommentRequest request) {
        startServiceInner(context, VkLoadRequest.COMMENT_SEND, VkWallServiceNew.class, request);
    }

    public static void startServiceDeleteComment(Context context, VkComment commentToDelete) {
        startServiceInner(context, VkLoadRequest.COMMENT_DELETE, VkWallServiceNew.class, commentToDelete);
    }

    /**
     * Each extras value is the payload one of the starters above put in the intent, so each cast
     * matches its starter. Exceptions thrown here reach the base class, which routes them to
     * handleException and an error broadcast.
     */
    @Override
    protected void handleRequestType(VkLoadRequest type, Object extras) throws Exception {
        switch (type) {
            case POST_BY_ID:
                String id = (String)extras;
                VkPostDetail postDetail = new GetPostDetailTask(this).execute(id);
                try {
                    // mark the post and its reposts as adult content if any related group is adult
                    List<Long> adultGroupIds = new ArrayList<>();
                    // Each group attached to the post costs one extra group-info request, run one
                    // after another on this worker thread.
                    if (postDetail.getGroups() != null && postDetail.getGroups().size() > 0) {
                        for (VkGroup groupTmp : postDetail.getGroups()) {
                            if(new GetVkGroupInfoTask(this).execute(groupTmp.getId()).isAdultGroup()){
                                // Ids are compared by absolute value so that a group stored as 123
                                // still matches a post whose owner id is -123, and the other way
                                // round.
                                adultGroupIds.add(Math.abs(groupTmp.getId()));
                            }
                        }
                    }

                    VkPost post = postDetail.getPost();
                    if(post != null && adultGroupIds.size() > 0){
                        if(adultGroupIds.contains(Math.abs(post.getSourceIdCustom()))
                                || adultGroupIds.contains(Math.abs(post.getFromId()))
                                || adultGroupIds.contains(Math.abs(post.getOwnerId()))){
                            post.setIsAdultContent(true);
                            if(post.getPostHeader() != null){
                                post.getPostHeader().setIsAdultContent(true);
                            }
                            // Reposts in the copy history get the same flag, so adult content
                            // shown through a repost is marked too.
                            for (VkPost postTmp : post.getCopyHistory()) {
                                postTmp.setIsAdultContent(true);
                                if(postTmp.getPostHeader() != null){
                                    postTmp.getPostHeader().setIsAdultContent(true);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "!!ERROR parse POST_BY_ID " + id, e);
                }
                publishResult(type.toString(), postDetail);
                break;

            case POST_DELETE:
                DeletePostRequest deletePostRequest = (DeletePostRequest)extras;
                Boolean successDeletePost = new DeletePostTask(this).execute(deletePostRequest);
                if(successDeletePost){
                    // On success, the receiver gets only the deleted post's id, wrapped so it can
                    // travel as a Parcelable.
                    publishResult(type.toString(), new LongWrapper(deletePostRequest.getPostId()));
                }
                else {
                    publishError(type.toString(), deletePostRequest);
                }
                break;

            case POST_COMMENTS:
                LoadCommentsRequest loadCommentsRequest = (LoadCommentsRequest)extras;
                VkComments comments = new GetPostCommentsTask(this).execute(loadCommentsRequest);
                publishResult(type.toString(), comments);
                break;

            case COMMENT_SEND:
                SendCommentRequest sendCommentRequest = (SendCommentRequest)extras;
                Long sendCommentId = new SendPostCommentTask(this).execute(sendCommentRequest);
                // A null id from the send task means the comment was not created, and the error
                // broadcast carries the original request back.
                if(sendCommentId == null){
                    publishError(type.toString(), sendCommentRequest);
                    break;
                }
                // The result is the comment taken from the request, not the id the server
                // returned.
                publishResult(type.toString(), sendCommentRequest.getComment());
                break;

            case COMMENT_DELETE:
                VkComment commentToDelete = (VkComment)extras;
                Boolean successDelete = new DeletePostCommentTask(this).execute(commentToDelete);
                if(successDelete){
                    publishResult(type.toString(), commentToDelete);
                }
                else {
                    publishError(type.toString(), commentToDelete);
                }
                break;
        }
    }

    @Override
    protected int provideThreadIndex() {
        // Sent to the scheduler as the thread index whenever this service waits for its turn.
        return 20;
    }

    @Override
    protected CountDownLatch getLatch() {
        // A fresh latch on every wait means a countdown meant for an earlier wait cannot release a
        // later one.
        latch = new CountDownLatch(1);
        return latch;
    }
}
