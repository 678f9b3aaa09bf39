/*
 * Finds share targets among the user's VK conversations and sends one message to several
 * recipients as queued background requests. Static starters pass a VkLoadRequest type and payload
 * to startServiceInner. handleRequestType casts the payload, runs the work, and publishes a result
 * or error under the type's string name. Each branch calls Tools.hideToOfflineIfInvisibilityOn
 * after its VK calls, and getLatch replaces the shared static latch on every call.
 */
package code.service.vk;

import android.content.Context;

import code.model.parceler.entity.remoteKtx.ShareEntity;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.request.SendMessagesRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.SearchUserChatsTask;
import code.utils.Tools;
import code.utils.tuples.Quartet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class VkShareServiceNew extends VkService {

    public static final String TAG = "VkShareServiceNew";

    public VkShareServiceNew() {
        super(TAG);
    }

    public static CountDownLatch latch = new CountDownLatch(1);

    // ----------------------------------------
    // Start service
    // ----------------------------------------

    public static void startServiceLoadUserChats(Context context) {
        // Loading chats needs no payload, so null is passed.
        startServiceInner(context, VkLoadRequest.LOAD_USER_CHATS, VkShareServiceNew.class, null);
    }

    public static void startServiceSendMessages(Context context, SendMessagesRequest request) {
        startServiceInner(context, VkLoadRequest.SEND_MESSAGES, VkShareServiceNew.class, request);
    }

    public static void startServiceSearchUserChats(Context context, String query) {
        startServiceInner(context, VkLoadRequest.SEARCH_USER_CHATS, VkShareServiceNew.class, query);
    }

    // ----------------------------------------
    // Abstract method implementation
    // ----------------------------------------

    @Override
    protected int provideThreadIndex() {
        return 23;
    }

    @Override
    protected CountDownLatch getLatch() {
        return latch = new CountDownLatch(1);
    }

    @Override
    protected void handleRequestType(VkLoadRequest requestType, Object request) throws Exception {
        switch (requestType) {
            case LOAD_USER_CHATS: {
                // The quartet's first value is the success flag and its third is the dialog list;
                // the other two values are not used here.
                Quartet<Boolean, Integer, ArrayList<VkDialog>, ArrayList<VkUser>> result = UtilForServices.getConversations(this, 1, TAG, 0, 20);
                Tools.hideToOfflineIfInvisibilityOn(this);
                if (result.getVal0()) {
                    ArrayList<ShareEntity> shareUsers = new ArrayList<>();

                    for (VkDialog dialogStruct : result.getVal2()) {
                        shareUsers.add(new ShareEntity(dialogStruct));
                    }

                    // Each dialog becomes one ShareEntity, and the item count is simply the list
                    // size.
                    publishResult(requestType.toString(), new VkItems<>(shareUsers.size(), shareUsers));
                } else {
                    publishError(requestType.toString(), null);
                }
                break;
            }
            case SEARCH_USER_CHATS: {
                String query = (String) request;
                // The search result is published without a null check.
                VkItems<ShareEntity> resultSearchFriendInfoKtx = new SearchUserChatsTask(this).execute(query);
                Tools.hideToOfflineIfInvisibilityOn(this);
                publishResult(requestType.toString(), resultSearchFriendInfoKtx);
                break;
            }
            case SEND_MESSAGES: {
                int countErrors = 0;
                SendMessagesRequest sendMessagesRequest = (SendMessagesRequest) request;
                // sent ids are removed from the request, so only the failed ones remain in it
                int size = sendMessagesRequest.getIds().size();
                // size is read before the loop because successful sends shrink the list.
                // countErrors doubles as the index of the next unsent id: a success removes that
                // entry so the next one slides into place, and a failure moves past it. With ids
                // a, b and c where b fails, a is sent and removed, b fails at index 0, and c is
                // sent from index 1 and removed, leaving only b.
                for (int i = 0; i < size; i++) {
                    boolean successDeleteMessage = UtilForServices.sendMessage(this, 1, TAG, sendMessagesRequest.getIds().get(countErrors), sendMessagesRequest.getMessage(), sendMessagesRequest.getAttachment());
                    if (successDeleteMessage) {
                        sendMessagesRequest.getIds().remove(countErrors);
                    } else {
                        countErrors++;
                    }
                }
                Tools.hideToOfflineIfInvisibilityOn(this);
                if (countErrors == 0) {
                    // Success publishes no payload. On any failure, the request, now holding only
                    // the failed ids, is the error payload.
                    publishResult(requestType.toString(), null);
                } else {
                    publishError(requestType.toString(), sendMessagesRequest);
                }
                break;
            }
        }
    }

    @Override
    protected void handleException(VkLoadRequest requestType, Serializable exception) {
        publishError(requestType.toString(), exception);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }
}
