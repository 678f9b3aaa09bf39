/*
 * Looks up city and country data for a profile id and query in the background and broadcasts the
 * list. onStartCommand runs on the main thread and clears needWork when a different non-empty
 * query arrives. The run in progress then skips its remaining request and drops its result, while
 * onHandleIntent sets the flag again for each queued intent. VK requests wait through
 * SchedulerVkRequestsService and the shared latch.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Intent;

import code.model.response.user.UserProfileCountryAndCity;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class GetCitiesByIdService extends IntentService implements WaitingByPriority {
    public static final String TAG = "GetCitiesByIdService";

    private static final int REQUEST_THREAD_INDEX = 12;

    public GetCitiesByIdService() {
        super(TAG);
    }

    public static CountDownLatch latch = new CountDownLatch(1);

    /**
     * Volatile because it is cleared on the main thread and read on the worker thread.
     */
    private volatile boolean needWork = false;

    private String currentQuery = "";
    private long id = 0;

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        needWork = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Tools.log(TAG, "onStartCommand(..," + Integer.toString(flags) + ", " + Integer.toString(startId) + ")");
        if (intent != null) {
            if (intent.getExtras() != null) {
                String newQuery = intent.getExtras().getString("EXTRA_NEW_QUERY", "");
                Tools.logE(TAG, "onStartCommand newQuery:" + newQuery);
                // For example, while "Mos" is running, an intent with "Mosc" cancels it; repeating
                // "Mos" or sending an empty query does not.
                if(!newQuery.isEmpty() && !newQuery.equals(this.currentQuery)) {
                    needWork = false;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");

        if (intent != null) {
            if (intent.getExtras() != null) {
                // Intents without extras keep id, query and needWork from the previous run.
                id = intent.getExtras().getLong("EXTRA_ID", 0);
                currentQuery = intent.getExtras().getString("EXTRA_NEW_QUERY", "");
                needWork = true;

                Tools.logE(TAG, "onHandleIntent currentQuery:" + currentQuery + "\n" +
                        "id=" + Long.toString(id));
            }
        }

        if (needWork) {
            ArrayList<UserProfileCountryAndCity> listUserProfileCitys = new ArrayList<>();

            // Checked again so that a cancel arriving before the request still skips it.
            if (needWork) {
                UtilForServices.getUsersProfileCities(this, 1,
                        TAG, id, currentQuery, listUserProfileCitys);
            }

            publishResults(1, listUserProfileCitys);
        }
    }

    private void publishResults(int guestCode, ArrayList<UserProfileCountryAndCity> listUserProfileCitys) {
        Tools.log(TAG, "publishResults");
        // The result code is 1 from onHandleIntent; a cancelled run broadcasts nothing.
        if (needWork) {
            sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_USER_PROFILE_CITIES")
                    .putExtra("EXTRA_RESULT_CODE", guestCode)
                    .putExtra("EXTRA_RESULT_USER_PROFILE_CITIES", listUserProfileCitys));
        }
    }

    @Override
    public void waiting(int priorityVkRequest) {
        try {
            // Blocks this worker until the public static latch is counted down; exceptions are
            // printed and the method returns.
            latch = new CountDownLatch(1);
            startService(new Intent(this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", priorityVkRequest));
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
