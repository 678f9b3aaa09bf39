/*
 * Serves as the base IntentService for the VK request services. Static starters encode a request
 * type and a serializable payload into an intent. onHandleIntent decodes them on the service's
 * worker thread and passes them to the subclass's handleRequestType. Results and errors go out as
 * local broadcasts whose action is the request name. Through waiting, a subclass can park its
 * worker thread on a latch after asking the scheduler service for a turn at a given priority.
 */
package code.service.vk.base;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import code.service.vk.SchedulerVkRequestsService;
import code.service.vk.WaitingByPriority;
import code.utils.Tools;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

public abstract class VkService extends IntentService implements WaitingByPriority {
    public VkService(String name) {
        super(name);
    }

    @Override
    public void onDestroy() {
        Tools.log(getTAG(), "onDestroy()");
        super.onDestroy();
    }

    /**
     * The request code defaults to 0 when missing; fromCode then throws, and the outer catch only
     * logs it, so no broadcast is sent for such an intent.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Tools.log(getTAG(), "onHandleIntent()");

        try {
            if (intent != null && intent.getExtras() != null) {
                int typeAsCode = intent.getExtras().getInt(VkCodes.REQUEST_CODE, 0);
                Serializable extras = intent.getExtras().getSerializable(VkCodes.REQUEST_PAYLOAD);

                VkLoadRequest requestType = VkLoadRequest.fromCode(typeAsCode);

                // Both branches call the same handler, so any exception from the subclass becomes
                // an error broadcast carrying the original payload.
                try {
                    handleRequestType(requestType, extras);
                } catch (Exception e) {
                    Tools.logE(getTAG(), "ERROR!!! onHandleIntent()", e);
                    if(e instanceof VkException){
                        handleException(requestType, extras);
                    }
                    else {
                        handleException(requestType, extras);
                    }
                }
            }
        } catch (Throwable t) {
            Tools.logCrash(getTAG(), "ERROR!!! onHandleIntent()", t);
        }
    }

    protected void handleException(VkLoadRequest requestType, Serializable extras) {
        publishError(requestType.toString(), extras);
    }

    protected abstract void handleRequestType(VkLoadRequest requestType, Object extras) throws Exception;

    protected static void startServiceInner(Context context, VkLoadRequest requestType, Class<? extends VkService> clazz) {
        startServiceInner(context, requestType, clazz, null);
    }

    /**
     * The payload extra is left out when null, so handlers then receive null extras.
     */
    protected static void startServiceInner(Context context, VkLoadRequest requestType, Class<? extends VkService> clazz, Serializable payload) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(VkCodes.REQUEST_CODE, requestType.getCode());
        if (payload != null) {
            intent.putExtra(VkCodes.REQUEST_PAYLOAD, payload);
        }
        context.startService(intent);
    }

    /**
     * Results are always flagged as single-item payloads. The broadcast stays in-process, so
     * receivers must register with LocalBroadcastManager under the request name.
     */
    protected void publishResult(String fromClass, @Nullable Parcelable payload) {
        Intent intent = new Intent(fromClass);
        intent.putExtra(VkCodes.REQUEST_RESULT_CODE, VkCodes.SUCCESS);
        intent.putExtra(VkCodes.REQUEST_RESULT_PAYLOAD_TYPE, VkCodes.PAYLOAD_ITEM);
        if (payload != null) {
            intent.putExtra(VkCodes.REQUEST_RESULT_PAYLOAD, payload);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Unlike publishResult, error broadcasts carry no payload type, only the failure code and
     * optional payload.
     */
    protected void publishError(String fromClass, @Nullable Serializable payload) {
        Intent intent = new Intent(fromClass);
        intent.putExtra(VkCodes.REQUEST_RESULT_CODE, VkCodes.FAILURE);
        if (payload != null) {
            intent.putExtra(VkCodes.REQUEST_RESULT_PAYLOAD, payload);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected abstract String getTAG();

    @Override
    public void waiting(int priority){
        try {
        CountDownLatch latch = getLatch();

            startService(new Intent(this, SchedulerVkRequestsService.class).
                    putExtra("EXTRA_REQUEST_THREAD_INDEX", provideThreadIndex()).
                    putExtra("EXTRA_PRIORITY_VK_REQUEST", priority));

            latch.await();

        } catch (Throwable t){
            Tools.logCrash(getTAG(), "ERROR!!! waiting()", t);
        }
    }

    protected abstract CountDownLatch getLatch();

    protected abstract int provideThreadIndex();
}
