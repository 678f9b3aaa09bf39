/*
 * Serves newsfeed requests: custom feed lists, the feed itself, adding and removing feed bans, and
 * listing banned sources. Most cases run one task and publish its result keyed by the request
 * type's string. GET_NEWSFEED also post-processes the response, marking posts, reposts, photos and
 * videos as adult content when their source id matches a group flagged as adult in the same
 * response. It then publishes the response paired with its request. Ban cases publish the request
 * itself, as a result on success and as an error on failure.
 */
package code.service.vk;

import android.content.Context;

import code.GuestsVkApp;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkNewsfeedItemMenu;
import code.model.parceler.entity.remoteKtx.VkNewsfeedPhoto;
import code.model.parceler.entity.remoteKtx.VkNewsfeedVideo;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.presentation.view.implKtx.PostHeader;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.request.GetNewsfeedRequest;
import code.service.vk.requestKtx.NewsfeedBanRequest;
import code.service.vk.response.base.BaseServiceResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedBannedItems;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedItems;
import code.service.vk.task.GetBannedNewsfeedTask;
import code.service.vk.task.GetVkNewsfeedListsTask;
import code.service.vk.task.GetVkNewsfeedTask;
import code.service.vk.task.NewsfeedAddBanTask;
import code.service.vk.task.NewsfeedDeleteBanTask;
import code.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class VkNewsfeedService extends VkService {

    public static final String TAG = "VkNewsfeedService";

    public static CountDownLatch latch = new CountDownLatch(1);

    public static void startServiceAddBan(Context context, NewsfeedBanRequest newsfeedBanRequest) {
        startServiceInner(context, VkLoadRequest.NEWSFEED_ADD_BAN, VkNewsfeedService.class, newsfeedBanRequest);
    }

    public static void startServiceDeleteBan(Context context, NewsfeedBanRequest newsfeedBanRequest) {
        startServiceInner(context, VkLoadRequest.NEWSFEED_DELETE_BAN, VkNewsfeedService.class, newsfeedBanRequest);
    }

    public static void startServiceGetBanned(Context context) {
        startServiceInner(context, VkLoadRequest.GET_NEWSFEED_BANNED, VkNewsfeedService.class);
    }

    public static void startServiceGetNewsfeed(Context context, GetNewsfeedRequest request) {
        startServiceInner(context, VkLoadRequest.GET_NEWSFEED, VkNewsfeedService.class, request);
    }

    public static void startServiceGetNewsfeedLists(Context context) {
        startServiceInner(context, VkLoadRequest.GET_NEWSFEED_LISTS, VkNewsfeedService.class);
    }

    @Override
    protected int provideThreadIndex() {
        return 30;
    }

    public VkNewsfeedService() {
        super(TAG);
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
        GuestsVkApp.initVKSdk(false);
        switch (requestType) {
            case GET_NEWSFEED_LISTS: {
                // The task result is raw-cast to the item type, so the element type is not checked
                // at this point.
                VkItems<VkNewsfeedItemMenu> response = (VkItems) new GetVkNewsfeedListsTask(this).execute(null);
                publishResult(requestType.toString(), response);
                break;
            }
            case GET_NEWSFEED: {
                GetNewsfeedRequest getNewsfeedRequest = (GetNewsfeedRequest) argument;
                VkNewsfeedItems response = new GetVkNewsfeedTask(this).execute(getNewsfeedRequest);
                // A starting index of 0 means every returned item is examined.
                final int MIN_COUNT_NEW_ITEMS = 0;
                Tools.hideToOfflineIfInvisibilityOn(this);
                try {
                    List<Long> adultGroups = new ArrayList<>();
                    // Adult group ids are collected as absolute values, because sources can refer
                    // to a group by a negative id; for example, group -42 and owner id -42 both
                    // become 42.
                    for (VkGroup group : response.getGroups()) {
                        if (group.isAdultGroup()) {
                            adultGroups.add(Math.abs(group.getId()));
                        }
                    }
                    for (int currentItem = MIN_COUNT_NEW_ITEMS; currentItem < response.getItems().size(); currentItem++) {
                        // Each item kind is handled in its own try, so a bad post, photo or video
                        // is logged and the loop goes on to the next item.
                        try {
                            if (response.getItems().get(currentItem) instanceof VkPost) {
                                VkPost newPost = (VkPost) response.getItems().get(currentItem);
                                // If the post itself comes from an adult group, its whole repost
                                // chain is marked; otherwise each repost is checked on its own.
                                if (isAdultPost(newPost, adultGroups)) {
                                    markPostAsAdultContent(newPost);
                                    // Mark repost content too
                                    for (VkPost repost : newPost.getCopyHistory()) {
                                        markPostAsAdultContent(repost);
                                    }
                                } else {
                                    for (VkPost repost : newPost.getCopyHistory()) {
                                        if (isAdultPost(repost, adultGroups)) {
                                            markPostAsAdultContent(repost);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(TAG, "!!ERROR GET_NEWSFEED parse VkPost", e);
                        }
                        try {
                            if (response.getItems().get(currentItem) instanceof VkNewsfeedPhoto) {
                                VkNewsfeedPhoto newPhoto = (VkNewsfeedPhoto) response.getItems().get(currentItem);
                                if (isAdultVkNewsfeedPhoto(newPhoto, adultGroups)) {
                                    markVkNewsfeedPhotoAsAdultContent(newPhoto);
                                }
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(TAG, "!!ERROR GET_NEWSFEED parse Photo", e);
                        }
                        try {
                            if (response.getItems().get(currentItem) instanceof VkNewsfeedVideo) {
                                VkNewsfeedVideo newVideo = (VkNewsfeedVideo) response.getItems().get(currentItem);
                                if (isAdultVkNewsfeedVideo(newVideo, adultGroups)) {
                                    markVkNewsfeedVideoAsAdultContent(newVideo);
                                }
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(TAG, "!!ERROR GET_NEWSFEED parse Video", e);
                        }
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "!!ERROR parse GET_NEWSFEED", e);
                }
                // The request is bundled with the response so receivers can match the feed to the
                // request that produced it.
                publishResult(requestType.toString(), new BaseServiceResponse<>(getNewsfeedRequest, response));
                break;
            }
            case NEWSFEED_ADD_BAN: {
                NewsfeedBanRequest newsfeedBanRequest = (NewsfeedBanRequest) argument;
                boolean addBanResponse = new NewsfeedAddBanTask(this).execute(newsfeedBanRequest);
                if (addBanResponse) {
                    // The ban request is echoed back as the payload, both on success and as the
                    // error payload on failure.
                    publishResult(requestType.toString(), newsfeedBanRequest);
                } else {
                    publishError(requestType.toString(), newsfeedBanRequest);
                }
                break;
            }
            case NEWSFEED_DELETE_BAN: {
                NewsfeedBanRequest newsfeedBanRequest = (NewsfeedBanRequest) argument;
                boolean deleteBanResponse = new NewsfeedDeleteBanTask(this).execute(newsfeedBanRequest);
                if (deleteBanResponse) {
                    publishResult(requestType.toString(), newsfeedBanRequest);
                } else {
                    publishError(requestType.toString(), newsfeedBanRequest);
                }
                break;
            }
            case GET_NEWSFEED_BANNED: {
                VkNewsfeedBannedItems response = new GetBannedNewsfeedTask(this).execute(null);
                publishResult(requestType.toString(), response);
                break;
            }
        }
    }

    /**
     * A post counts as adult if its custom source id, author id or owner id, taken as an absolute
     * value, is in the adult group list.
     */
    private boolean isAdultPost(VkPost post, List<Long> adultGroups) {
        return (adultGroups.contains(Math.abs(post.getSourceIdCustom()))
                || adultGroups.contains(Math.abs(post.getFromId()))
                || adultGroups.contains(Math.abs(post.getOwnerId())));
    }

    /**
     * The post header, when present, is flagged too, as well as the post.
     */
    private void markPostAsAdultContent(VkPost newPost) {
        newPost.setIsAdultContent(true);
        PostHeader header = newPost.getPostHeader();
        if (header != null) {
            header.setIsAdultContent(true);
        }
    }

    private boolean isAdultVkNewsfeedPhoto(VkNewsfeedPhoto newPhoto, List<Long> adultGroups) {
        return (adultGroups.contains(Math.abs(newPhoto.getSourceIdCustom())));
    }

    private void markVkNewsfeedPhotoAsAdultContent(VkNewsfeedPhoto newPhoto) {
        // Photos are flagged only when the container exists and reports a non-zero count;
        // otherwise nothing changes.
        if (newPhoto.getPhotos() != null && newPhoto.getPhotos().getCount() != 0) {
            for (VkPhoto photo : newPhoto.getPhotos().getItems()) {
                photo.setIsAdultContent(true);
            }
        }
    }

    private boolean isAdultVkNewsfeedVideo(VkNewsfeedVideo newVideo, List<Long> adultGroups) {
        // Only the custom source id is checked for videos, the same as for photos.
        return (adultGroups.contains(Math.abs(newVideo.getSourceIdCustom())));
    }

    private void markVkNewsfeedVideoAsAdultContent(VkNewsfeedVideo newVideo) {
        // Same guard as for photos: a null container or a count of 0 leaves the videos untouched.
        if (newVideo.getVideos() != null && newVideo.getVideos().getCount() != 0) {
            for (VkVideo video : newVideo.getVideos().getItems()) {
                video.setIsAdultContent(true);
            }
        }
    }


}
