/*
 * Fetches a user's friends on a background worker thread in one of two modes, chosen by an int
 * extra: a single page given by offset and count, or the whole list, which is also saved to the
 * local store. The static starters build the intents that onHandleIntent unpacks, and each mode
 * answers with its own broadcast that carries a 0/1 result code. UtilForServices calls receive
 * this service, which as a WaitingByPriority offers waiting: it starts the request scheduler with
 * a priority and then blocks on the static latch.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import code.model.vkObjects.impl.User;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class GetFriendsService extends IntentService implements WaitingByPriority {

    public static final String TAG = "GetFriendsService";
    public static final String EXTRA_TYPE_REQUEST = "EXTRA_TYPE_REQUEST";
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    /**
     * Sent to the scheduler as the thread index with every waiting call; it differs from the 2
     * that GetGuestsService sends.
     */
    private static final int REQUEST_THREAD_INDEX = 14;
    /**
     * Values of EXTRA_TYPE_REQUEST; 0, the default when the extra is missing, matches neither, so
     * such an intent broadcasts nothing.
     */
    private static final int TYPE_REQUEST_FRIENDS = 1;
    private static final int TYPE_REQUEST_LOAD_ALL_FRIENDS = 2;
    /**
     * Replaced by a fresh one-count latch on each waiting call; it is public and static, so code
     * outside this instance can reach the current latch.
     */
    public static CountDownLatch latch = new CountDownLatch(1);
    /**
     * Per-request state copied from the intent's extras and kept in fields, so the catch block in
     * onHandleIntent can still tell which broadcast to send and which offset to echo; count's 200
     * is also the default when EXTRA_COUNT is absent.
     */
    private int type = 0;
    private long currentUserId = 0;
    private int offset = 0;
    private int count = 200;

    public GetFriendsService() {
        super("GetFriendsService");
    }

    /**
     * The request's offset is echoed back, so a receiver can tell which page the list belongs to.
     */
    private void publishResultsGetFriends(int result, ArrayList<User> listResult, int offset) {
        Tools.log(TAG, "publishResultsGetFriends");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_FRIENDS");
        intent.putExtra(EXTRA_RESULT_CODE, result);
        intent.putExtra("EXTRA_OFFSET", offset);
        intent.putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_USERS", listResult);
        sendBroadcast(intent);
    }

    /**
     * countAllObjects is the size of the list that was loaded and saved, or 0 after a failure.
     */
    private void publishResultsLoadAllFriends(int result, int countAllObjects) {
        Tools.log(TAG, "publishResultsLoadAllFriends");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_ALL_FRIENDS");
        intent.putExtra(EXTRA_RESULT_CODE, result);
        intent.putExtra("EXTRA_COUNT_ALL_OBJECTS", countAllObjects);
        sendBroadcast(intent);
    }


    /**
     * Paged request: the id, offset and count go into extras that onHandleIntent reads back under
     * the same keys.
     */
    public static void startServiceGetFriends(Context context, long id, int offset, int count) {
        Tools.logI(TAG, "startServiceGetFriends() called with: id = [" + id + "], offset = [" + offset + "], count = [" + count + "]");
        context.startService(new Intent(context, GetFriendsService.class)
                .putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_FRIENDS)
                .putExtra("EXTRA_VK_USER_ID", id)
                .putExtra("EXTRA_OFFSET", offset)
                .putExtra("EXTRA_COUNT", count));
    }

    /**
     * Full-list request; only the id is needed because UtilForServices.getAllUserFriends gathers
     * the whole list.
     */
    public static void startServiceLoadAllFriends(Context context, long id) {
        Tools.log(TAG, "startServiceLoadAllFriends(id=" + String.valueOf(id) + ")");
        context.startService(new Intent(context, GetFriendsService.class)
                .putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_LOAD_ALL_FRIENDS)
                .putExtra("EXTRA_VK_USER_ID", id));
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Tools.log(TAG, "onStartCommand(..," + Integer.toString(flags) + ", " + Integer.toString(startId) + ")");
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");

        // Any exception ends the request with an empty result of 0 broadcast for its type.
        try {
            if (intent != null && intent.getExtras() != null) {
                // Reading the type first lets the catch block pick the matching failure broadcast.
                type = intent.getExtras().getInt(EXTRA_TYPE_REQUEST, 0);

                switch (type) {
                    case TYPE_REQUEST_FRIENDS:
                        currentUserId = intent.getExtras().getLong("EXTRA_VK_USER_ID", 0);
                        offset = intent.getExtras().getInt("EXTRA_OFFSET", 0);
                        count = intent.getExtras().getInt("EXTRA_COUNT", 200);
                        ArrayList<User> friends = new ArrayList<User>();
                        // Fills friends in place; a true return becomes result code 1 and false
                        // becomes 0.
                        boolean mayContinue = UtilForServices.getUserFriends(this, 1, TAG, currentUserId, friends, offset, count);
                        publishResultsGetFriends((mayContinue ? 1 : 0), friends, offset);
                        break;
                    case TYPE_REQUEST_LOAD_ALL_FRIENDS:
                        currentUserId = intent.getExtras().getLong("EXTRA_VK_USER_ID", 0);
                        ArrayList<User> allFriends = new ArrayList<User>();
                        boolean hasUpdate = UtilForServices.getAllUserFriends(this, 1, TAG, currentUserId, allFriends);
                        // Saving happens before the broadcast, so a receiver reacting to it finds
                        // the users already stored; the result code follows hasUpdate, while the
                        // count is the list size either way.
                        UtilForServices.saveUsersToBase(TAG, allFriends);
                        publishResultsLoadAllFriends((hasUpdate ? 1 : 0), allFriends.size());
                        break;
                    // An unknown or missing type falls through here and nothing is broadcast.
                    default:
                        break;
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
            if (type == TYPE_REQUEST_FRIENDS) {
                publishResultsGetFriends(0, new ArrayList<User>(), offset);
            } else if (type == TYPE_REQUEST_LOAD_ALL_FRIENDS) {
                publishResultsLoadAllFriends(0, 0);
            }
        }
    }

    @Override
    public void waiting(int step) {
        try {
            // A new latch is made per call and before the scheduler is started, so the wait below
            // is on this request's latch and not on an earlier one that may already be at zero.
            latch = new CountDownLatch(1);
            startService(new Intent(this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", step));
            // Blocks this worker thread until the latch reaches zero; on interruption or any other
            // exception the trace is printed and the caller carries on without the wait.
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
