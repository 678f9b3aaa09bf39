/*
 * Runs message-related requests for the VK API: chat creation and deletion, long-poll server and
 * history, message history, message search, and new-message notifications. Each static starter
 * hands a request type and its argument to startServiceInner, and handleRequestType later casts
 * that argument back to the type that matches the request. Each case runs one or two task objects.
 * It then either publishes a result or error keyed by the request type's string, or builds a
 * dialog and shows a notification instead of publishing. The static latch is replaced with a fresh
 * one-count latch on every getLatch call.
 */
package code.service.vk;

import android.content.Context;

import code.GuestsVkApp;
import code.model.parceler.entity.remoteKtx.LongPollServer;
import code.model.parceler.entity.remoteKtx.User;
import code.model.parceler.entity.remoteKtx.VkChat;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkLongPollHistory;
import code.model.parceler.entity.remoteKtx.VkMessageNew;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.model.parceler.entity.remoteKtx._wrappers.VkDialogWrapper;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.request.CreateChatRequest;
import code.service.vk.request.GetHistoryMessagesInChatRequest;
import code.service.vk.request.GetHistoryMessagesRequest;
import code.service.vk.requestKtx.DeleteChatRequest;
import code.service.vk.requestKtx.GetLongPollHistoryRequest;
import code.service.vk.response.baseKtx.VkHistoryMessage;
import code.service.vk.response.baseKtx.VkSearchMessages;
import code.service.vk.response.baseKtx.itemsKtx.VkSearch;
import code.service.vk.task.CreateChatTask;
import code.service.vk.task.DeleteChatTask;
import code.service.vk.task.GetChatByIdTask;
import code.service.vk.task.GetHistoryMessagesInChatTask;
import code.service.vk.task.GetHistoryMessagesTask;
import code.service.vk.task.GetLongPollHistoryTask;
import code.service.vk.task.GetLongPollServerTask;
import code.service.vk.task.SearchMessagesTask;
import code.utils.ConverterModel;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.managers.ManagerNotifications;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class VkMessagesServiceNew extends VkService {

    public static final String TAG = "VkMessagesServiceNew";

    public static CountDownLatch latch = new CountDownLatch(1);

    public static void startServiceCreateChat(Context context, CreateChatRequest createChatRequest) {
        startServiceInner(context, VkLoadRequest.CREATE_CHAT, VkMessagesServiceNew.class, createChatRequest);
    }

    public static void startServiceDeleteChat(Context context, DeleteChatRequest deleteChatRequest) {
        startServiceInner(context, VkLoadRequest.DELETE_CHAT, VkMessagesServiceNew.class, deleteChatRequest);
    }

    public static void startServiceGetHistoryMessages(Context context, GetHistoryMessagesRequest usersRequest) {
        startServiceInner(context, VkLoadRequest.GET_HISTORY_MESSAGES, VkMessagesServiceNew.class, usersRequest);
    }

    public static void startServiceGetLongPollHistory(Context context, GetLongPollHistoryRequest getLongPollHistoryRequest) {
        startServiceInner(context, VkLoadRequest.GET_LONG_POLL_HISTORY, VkMessagesServiceNew.class, getLongPollHistoryRequest);
    }

    public static void startServiceGetLongPollServer(Context context) {
        startServiceInner(context, VkLoadRequest.GET_LONG_POLL_SERVER, VkMessagesServiceNew.class);
    }

    public static void startServiceGetNewMessageInChatNotification(Context context, GetHistoryMessagesInChatRequest request) {
        startServiceInner(context, VkLoadRequest.GET_NEW_MESSAGE_IN_CHAT_NOTIFICATION, VkMessagesServiceNew.class, request);
    }

    public static void startServiceGetNewMessageNotification(Context context, GetHistoryMessagesRequest request) {
        startServiceInner(context, VkLoadRequest.GET_NEW_MESSAGE_NOTIFICATION, VkMessagesServiceNew.class, request);
    }

    @Override
    protected int provideThreadIndex() {
        return 24;
    }

    public static void startServiceSearchMessages(Context context, String query) {
        startServiceInner(context, VkLoadRequest.SEARCH_MESSAGES, VkMessagesServiceNew.class, query);
    }

    public VkMessagesServiceNew() {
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

    /**
     * Each call discards the previous latch and stores a new count-one latch in the static field,
     * so any code holding the old static reference no longer sees the current one.
     */
    @Override
    protected CountDownLatch getLatch() {
        latch = new CountDownLatch(1);
        return latch;
    }

    @Override
    protected void handleRequestType(VkLoadRequest requestType, Object argument) throws Exception {
        // Runs before every request type this service handles, ahead of any task.
        GuestsVkApp.initVKSdk(false);
        switch (requestType) {
            case CREATE_CHAT: {
                // Taken before the task runs, so the new message's date is the moment creation
                // started, in milliseconds since the epoch.
                long curTime = System.currentTimeMillis();
                CreateChatRequest createChatRequest = (CreateChatRequest) argument;
                long newChatId = new CreateChatTask(this).execute(createChatRequest);
                // A chat id of -1 is the failure signal; the original request is then published as
                // the error payload.
                if (newChatId != -1) {
                    // The dialog's entity is built from the stored user, converted to the newer
                    // model, with can-message forced to 1; its id becomes the only active member
                    // in the list below.
                    User partner = (User) ConverterModel.convertUserToNew(Preferences.getUser()).setCanMessage(1);
                    ArrayList<Long> users = new ArrayList<>();
                    users.add(partner.getId());
                    VkMessageNew message = new VkMessageNew();
                    message.setChatId(newChatId);
                    message.setCharActive(users);
                    message.setTitle(createChatRequest.getTitle());
                    message.setUsersCount(createChatRequest.getCountUser());
                    message.setDate(curTime);
                    // The result is a locally assembled dialog (chat id, title, user count, start
                    // time), not one read back from the server.
                    VkDialog newDialog = new VkDialog().setMessage(message).setVkEntity(partner);
                    publishResult(requestType.toString(), new VkDialogWrapper(newDialog));
                } else {
                    publishError(requestType.toString(), createChatRequest);
                }
                break;
            }
            case DELETE_CHAT: {
                DeleteChatRequest deleteChatRequest = (DeleteChatRequest) argument;
                boolean successDeleteChat = new DeleteChatTask(this).execute(deleteChatRequest);
                if (successDeleteChat) {
                    // On success the dialog struct carried inside the request is published, so
                    // receivers get back the exact dialog they asked to delete.
                    publishResult(requestType.toString(), deleteChatRequest.getDialogStructWrapped());
                } else {
                    publishError(requestType.toString(), deleteChatRequest);
                }
                break;
            }
            case GET_LONG_POLL_SERVER: {
                LongPollServer longPollServer = new GetLongPollServerTask(this).execute(null);
                publishResult(requestType.toString(), longPollServer);
                break;
            }
            case GET_LONG_POLL_HISTORY: {
                GetLongPollHistoryRequest getLongPollHistoryRequest = (GetLongPollHistoryRequest) argument;
                VkLongPollHistory longPollHistory = new GetLongPollHistoryTask(this).execute(getLongPollHistoryRequest);
                publishResult(requestType.toString(), longPollHistory);
                break;
            }
            case GET_HISTORY_MESSAGES: {
                GetHistoryMessagesRequest usersRequest = (GetHistoryMessagesRequest) argument;
                VkHistoryMessage historyMessage = new GetHistoryMessagesTask(this).execute(usersRequest);
                publishResult(requestType.toString(), historyMessage);
                break;
            }
            case GET_NEW_MESSAGE_NOTIFICATION: {
                // Uses the same history task as GET_HISTORY_MESSAGES, but nothing is published;
                // the result and the request's payload text go to the notification builder.
                GetHistoryMessagesRequest usersRequest = (GetHistoryMessagesRequest) argument;
                VkHistoryMessage historyMessage = new GetHistoryMessagesTask(this).execute(usersRequest);
                makeNewMessageNotification(historyMessage, usersRequest.getPayload());
                break;
            }
            case GET_NEW_MESSAGE_IN_CHAT_NOTIFICATION: {
                GetHistoryMessagesInChatRequest messagesRequest = (GetHistoryMessagesInChatRequest) argument;
                VkHistoryMessage historyMessage = new GetHistoryMessagesInChatTask(this).execute(messagesRequest);
                // The chat is fetched using the id returned by getCorrectId with false; when that
                // fetch gives null, no notification is shown.
                VkChat newChat = new GetChatByIdTask(this).execute(VkChat.CREATOR.getCorrectId(messagesRequest.getChatId(), false));
                if (newChat != null) {
                    makeNewMessageInChatNotification(historyMessage, newChat, messagesRequest.getFromId());
                }
                break;
            }
            case SEARCH_MESSAGES: {
                String query = (String) argument;
                VkSearchMessages vkSearch = new SearchMessagesTask(this).execute(query);
                // Entities found by the search come first as dialogs without a message, followed
                // by one dialog per matching message.
                ArrayList<VkDialogWrapper> usersList = new ArrayList<>();
                for (VkEntity entity : vkSearch.getEntities()) {
                    VkDialog dialog = new VkDialog().setVkEntity(entity);
                    usersList.add(new VkDialogWrapper(dialog));
                }
                for (VkMessageNew item : vkSearch.getMessages()) {
                    // Messages with user id 0 are skipped; for the rest the sender is looked up
                    // among the returned profiles and groups.
                    if (item.getUserId() != 0) {
                        VkEntity entity = UtilForServices.searchById(TAG, item.getUserId(), vkSearch.getProfiles(), vkSearch.getGroups());
                        VkDialog dialog = new VkDialog().setMessage(item).setVkEntity(entity);
                        usersList.add(new VkDialogWrapper(dialog));
                    }
                }
                // The query is attached as the payload so receivers can tell which search the
                // items answer.
                publishResult(requestType.toString(), new VkSearch<VkDialogWrapper>().setPayload(query).setItems(usersList));
                break;
            }
        }
    }

    /**
     * Builds a notification from the first history item, using the notification's own text as a
     * fallback body. Returns quietly on null or empty history, or when no sender can be found.
     */
    private void makeNewMessageNotification(VkHistoryMessage historyMessage, String messageFromNotification) {
        Tools.log(TAG, "makeNewMessageNotification()");
        if (historyMessage == null) return;
        try {
            // Every null or empty level of the history is treated as nothing to show.
            if (historyMessage.getMessages() == null || historyMessage.getMessages().getItems() == null || historyMessage.getMessages().getItems().isEmpty()) {
                return;
            }
            VkEntity entity = null;
            // The sender is looked up only when at least one of profiles or groups is non-empty;
            // otherwise entity stays null and no notification is made.
            if (historyMessage.getProfiles() != null && !historyMessage.getProfiles().isEmpty() ||
                    historyMessage.getGroups() != null && !historyMessage.getGroups().isEmpty()) {
                long idUser = historyMessage.getMessages().getItems().get(0).getUserId();
                if (historyMessage.getProfiles() != null) {
                    for (VkSimpleUser item : historyMessage.getProfiles()) {
                        if (item.getId() == idUser) {
                            entity = item;
                            break;
                        }
                    }
                }
                if (entity == null && historyMessage.getGroups() != null) {
                    // Group senders appear with a negative user id, so the id is negated before
                    // matching groups; for example, user id -123 matches group 123. Profiles are
                    // tried first.
                    long idGroup = -idUser;
                    for (VkGroup item : historyMessage.getGroups()) {
                        if (item.getId() == idGroup) {
                            entity = item;
                            break;
                        }
                    }
                }
            }
            if (entity != null) {
                // The flag passed to the notification manager is true exactly when the stored
                // user's access token is non-empty.
                boolean isLongPollService = !Preferences.getUser().getAccessToken().isEmpty();
                VkMessageNew msg = historyMessage.getMessages().getItems().get(0);
                // In a chat the body becomes "sender text", falling back to the notification text
                // when the body is empty. In a private dialog the title becomes the sender's name
                // and the notification text replaces the body unless it is empty.
                if (msg.fromChat()) {
                    msg.setBody(!msg.getBody().isEmpty() ? entity.getTitleName() + " " + msg.getBody() : messageFromNotification);
                } else {
                    msg.setTitle(entity.getTitleName());
                    msg.setBody(messageFromNotification.isEmpty() ? msg.getBody() : messageFromNotification);
                }
                VkDialog dialog = new VkDialog().setMessage(msg).setVkEntity(entity);
                ManagerNotifications.showNewMessageNotification(this, isLongPollService, dialog);
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onReceive()", e);
        }
    }

    /**
     * Builds a chat notification from the first history item. The sender is matched only among
     * profiles by fromId, so a group sender produces no notification.
     */
    private void makeNewMessageInChatNotification(VkHistoryMessage historyMessage, VkChat newChat, long fromId) {
        Tools.log(TAG, "makeNewMessageInChatNotification()");
        if (historyMessage == null) return;
        try {
            if (historyMessage.getMessages() == null || historyMessage.getMessages().getItems() == null || historyMessage.getMessages().getItems().isEmpty()) {
                return;
            }
            VkEntity entity = null;
            if (historyMessage.getProfiles() != null) {
                if (!historyMessage.getProfiles().isEmpty()) {
                    for (VkSimpleUser item : historyMessage.getProfiles()) {
                        if (item.getId() == fromId) {
                            entity = item;
                            break;
                        }
                    }
                }
            }
            if (entity != null) {
                boolean isLongPollService = !Preferences.getUser().getAccessToken().isEmpty();
                VkMessageNew lastMessage = historyMessage.getMessages().getItems().get(0);
                // The body is prefixed as "Name: text". The chat's corrected id and title replace
                // the message's own, and the chat becomes the dialog's entity.
                lastMessage.setBody(entity.getTitleName() + ": " + lastMessage.getBody());
                lastMessage.setChatId(VkChat.CREATOR.getCorrectId(newChat.getId(), false));
                lastMessage.setTitle(newChat.getTitle());
                VkDialog dialog = new VkDialog().setMessage(lastMessage).setVkEntity(newChat);
                ManagerNotifications.showNewMessageNotification(this, isLongPollService, dialog);
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onReceive()", e);
        }
    }

}
