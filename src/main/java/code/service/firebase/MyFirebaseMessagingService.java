/*
 * Handles token renewal and incoming data messages from Firebase Cloud Messaging. A new token is
 * saved, sent to the backend as a change or a first add, and registered for push through
 * VkAccountService. Incoming data is routed by its type field. Notification types go to
 * NotificationDistributionLoadReceiver with a delay, ads pass an installed-app rule check first,
 * and settings start a service. Message types update the unread counter and request the message
 * unless that conversation is on screen.
 */
package code.service.firebase;

import android.content.Context;

import androidx.annotation.NonNull;

import code.api.ApiFactory;
import code.model.response.base.BaseResponse;
import code.model.response.notification.NotificationResponse;
import code.model.response.notification.UpdateNotificationResponse;
import code.model.responseKtx.notification.AdsNotificationResponse;
import code.service.other.GetAdsSettingsService;
import code.service.other.NotificationDistributionLoadReceiver;
import code.service.vk.VkAccountService;
import code.service.vk.VkMessagesServiceNew;
import code.service.vk.request.GetHistoryMessagesInChatRequest;
import code.service.vk.request.GetHistoryMessagesRequest;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.managers.ManagerCounters;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MyFirebaseMessagingService";

    /**
     * Values of the data message's type field, matched in onMessageReceived; TYPE_ADS is also
     * passed on as the broadcast type.
     */
    public static final String TYPE_GENERAL  = "general";
    public static final String TYPE_ENDED_LIKES  = "ended_likes";
    public static final String TYPE_UPDATE   = "update";
    public static final String TYPE_ADS      = "ads";
    public static final String TYPE_APP_SETTINGS  = "app_settings";
    public static final String TYPE_NEW_MESSAGE   = "msg";
    public static final String TYPE_NEW_MESSAGE_IN_CHAT = "chat";

    @Override
    public void onNewToken(@NonNull String s) {
        Tools.logE(TAG,"onNewToken()");

        // updateFcmToken is public and static and takes any Context, so other code can run the
        // same path without this service instance.
        MyFirebaseMessagingService.updateFcmToken(this, s);
    }

    public static void updateFcmToken(Context context, String newToken) {

        Tools.log(TAG, "updateFcmToken()");

        try {
            // The old token must be read before the new one is saved. checkFcmToken reads the
            // current token back from preferences and uses the old one to choose between a change
            // call and an add call.
            String oldToken = Preferences.getFirebaseToken();

            Preferences.saveFirebaseToken(newToken);

            checkFcmToken(context, oldToken);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! updateFcmToken()", ex);
        }
    }


    /**
     * Runs two independent steps. The backend step runs only for a logged-in user and while the
     * saved send flag is not true. The flag is set only after a response body reports success, so
     * failures leave it false and a later check sends again.
     */
    private static void checkFcmToken(Context context, String oldToken) {
        Tools.log(TAG, "checkFcmToken()");

        try {
            String currentToken = Preferences.getFirebaseToken();

            if (!Preferences.getUser().getAccessToken().isEmpty() &&
                    !Preferences.getLastSendServerFcmTokenIsOk()) {

                Call<BaseResponse> call = null;

                // Example: old "a" and new "b" calls changeFcmToken(a, b). An old token that is
                // null or empty with new "b" calls addFcmToken(b). Both empty make no call.
                if(oldToken != null && !oldToken.isEmpty()) {
                    //change FCM token
                    call = ApiFactory.getGuestsVkService().changeFcmToken(oldToken, currentToken);
                } else if(!currentToken.isEmpty()) {
                    //add FCM token
                    call = ApiFactory.getGuestsVkService().addFcmToken(currentToken);
                }

                if(call != null) {
                    // enqueue is asynchronous, so the callbacks run after this method returns and
                    // the surrounding catch does not cover them; onResponse has its own try for
                    // that reason.
                    call.enqueue(new Callback<BaseResponse>() {

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            try {
                                BaseResponse responseBody = response.body();

                                if (responseBody != null && responseBody.isSuccess()) {

                                    Preferences.saveLastSendServerFcmTokenIsOk(true);
                                }
                            } catch (Exception ex) {}
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {}
                    });
                }
            }

            //register FCM token in VK
            if (!currentToken.isEmpty() && !Preferences.getUser().getAccessToken().isEmpty() &&
                    (oldToken != null || !Preferences.getLastRegisterDeviceForPushInVkIsOk())) {

                // Reached with a non-empty token and a logged-in user when the old token was not
                // null (even an empty one), or when the last registration is not marked
                // successful.
                VkAccountService.startServiceRegisterDeviceForPush(context);
            }

        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! checkFcmToken()", ex);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Tools.log(TAG, "onMessageReceived()");

        try {
            // Only data payloads are handled. The whole body is wrapped so a parse error, missing
            // key or bad number is logged instead of escaping the service.
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                Tools.logE(TAG, "data: " + remoteMessage.getData());

                // A type matching no constant reaches default and the message is ignored.
                String type = remoteMessage.getData().get("type");

                switch (type) {
                    case TYPE_UPDATE: {
                        // The content JSON is parsed only to read its showing time. The receiver
                        // gets the raw content string plus the delay computed from that time.
                        UpdateNotificationResponse response = new GsonBuilder().create().fromJson(remoteMessage.getData().get("content"), UpdateNotificationResponse.class);

                        Tools.startBroadcastNotification(MyFirebaseMessagingService.this, "ru.pluspages.guests.broadcast.BROADCAST_NOTIFICATION_DISTRIBUTION_LOAD_RECEIVER",
                                NotificationDistributionLoadReceiver.class, type, remoteMessage.getData().get("content"),
                                Tools.getDistributionLoadTime(response.getTimeShowing()));
                    }
                    break;

                    case TYPE_GENERAL: {
                        NotificationResponse response = new GsonBuilder().create().fromJson(remoteMessage.getData().get("content"), NotificationResponse.class);

                        Tools.startBroadcastNotification(MyFirebaseMessagingService.this, "ru.pluspages.guests.broadcast.BROADCAST_NOTIFICATION_DISTRIBUTION_LOAD_RECEIVER",
                                NotificationDistributionLoadReceiver.class, type, remoteMessage.getData().get("content"),
                                Tools.getDistributionLoadTime(response.getTimeShowing()));
                    }
                    break;

                    case TYPE_ENDED_LIKES: {
                        // This content is not parsed and is forwarded with delay 0.
                        Tools.startBroadcastNotification(MyFirebaseMessagingService.this, "ru.pluspages.guests.broadcast.BROADCAST_NOTIFICATION_DISTRIBUTION_LOAD_RECEIVER",
                                NotificationDistributionLoadReceiver.class, type, remoteMessage.getData().get("content"),
                                0L);
                    }
                    break;

                    case TYPE_APP_SETTINGS: {
                        NotificationResponse response = new GsonBuilder().create().fromJson(remoteMessage.getData().get("content"), NotificationResponse.class);

                        // NotificationResponse is reused only to read the time. The result starts
                        // GetAdsSettingsService with the computed time instead of broadcasting.
                        Tools.startService(MyFirebaseMessagingService.this, GetAdsSettingsService.class,
                                Tools.getDistributionLoadTime(response.getTimeShowing()));
                    }
                    break;

                    case TYPE_ADS: {
                        // The raw content string is passed alongside the parsed object because the
                        // eventual broadcast forwards it unparsed.
                        checkRuleAndRun(new GsonBuilder().create().fromJson(remoteMessage.getData().get("content"), AdsNotificationResponse.class), remoteMessage.getData().get("content"));
                    }
                    break;

                    case TYPE_NEW_MESSAGE: {

                        // Message pushes are ignored when the stored access token is empty.
                        if(!Preferences.getUser().getAccessToken().isEmpty()) {

                            // The unread counter is updated before the open-screen check, so it
                            // changes even when that chat is being viewed.
                            setCountUnreadMessages(remoteMessage);

                            String msgId = remoteMessage.getData().get("msg_id");

                            if(msgId == null) {
                                // message id may also come inside the "context" JSON
                                String context = remoteMessage.getData().get("context");

                                JSONObject jsonObject = new JSONObject(context);

                                msgId = jsonObject.getString("msg_id");
                            }

                            String uid = remoteMessage.getData().get("uid");
                            String fromId = remoteMessage.getData().get("from_id");

                            // The peer id prefers uid and falls back to from_id. If both are
                            // absent, Long.parseLong(null) throws NumberFormatException, which the
                            // outer catch logs.
                            if(uid == null) uid = fromId;

                            String message = remoteMessage.getData().get("text");

                            if(message == null) message = "";

                            makeNewMessageNotification(this, Long.parseLong(msgId), Long.parseLong(uid), message);
                        }
                    }
                    break;

                    case TYPE_NEW_MESSAGE_IN_CHAT: {

                        if(!Preferences.getUser().getAccessToken().isEmpty()) {

                            setCountUnreadMessages(remoteMessage);

                            String jsonString = remoteMessage.getData().get("context");

                            // Chat pushes without context are dropped. Inside it, all three ids
                            // are required, and getString throws JSONException if any is missing.
                            if(jsonString != null) {

                                JSONObject jsonObject = new JSONObject(jsonString);

                                String chatId = jsonObject.getString("chat_id");
                                String fromId = jsonObject.getString("sender_id");
                                String msgId = jsonObject.getString("msg_id");

                                makeNewMessageInChatNotification(this, Long.parseLong(chatId), Long.parseLong(fromId), Long.parseLong(msgId));
                            }
                        }
                    }
                    break;

                    default:

                    break;
                }
            }
        }  catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! onMessageReceived()", ex);
        }

        Tools.log(TAG, "END onMessageReceived()");
    }




    /**
     * Decides whether an ads push is shown, then broadcasts it. Rules apply only to app ads with a
     * non-empty rule. Condition 0 drops the push if its app is installed, condition 1 drops it if
     * its app is missing, and condition 2 items form an OR group needing one installed app; other
     * values are ignored. Example: rules [0:A, 2:B, 2:C] with A and B absent and C installed pass.
     * With C also absent, res stays false and the push is dropped.
     */
    private void checkRuleAndRun(AdsNotificationResponse response, String content) {
        try {
            if(response.isApp() && !response.getRule().isEmpty()) {

                ArrayList<AdsNotificationResponse.AppRuleItem> listRules = response.getListRules();

                if(!listRules.isEmpty()) {

                    for(AdsNotificationResponse.AppRuleItem item : listRules) {
                        // Installed flags are all filled in first, so the evaluation loop below
                        // reads stored values only.
                        boolean installed = Tools.isAppInstalled(MyFirebaseMessagingService.this, item.getPackageName());

                        item.setInstalled(installed);
                    }

                    // null means no OR item was seen, so the group check after the loop is
                    // skipped.
                    Boolean res = null;//true if contains and false if not contains

                    for(AdsNotificationResponse.AppRuleItem item : listRules) {

                        if(item.getCondition() == 0) { //REQUIRED_NOT_SETTED (nor || or)
                            if(item.isInstalled()) {
                                //setted app -> disable notification
                                return;
                            }
                        } else if(item.getCondition() == 1) { //REQUIRED_SETTED (nor && and)
                            if(!item.isInstalled()) {
                                //app not setted -> disable notification
                                return;
                            }
                        } else if(item.getCondition() == 2) { //OR
                            if(res == null) res = false;

                            // Once res is true, later OR items are not checked, but the loop
                            // continues so later condition 0 and 1 items still apply.
                            if(!res) {
                                if(item.isInstalled()) {
                                    res = true;
                                }
                            }
                        }
                    }

                    //дошли сюда - ок и фолс-> дизаблю и выхожу
                    if(res != null && !res) return;

                    //ок и тру-> запускаю и выхожу
                }

                //иначе дошли до конца - иду запускать пуш
            }
        }  catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! checkRuleAndRun()", ex);
        }

        // The broadcast comes after the catch, so an exception while checking rules still lets the
        // push through. Only the explicit returns suppress it.
        Tools.startBroadcastNotification(MyFirebaseMessagingService.this, "ru.pluspages.guests.broadcast.BROADCAST_NOTIFICATION_DISTRIBUTION_LOAD_RECEIVER",
                NotificationDistributionLoadReceiver.class, MyFirebaseMessagingService.TYPE_ADS, content, Tools.getDistributionLoadTime(response.getTimeShowing()));
    }


    private void setCountUnreadMessages(RemoteMessage remoteMessage) {

        try {
            //set counter events
            String cnt = remoteMessage.getData().get("badge");

            // A missing badge sets the counter to 0. A non-numeric badge throws, is logged, and
            // leaves the counter unchanged.
            int countUnreadMessages = cnt == null ? 0 : Integer.parseInt(cnt);

            ManagerCounters.setCountUnreadMessages(countUnreadMessages);

        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! setCountUnreadMessages()", ex);
        }
    }


    private void makeNewMessageNotification(Context context, long msgId, long uid, String msg) {

        // Skipped when this user's conversation is the one currently open. Otherwise the single
        // message id is fetched, with the pushed text attached as the request payload.
        if(uid != Preferences.getCurrentUIDChatScreen()) {

            List<Long> list = new ArrayList<>();

            list.add(msgId);

            VkMessagesServiceNew.startServiceGetNewMessageNotification(context, new GetHistoryMessagesRequest(list, uid,
                    0, 1, 0).setPayload(msg));
        }
    }


    private void makeNewMessageInChatNotification(Context context, long chatId, long fromId, long msgId) {

        // The chat id is compared with the same stored current-screen id that user chats use, so
        // an open screen with an equal id suppresses this notification.
        if(chatId != Preferences.getCurrentUIDChatScreen()) {

            List<Long> list = new ArrayList<>();

            list.add(msgId);

            VkMessagesServiceNew.startServiceGetNewMessageInChatNotification(context, new GetHistoryMessagesInChatRequest(list, chatId,
                    fromId, 0, 1, 0));
        }
    }


    @Override
    public void onDeletedMessages() {
        // Only the default handling runs; no resync of dropped messages happens here.
        super.onDeletedMessages();

    }
}
