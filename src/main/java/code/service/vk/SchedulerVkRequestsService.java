/*
 * Serializes VK requests from many services by spacing them at least 340 ms apart. Each client
 * service sends an intent with its thread index and a priority. onStartCommand adds it to a static
 * priority queue under a lock, or removes it for a stop command. The worker in onHandleIntent
 * drains the queue lowest priority value first, waits out the remaining gap, then counts down the
 * matching service's static latch so that service's own blocked thread makes the actual request.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Intent;

import code.model.ItemQueue;
import code.service.other.FindDeletedFriendsService;
import code.service.other.LogoutService;
import code.utils.Tools;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;

public class SchedulerVkRequestsService extends IntentService {

    public static final String TAG = "SchedulerVkRequestsService";

    /**
     * Guards the queue between onStartCommand, on the main thread, and the worker that polls it.
     */
    private static final Object lockObject = new Object();

    /**
     * Time of the last release; it starts at class load, so even the first release can be delayed.
     */
    private static long lastTimeVkRequest = System.currentTimeMillis();

    /**
     * Orders by ascending priority value, so priority 1 is polled before priority 3.
     */
    private static Queue<ItemQueue> priorityQueue = new PriorityQueue<>(1, new Comparator<ItemQueue>() {
        @Override
        public int compare(ItemQueue lhs, ItemQueue rhs) {
            return lhs.getPriority() - rhs.getPriority() > 0 ? 1 : -1;
        }
    });

    /**
     * Тип кода команды: ОБЫЧНАЯ ЗАДАЧА
     */
    public static final int TYPE_COMMAND_NORMAL = 0;

    /**
     * Тип кода команды: ОСТАНОВКА заданий
     */
    public static final int TYPE_COMMAND_STOP = 1;

    public SchedulerVkRequestsService() {
        super(TAG);
    }

    /**
     * Maps an index to a service latch; each client must send the index that names its own class.
     */
    private void runRequestThread(ItemQueue item) {
        switch (item.getIndex()) {
            case 1://GetFriendGuestsService
                GetFriendGuestsService.latch.countDown();
                break;
            case 2://GetGuestsService
                GetGuestsService.latch.countDown();
                break;
            case 3://GetStatisticService
                GetStatisticService.latch.countDown();
                break;
            case 4://GetFansService
                GetFansService.latch.countDown();
                break;
            case 5://GetPhotosService
                GetPhotosService.latch.countDown();
                break;
            case 6://VkPostService
                VkPostService.latch.countDown();
                break;
            case 7://VkLikesService
                VkLikesService.latch.countDown();
                break;
            case 8://VkUserProfileService
                VkUserProfileService.latch.countDown();
                break;
            case 9://GetUsersForPostingService
                GetUsersForPostingService.latch.countDown();
                break;
            case 10://SetUserGroupAndFakeAnswersService
                SetUserGroupAndFakeAnswersService.latch.countDown();
                break;
            case 11://AutoFindGuestsService
                AutoFindGuestsService.latch.countDown();
                break;
            case 12://GetCitiesByIdService
                GetCitiesByIdService.latch.countDown();
                break;
            case 13://GetUserSearchService
                GetUserSearchService.latch.countDown();
                break;
            case 14://GetFriendsService
                GetFriendsService.latch.countDown();
                break;
            case 15://VkVideosService
                VkVideosService.latch.countDown();
                break;
            case 16: //VkDocsService
                VkDocsService.latch.countDown();
                break;
            case 17: //VkWallService
                VkWallService.latch.countDown();
                break;
            case 18: //VkMessageService
                VkMessageService.latch.countDown();
                break;
            case 19: //VkGroupsService
                VkGroupsService.latch.countDown();
                break;
            case 20: //VkWallServiceNew
                VkWallServiceNew.latch.countDown();
                break;
            case 21: // VkNewPostService
                VkNewPostService.latch.countDown();
                break;
            case 22: // VkLikesServiceNew
                VkLikesServiceNew.latch.countDown();
                break;
            case 23: // VkShareServiceNew
                VkShareServiceNew.latch.countDown();
                break;
            case 24: // VkMessagesServiceNew
                VkMessagesServiceNew.latch.countDown();
                break;
            case 25: // VkUploadPhotoServiceNew
                VkUploadPhotoServiceNew.latch.countDown();
                break;
            case 26: // VkLongPollMessagesService
                VkLongPollMessagesService.latch.countDown();
                break;
            case 27: // VkPhotosService
                VkPhotosService.latch.countDown();
                break;
            case 28: // VkAccountService
                VkAccountService.latch.countDown();
                break;
            case 29: // LogoutService
                LogoutService.latch.countDown();
                break;
            case 30: // VkNewsfeedService
                VkNewsfeedService.latch.countDown();
                break;
            case 31: // VkVideosServiceNew
                VkVideosServiceNew.latch.countDown();
                break;
            case 32: // FindDeletedFriendsService
                FindDeletedFriendsService.latch.countDown();
                break;
            case 33: // VkFriendsService
                VkFriendsService.latch.countDown();
                break;
            // Unknown indexes release nothing but still update the timestamp below.
            default://other task
                break;
        }

        // Recorded after the release, so the next gap is measured from when a client was
        // unblocked.
        lastTimeVkRequest = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs until the queue is empty; items added while it runs are handled in the same pass.
        while (priorityQueue.size() > 0) {
            ItemQueue item;
            synchronized (lockObject) {
                item = priorityQueue.poll();
            }
            if (item != null) {
                // Делаем паузу между запросами в 0.34 secs
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - lastTimeVkRequest;
                // With the last release at t and now at t+100, it sleeps 340 - 100 = 240 ms. Past
                // t+340 it does not sleep.
                if (currentTime < lastTimeVkRequest + 340L) {
                    long delay = 340L - timeDiff;
                    Tools.sleep(delay);
                }

                runRequestThread(item);
                // Adds a fixed 340 ms after every release, so releases end up at least 340 ms
                // apart.
                Tools.sleep(340L);
            }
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
            int typeCommand = intent.getExtras().getInt("EXTRA_TYPE_COMMAND", TYPE_COMMAND_NORMAL);
            int index = intent.getExtras().getInt("EXTRA_REQUEST_THREAD_INDEX", 0);
            int priority = intent.getExtras().getInt("EXTRA_PRIORITY_VK_REQUEST", 3);

            synchronized (lockObject) {
                if (typeCommand == TYPE_COMMAND_STOP) {
                    // A stop removes one queued item that ItemQueue.equals matches for this index
                    // and priority.
                    priorityQueue.remove(new ItemQueue(index, priority));
                } else {
                    priorityQueue.add(new ItemQueue(index, priority));
                }
            }
        }
        // Passing to the superclass queues the intent so a worker pass runs to drain the queue.
        return super.onStartCommand(intent, flags, startId);
    }
}
