/*
 * Runs three kinds of messaging request one at a time on the IntentService worker thread: sending
 * a message, loading a page of a conversation's history, or loading a page of dialogs. The static
 * start helpers tag the intent with a request type and its parameters. onHandleIntent reads them
 * back, calls UtilForServices, and answers with a broadcast limited to this app's package. Any
 * exception becomes a failure broadcast of the matching kind with result code 0. History pages are
 * refetched smaller until their extras fit a byte limit.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import code.GuestsVkApp;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkMessageNew;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.parceler.entity.remoteKtx._wrappers.ListVkDialogWrapper;
import code.model.parceler.entity.remoteKtx._wrappers.ListVkEntityWrapper;
import code.model.parceler.entity.remoteKtx._wrappers.ListVkMessageNewWrapper;
import code.model.parceler.entity.remoteKtx._wrappers.ListVkUserWrapper;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.utils.Tools;
import code.utils.tuples.Quartet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class VkMessageService extends IntentService implements WaitingByPriority {

    public static final String TAG = "VkMessageService";
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    public static final String EXTRA_USER_IDS = "EXTRA_USER_IDS";
    public static final String EXTRA_PEER_ID = "EXTRA_PEER_ID";
    private static final int REQUEST_THREAD_INDEX = 18;
    public static final String EXTRA_TYPE_REQUEST = "EXTRA_TYPE_REQUEST";
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String EXTRA_ATTACHMENT_ID = "EXTRA_ATTACHMENT_ID";
    /**
     * Recreated by each waiting call; public and static so it is reachable without an instance.
     */
    public static CountDownLatch latch = new CountDownLatch(1);
    /**
     * Request type codes stored under EXTRA_TYPE_REQUEST; 0, the default when reading, matches
     * none of them, so such an intent is ignored.
     */
    private static final int TYPE_REQUEST_SEND_MESSAGE = 1;
    private static final int TYPE_REQUEST_GET_HISTORY_MESSAGE = 2;
    private static final int TYPE_REQUEST_GET_DIALOGS = 3;

    public VkMessageService() {
        super("VkMessageService");
    }


    /**
     * Measures a bundle by writing it into a Parcel and marshalling it; the result is the byte
     * length of that parcel, or -1 if any step threw.
     */
    private long getBundleSizeInBytes(Bundle bundle) {
        try {
            Parcel parcel = Parcel.obtain();
            parcel.writeValue(bundle);
            byte[] bytes = parcel.marshall();
            parcel.recycle();
            return bytes.length;
        } catch (Throwable e) {
            Tools.logE(TAG, "!!ERROR getBundleSizeInBytes()", e);
        }
        return -1;
    }

    /**
     * vkUsersData must not be null because its item list is wrapped without a check; data may be
     * null. The result code, offset, total count and afterSend flag travel with the two wrapped
     * lists.
     */
    private Intent getIntentGetMessagesForPublishResults(int resultCode, List<VkMessageNew> data,
                                                                VkItems<VkEntity> vkUsersData, int offset,
                                                                int countItemsAll, boolean afterSend) {
        Tools.log(TAG, "getIntentGetMessagesForPublishResults(resultCode=" + resultCode
                + ", list=" + (data == null ? null : data.size()) + ", offset="+offset+", afterSend="+afterSend+")");

        return new Intent("ru.pluspages.guests.BROADCAST_GET_MESSAGES_SUPPORT")
                .setPackage(getPackageName())
                .putExtra(EXTRA_RESULT_CODE, resultCode)
                .putExtra("EXTRA_OFFSET", offset)
                .putExtra("EXTRA_COUNT_ALL_OBJECTS", countItemsAll)
                .putExtra("EXTRA_AFTER_SEND", afterSend)
                .putExtra("EXTRA_RESULT_MESSAGES", new ListVkMessageNewWrapper(data))
                .putExtra("EXTRA_RESULT_USERS", new ListVkEntityWrapper(vkUsersData.getItemsCustom()));
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * Both array and usersSender must be non-null; only the log line tolerates a null array or
     * item list.
     */
    private void publishResultsGetDialogs(int resultCode, VkItems<VkDialog> array, int offset, int countItemsAll, VkItems<VkUser> usersSender) {
        Tools.log(TAG,"publishResultsGetDialogs(resultCode=" + resultCode
                + ", list=" + (array == null || array.getItems() == null  ? null : array.getItems().size())
                + ", count=" + countItemsAll + ")");
        sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_DIALOGS")
                .setPackage(getPackageName())
                .putExtra(EXTRA_RESULT_CODE, resultCode)
                .putExtra("EXTRA_OFFSET", offset)
                .putExtra("EXTRA_COUNT_ALL_OBJECTS", countItemsAll)
                .putExtra("EXTRA_RESULT_ARRAY_DIALOGS", new ListVkDialogWrapper(array.getItemsCustom()))
                .putExtra("EXTRA_RESULT_USERS", new ListVkUserWrapper(usersSender.getItemsCustom())));
    }

    private void publishResultsSendMessage(int resultCode) {
        Tools.log(TAG, "publishResultsSendMessage(resultCode=" + resultCode + ")");
        sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_SEND_MESSAGE")
                .setPackage(getPackageName())
                .putExtra(EXTRA_RESULT_CODE, resultCode));
    }

    /**
     * A null context is ignored, so no request runs and no dialogs broadcast follows.
     */
    public static void startServiceGetDialogs(Context context, int offset, int countItems) {
        Tools.log(TAG, "startServiceGetDialogs(offset=" + offset + ", count=" + countItems + ")");
        if (context == null) {
            return;
        }

        context.startService(new Intent(context, VkMessageService.class)
                .putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_GET_DIALOGS)
                .putExtra("EXTRA_OFFSET", offset)
                .putExtra("EXTRA_COUNT", countItems));
    }

    /**
     * markAsRead is passed as an int to getHistoryMessages; onHandleIntent uses 1 when the extra
     * is absent.
     */
    public static void startServiceGetHistoryMessage(Context context, long peerId, int offset, int countItems, boolean afterSend, int markAsRead) {
        Tools.log(TAG, "startServiceGetHistoryMessage(peerId=" + peerId + ", offset=" + offset +
                ", count=" + countItems + ", afterSend="+afterSend+", markAsRead="+markAsRead+")");
        if (context == null) {
            return;
        }
        context.startService(new Intent(context, VkMessageService.class)
                .putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_GET_HISTORY_MESSAGE)
                .putExtra(EXTRA_PEER_ID, peerId)
                .putExtra("EXTRA_OFFSET", offset)
                .putExtra("EXTRA_COUNT", countItems)
                .putExtra("EXTRA_AFTER_SEND", afterSend)
                .putExtra("EXTRA_MARK_AS_READ", markAsRead));
    }

    /**
     * A null message or attachment id reaches onHandleIntent as an empty string, because
     * Bundle.getString with a default returns that default for a null value.
     */
    public static void startServiceSendMessage(Context context, long peerId, String message, String attachmentId) {
        Tools.logI(TAG, "startServiceSendMessage(context=" + context + ", peerId=" + peerId + ", message=" + message + ", attachment=" + attachmentId + ")");
        if (context == null) {
            return;
        }
        context.startService(new Intent(context, VkMessageService.class)
                .putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_SEND_MESSAGE)
                .putExtra(EXTRA_PEER_ID, peerId)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_ATTACHMENT_ID, attachmentId));
    }

    @Override
    public void onStart(Intent intent, int startid) {
        Tools.log(TAG, "onStart()");
        super.onStart(intent, startid);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");
        // An intent without extras is dropped without any broadcast, because its request type
        // cannot be read.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        try{
            GuestsVkApp.initVKSdk(false);
            int typeRequest = intent.getExtras().getInt(EXTRA_TYPE_REQUEST, 0);
            if (typeRequest == TYPE_REQUEST_SEND_MESSAGE) {
                long peerId = intent.getExtras().getLong(EXTRA_PEER_ID, 0);
                String message = intent.getExtras().getString(EXTRA_MESSAGE, "");
                String attachmentId = intent.getExtras().getString(EXTRA_ATTACHMENT_ID, "");
                // The boolean result becomes result code 1 or 0 in the send broadcast.
                boolean success = UtilForServices.sendMessage(this, 1, TAG, peerId, message, attachmentId);
                Tools.hideToOfflineIfInvisibilityOn(this);
                publishResultsSendMessage(success ? 1 : 0);
            } else if (typeRequest == TYPE_REQUEST_GET_HISTORY_MESSAGE) {

                long peerId = intent.getExtras().getLong(EXTRA_PEER_ID, 0);
                boolean isAfterSend = intent.getExtras().getBoolean("EXTRA_AFTER_SEND", false);
                int offset = intent.getExtras().getInt("EXTRA_OFFSET", 0);
                // When the caller left them out, a page defaults to 50 items and markAsRead
                // defaults to 1.
                int count = intent.getExtras().getInt("EXTRA_COUNT", 50);
                int markAsRead =  intent.getExtras().getInt("EXTRA_MARK_AS_READ", 1);
                Quartet<Boolean, Integer, ArrayList<VkMessageNew>, ArrayList<VkEntity>> data;
                Intent publishData = null;
                long realSize = -1;
                // Upper bound, in bytes, on the marshalled extras of one history broadcast.
                final long maxSizePerMessage = 512_000;
                    // halve the page size until the broadcast extras fit under the size limit
                    while(realSize == -1 || (realSize > maxSizePerMessage && count != 0)) {
                        // val0 is the success flag, val1 the total count, val2 the messages and
                        // val3 the related entities; null lists are replaced by empty VkItems
                        // below.
                        data = UtilForServices.getHistoryMessages(this, 1, TAG, peerId, offset, count, markAsRead);
                        VkItems<VkMessageNew> messageVkItems = new VkItems<>();
                        if(data.getVal2() != null) {
                            messageVkItems = new VkItems<>(data.getVal2().size(), data.getVal2());
                        }
                        VkItems<VkEntity> usersDataVkItems = new VkItems<>();
                        if(data.getVal3() != null){
                            usersDataVkItems = new VkItems<>(data.getVal3().size(), data.getVal3());
                        }
                        publishData = getIntentGetMessagesForPublishResults(data.getVal0() ? 1 : 0,
                                messageVkItems.getItems(), usersDataVkItems, offset, data.getVal1(), isAfterSend);
                        long tempSize = getBundleSizeInBytes(publishData.getExtras());
                        // The first measurement is always kept. Later ones replace realSize only
                        // when they succeed, so a failed measurement leaves the previous size in
                        // place.
                        if(realSize == -1 || tempSize != -1){
                            realSize = tempSize;
                        }
                        Tools.logE(TAG, "publishResultsGetMessages(count="+count+", size="+realSize + ", tempSize="+tempSize+", maxSize="+maxSizePerMessage+")");
                        // Integer halving. For example, 50 items measuring 800000 bytes exceed
                        // 512000, so the next pass fetches 25; if those measure 300000 bytes, the
                        // loop ends with that page in publishData. Once count reaches 0, the loop
                        // stops even if the last page was still too large.
                        count /= 2;
                    }
                // The last built intent is sent only when its size is under the limit; otherwise a
                // bare failure broadcast with result code 0 goes out in its place.
                if(realSize < maxSizePerMessage && publishData != null) {
                    Tools.logI(TAG, "publishResultsGetMessages() is OK size = " + realSize+"+");
                    sendBroadcast(publishData);
                } else {
                    Tools.logI(TAG, "publishResultsGetMessages() is FAIL size = " + realSize+"+");
                    sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_MESSAGES_SUPPORT")
                            .setPackage(getPackageName())
                            .putExtra(EXTRA_RESULT_CODE, 0));
                }


            } else if (typeRequest == TYPE_REQUEST_GET_DIALOGS) {

                    int offset = intent.getExtras().getInt("EXTRA_OFFSET", 0);
                    int count = intent.getExtras().getInt("EXTRA_COUNT", 50);
                    // The dialog list in val2 is used without a null check, so a null there lands
                    // in the catch block and produces a dialogs failure broadcast.
                    Quartet<Boolean, Integer, ArrayList<VkDialog>, ArrayList<VkUser>> dialogsData = UtilForServices.getConversations(this, 1, TAG, offset, count);
                    Tools.hideToOfflineIfInvisibilityOn(this);
                    VkItems<VkDialog> dialogs = new VkItems<>(dialogsData.getVal2().size(), dialogsData.getVal2());
                    VkItems<VkUser> usersSender = new VkItems<>();
                    if(dialogsData.getVal3() != null) {
                        usersSender = new VkItems<>(dialogsData.getVal3().size(), dialogsData.getVal3());
                    }

                    // val0 becomes result code 1 or 0, and val1 is sent as the total count.
                    publishResultsGetDialogs(dialogsData.getVal0() ? 1 : 0, dialogs, offset, dialogsData.getVal1(), usersSender);

            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", e);
            // Publishing the failure has its own try, so an error while broadcasting is only
            // logged and does not escape onHandleIntent.
            try {
                // The request type is read again because the variable from the try block is out of
                // scope here; each type gets its own failure broadcast.
                int typeRequest = intent.getExtras().getInt(EXTRA_TYPE_REQUEST, 0);
                if (typeRequest == TYPE_REQUEST_SEND_MESSAGE) {
                    publishResultsSendMessage(0);
                } else if (typeRequest == TYPE_REQUEST_GET_HISTORY_MESSAGE) {
                    sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_MESSAGES_SUPPORT")
                            .setPackage(getPackageName())
                            .putExtra(EXTRA_RESULT_CODE, 0));
                } else if (typeRequest == TYPE_REQUEST_GET_DIALOGS) {
                    // The dialogs failure keeps the requested offset and sends empty dialog and
                    // user lists with a total of 0.
                    publishResultsGetDialogs(0, new VkItems<VkDialog>(), intent.getExtras().getInt("EXTRA_OFFSET", 0), 0, new VkItems<VkUser>());
                }
            } catch (Throwable e2) {
                Tools.logCrash(TAG, "ERROR!!! onHandleIntent() publish failure", e2);
            }
        }
    }

    @Override
    public void waiting(int priority) {
        try {
            // Same scheme as the long-poll service: a fresh latch, a scheduler start with thread
            // index 18 and the given priority, then a blocking wait. Errors are only printed.
            latch = new CountDownLatch(1);
            startService(new Intent(this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", priority));
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
