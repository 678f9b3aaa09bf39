/*
 * Finds friends who have dropped off the user's VK friend list and records them as deleted
 * friends. With the VK access token, onHandleIntent fetches the current friends and compares their
 * ids with the friends stored in ListsDatabase. It keeps the missing ids that also appear in the
 * list from GetRequestsToFriendsTask and are not yet stored as deleted, and saves those users as
 * deleted. It then replaces the stored friend list and broadcasts whether any new deleted friend
 * was found. The VK tasks receive this service as their WaitingByPriority, and waiting blocks on
 * the static latch until it is counted down.
 */
package code.service.other;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import code.database.ListsDatabase;
import code.model.Search;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.service.vk.SchedulerVkRequestsService;
import code.service.vk.WaitingByPriority;
import code.service.vk.base.VkException;
import code.service.vk.request.base.PaginatedRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.GetRequestsToFriendsTask;
import code.service.vk.task.GetVkFriendsTask;
import code.utils.Preferences;
import code.utils.Tools;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class FindDeletedFriendsService extends IntentService implements WaitingByPriority {

    public static final String TAG = "FindDeletedFriendsService";
    /**
     * Sent to SchedulerVkRequestsService as the thread index with every wait; LogoutService uses
     * 29.
     */
    private static final int REQUEST_THREAD_INDEX = 32;

    /**
     * Public and static so code outside this service can count it down; waiting replaces it each
     * time, so the count-down must hit the current instance.
     */
    public static CountDownLatch latch = new CountDownLatch(1);

    public FindDeletedFriendsService() {
        super(TAG);
    }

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

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Tools.log(TAG, "onHandleIntent()");

        // An AtomicBoolean because the lambda below can only capture effectively final locals.
        AtomicBoolean foundDeletedFriends = new AtomicBoolean(false);

        try {
            Tools.doWithVKAccessToken(accessToken -> {
                try {
                    long userId = Preferences.getUser().getId();

                    Search search = new Search();
                    VkItems<VkUser> updateFriendList = new VkItems<>();
                    ArrayList<Long> newFriendIdList = new ArrayList<>();
                    try {
                        // On a VkException the list stays empty: every stored friend then counts
                        // as missing, but the stored list is not replaced below.
                        updateFriendList = (VkItems<VkUser>) new GetVkFriendsTask(FindDeletedFriendsService.this).execute(userId);
                    } catch (VkException ignored) {
                    }
                    for (VkUser user : updateFriendList.getItems()) {
                        newFriendIdList.add(user.getId());
                    }

                    ArrayList<VkUser> oldFriendList = ListsDatabase.getInstance().getFriends(userId, search);
                    ArrayList<Long> oldFriendIdList = new ArrayList<>();
                    for (VkUser user : oldFriendList) {
                        oldFriendIdList.add(user.getId());
                    }

                    // Stored friends that are missing from the current friend list
                    ArrayList<Long> potentialDeletedFriends = new ArrayList<>();
                    // ArrayList.contains is linear, so each of these filters costs the product of
                    // the two list sizes.
                    for (Long id : oldFriendIdList) {
                        if (!newFriendIdList.contains(id)) {
                            potentialDeletedFriends.add(id);
                        }
                    }

                    // Example: stored ids 1, 2, 3 and current ids 1, 3 give 2 here; 2 is saved
                    // only if the request list contains it and it is not already a deleted friend.
                    if (!potentialDeletedFriends.isEmpty()) {
                        // Fetched once with count 10000; no further pages are requested here.
                        VkItems<VkUser> requestedFriends = (VkItems<VkUser>) new GetRequestsToFriendsTask(FindDeletedFriendsService.this)
                                .execute(new PaginatedRequest().setCount(10000));

                        ArrayList<Long> requestedFriendIds = new ArrayList<>();
                        for (VkUser user : requestedFriends.getItems()) {
                            requestedFriendIds.add(user.getId());
                        }

                        ArrayList<Long> potentialRequestedDeletedFriends = new ArrayList<>();
                        for (Long id : potentialDeletedFriends) {
                            if (requestedFriendIds.contains(id)) {
                                potentialRequestedDeletedFriends.add(id);
                            }
                        }

                        if (!potentialRequestedDeletedFriends.isEmpty()) {
                            ArrayList<VkUser> deletedFriendsDatabase = ListsDatabase.getInstance().getAllDeletedFriends(userId);
                            ArrayList<Long> deletedFriendIdsDatabase = new ArrayList<>();
                            for (VkUser user : deletedFriendsDatabase) {
                                deletedFriendIdsDatabase.add(user.getId());
                            }

                            // Skip the ones already stored as deleted
                            ArrayList<Long> newPotentialDeletedFriends = new ArrayList<>();
                            for (Long id : potentialRequestedDeletedFriends) {
                                if (!deletedFriendIdsDatabase.contains(id)) {
                                    newPotentialDeletedFriends.add(id);
                                }
                            }

                            if (!newPotentialDeletedFriends.isEmpty()) {
                                // Set before the inserts; this is the payload of the result
                                // broadcast.
                                foundDeletedFriends.set(true);
                                // Walks the stored list because only ids were kept; the full
                                // VkUser objects come from there.
                                for (VkUser user : oldFriendList) {
                                    if (newPotentialDeletedFriends.contains(user.getId())) {
                                        ListsDatabase.getInstance().addDeletedFriend(user, userId);
                                    }
                                }
                            }
                        }
                    }

                    // Replaced only when the fetch returned friends, so an error or empty result
                    // keeps the previous list for the next comparison.
                    if (!updateFriendList.getItems().isEmpty()) {
                        ListsDatabase.getInstance().deleteAllFriends(userId);
                        ListsDatabase.getInstance().addAllFriends(updateFriendList.getItems(), userId);
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! onHandleIntent() 2", e);
                }
            }, null);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", e);
        }

        // Sent even when the token step or the comparison failed; the payload is true only when
        // new deleted ids were found.
        Tools.sendBroadcast(this, new Intent("ru.pluspages.guests.broadcast.BROADCAST_FIND_DELETED_FRIENDS")
                .putExtra("REQUEST_RESULT_CODE", 1)
                .putExtra("REQUEST_RESULT_PAYLOAD_TYPE", 1)
                .putExtra("REQUEST_RESULT_PAYLOAD", foundDeletedFriends.get())
        );
    }

    public static void start(Context context) {
        Tools.log(TAG, "start()");

        context.startService(new Intent(context, FindDeletedFriendsService.class));
    }

    @Override
    public void waiting(int priority) {
        try {
            latch = new CountDownLatch(1);

            startService(new Intent(this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", priority)
            );

            latch.await();
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! waiting()", e);
        }
    }
}
