/*
 * Runs a background pass that collects profile guests for the stored user and shows a notification
 * when new ones were saved. start schedules the service for a random time in an evening window,
 * and cancel removes that alarm. onHandleIntent reads the known guests and the last sync date from
 * the database, then gathers candidates from several sources through UtilForServices. After each
 * stage it filters out known and banned ids and stores the rest. When a VK request has to wait its
 * turn, waiting hands control to SchedulerVkRequestsService and blocks this worker thread on the
 * shared latch.
 */
package code.service.vk;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import code.GuestsVkApp;
import code.database.GuestVkDatabase;
import code.model.Guest;
import code.model.UserStruct;
import code.model.VkLikeObj;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.model.response.notification.MarketStruct;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.managers.ManagerNotifications;

import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKApiUserFull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class AutoFindGuestsService extends IntentService implements WaitingByPriority {
    public static final String TAG = "AutoFindGuestsService";

    private static final int DURATION_GEN = 150;

    /**
     * Identifies this service to SchedulerVkRequestsService in waiting; the other services shown
     * pass 12, 4 and 1.
     */
    private static final int REQUEST_THREAD_INDEX = 11;

    public AutoFindGuestsService() {
        super(TAG);
    }

    /**
     * Replaced by a new one-count latch on every waiting call. As a public static field it can be
     * counted down from other classes to release the blocked worker.
     */
    public static CountDownLatch latch = new CountDownLatch(1);

    /**
     * Both flags are fields, so within one service instance a true value carries into later
     * intents. Each update ORs the new result into the old one.
     */
    private boolean hasUpdate = false;
    private boolean hasNewGuest = false;

    private long timeLimitSearchGuest = 0;
    private long timeLimitSearchGuestSec = 0;
    private long now, nowSec;
    /**
     * Last sync time of the user record, set by readFromBase and passed to the loaders; 0 when no
     * record exists.
     */
    private long dateSync;

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    public static void start(Context context) {
        Tools.logI(TAG, "start()");
        // Does nothing when the new-guest notification is turned off in Preferences, and nothing
        // for a null context.
        if (!Preferences.getShowNewGuestNotification()) {
            return;
        }
        if (context != null) {
            long startTime = 0;
            long currentTime = System.currentTimeMillis();

            // The target window starts at 18:30 today and lasts one hour; the random offset runs
            // from 0 to just under 3,600,000 ms.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            calendar.set(Calendar.HOUR_OF_DAY, 18);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // Moves to tomorrow if the app was opened today or the window ended (after 19:30). For
            // example, at 20:00 the start becomes tomorrow at 18:30 plus the offset. Before 18:30
            // on a day without a visit, the start falls in today's window; between 18:30 and 19:30
            // on such a day, startTime stays 0.
            if (DateUtils.isToday(Preferences.getLastTimeInApp()) || currentTime >= calendar.getTimeInMillis()+1000*60*60) {
                calendar.add(Calendar.DATE, 1);
                startTime = calendar.getTimeInMillis() + new Random().nextInt(1000 * 60 * 60);
            } else {
                if (currentTime < calendar.getTimeInMillis()) {
                    startTime = calendar.getTimeInMillis() + new Random().nextInt(1000 * 60 * 60);
                }
            }

            Tools.startService(context, AutoFindGuestsService.class, startTime);
        }
    }

    public static void cancel(Context context) {
        Tools.logI(TAG, "cancel()");
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // AlarmManager.cancel removes alarms whose PendingIntent matches this one: the same
            // service component with request code 0. Any Throwable, such as one from a null
            // context, is logged instead of thrown.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, AutoFindGuestsService.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            alarmManager.cancel(pendingIntent);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! cancel()", e);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent");
        try {
            GuestsVkApp.initVKSdk(false);
            now = System.currentTimeMillis();
            nowSec = now / 1000;
            // search guests for the last 90 days
            timeLimitSearchGuest = now - 7776000000L;
            // The same limit in seconds; both forms are passed to the loaders.
            timeLimitSearchGuestSec = timeLimitSearchGuest / 1000;

            final Long userID = Preferences.getUser().getId();

            ArrayList<Guest> listGuestFromBase = new ArrayList<>();
            ArrayList<Guest> listGuestFromVK = new ArrayList<>();
            ArrayList<VKApiUserFull> userVKApis = new ArrayList<>();

            // Banned ids are loaded once and reused by all three filtering passes.
            final long[] bannedIds = GuestVkDatabase.getInstance().getBannedUserByOwnerId(userID);

            // Must run before loadGuestFirstStep, because it sets dateSync, which that call reads.
            readFromBase(userID, listGuestFromBase);

            UtilForServices.getGuestsFromTrap(true, TAG, userID, UtilForServices.loadGuestsFromTrap(TAG, this), listGuestFromVK, timeLimitSearchGuest);

            // The call comes before the ||, so filtering and saving run even when hasNewGuest is
            // already true. This pass saves the trap results before the other sources are queried.
            hasNewGuest = hasNewGuestsAndSaveResults(listGuestFromVK, listGuestFromBase, userVKApis, bannedIds) || hasNewGuest;


            ArrayList<VkVideo> videoArray = new ArrayList<>();
            ArrayList<VKApiPost> postArray = new ArrayList<>();
            ArrayList<MarketStruct> goodArray = new ArrayList<>();
            ArrayList<VkLikeObj> listLikes = new ArrayList<>();


            // Fills the video, post, goods and like lists that the next four calls read, so it has
            // to run first.
            hasUpdate = UtilForServices.loadGuestFirstStep(this, 3, true, TAG, userID,
                    listGuestFromVK, listLikes, videoArray, postArray, goodArray, dateSync, nowSec, timeLimitSearchGuest, timeLimitSearchGuestSec) || hasUpdate;

            hasNewGuest = hasNewGuestsAndSaveResults(listGuestFromVK, listGuestFromBase, userVKApis, bannedIds) || hasNewGuest;

            hasUpdate = UtilForServices.getGuestsFromVideosWithLikes(this, 3, TAG, true,
                    userID, videoArray, listGuestFromVK, listLikes, dateSync, timeLimitSearchGuest, timeLimitSearchGuestSec) || hasUpdate;
            hasUpdate = UtilForServices.getGuestsFromWall(this, 3, true, TAG, userID,
                    postArray, listGuestFromVK, listLikes, nowSec, dateSync, timeLimitSearchGuest, timeLimitSearchGuestSec) || hasUpdate;
            hasUpdate = UtilForServices.getGuestsFromMarkets(this, 3, TAG, true,
                    userID, goodArray, listGuestFromVK, listLikes, dateSync, timeLimitSearchGuest, timeLimitSearchGuestSec) || hasUpdate;
            hasUpdate = UtilForServices.getGuestsFromLikes(this, 3, TAG, true,
                    userID, listGuestFromVK, listLikes, nowSec, timeLimitSearchGuest) || hasUpdate;


            // The candidate list keeps growing across stages, so this last pass sees every source;
            // guests saved by earlier passes are already in listGuestFromBase.
            hasNewGuest = hasNewGuestsAndSaveResults(listGuestFromVK, listGuestFromBase, userVKApis, bannedIds) || hasNewGuest;

            if (hasNewGuest) {
                ManagerNotifications.showNewGuestNotification(this, getApplication());
            }
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! onHandleIntent()", e);
        }
    }

    private void readFromBase(Long userID, ArrayList<Guest> listGuestFromBase) {
        Tools.log(TAG, "readFromBase()");
        try {
            UserStruct struct = GuestVkDatabase.getInstance().getUserByVkId(userID);

            // On error, dateSync keeps its previous value, which is 0 for a fresh instance.
            dateSync = struct == null ? 0 : struct.getDateSync();
            UtilForServices.readGuestFromBase(TAG, userID, listGuestFromBase);

        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! readFromBase()", e);
        }
    }

    private boolean hasNewGuestsAndSaveResults(ArrayList<Guest> listGuestFromVK, ArrayList<Guest> listGuestFromBase, ArrayList<VKApiUserFull> userVKApis, final long[] bannedIds) {
        Tools.log(TAG, "publishResults");
        boolean hasNew = false;
        try {
            // Filters the collected candidates against the stored guests and the banned ids.
            ArrayList<Guest> uniqueGuests = UtilForServices.filteringOldGuests(TAG,listGuestFromVK, listGuestFromBase, bannedIds);
            if (!uniqueGuests.isEmpty()) {

                for (int i = 0; i < uniqueGuests.size(); i++) {
                    // Appending the saved guests to the base list means the next pass also
                    // compares candidates against them.
                    listGuestFromBase.add(uniqueGuests.get(i));
                }

                GuestVkDatabase.getInstance().addAllGuests(uniqueGuests);

                hasNew = true;
            }

            uniqueGuests.clear();
            userVKApis.clear();
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! publishResults()", e);
        }

        // True only when guests were added to the database; an exception before that returns
        // false.
        return hasNew;
    }

    @Override
    public void waiting(int priorityVkRequest) {
        Tools.log(TAG, "waiting("+priorityVkRequest+")");
        try {
            // Each call gets a new latch, since an old latch already counted down would not block.
            // The scheduler is told this service's index and the request priority. An
            // InterruptedException or any other Exception is printed, and the method returns as if
            // released.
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
