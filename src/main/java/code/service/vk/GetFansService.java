/*
 * Ranks the people who appear most often among the stored user's guests over the last week, the
 * last month and all time, and broadcasts up to nine profiles for each period. It reads the guests
 * from the database and counts each guest id per period. It then picks the 18 most frequent ids
 * per period and fetches their VK profiles in one list. Finally it maps the ids back to profiles
 * in rank order, leaving out banned or deleted users. Profile requests wait their turn through
 * SchedulerVkRequestsService and the shared latch.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Intent;

import code.model.Guest;
import code.model.MyGuests;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Preferences;
import code.utils.Tools;

import com.vk.sdk.api.model.VKApiUserFull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class GetFansService extends IntentService implements WaitingByPriority {
    public static final String TAG = "GetFansService";

    private static final int REQUEST_THREAD_INDEX = 4;

    public GetFansService() {
        super(TAG);
    }

    public static CountDownLatch latch = new CountDownLatch(1);

    private long ownerIdVk;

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
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");

        ownerIdVk = Preferences.getUser().getId();

        // Millisecond limits of 7 and 30 days at 86,400,000 ms per day; guest dates are compared
        // against them directly.
        long timeWeekAgo = System.currentTimeMillis() - (1000L * 60 * 60 * 24 * 7);
        long timeMonthAgo = System.currentTimeMillis() - (1000L * 60 * 60 * 24 * 30);

        HashMap<Long, Integer> fanMapWeek = new HashMap<>();
        HashMap<Long, Integer> fanMapMonth = new HashMap<>();
        HashMap<Long, Integer> fanMapAllTime = new HashMap<>();

        ArrayList<Guest> listGuests = new ArrayList<>();
        ArrayList<VKApiUserFull> listUserVkApis = new ArrayList<>();

        UtilForServices.readGuestFromBase(TAG, ownerIdVk, listGuests);

        // Counting uses the list returned by MyGuests.getFilterListGuests, not the raw rows.
        ArrayList<Guest> uniqueGuests = MyGuests.getFilterListGuests(listGuests);

        // A guest from the last week counts in all three maps; one from earlier in the month
        // counts in two.
        for (Guest guest : uniqueGuests) {
            takeFansFromGuest(fanMapAllTime, guest);

            if (guest.getDate() >= timeMonthAgo) {
                takeFansFromGuest(fanMapMonth, guest);
            }

            if (guest.getDate() >= timeWeekAgo) {
                takeFansFromGuest(fanMapWeek, guest);
            }
        }

        ArrayList<Guest> listGuest = new ArrayList<>();

        ArrayList<Long> fanArrayWeek = new ArrayList<>();
        ArrayList<Long> fanArrayMonth = new ArrayList<>();
        ArrayList<Long> fanArrayAllTime = new ArrayList<>();

        // Each round takes the current top id from every map, so up to 18 ids per period end up in
        // listGuest, repeated when an id ranks in several periods. Taking 18 leaves nine spare if
        // profiles are dropped before the cut to nine.
        for (int i = 0; i < 18; i++) {
            tryFindAndAddFan(fanMapWeek, fanArrayWeek, listGuest);
            tryFindAndAddFan(fanMapMonth, fanArrayMonth, listGuest);
            tryFindAndAddFan(fanMapAllTime, fanArrayAllTime, listGuest);
        }

        UtilForServices.fillUsers(this, 1, TAG, listGuest, listUserVkApis);

        ArrayList<UserSimple> listFanUserWeek = getFanListUserVkStructs(fanArrayWeek, listUserVkApis);
        ArrayList<UserSimple> listFanUserMonth = getFanListUserVkStructs(fanArrayMonth, listUserVkApis);
        ArrayList<UserSimple> listFanUserAll = getFanListUserVkStructs(fanArrayAllTime, listUserVkApis);

        int fanArrayWeekSize = listFanUserWeek.size();
        int fanArrayMonthSize = listFanUserMonth.size();
        int fanArrayAllSize = listFanUserAll.size();


        // subList is a view, so it is copied into a new ArrayList for the Parcelable extra; the
        // first nine in rank order are kept.
        ArrayList<UserSimple> listFanUserWeekNew = new ArrayList<>(listFanUserWeek.subList(0, fanArrayWeekSize > 9 ? 9 : fanArrayWeekSize));
        ArrayList<UserSimple> listFanUserMonthNew = new ArrayList<>(listFanUserMonth.subList(0, fanArrayMonthSize > 9 ? 9 : fanArrayMonthSize));
        ArrayList<UserSimple> listFanUserAllNew = new ArrayList<>(listFanUserAll.subList(0, fanArrayAllSize > 9 ? 9 : fanArrayAllSize));

        publishResults(listFanUserWeekNew, listFanUserMonthNew, listFanUserAllNew);
    }

    /**
     * Keeps the order of listFan and skips ids with no fetched profile or whose profile is banned
     * or deleted. The inner search is linear, so the cost is the product of both sizes.
     */
    private ArrayList<UserSimple> getFanListUserVkStructs(ArrayList<Long> listFan, ArrayList<VKApiUserFull> listUserVkApis) {
        ArrayList<UserSimple> list = new ArrayList<>();

        for (Long l : listFan) {
            long vkId = l;
            for (VKApiUserFull vkUser : listUserVkApis) {
                if (vkId == vkUser.getId()) {
                    UserSimple userSimple = UserSimple.createByVKApiUserFull(vkUser);
                    if(!userSimple.isBannedOrDeleted()) {
                        list.add(userSimple);
                    }
                    break;
                }
            }
        }

        return list;
    }

    private void tryFindAndAddFan(Map<Long, Integer> fanMap, ArrayList<Long> listFan, ArrayList<Guest> listGuest) {
        if (!fanMap.isEmpty()) {
            // Counts are at least 1, so the >= test always replaces this starting key. With ties,
            // the entry met last in HashMap order wins: for {A=5, B=3, C=3}, the first call picks
            // A and the next picks B or C.
            long vkId = fanMap.entrySet().iterator().next().getKey();
            int maxVal = 0;
            for (Map.Entry<Long, Integer> map : fanMap.entrySet()) {
                if (map.getValue() >= maxVal) {
                    vkId = map.getKey();
                    maxVal = map.getValue();
                }
            }
            listFan.add(vkId);
            listGuest.add(((Guest)new Guest().setIdGuest(vkId)));
            // Removing the pick lets the next round find the next highest count; an empty map adds
            // nothing.
            fanMap.remove(vkId);
        }
    }

    private void takeFansFromGuest(Map<Long, Integer> fanMap, Guest guest) {
        // An absent id starts at 1; otherwise its count goes up by one.
        Integer count = fanMap.get(guest.getIdGuest());
        fanMap.put(guest.getIdGuest(), count == null ? 1 : count+1);
    }

    private void publishResults(ArrayList<UserSimple> listFanUserWeekNew, ArrayList<UserSimple> listFanUserMonthNew, ArrayList<UserSimple> listFanUserAllNew) {
        Tools.log(TAG, "publishResults()");

        // Sent even when all three lists are empty.
        sendBroadcast(new Intent("ru.pluspages.guests.BROADCAST_GET_FANS")
                .putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_FANS_WEEK", listFanUserWeekNew)
                .putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_FANS_MONTH", listFanUserMonthNew)
                .putParcelableArrayListExtra("EXTRA_RESULT_ARRAY_FANS_ALL_TIME", listFanUserAllNew));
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
