/*
 * Loads two lists of VK users inside a VkService subclass and broadcasts each one as a
 * VkItemsISimpleEntityWrapper. The two start methods pass a LoadListRequest under
 * GET_FRIENDS_REQUESTS or GET_FRIENDS_SENT_REQUESTS. handleRequestType initialises the VK SDK and
 * casts the payload back. It then runs GetUserFollowersTask for the first type and
 * GetRequestsToFriendsTask for the second. handleException turns every failure into an error
 * broadcast carrying the original payload.
 */
package code.service.vk;

import android.content.Context;

import code.GuestsVkApp;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.parceler.entity.remoteKtx._wrappers.VkItemsISimpleEntityWrapper;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.request.LoadListRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.GetRequestsToFriendsTask;
import code.service.vk.task.GetUserFollowersTask;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

/**
 * Работа с друзьями
 */
public class VkFriendsService extends VkService {
    public static final String TAG = "VkFriendsService";
    public static CountDownLatch latch = new CountDownLatch(1);

    ////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////
    public VkFriendsService() {
        super(TAG);
    }

    ///////////////////////////////////////
    // ABSTRACTs FROM VkService
    ///////////////////////////////////////

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected int provideThreadIndex() {
        return 33;
    }

    @Override
    protected CountDownLatch getLatch() {
        // Each call creates a latch with a count of 1 and stores it, so the public static field
        // holds the one most recently returned.
        return latch = new CountDownLatch(1);
    }

    ///////////////////////////////////////
    // HANDLEs reqests
    ///////////////////////////////////////

    @Override
    protected void handleException(VkLoadRequest loadRequestType, Serializable serializableExt) {
        // Unlike the account service, no request type is treated specially here: each failure is
        // broadcast under its request's name.
        publishError(loadRequestType.toString(), serializableExt);
    }

    @Override
    protected void handleRequestType(VkLoadRequest loadRequestType, Object serializableExt) throws Exception {
        // The VK SDK is initialised before either task runs.
        GuestsVkApp.initVKSdk(false);
        switch (loadRequestType) {
            case GET_FRIENDS_REQUESTS: {
                LoadListRequest request = (LoadListRequest) serializableExt;
                final VkItems<VkUser> items = new GetUserFollowersTask(this).execute(request);

                // The task must return non-null items. The wrapper keeps only their getItemsCustom
                // list and getCount total, and is published under the request's name.
                publishResult(loadRequestType.toString(), new VkItemsISimpleEntityWrapper(items.getItemsCustom(), items.getCount()));
                break;
            }
            case GET_FRIENDS_SENT_REQUESTS: {
                LoadListRequest request = (LoadListRequest) serializableExt;
                final VkItems<VkUser> items = new GetRequestsToFriendsTask(this).execute(request);

                // Same wrapping as the branch above, applied to the list from
                // GetRequestsToFriendsTask.
                publishResult(loadRequestType.toString(), new VkItemsISimpleEntityWrapper(items.getItemsCustom(), items.getCount()));
                break;
            }
            default:
                break;
        }
    }

    ///////////////////////////////////////
    // PUBLICs For RESTs FROM FRAGMENTs
    ///////////////////////////////////////
    public static void startServiceGetRequestsFriends(final Context context, final LoadListRequest request){
        // The LoadListRequest is passed as the payload, which is the type handleRequestType casts
        // it back to.
        VkService.startServiceInner(context, VkLoadRequest.GET_FRIENDS_REQUESTS, VkFriendsService.class, request);
    }

    public static void startServiceGetSentRequestsFriends(final Context context, final LoadListRequest request){
        VkService.startServiceInner(context, VkLoadRequest.GET_FRIENDS_SENT_REQUESTS, VkFriendsService.class, request);
    }
}
