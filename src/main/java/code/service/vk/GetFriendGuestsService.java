/*
 * Collects a given VK user's guests from that user's photos, videos and wall for one page set by
 * offset and count. It fetches their profiles and broadcasts both lists on an action named after
 * the user id. A new intent for a different user id clears needWork from the main thread, and each
 * step of the running pass checks it. An outdated pass therefore stops issuing requests and
 * publishes nothing. VK requests wait through SchedulerVkRequestsService and the shared latch.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Intent;

import code.GuestsVkApp;
import code.model.Guest;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Tools;

import com.vk.sdk.api.model.VKApiUserFull;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class GetFriendGuestsService extends IntentService implements WaitingByPriority {
    public static final String TAG = "GetFriendGuestsService";

    private static final int REQUEST_THREAD_INDEX = 1;

    public GetFriendGuestsService() {
        super(TAG);
    }

    public static CountDownLatch latch = new CountDownLatch(1);

    private volatile boolean needWork = false;

    /**
     * Volatile because onStartCommand reads it on the main thread while the worker sets it.
     */
    private volatile long currentVkUserId = 0;
    private int offset = 0;
    /**
     * Defaults used when the intent omits the extras; both keep their last value across intents
     * without extras.
     */
    private int count = 10;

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
                long newVkUserId = intent.getExtras().getLong("EXTRA_VK_USER_ID", 0);
                Tools.logE(TAG, "onStartCommand newVkUserId:" + Long.toString(newVkUserId));
                // Only a positive id that differs from the running one cancels; an id of 0 or the
                // same id leaves the pass running.
                if(newVkUserId > 0 && newVkUserId != this.currentVkUserId) {
                    needWork = false;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");
        try {
            if (intent != null) {
                if (intent.getExtras() != null) {
                    currentVkUserId = intent.getExtras().getLong("EXTRA_VK_USER_ID", 0);
                    offset = intent.getExtras().getInt("EXTRA_OFFSET", 0);
                    count = intent.getExtras().getInt("EXTRA_COUNT", 10);
                    // An intent without a positive user id does no work and broadcasts nothing.
                    needWork = currentVkUserId > 0;

                    Tools.logE(TAG, "onHandleIntent Id:" + Long.toString(currentVkUserId) + "\n" +
                            "offset=" + Integer.toString(offset) + "; count=" + Integer.toString(count));
                }
            }
            if(needWork) {
                GuestsVkApp.initVKSdk(false);
                final long nowSec = System.currentTimeMillis() / 1000;

                ArrayList<Guest> listGuests = new ArrayList<>();

                ArrayList<VKApiUserFull> listUserVkApis = new ArrayList<>();

                // Each request step re-checks needWork, so a cancel takes effect at the next step.
                if (needWork) {
                    UtilForServices.getGuestsFromPhotos(this, 1,
                            TAG, listGuests, currentVkUserId, offset, count, 100, 0L, nowSec);
                }

                if (needWork) {
                    UtilForServices.getGuestsFromVideos(this, 1,
                            TAG, listGuests, currentVkUserId, offset, count, 100, 0L, nowSec);
                }

                if (needWork) {
                    UtilForServices.getGuestsFromWall(this, 1,
                            TAG, listGuests, currentVkUserId, offset, count, 100, 0L, nowSec);
                }

                if (needWork) {
                    // Profiles are fetched for the guests gathered from all three sources.
                    UtilForServices.fillUsers(this, 1, TAG, listGuests, listUserVkApis);
                }

                ArrayList<UserSimple> listUserVkStructs = new ArrayList<>();

                if (needWork) {
                    for (VKApiUserFull vkUser : listUserVkApis) {
                        UserSimple vkStruct = UserSimple.createByVKApiUserFull(vkUser);
                        listUserVkStructs.add(vkStruct);
                    }
                }
                // Result code 1 on success; publishResults still drops it if a cancel came in
                // meanwhile.
                publishResults(1, listGuests, listUserVkStructs);
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", e);
            // On any failure an empty result with code 0 is broadcast, again only while needWork
            // is true.
            publishResults(0, new ArrayList<Guest>(), new ArrayList<UserSimple>());
        }
    }

    private void publishResults(int guestCode, ArrayList<Guest> listGuests, ArrayList<UserSimple> listUserVkStructs) {
        Tools.log(TAG, "publishResults");
        if (needWork) {
            // With the user id in the action, a receiver registered for one user gets only that
            // user's results.
            sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_UPDATE_LIST_FRIEND_GUESTS_" + Long.toString(currentVkUserId))
                    .putExtra("EXTRA_RESULT_CODE", guestCode)
                    .putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_GUESTS", listGuests)
                    .putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_USERS", listUserVkStructs));
        }
    }

    @Override
    public void waiting(int priorityVkRequest) {
        try {
            // Blocks this worker on a new latch until it is counted down; exceptions are printed
            // and the method returns.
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
