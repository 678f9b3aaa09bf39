/*
 * Handles like requests on the IntentService worker thread: loading the users who liked an item,
 * adding a like and deleting one. Each start method packs a request code and item extras into an
 * Intent. onHandleIntent reads the same keys, calls the matching UtilForServices method and
 * broadcasts the outcome with result code 1 for success and 0 for failure. The offset and count
 * fields carry the current list request's values into its broadcast. waiting starts
 * SchedulerVkRequestsService with a priority and blocks the calling thread until the static latch
 * is counted down.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import code.model.vkObjects.impl.User;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class VkLikesService extends IntentService implements WaitingByPriority {

    public static final String TAG = "VkLikesService";

    /**
     * Selects the branch in onHandleIntent; a missing value reads as 0 and matches no branch, so
     * nothing happens.
     */
    public static final String EXTRA_TYPE_REQUEST = "EXTRA_TYPE_REQUEST";

    private static final int TYPE_REQUEST_LIKE_PHOTO = 1;
    private static final int TYPE_REQUEST_LIKES_LIST = 2;
    private static final int TYPE_REQUEST_LIKE_ADD = 3;
    private static final int TYPE_REQUEST_LIKE_DELETE = 4;

    private static final String EXTRA_FILTER_TYPE = "EXTRA_FILTER_TYPE";

    private static final String EXTRA_PHOTO_STRUCT = "EXTRA_PHOTO_STRUCT";

    /**
     * Set only by the likes-list branch and read back by publishResultsLikesList; because
     * IntentService handles one intent at a time, they still hold the current request's values
     * when the broadcast is built.
     */
    private int offset = 0;
    private int count = 100;

    private static final int REQUEST_THREAD_INDEX = 7;
    public static final int FILTER_TYPE_LIKES = 0;
    public static final int FILTER_TYPE_FRIENDS_ONLY = 1;
    public static final int FILTER_TYPE_COPIES = 2;
    public static final int FILTER_TYPE_ALL = 3;

    /**
     * Public and static, so code outside this instance can reach it; waiting replaces it before
     * each wait.
     */
    public static CountDownLatch latch = new CountDownLatch(1);

    public VkLikesService() {
        super(TAG);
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
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Tools.log(TAG, "onHandleIntent()");

        // A null intent or one without extras is dropped with no broadcast.
        if (intent == null) {

            return;
        }

        try {

            if (intent.getExtras() == null) {

                return;
            }

            int typeRequest = intent.getExtras().getInt(EXTRA_TYPE_REQUEST, 0);

            switch (typeRequest) {

                case TYPE_REQUEST_LIKES_LIST: {
                    String vkItemType = intent.getExtras().getString("EXTRA_VK_ITEM_TYPE", "");
                    long vkUserId = intent.getExtras().getLong("EXTRA_VK_USER_ID", 0);
                    long vkItemId = intent.getExtras().getLong("EXTRA_VK_ITEM_ID", 0);

                    int filterType = intent.getExtras().getInt(EXTRA_FILTER_TYPE, FILTER_TYPE_LIKES);

                    offset = intent.getExtras().getInt("EXTRA_OFFSET", 0);
                    // A missing count defaults to 200 here, not to the field's initial 100.
                    count = intent.getExtras().getInt("EXTRA_COUNT", 200);

                    int resultsCode;

                    ArrayList<User> usersList = new ArrayList<>();
                    // A one-element array passed to the helper, so a value stored in n[0] during
                    // the call is visible afterwards; it is sent as EXTRA_SIZE.
                    int n[] = {0};

                    // The boolean outcome only sets the result code; the user list and n[0] are
                    // broadcast either way, so after a failure they hold whatever the call left,
                    // possibly an empty list and 0.
                    if (UtilForServices.getLikesList(VkLikesService.this, 1, TAG, usersList, n, vkItemType, vkUserId, vkItemId, filterType, offset, count)) {

                        resultsCode = 1;

                    } else {

                        resultsCode = 0;
                    }

                    publishResultsLikesList(resultsCode, usersList, n[0], filterType);

                    break;
                }
                case TYPE_REQUEST_LIKE_ADD: {
                    String vkItemType = intent.getExtras().getString("EXTRA_VK_ITEM_TYPE", "");
                    long vkUserId = intent.getExtras().getLong("EXTRA_VK_USER_ID", 0);
                    long vkItemId = intent.getExtras().getLong("EXTRA_VK_ITEM_ID", 0);

                    int resultsCode;
                    // Same one-element-array pattern: countLikes[0] is sent as EXTRA_COUNT_LIKES
                    // and stays 0 unless set during the call.
                    int[] countLikes = {0};

                    if (UtilForServices.addLike(VkLikesService.this, 1, TAG, countLikes, vkItemType, vkUserId, vkItemId)) {

                        resultsCode = 1;

                    } else {

                        resultsCode = 0;
                    }

                    publishResultsAddLike(resultsCode, countLikes[0], vkItemId);

                    break;
                }
                case TYPE_REQUEST_LIKE_DELETE: {
                    String vkItemType = intent.getExtras().getString("EXTRA_VK_ITEM_TYPE", "");
                    long vkUserId = intent.getExtras().getLong("EXTRA_VK_USER_ID", 0);
                    long vkItemId = intent.getExtras().getLong("EXTRA_VK_ITEM_ID", 0);

                    int resultsCode;
                    int[] countLikes = {0};

                    if (UtilForServices.deleteLike(VkLikesService.this, 1, TAG, countLikes, vkItemType, vkUserId, vkItemId)) {

                        resultsCode = 1;

                    } else {

                        resultsCode = 0;
                    }

                    publishResultsDeleteLike(resultsCode, countLikes[0], vkItemId);

                    break;
                }
            }

        } catch (Throwable throwable) {

            // Any failure is only logged, so no broadcast is sent for that intent.
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", throwable);

        }
    }

    public static void startServiceDeleteLike(Context context, String vkItemType, long vkUserId, long vkItemId) {

        Tools.logI(TAG, "startServiceDeleteLike(context=" + context + ", itemType=" + vkItemType + ", ownerId=" + String.valueOf(vkUserId) +
                ", itemId=" + String.valueOf(vkItemId) + ")");

        // Extra keys must match those onHandleIntent reads; add and delete send no filter, offset
        // or count.
        context.startService(new Intent(context,
                VkLikesService.class).putExtra(VkLikesService.EXTRA_TYPE_REQUEST, VkLikesService.TYPE_REQUEST_LIKE_DELETE)
                .putExtra("EXTRA_VK_ITEM_TYPE", vkItemType)
                .putExtra("EXTRA_VK_USER_ID", vkUserId)
                .putExtra("EXTRA_VK_ITEM_ID", vkItemId)
        );
    }

    public static void startServiceAddLike(Context context, String vkItemType, long vkUserId, long vkItemId) {

        Tools.logI(TAG, "startServiceAddLike(context=" + context + ", itemType=" + vkItemType + ", ownerId=" + String.valueOf(vkUserId) +
                ", itemId=" + String.valueOf(vkItemId) + ")");

        context.startService(new Intent(context,
                VkLikesService.class).putExtra(VkLikesService.EXTRA_TYPE_REQUEST, VkLikesService.TYPE_REQUEST_LIKE_ADD)
                .putExtra("EXTRA_VK_ITEM_TYPE", vkItemType)
                .putExtra("EXTRA_VK_USER_ID", vkUserId)
                .putExtra("EXTRA_VK_ITEM_ID", vkItemId)
        );
    }


    public static void startServiceGetLikesItem(Context context, String vkItemType, long vkUserId, long vkItemId, int filterType, int offset, int count) {

        Tools.logI(TAG, "startServiceGetLikesItem(context=" + context + ", itemType=" + vkItemType + ", ownerId=" + String.valueOf(vkUserId) +
                ", itemId=" + String.valueOf(vkItemId) + ", offset=" + String.valueOf(offset) +
                ", count=" + String.valueOf(count) + ")"
        );

        // Carries every value the likes-list branch reads; offset and count reach the broadcast
        // through the instance fields.
        context.startService(new Intent(context,
                VkLikesService.class).putExtra(VkLikesService.EXTRA_TYPE_REQUEST, VkLikesService.TYPE_REQUEST_LIKES_LIST)
                .putExtra("EXTRA_VK_ITEM_TYPE", vkItemType)
                .putExtra("EXTRA_VK_USER_ID", vkUserId)
                .putExtra("EXTRA_VK_ITEM_ID", vkItemId)
                .putExtra(EXTRA_FILTER_TYPE, filterType)
                .putExtra("EXTRA_OFFSET", offset)
                .putExtra("EXTRA_COUNT", count)
        );
    }

    private void publishResultsLikesList(int resultsCode, ArrayList<User> usersList, int allCount, int filterType) {

        Tools.log(TAG, "publishResultsLikesList");

        // offset and count come from the fields set for this request and allCount is the n[0]
        // value, so the receiver gets the page bounds together with the size reported by the
        // helper.
        sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_USER_LIKES_LIST")
                .putExtra("EXTRA_RESULT_CODE", resultsCode)
                .putExtra("EXTRA_OFFSET", offset)
                .putExtra("EXTRA_COUNT", count)
                .putExtra("EXTRA_SIZE", allCount)
                .putExtra(EXTRA_FILTER_TYPE, filterType)
                .putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_USERS", usersList));


    }

    private void publishResultsAddLike(int resultsCode, int countLikes, long vkItemId) {

        Tools.log(TAG, "publishResultsSetLike");

        // Echoing the item id ties the like count to its item in the broadcast.
        sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_USER_ADD_LIKE")
                .putExtra("EXTRA_RESULT_CODE", resultsCode)
                .putExtra("EXTRA_COUNT_LIKES", countLikes)
                .putExtra("EXTRA_VK_ITEM_ID", vkItemId)
        );


    }
    private void publishResultsDeleteLike(int resultsCode, int countLikes, long vkItemId) {

        Tools.log(TAG, "publishResultsDeleteLike");

        sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_USER_DELETE_LIKE")
                .putExtra("EXTRA_RESULT_CODE", resultsCode)
                .putExtra("EXTRA_COUNT_LIKES", countLikes)
                .putExtra("EXTRA_VK_ITEM_ID", vkItemId)
        );


    }


    @Override
    public void waiting(int priority) {
        try {
            // The new latch exists before the scheduler is started, so a countDown issued after
            // startService lands on the latch this thread awaits.
            latch = new CountDownLatch(1);
            startService(new Intent(this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", priority));
            // Blocks until the latch is counted down; an interrupt or any other exception is
            // printed and the method returns, so the caller carries on without the wait.
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
