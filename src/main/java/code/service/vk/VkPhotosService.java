/*
 * Runs VK photo and photo-comment operations as queued background requests. Each static starter
 * hands a VkLoadRequest type and its payload to startServiceInner from VkService.
 * handleRequestType later receives that pair, casts the payload to the type's request class, runs
 * the matching task, and publishes either a result or an error under the type's string name.
 * handleException publishes any error it is given under the same name. The static latch is shared
 * with the base class through getLatch, which replaces it on every call.
 */
package code.service.vk;

import android.content.Context;

import code.GuestsVkApp;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.model.parceler.entity.remoteKtx.VkComments;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPhotoDetail;
import code.model.parceler.entity.remoteKtx._wrappers.ListVkPhotoWrapper;
import code.model.parceler.entity.remoteKtx._wrappers.LongWrapper;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.request.DeletePostRequest;
import code.service.vk.request.LoadCommentsRequest;
import code.service.vk.request.LoadPhotosByIdRequest;
import code.service.vk.request.LoadPhotosRequest;
import code.service.vk.request.SendCommentRequest;
import code.service.vk.requestKtx.SavePhotoToAlbumRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkPhotoItems;
import code.service.vk.task.DeletePhotoCommentTask;
import code.service.vk.task.DeletePhotoTask;
import code.service.vk.task.GetPhotoCommentsTask;
import code.service.vk.task.GetPhotoDetailTask;
import code.service.vk.task.GetPhotosByIdTask;
import code.service.vk.task.GetPhotosTask;
import code.service.vk.task.SavePhotoToAlbumTask;
import code.service.vk.task.SendPhotoCommentTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class VkPhotosService extends VkService {

    public static final String TAG = "VkPhotosService";

    public VkPhotosService() {
        super(TAG);
    }

    /**
     * Public and static, so it is reachable without an instance. getLatch overwrites it with a
     * fresh one-count latch on each call, so a reference taken before that call still points at
     * the older latch.
     */
    public static CountDownLatch latch = new CountDownLatch(1);

    // ----------------------------------------
    // Start service
    // ----------------------------------------

    public static void startServiceGetPhotoById(Context context, String id) {
        // The payload here is a bare photo id string, which the PHOTO_BY_ID branch casts back to
        // String. Every other starter passes a request object whose class must match the cast in
        // its branch.
        startServiceInner(context, VkLoadRequest.PHOTO_BY_ID, VkPhotosService.class, id);
    }

    public static void startServiceGetPhotosByAlbumId(Context context, LoadPhotosRequest request) {
        startServiceInner(context, VkLoadRequest.GET_PHOTOS_BY_ALBUM_ID, VkPhotosService.class, request);
    }


    public static void startServiceLoadComments(Context context, LoadCommentsRequest request) {
        startServiceInner(context, VkLoadRequest.PHOTO_COMMENTS, VkPhotosService.class, request);
    }

    public static void startServiceDeleteComment(Context context, VkComment comment) {
        startServiceInner(context, VkLoadRequest.COMMENT_DELETE, VkPhotosService.class, comment);
    }

    public static void startServiceSendComment(Context context, SendCommentRequest request) {
        startServiceInner(context, VkLoadRequest.COMMENT_SEND, VkPhotosService.class, request);
    }

    public static void startServiceDeletePhoto(Context context, DeletePostRequest request) {
        startServiceInner(context, VkLoadRequest.PHOTO_DELETE, VkPhotosService.class, request);
    }

    public static void startServiceSaveToAlbum(Context context, SavePhotoToAlbumRequest request) {
        startServiceInner(context, VkLoadRequest.PHOTO_SAVE_TO_ALBUM, VkPhotosService.class, request);
    }

    public static void startServiceGetPhotosById(Context context, LoadPhotosByIdRequest request) {
        startServiceInner(context, VkLoadRequest.PHOTOS_BY_ID, VkPhotosService.class, request);
    }

    // ----------------------------------------
    // Abstract methods implementation
    // ----------------------------------------

    @Override
    protected int provideThreadIndex() {
        // Each service in this document has its own index: 27 here, 23 in VkShareServiceNew, and 6
        // sent by VkPostService.
        return 27;
    }

    @Override
    protected CountDownLatch getLatch() {
        // Creates and stores a new latch instead of returning the current one, so the returned
        // latch always starts at count one.
        return latch = new CountDownLatch(1);
    }

    @Override
    protected void handleRequestType(VkLoadRequest type, Object request) throws Exception {
        // Placed before the switch so it runs for every request type.
        GuestsVkApp.initVKSdk(false);

        switch (type) {
            case PHOTOS_BY_ID: {
                LoadPhotosByIdRequest ids = (LoadPhotosByIdRequest) request;
                ArrayList<VkPhoto> photos = new GetPhotosByIdTask(this).execute(ids);
                if (photos != null) {
                    // restore access keys that the API response omits from the requested ids ("owner_id_accessKey")
                    for (VkPhoto photo : photos) {
                        // Only photos returned with an empty key are patched. Each requested id is
                        // split on underscores, and the first id whose owner and photo parts match
                        // supplies its third part. For a request id 12_34_abc and a photo with
                        // owner 12 and id 34, the key becomes abc.
                        if (photo.getAccessKey().isEmpty()) {
                            for (String photoId : ids.getIds()) {
                                String[] array = photoId.split("_");
                                if (array[0].equalsIgnoreCase(String.valueOf(photo.getOwnerId())) &&
                                        array[1].equalsIgnoreCase(String.valueOf(photo.getId()))) {
                                    // An id like 12_34 still matches but has no third part, so the
                                    // key stays empty.
                                    if (array.length > 2) {
                                        photo.setAccessKey(array[2]);
                                    }
                                    // The search stops at the first matching id, whether or not it
                                    // carried a key.
                                    break;
                                }
                            }
                        }
                    }
                }
                // Published even when the task returned null; the wrapper then receives null
                // rather than an empty list.
                publishResult(type.toString(), new ListVkPhotoWrapper(photos));
                break;
            }

            case PHOTO_BY_ID:
                String id = (String) request;

                VkPhotoDetail photo = new GetPhotoDetailTask(this).execute(id);
                // Unlike the comment branches, this one has no null check: whatever the task
                // returns is published as the result.
                publishResult(type.toString(), photo);
                break;

            case GET_PHOTOS_BY_ALBUM_ID: {
                LoadPhotosRequest photosAlbumRequest = (LoadPhotosRequest) request;

                VkPhotoItems photoItems = new GetPhotosTask(this).execute(photosAlbumRequest);
                // The request's offset and count are set on the returned items through chained
                // setters, so the receiver gets the page position along with the photos.
                publishResult(type.toString(), photoItems
                        .setOffset(photosAlbumRequest.getOffset())
                        .setCountRange(photosAlbumRequest.getCount()));
                break;
            }

            case PHOTO_COMMENTS:
                LoadCommentsRequest commentsRequest = (LoadCommentsRequest) request;

                VkComments comments = new GetPhotoCommentsTask(this).execute(commentsRequest);
                // A null result means the load failed, and the original request is published as
                // the error payload.
                if (comments != null) {
                    publishResult(type.toString(), comments);
                } else {
                    publishError(type.toString(), commentsRequest);
                }
                break;

            case COMMENT_DELETE:
                VkComment comment = (VkComment) request;

                boolean commentDeleted = new DeletePhotoCommentTask(this).execute(comment);
                if (commentDeleted) {
                    publishResult(type.toString(), comment);
                } else {
                    publishError(type.toString(), comment);
                }
                break;

            case COMMENT_SEND:
                SendCommentRequest sendCommentRequest = (SendCommentRequest) request;

                // Only whether the id is null matters. The published payload is the comment taken
                // from the request, not the new id.
                Long commentId = new SendPhotoCommentTask(this).execute(sendCommentRequest);
                if (commentId != null) {
                    publishResult(type.toString(), sendCommentRequest.getComment());
                } else {
                    publishError(type.toString(), sendCommentRequest);
                }
                break;

            case PHOTO_DELETE:
                DeletePostRequest deletePhotoRequest = (DeletePostRequest) request;
                boolean photoDeleted = new DeletePhotoTask(this).execute(deletePhotoRequest);
                if (photoDeleted) {
                    // On success, the deleted id from the request is wrapped and published.
                    publishResult(type.toString(), new LongWrapper(deletePhotoRequest.getPostId()));
                } else {
                    publishError(type.toString(), deletePhotoRequest);
                }
                break;

            case PHOTO_SAVE_TO_ALBUM:
                SavePhotoToAlbumRequest saveToAlbumRequest = (SavePhotoToAlbumRequest) request;
                long savedPhotosCount = new SavePhotoToAlbumTask(this).execute(saveToAlbumRequest);
                // Any count above zero counts as success. Zero or a negative count publishes the
                // request as an error.
                if (savedPhotosCount > 0) {
                    publishResult(type.toString(), saveToAlbumRequest);
                } else {
                    publishError(type.toString(), saveToAlbumRequest);
                }
                break;
        }
    }


    @Override
    protected void handleException(VkLoadRequest type, Serializable error) {
        publishError(type.toString(), error);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }
}
