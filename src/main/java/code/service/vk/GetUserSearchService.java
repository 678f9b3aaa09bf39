/*
 * Runs VK user searches in the background and broadcasts the result only for the most recent start
 * request. onStartCommand runs before each intent is queued. It records the newest startId and
 * stamps it into the intent, then clears needWork. onHandleIntent later compares the stamp with
 * startId, so older queued searches are skipped and a search overtaken mid-run stops before
 * broadcasting.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import code.model.vkObjects.impl.User;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class GetUserSearchService extends IntentService implements WaitingByPriority {
    public final static String EXTRA_START_ID = "EXTRA_START_ID";
    /**
     * Shared with whatever releases this service's scheduled request; waiting replaces it before
     * each wait.
     */
    public static CountDownLatch latch = new CountDownLatch(1);


    public final static String TAG = "GetUserSearchService";

    private static final int REQUEST_THREAD_INDEX = 13;

    /**
     * Volatile because onStartCommand and onDestroy write it on the main thread while
     * onHandleIntent reads it on the worker thread.
     */
    private volatile boolean needWork = false;
    private String currentQuery = "";
    private long id = 0;
    private int offset = 0;
    private int count = 200;


    /**
     * Start id service
     */
    private volatile int startId = 0;

    /**
     * Constructor
     */
    public GetUserSearchService() {
        super("GetUserSearchService");
    }

    /**
     * Send action to activity
     *
     * @param resultCode int
     */
    private void publishResults(int resultCode, ArrayList<User> usersSearch, int offset, String query) {
        Tools.log(TAG, "publishResults");

        // A newer start or onDestroy clears needWork, so a search that finished after being
        // overtaken is dropped instead of broadcast.
        if (needWork) {
            final Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_USER_SEARCH");
            intent.putExtra("EXTRA_RESULT_CODE", resultCode);
            intent.putExtra("EXTRA_OFFSET", offset);
            intent.putExtra("EXTRA_NEW_QUERY", query);
            intent.putExtra("EXTRA_RESULT_USERS_SEARCH", usersSearch);
            sendBroadcast(intent);
        }
    }

    /**
     * Run get user search
     *
     * @param context Context
     * @param id      long
     * @param query   String
     * @param offset  int
     * @param count   int
     */
    public static void startService(Context context, long id, String query, int offset, int count) {
        // The start id is not set here; onStartCommand adds it to the intent.
        final Intent intentGetUserSearch = new Intent(context, GetUserSearchService.class);
        intentGetUserSearch.putExtra("EXTRA_ID", id);
        intentGetUserSearch.putExtra("EXTRA_OFFSET", offset);
        intentGetUserSearch.putExtra("EXTRA_COUNT", count);
        intentGetUserSearch.putExtra("EXTRA_NEW_QUERY", query);
        context.startService(intentGetUserSearch);
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");

        needWork = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");

        try {
            if (intent != null && intent.getExtras() != null) {

                id = intent.getExtras().getLong("EXTRA_ID", 0);

                offset = intent.getExtras().getInt("EXTRA_OFFSET", 0);

                count = intent.getExtras().getInt("EXTRA_COUNT", 200);

                currentQuery = intent.getExtras().getString("EXTRA_NEW_QUERY", "");

                // Example: starts 5 and 6 arrive quickly, so startId becomes 6. Intent 5 then
                // finds 6 != 5 and skips its search, and only intent 6 runs.
                int startIdNew = intent.getExtras().getInt(EXTRA_START_ID, 0);

                synchronized (this) {
                    needWork = startId == startIdNew;
                }
            }

            boolean success = false;

            if (needWork) {

                ArrayList<User> usersSearch = new ArrayList<User>();

                if (needWork) {
                    // The fill-in list is passed in and populated by the helper; a false return
                    // still broadcasts whatever it holds, with result 0.
                    if (UtilForServices.getUsersSearch(GetUserSearchService.this, 1, TAG, id, currentQuery, usersSearch, offset, count)) {
                        success = true;
                    }
                }
                publishResults(success ? 1 : 0, usersSearch, offset, currentQuery);
            }
        } catch (Throwable throwable) {
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", throwable);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");

        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            synchronized (this) {
                // Runs before the intent is queued, so the stamped id lets onHandleIntent tell
                // whether a newer start has arrived since.
                this.startId = startId;
                intent.putExtra(EXTRA_START_ID, startId);

                // Cancels publishing for a search that may still be running on the worker thread.
                needWork = false;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void waiting(int count) {
        try {
            latch = new CountDownLatch(1);

            Intent schedulerService = new Intent(GetUserSearchService.this, SchedulerVkRequestsService.class);
            schedulerService.putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX);
            schedulerService.putExtra("EXTRA_PRIORITY_VK_REQUEST", count);
            startService(schedulerService);

            // Blocks until the latch is counted down; if interrupted, the trace is printed and the
            // caller goes ahead with its request.
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
