/*
 * Fetches a VK user's document list, or one document by id, on an IntentService worker thread and
 * reports the outcome by broadcast. The static start methods put a request type and an id into the
 * intent. onHandleIntent reads them back, initialises the VK SDK, calls UtilForServices and
 * broadcasts result code 1 for success or 0 for failure, along with the data. waiting implements
 * WaitingByPriority: it sends its priority and thread index to SchedulerVkRequestsService, then
 * blocks on the static latch until it is counted down. Any Throwable raised while handling becomes
 * a failure broadcast for whichever request type was already read.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import code.GuestsVkApp;
import code.model.VkDoc;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Работа с документами юзера
 */
public class VkDocsService extends IntentService implements WaitingByPriority
{
    public static final String TAG = "VkDocsService";
    /**
     * Sent to SchedulerVkRequestsService by waiting as EXTRA_REQUEST_THREAD_INDEX.
     */
    private static final int REQUEST_THREAD_INDEX = 16;

    /**
     * These values are stored under EXTRA_TYPE_REQUEST. The read default of 0 matches neither, so
     * such an intent does nothing.
     */
    private static final int TYPE_REQUEST_GET_USER_DOCS = 1;
    private static final int TYPE_REQUEST_GET_DOC_BY_ID = 2;

    public static final String EXTRA_TYPE_REQUEST = "EXTRA_TYPE_REQUEST";
    public static final String EXTRA_ID_USER = "EXTRA_ID_USER";
    public static final String EXTRA_ID_DOC = "EXTRA_ID_DOC";

    ////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////
    public static CountDownLatch latch = new CountDownLatch(1);

    public VkDocsService() {
        super("VkDocsService");
    }

    /**
     * Отправка результата получения списка документов юзера
     * @param resultCode
     * @param resultData
     */
    private void publishResultGetUserDocs(final int resultCode, final ArrayList<VkDoc> resultData) {
        Tools.log(TAG, "publishResultGetUserDocs()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_USER_DOCS");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("EXTRA_RESULT_USER_DOCS", resultData);
        intent.putExtra("EXTRA_RESULT_CODE", resultCode);
        sendBroadcast(intent);
    }

    /**
     * Отправка результата получения документа по id
     * @param resultCode
     * @param result
     */
    private void publishResultGetDocById(final int resultCode, final VkDoc result) {
        Tools.log(TAG, "publishResultGetDocById()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_DOC_BY_ID");
        intent.putExtra("EXTRA_RESULT_USER_DOC", result);
        intent.putExtra("EXTRA_RESULT_CODE", resultCode);
        sendBroadcast(intent);
    }

//------------------------------------------
// ABSTRACT METHOD of WaitingByPriority
//------------------------------------------
    @Override
    public void waiting(int priority) {
        try{
            // A new latch is made before the scheduler is started. The await below therefore
            // begins from a count of 1 and does not return at once on an older latch that may
            // already be at zero.
            latch = new CountDownLatch(1);

            // Ask Scheduler to start new request
            final Intent intent = new Intent(this, SchedulerVkRequestsService.class);
            intent.putExtra("EXTRA_PRIORITY_VK_REQUEST", priority);
            intent.putExtra("EXTRA_REQUEST_THREAD_INDEX", VkDocsService.REQUEST_THREAD_INDEX);
            startService(intent);

            // Wait
            latch.await();
        } catch(Exception e){
            // Any exception, including an interrupted await, is only printed. The method then
            // returns and the caller carries on.
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////
    // REST
    ///////////////////////////////////////
    public static void startServiceGetUserDocs(final Context context, final long userIdVk) {
        Tools.logI(TAG, "startServiceGetUserDocs()");
        // The user id is stored as a long extra. onHandleIntent reads it with getLong, which
        // yields 0 if the extra is absent.
        context.startService(new Intent(context, VkDocsService.class)
                .putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_GET_USER_DOCS)
                .putExtra(EXTRA_ID_USER, userIdVk));
    }

    public static void startServiceGetDocById(final Context context, final String docId) {
        Tools.logI(TAG, "startServiceGetDocById()");
        context.startService(new Intent(context, VkDocsService.class)
                .putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_GET_DOC_BY_ID)
                .putExtra(EXTRA_ID_DOC, docId));
    }

    ///////////////////////////////////////
    // LIFE CYCLE
    ///////////////////////////////////////

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    ///////////////////////////////////////
    // REQUESTs
    ///////////////////////////////////////

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");
        // When the intent or its extras are null, the method returns before the try's catch and no
        // broadcast is sent.
        if(intent == null){
            return;
        }

        // Declared outside the try so the catch block knows which failure broadcast to send. If
        // the throw happens before the type is read, the value stays 0 and nothing is sent.
        int requiredAction = 0;

        try{
            if(intent.getExtras() == null){
                return;
            }

            // The VK SDK is initialised before either request type is handled.
            GuestsVkApp.initVKSdk(false);

            requiredAction = intent.getExtras().getInt(EXTRA_TYPE_REQUEST, 0);
            switch(requiredAction){
                ////////////////////////
                case TYPE_REQUEST_GET_USER_DOCS: {
                    long userIdVk = intent.getExtras().getLong(EXTRA_ID_USER);

                    boolean res_is_ok = false;
                    // The empty list is handed to getUserDocs and published afterwards whether or
                    // not that call returned true. On failure, receivers get whatever the list
                    // holds at that point.
                    ArrayList<VkDoc> result = new ArrayList<>();
                    if(UtilForServices.getUserDocs(this, 1, TAG, userIdVk, result)){
                        res_is_ok = true;
                    }
                    publishResultGetUserDocs(res_is_ok ? 1 : 0, result);
                    break;
                }
                case TYPE_REQUEST_GET_DOC_BY_ID: {
                    // getString yields null when the extra is missing, and that null is passed on
                    // to getDocById unchanged.
                    String docId = intent.getExtras().getString(EXTRA_ID_DOC);

                    boolean res_is_ok = false;
                    VkDoc vkDoc = new VkDoc();
                    if(UtilForServices.getDocById(this, 1, TAG, docId, vkDoc)){
                        res_is_ok = true;
                    }
                    // The VkDoc passed to getDocById is the one published, with result code 1 only
                    // when the call returned true.
                    publishResultGetDocById(res_is_ok ? 1 : 0, vkDoc);
                    break;
                }
                default:
                    break;
            }
        } catch(Throwable ex){
            // Any Throwable, errors included, is logged here, and a failure result is sent to the
            // UI.
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent() " + requiredAction, ex);
            if(requiredAction == TYPE_REQUEST_GET_USER_DOCS){
                publishResultGetUserDocs(0, new ArrayList<VkDoc>());
            } else if(requiredAction == TYPE_REQUEST_GET_DOC_BY_ID){
                publishResultGetDocById(0, new VkDoc());
            }
        }
    }
}
