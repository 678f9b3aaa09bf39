/*
 * Gathers the owner's recent guests in one background pass: guests from the trap source, then
 * guests found by the video, wall, market and like stages over the last 90 days, filtered against
 * those already stored. onHandleIntent runs the stages in a fixed order and ORs each stage's
 * result into hasUpdate. It publishes a first broadcast after the first step and a final one at
 * the end, and then stores the run's start time as the owner's sync date. The static needWork flag
 * lets other code stop publishing and saving, while onStart and onDestroy keep a running flag in
 * Preferences and a status broadcast in step.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import code.database.GuestVkDatabase;
import code.model.Guest;
import code.model.UserStruct;
import code.model.VkLikeObj;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.model.response.notification.MarketStruct;
import code.model.response.trap.GuestTrapGeStruct;
import code.model.response.user.UserDataStruct;
import code.utils.Preferences;
import code.utils.Tools;

import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKApiUserFull;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class GetGuestsService extends IntentService implements WaitingByPriority {

    public static final String TAG = "GetGuestsService";
    public static final String EXTRA_STATUS_RUNNING = "EXTRA_STATUS_RUNNING";
    /**
     * Thread index sent to the scheduler with each waiting call; GetFriendsService sends 14.
     */
    private static final int REQUEST_THREAD_INDEX = 2;
    /**
     * Separate from GetFriendsService.latch, and replaced on each waiting call.
     */
    public static CountDownLatch latch = new CountDownLatch(1);
    /**
     * Volatile because setNeedWork may run on a thread other than the worker. publishResults,
     * readFromBase and trySaveDataSync read it live, but the stage calls get it as a boolean
     * argument, so a change made mid-stage takes effect only at the next call.
     */
    private static volatile boolean needWork = true;
    /**
     * Reset at the start of each intent and ORed with each stage's return; only when it is true
     * does trySaveDataSync write the sync date.
     */
    private boolean hasUpdate = false;
    /**
     * The owner's last stored sync time, or 0 when no record exists; readFromBase sets it and the
     * later stages receive it.
     */
    private long dateSync;
    private long now;
    private long nowSec;
    /**
     * The search limit is kept in both units, like now and nowSec; e.g. now = 100000000000 ms
     * gives a limit of 92224000000 ms and 92224000 s.
     */
    private long timeLimitSearchGuest = 0;
    private long timeLimitSearchGuestSec = 0;

    public GetGuestsService() {
        super("GetGuestsService");
    }

    /**
     * Filters the new guests against the stored ones, hands the remainder to
     * preparePublishResults, and broadcasts result 1 with whether any new guest remained. The
     * filtered list and listUsers are cleared afterwards, so listUsers is already empty when the
     * final call arrives.
     */
    private void publishResults(ArrayList<Guest> listNewGuests, ArrayList<Guest> listBaseGuests, ArrayList<VKApiUserFull> listUsers, long[] guestsBanArray) {
        Tools.log(TAG, "publishResults");
        // Once work is stopped, no broadcast is sent at all, not even a failure.
        if (!needWork) return;

        try {
            listNewGuests = UtilForServices.filteringOldGuests(TAG, listNewGuests, listBaseGuests, null);
            UtilForServices.preparePublishResults(this, 3, TAG, listNewGuests, listBaseGuests, listUsers);
            boolean hasNewGuest = !listNewGuests.isEmpty();

            listNewGuests.clear();
            listUsers.clear();

            sendResult(1, hasNewGuest, guestsBanArray);
        } catch (Throwable tr) {
            Tools.logCrash(TAG, "ERROR!!! publishResults()", tr);
        }
    }

    private void publishStatusRunning(boolean isRunning) {
        Tools.log(TAG, "publishStatusRunning");
        try {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_STATUS_GUESTS_SERVICE");
            intent.putExtra(EXTRA_STATUS_RUNNING, isRunning);
            sendBroadcast(intent);
        } catch (Throwable tr) {
            Tools.logCrash(TAG, "ERROR!!! publishStatusRunning()", tr);
        }
    }

    /**
     * Must run before loadGuestFirstStep, because that stage and the later ones take the dateSync
     * set here.
     */
    private void readFromBase(Long id, ArrayList<Guest> out) {
        Tools.log(TAG, "readFromBase()");
        if (!needWork) return;

        try {
            UserStruct user = GuestVkDatabase.getInstance().getUserByVkId(id);

            dateSync = (user == null) ? 0 : user.getDateSync();

            UtilForServices.readGuestFromBase(TAG, id, out);
        } catch (Throwable tr) {
            Tools.logCrash(TAG, "ERROR!!! readFromBase()", tr);
        }
    }

    private void sendResult(int result, boolean hasNewGuest, long[] guestsBanArray) {
        Tools.log(TAG, "sendResult");

        try {
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_UPDATE_LIST_GUESTS");
            intent.putExtra("EXTRA_RESULT_CODE", result);
            intent.putExtra("EXTRA_HAS_NEW_GUEST", hasNewGuest);
            // The ban array is null in the final broadcast, so receivers get it only with the
            // first one.
            intent.putExtra("EXTRA_RESULT_ARRAY_ID", guestsBanArray);
            sendBroadcast(intent);
        } catch (Throwable tr) {
            Tools.logCrash(TAG, "ERROR!!! sendResult()", tr);
        }
    }

    public static void setNeedWork(boolean needWork) {
        Tools.log(TAG, "setNeedWork(" + String.valueOf(needWork) + ")");
        GetGuestsService.needWork = needWork;
    }

    public static void start(Context context, UserDataStruct userData) {
        Tools.logI(TAG, "start");
        // Reset before starting, so a stop requested for an earlier run doesn't silence this one.
        needWork = true;
        if (context != null) {
            // userData may be null; onHandleIntent then loads the trap guests and the ban list
            // itself.
            context.startService(new Intent(context, GetGuestsService.class).putExtra("EXTRA_RESULT_USER_DATA_STRUCT", userData));
        }
    }

    /**
     * Records the run's start time, not its end, as the owner's sync date, and creates the owner
     * record when there is none; the write is skipped when no stage reported an update or work was
     * stopped.
     */
    private void trySaveDataSync(Long ownerId) {
        Tools.log(TAG, "trySaveDataSync");
        try {
            if (hasUpdate && needWork) {
                UserStruct user = GuestVkDatabase.getInstance().getUserByVkId(ownerId);

                if (user == null) {
                    GuestVkDatabase.getInstance().addUser(new UserStruct().setIdUser(ownerId).setDateSync(now));
                } else {
                    GuestVkDatabase.getInstance().updateUser(user.setDateSync(now));
                }
            }
        } catch (Throwable tr) {
            Tools.logCrash(TAG, "ERROR!!! trySaveDataSync()", tr);
        }
    }


    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");

        // The flag and the status are cleared here because an IntentService stops itself once its
        // queue of intents is empty.
        Preferences.setIsRunningGuestsService(false);
        publishStatusRunning(false);

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent");

        try {
            UserDataStruct userData;
            // One timestamp serves the whole run, so every stage and the saved sync date share the
            // same reference time.
            now = System.currentTimeMillis();
            hasUpdate = false;
            nowSec = now / 1000;
            // search guests over the last 90 days
            timeLimitSearchGuest = now - 7776000000L;
            timeLimitSearchGuestSec = timeLimitSearchGuest / 1000;

            // If this throws, the outer catch only logs it and no result broadcast is sent.
            Long ownerId = Preferences.getUser().getId();
            ArrayList<Guest> listBaseGuests = new ArrayList<>();
            ArrayList<Guest> listNewGuests = new ArrayList<>();//результирующий массив
            ArrayList<VKApiUserFull> listUsers = new ArrayList<>();


            if (intent != null && intent.getExtras() != null) {
                userData = intent.getExtras().getParcelable("EXTRA_RESULT_USER_DATA_STRUCT");
            } else {
                userData = null;
            }

            ArrayList<GuestTrapGeStruct> guestsTrap;
            long[] guestsBanArray;

            // Without data from start, the trap guests are loaded here and the ban list is read
            // from the database for this owner.
            if (userData == null) {
                guestsTrap = UtilForServices.loadGuestsFromTrap(TAG, this);
                guestsBanArray = GuestVkDatabase.getInstance().getBannedUserByOwnerId(ownerId);
            } else {
                guestsTrap = userData.getGuestsTrap();
                guestsBanArray = userData.getGuestsBanArray();
            }

            hasUpdate |= UtilForServices.getGuestsFromTrap(needWork, TAG, ownerId, guestsTrap, listNewGuests, timeLimitSearchGuest);

            readFromBase(ownerId, listBaseGuests);

            ArrayList<VkVideo> listAllVideo = new ArrayList<>();
            ArrayList<VKApiPost> listAllPost = new ArrayList<>();
            ArrayList<MarketStruct> listAllMarket = new ArrayList<>();
            //for likes
            ArrayList<VkLikeObj> listAllLikeObj = new ArrayList<>();


            // The first step fills the video, post, market and like lists that the following
            // stages take, so it must come before them.
            hasUpdate |= UtilForServices.loadGuestFirstStep(this, 3, needWork, TAG, ownerId, listNewGuests, listAllLikeObj, listAllVideo, listAllPost, listAllMarket, dateSync, nowSec, timeLimitSearchGuest, timeLimitSearchGuestSec);

            //вывод первоначальных данных не дожидаясь полной загрузки
            publishResults(listNewGuests, listBaseGuests, listUsers, guestsBanArray);

            //работа с видео
            hasUpdate |= UtilForServices.getGuestsFromVideosWithLikes(this, 3, TAG, needWork, ownerId, listAllVideo, listNewGuests, listAllLikeObj, dateSync, timeLimitSearchGuest, timeLimitSearchGuestSec);

            //работа с комментами и лайками  стены
            hasUpdate |= UtilForServices.getGuestsFromWall(this, 3, needWork, TAG, ownerId, listAllPost, listNewGuests, listAllLikeObj, nowSec, dateSync, timeLimitSearchGuest, timeLimitSearchGuestSec);

            //работа с товарами
            hasUpdate |= UtilForServices.getGuestsFromMarkets(this, 3, TAG, needWork, ownerId, listAllMarket, listNewGuests, listAllLikeObj, dateSync, timeLimitSearchGuest, timeLimitSearchGuestSec);


            // Runs last, after every stage that also receives listAllLikeObj.
            hasUpdate |= UtilForServices.getGuestsFromLikes(this, 3, TAG, needWork, ownerId, listNewGuests, listAllLikeObj, nowSec, timeLimitSearchGuest);

            publishResults(listNewGuests, listBaseGuests, listUsers, null);
            // Called only after the final publish, so the sync date is written only when the run
            // got this far without throwing.
            trySaveDataSync(ownerId);
        } catch (Throwable tr) {
            // Throwable is caught here, so a failure sends no result broadcast; receivers then see
            // only the status broadcast from onDestroy.
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", tr);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");
        super.onStart(intent, startId);

        // Marks the service as running as soon as an intent arrives and before onHandleIntent
        // runs; onDestroy clears it.
        Preferences.setIsRunningGuestsService(true);
        publishStatusRunning(true);
    }

    @Override
    public void waiting(int step) {
        Tools.log(TAG, "waiting(" + String.valueOf(step) + ")");
        try {
            // A new latch is made per call and before the scheduler is started, so the await below
            // waits on this request's latch.
            latch = new CountDownLatch(1);
            startService(new Intent(this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", step));
            // Blocks the worker thread until the latch reaches zero; any exception is printed and
            // the calling stage continues without the wait.
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
