/*
 * Keeps a long-poll loop running on the IntentService worker thread while at least one receiver is
 * registered, and passes new-message history to the app through local broadcasts. addedReceiver
 * and removedReceiver count receivers under a shared lock. The first receiver sends a START intent
 * and the last sends STOP, which onStartCommand turns into the volatile needWork flag that every
 * loop checks. onHandleIntent gets a server with getLongPollServer and waits for events with
 * connectToLongPollServer. When an event reports new messages, it pages through history and
 * publishes each page with publishResult.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import code.GuestsVkApp;
import code.R;
import code.api.ApiFactory;
import code.model.parceler.entity.remoteKtx.LongPollServer;
import code.model.parceler.entity.remoteKtx.VkLongPollHistory;
import code.model.parceler.entity.remoteKtx.VkMessageNew;
import code.service.vk.base.VkException;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.requestKtx.GetLongPollHistoryRequest;
import code.service.vk.task.GetLongPollHistoryTask;
import code.service.vk.task.GetLongPollServerTask;
import code.utils.Tools;

import okhttp3.internal.http2.ConnectionShutdownException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.SSLException;

import retrofit2.Response;

public class VkLongPollMessagesService extends IntentService implements WaitingByPriority {

    public static final String TAG = "VkLongPollMessagesService";
    /**
     * Fixed index that waiting sends to SchedulerVkRequestsService; VkMessageService sends 18, so
     * the two services pass different values.
     */
    private static final int REQUEST_THREAD_INDEX = 26;
    /**
     * Volatile because onStartCommand writes it on the main thread while the loops in
     * onHandleIntent read it on the worker thread; clearing it ends every loop at its next check.
     */
    private volatile boolean needWork = false;
    public static final String COMMAND_START = "START";
    public static final String COMMAND_STOP = "STOP";
    /**
     * Replaced by each waiting call before the scheduler is started; public and static so it can
     * be reached without an instance.
     */
    public static CountDownLatch latch = new CountDownLatch(1);
    private static final Object lockObject = new Object();
    /**
     * Guarded by lockObject; only the step up to one starts the loop and only the step down to
     * zero stops it.
     */
    private static int countReceivers = 0;

    public VkLongPollMessagesService() {
        super("VkLongPollMessagesService");
    }

    public static void addedReceiver(Context context){
        Tools.log("VkLongPollMessagesService", "addedReceiver()");
        synchronized (lockObject) {
            countReceivers++;
            // Only the first receiver sends START; later ones just raise the count, because the
            // running loop already serves them.
            if (countReceivers == 1) {
                context.startService(new Intent(context, VkLongPollMessagesService.class).setAction(COMMAND_START));
            }
        }
    }

    /**
     * Retries until a successful response arrives or needWork is cleared, and returns null in the
     * second case. A null response or body, and every caught exception, retries. A body that is
     * not a success falls through to the break and returns null, so onHandleIntent requests a
     * fresh server on its next pass.
     */
    private LongPollServer connectToLongPollServer(LongPollServer currentServer) {
        Tools.log(TAG, "connectToLongPollServer(data=" + currentServer.toString() + ")");
        Response<LongPollServer> response;
        String url = null;
        LongPollServer newData = null;

        while(needWork && newData == null) {
            try {
                url = getUrlConnection(currentServer);
                response = ApiFactory.getGuestsVkService().connectToLongPollServer(url).execute();
                if (response == null || response.body() == null) {
                    continue;
                }

                LongPollServer data = response.body();

                if (data.isSuccess()) {
                    // The current key and server are set on the returned object, so the next
                    // getUrlConnection call can build the URL from it alone.
                    newData = data.setKey(currentServer.getKey()).setServer(currentServer.getServer());
                    // A failed value above 4 is only logged; the data is still returned as a
                    // success.
                    if (data.getFailed() > 4){
                        Tools.logCrash(TAG, "ERROR!!! connectToLongPollServer(failed:" +  data.getFailed() + ")",
                                new Throwable("error call " + url));
                    }
                }
            } catch (UnknownHostException e) {
                continue;
            } catch (SocketTimeoutException | SocketException | SSLException | ConnectionShutdownException e) {
                // Network-type failures go to Tools.connectException instead of the crash log,
                // then the request is retried.
                Tools.connectException(e);
                continue;
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! connectToLongPollServer()", e);
                continue;
            }

            break;
        }

        return newData;
    }

    public static void removedReceiver(Context context){
        Tools.log("VkLongPollMessagesService", "removedReceiver()");
        synchronized (lockObject) {
            countReceivers--;
            // The last receiver leaving sends STOP, which clears needWork in onStartCommand so the
            // running loop ends.
            if (countReceivers == 0) {
                context.startService(new Intent(context, VkLongPollMessagesService.class).setAction(COMMAND_STOP));
            }
        }
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * Returns the largest of maxId and the ids of the message items in data. For example, maxId
     * 100 with ids 90, 105 and 102 gives 105. With no messages, or on any error, maxId comes back
     * unchanged.
     */
    private long getLastMsgId(VkLongPollHistory data, long maxId){
        Tools.log(TAG, "getLastMsgId()");
        try{
            if(data.getMessages() != null && !data.getMessages().getItems().isEmpty()){
                for (VkMessageNew msg : data.getMessages().getItems()) {
                    if (msg.getId() > maxId){
                        maxId = msg.getId();
                    }
                }
            }
            return maxId;
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getLastMsgId()", e);
        }
        return maxId;
    }


    /**
     * Blocks and retries on any error or null result until a server is returned, or returns null
     * once needWork is cleared.
     */
    private LongPollServer getLongPollServer() {
        Tools.log(TAG, "getLongPollServer()");
        LongPollServer result = null;
        while (needWork && result == null) {
            try {
                result = new GetLongPollServerTask(VkLongPollMessagesService.this).execute(null);
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! getLongPollServer()", e);
            }
        }

        return result;
    }

    /**
     * Fills the string resource with the server, key and ts of data plus three fixed values; the
     * argument order must match the placeholders of url_connect_long_poll_server.
     */
    private String getUrlConnection(LongPollServer data){
        Tools.log(TAG, "getUrlConnection(data:" + data.toString() + ")");
        Tools.logE(TAG, "app is opened: "+Tools.isAppOpened());
        return getString(R.string.url_connect_long_poll_server,
                    data.getServer(),
                    data.getKey(),
                    data.getTs(),
                    25,
                    2 + 32,
                    3
           );
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Tools.log(TAG, "onHandleIntent()");
        // needWork is set when a START arrives in onStartCommand, so a STOP received before this
        // intent is handled is kept.
        try {
            GuestsVkApp.initVKSdk(false);
            LongPollServer longPollServer = null;
            GetLongPollHistoryRequest getLongPollHistoryRequest = null;
            // Each pass gets a server if none is held, waits for events, then reads history. A
            // null server from either step leads to a new getLongPollServer call on the next pass.
            while (needWork) {

                if (needWork && longPollServer == null) {
                    longPollServer = getLongPollServer();
                    if(longPollServer != null) {
                        // The request starts with the server's ts and pts and a max message id of
                        // 0. It is kept across passes, so later events continue from its updated
                        // pts and max id until a new server is fetched.
                        getLongPollHistoryRequest = new GetLongPollHistoryRequest(longPollServer.getTs(), longPollServer.getPts(), 0L);
                    }
                }

                if (needWork && longPollServer != null) {
                    // Replaces the held server with the answer, so its ts moves forward for the
                    // next wait; a null answer drops the server.
                    longPollServer = connectToLongPollServer(longPollServer);
                }

                if (needWork && longPollServer != null && longPollServer.hasNewMessage()) {
                    boolean needCallGetLongPollHistory = true;
                    // getLongPollHistoryRequest is non-null here because it is built whenever a
                    // non-null server is first obtained.
                    getLongPollHistoryRequest.setTs(longPollServer.getTs());
                    while (needWork && needCallGetLongPollHistory) {
                        try {
                            VkLongPollHistory getLongPollHistoryData = new GetLongPollHistoryTask(VkLongPollMessagesService.this).execute(getLongPollHistoryRequest);
                            if (needWork && getLongPollHistoryData != null) {
                                publishResult(getLongPollHistoryData);
                                // Paging ends when the response reports more as 0; otherwise the
                                // loop asks again with the updated max id and pts.
                                if (getLongPollHistoryData.getMore() == 0 || !needCallGetLongPollHistory) {
                                    needCallGetLongPollHistory = false;
                                }
                                // Carries the highest message id seen so far and the new pts into
                                // the request for the next page or event.
                                getLongPollHistoryRequest
                                        .setMaxMsgId(getLastMsgId(getLongPollHistoryData, getLongPollHistoryRequest.getMaxMsgIdCustom()))
                                        .setPts(getLongPollHistoryData.getNewPts());
                            }
                        } catch (VkException e) {
                            Tools.logE(TAG,"ERROR!!! VkException message:" + String.valueOf(e
                                    .getMessage().substring(0, e.getMessage().length() > 100 ? 100 : e.getMessage().length())), e);
                            // A VkException with code 0 retries the same request; any other code
                            // stops paging for this event.
                            if (e.getCode() != 0) {
                                needCallGetLongPollHistory = false;
                            }
                        } catch (Throwable e) {
                            // Other errors retry the same request for as long as needWork holds.
                            Tools.logE(TAG,"ERROR!!! call getLongPollHistory", e);
                        }
                    }
                }

            }

        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", e);
        }
    }

    private void publishResult(VkLongPollHistory data) {
        Tools.log(TAG, "publishResult()");
        try {
            // Sent through LocalBroadcastManager, so only receivers in this process that are
            // registered for the GET_LONG_POLL_HISTORY action get the payload.
            LocalBroadcastManager.getInstance(VkLongPollMessagesService.this).sendBroadcast(new Intent(VkLoadRequest.GET_LONG_POLL_HISTORY.toString())
                    .putExtra("REQUEST_RESULT_CODE", 1)
                    .putExtra("REQUEST_RESULT_PAYLOAD_TYPE", 1)
                    .putExtra("REQUEST_RESULT_PAYLOAD", data));
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! publishResult()", e);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Tools.log(TAG,"onStartCommand("+ flags + ", " + startId+ ", " + (intent == null ? null :intent.getAction()) + ")");
        // A null intent, or any action other than START compared ignoring case, clears needWork.
        // It is not passed to super, so it is never queued for onHandleIntent, and the running
        // loop stops at its next check.
        if(intent == null || intent.getAction() == null || !COMMAND_START.equalsIgnoreCase(intent.getAction())){
            needWork = false;
            return START_NOT_STICKY;
        }

        // needWork is set before the intent is queued, so the loop in onHandleIntent runs once
        // this intent is handled.
        needWork = true;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void waiting(int priority) {
        Tools.log(TAG, "waiting("+priority+")");
        try {
            // A new latch is created for each wait before the scheduler is started; the call then
            // blocks until that latch is counted down.
            latch = new CountDownLatch(1);
            startService(new Intent(this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", priority));
            latch.await();
        } catch (Throwable e) {
            Tools.logE(TAG, "waiting()", e);
        }
    }
}
