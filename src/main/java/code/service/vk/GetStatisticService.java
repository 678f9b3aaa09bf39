/*
 * Collects a statistics snapshot for the signed-in VK user on the IntentService worker thread and
 * broadcasts it. onHandleIntent clears the failure flag and calls getProfileRequest. That method
 * builds one VK "execute" script covering wall, friends, video and photos.
 * makeRequestAndGetProfile parses the reply into profileItem, and runGetPhotosByOffset pages
 * through further photos when the first page is full. Before each network call, waiting asks
 * SchedulerVkRequestsService for a slot and blocks on the static latch. The listeners record
 * errors in requestFailed, which publishResults turns into result code 0 or 1.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Intent;

import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.model.profileItem.ProfileItem;
import code.model.profileItem.ProfileItemFriends;
import code.model.profileItem.ProfileItemPhoto;
import code.model.profileItem.ProfileItemVideo;
import code.model.profileItem.ProfileItemWall;
import code.utils.Tools;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKPostArray;
import com.vk.sdk.api.model.VKUsersArray;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStatisticService extends IntentService implements WaitingByPriority {
    public final static String TAG = "GetStatisticService";

    private static final int REQUEST_THREAD_INDEX = 3;

    /**
     * Shared with whatever releases this service's scheduled requests; waiting replaces it with a
     * fresh one-count latch before each request and blocks on it.
     */
    public static CountDownLatch latch = new CountDownLatch(1);

    /**
     * Rebuilt by each successful execute response and sent as the broadcast payload; it is an
     * instance field, so it survives between intents handled by the same service instance.
     */
    private ProfileItem profileItem;

    private ArrayList<VkPhoto> photoArray;

    /**
     * Accumulates every photo page when paging is needed; runGetPhotosByOffset appends into it, so
     * it must be created before that method is first called.
     */
    private ArrayList<VkPhoto> photoGlobalArray;

    private int countPhotos = 200;

    /**
     * Holds the offset of the last page requested; the paging loop adds 200 to it to find the next
     * offset.
     */
    private int offsetPhotos = 0;

    /**
     * Photo total reported by the server's "count" field, or 0 when that field is absent.
     */
    private int photoTotalCount = 0;

    /**
     * Set by any listener error or parse failure and read by onHandleIntent to choose result 0
     * instead of 1.
     */
    private boolean requestFailed = false;

    /**
     * Constructor
     */
    public GetStatisticService() {
        super("GetStatisticService");
    }

    /**
     * Method for getting profile from server
     *
     * @param waitingByPriority WaitingByPriority
     * @param priority          int
     * @param TAG               String
     */
    private void getProfileRequest(final WaitingByPriority waitingByPriority, final int priority, final String TAG) {
        // Asks for priority-gated access before each request, then fetches the profile in one
        // execute call and, if the first photo page came back full, fetches the remaining photo
        // pages at the same priority.
        Tools.log(TAG, "getProfileRequest()");

        try {
            /**
             * Get wall
             */
            String wallScript = "var wall = API.wall.get({\"owner_id\":" + VKAccessToken.currentToken().userId + ", \"count\":200, \"extended\":1}); ";

            /**
             * Get friend
             */
            String friendsScript = " var friends = API.friends.get({\"fields\":\"id,first_name,last_name,bdate,city,sex\"});  ";

            /**
             * Get video
             */
            String videoScript = "var video = API.video.get({\"owner_id\":" + VKAccessToken.currentToken().userId + ", \"extended\":1}); ";

            /**
             * Get photos
             */
            String photoScript = "var photo = API.photos.getAll({\"owner_id\":" + VKAccessToken.currentToken().userId + ", \"extended\":1}); ";

            // The combined script returns one object whose four keys are the names
            // makeRequestAndGetProfile looks up in the response.
            String code = wallScript + friendsScript + videoScript + " " + photoScript + " return {\"wall\":wall,\"friends\":friends,\"video\":video,\"photo\":photo};";

            //Wait for the scheduler
            waitingByPriority.waiting(priority);

            //Make request
            makeRequestAndGetProfile(TAG, code);

            // Guards the size checks below when no photo section was parsed.
            if (photoArray == null) {
                photoArray = new ArrayList<VkPhoto>();
            }
            /**
             * Are there some photo?
             */
            final int countAllPhotos = Math.max(photoArray.size(), photoTotalCount);

            // A first page of fewer than 200 photos is taken to be complete, so the photo data set
            // in makeRequestAndGetProfile is kept as is.
            if (photoArray.size() >= 200) {

                // Number of extra passes. For example, 450 photos gives 450 / 200 + 1 = 3.
                int iterator = countAllPhotos / 200 + 1;

                /**
                 * Global array for photo
                 */
                photoGlobalArray = new ArrayList<VkPhoto>();

                // Seeds the global list with the first page so later pages append after it.
                for (VkPhoto vkPhoto : photoArray) {
                    photoGlobalArray.add(vkPhoto);
                }

                //Wait for the scheduler
                waitingByPriority.waiting(priority);

                // Fetches the second page directly at offset 200; this also sets offsetPhotos to
                // 200, from which the loop's offsets follow.
                runGetPhotosByOffset(200, 200);

                for (int i = 0; i < iterator; i++) {

                    // Stops requesting once the held photos exceed the expected total.
                    if (photoGlobalArray.size() <= countAllPhotos) {

                        //Wait for the scheduler
                        waitingByPriority.waiting(priority);

                        // Example: with 450 photos counted and 400 held, the call asks for 50 from
                        // offsetPhotos + 200.
                        if (countAllPhotos - photoGlobalArray.size() < 200) {
                            runGetPhotosByOffset(countAllPhotos - photoGlobalArray.size(), offsetPhotos + 200);
                        } else {
                            runGetPhotosByOffset(200, offsetPhotos + 200);
                        }
                    }
                }

                //Set data to profileItem
                profileItem.setPhoto(
                        new ProfileItemPhoto().loadData(
                                GetStatisticService.this,
                                photoGlobalArray
                        )
                );
            }

        } catch (Throwable throwable) {
            // Failures are logged and marked, so onHandleIntent publishes result 0.
            requestFailed = true;
            Tools.logE(TAG, "ERROR!!! getProfileRequest()", throwable);
        }
    }

    /**
     * Make request
     *
     * @param TAG  String
     * @param code String
     */
    private void makeRequestAndGetProfile(final String TAG, String code) {
        // The request runs synchronously, so by the time this returns the listener has already set
        // profileItem, photoArray and photoTotalCount, or flagged requestFailed.
        try {
            // Sends all four API calls as a single "execute" request, so only one scheduler slot
            // is used for the whole profile.
            final VKRequest requestGetProfile = new VKRequest("execute", VKParameters.from("code", code));
            requestGetProfile.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    if (response.json != null) {
                        if (!response.json.isNull("response")) {
                            // Created only when the reply has a "response" key; sections absent
                            // from the reply are simply not set on it.
                            profileItem = new ProfileItem();
                            try {
                                final JSONObject responseJsonObject = response.json.getJSONObject("response");

                                //Get wall
                                if (!responseJsonObject.isNull("wall")) {
                                    // The wall JSON is parsed with the SDK's VKPostArray model
                                    // before being converted into profile data.
                                    profileItem.setWall(
                                            new ProfileItemWall().loadData(GetStatisticService.this,
                                                    (VKPostArray) new VKPostArray().parse(responseJsonObject.getJSONObject("wall"))
                                            )
                                    );
                                }

                                //Get friend
                                if (!responseJsonObject.isNull("friends")) {
                                    profileItem.setFriend(
                                            new ProfileItemFriends().loadData(
                                                    (VKUsersArray) new VKUsersArray().parse(responseJsonObject.getJSONObject("friends"))
                                            )
                                    );
                                }

                                //Get video
                                if (!responseJsonObject.isNull("video")) {
                                    final ArrayList<VkVideo> video = new ArrayList<VkVideo>();

                                    if (!responseJsonObject.isNull("video")) {
                                        try {
                                            JSONObject jsonVideo = responseJsonObject.getJSONObject("video");

                                            JSONArray array = jsonVideo.optJSONArray("items");
                                            if (array != null && array.length() > 0)
                                                for (int i = 0; i < array.length(); i++) {
                                                    // Each item is turned back into a string and read by
                                                    // Gson as VkVideo. A failure stops at that item but
                                                    // keeps the videos parsed so far, and the video
                                                    // section is still set.
                                                    video.add(new Gson().fromJson(array.getJSONObject(i).toString(), VkVideo.class));
                                                }
                                        } catch (Throwable t) {
                                            Tools.logCrash(TAG, "ERROR!!! makeRequestAndGetProfile() parse video", t);
                                        }

                                        /**
                                         * Set data to profileItem
                                         */
                                        profileItem.setVideo(
                                                new ProfileItemVideo().loadData(GetStatisticService.this, video)
                                        );
                                    }
                                }

                                //Get photos
                                if (!responseJsonObject.isNull("photo")) {
                                    try {
                                        // Reset per response so the first page is not mixed with
                                        // earlier data.
                                        photoArray = new ArrayList<VkPhoto>();

                                        JSONObject photos = responseJsonObject.getJSONObject("photo");
                                        photoTotalCount = photos.optInt("count", 0);

                                        JSONArray array = photos.optJSONArray("items");
                                        if (array != null && array.length() > 0)
                                            for (int i = 0; i < array.length(); i++) {
                                                // As with videos, a failed item ends parsing but the
                                                // photos already read are kept and passed on below.
                                                photoArray.add(new Gson().fromJson(array.getJSONObject(i).toString(), VkPhoto.class));
                                            }
                                    } catch (Throwable t) {
                                        Tools.logCrash(TAG, "ERROR!!! makeRequestAndGetProfile() 1", t);
                                    }
                                    /**
                                     * Set data to profileItem
                                     */
                                    profileItem.setPhoto(
                                            new ProfileItemPhoto().loadData(GetStatisticService.this, photoArray)
                                    );
                                }
                            } catch (Throwable t) {
                                // Any failure outside the per-section catches marks the whole run
                                // as failed.
                                requestFailed = true;
                                try {
                                    Tools.logE(TAG, "ERROR!!! makeRequestAndGetProfile() responseJsonObject", t);
                                } catch (Throwable throwable) {
                                    Tools.logE(TAG, "ERROR!!! makeRequestAndGetProfile2()", throwable);

                                    publishResults(0);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(VKError error) {
                    // Marks the run as failed. onHandleIntent broadcasts result 0 afterwards.
                    requestFailed = true;
                }
            });
        } catch (Throwable throwable) {
            Tools.logE(TAG, "ERROR!!! makeRequestAndGetProfile()", throwable);
        }
    }

    /**
     * Send action to activity
     *
     * @param resultCode int
     */
    private void publishResults(int resultCode) {
        Tools.log(TAG, "publishResults");

        // The receiver gets the result code plus the whole profileItem as an extra; with result 0
        // the profile may be partial or from a previous run.
        final Intent intent = new Intent("ru.pluspages.guests.BROADCAST_UPDATE_STATISTIC");
        intent.putExtra("EXTRA_RESULT_CODE", resultCode);
        intent.putExtra("EXTRA_RESULT_STATISTIC", profileItem);
        sendBroadcast(intent);
    }

    /**
     * Requests one page of photos.getAll at the given count and offset and appends the parsed
     * items to photoGlobalArray, which must already exist. It records both values in fields, which
     * the caller's loop reads to compute the next offset.
     */
    private void runGetPhotosByOffset(final int count, final int offset) {
        Tools.log(TAG, "runGetPhotosByOffset(count = " + count + " , offset = " + offset + ")");
        try {

            countPhotos = count;
            offsetPhotos = offset;

            /**
             * Get photos
             */
            final VKRequest requestGetProfile = new VKRequest("photos.getAll", VKParameters.from(

                    "owner_id", VKAccessToken.currentToken().userId,

                    "count", countPhotos,

                    "offset", offsetPhotos,

                    "extended", 1
            ));
            requestGetProfile.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    if (response.json != null) {
                        if (!response.json.isNull("response")) {
                            try {
                                JSONObject photos = response.json.getJSONObject("response");

                                JSONArray array = photos.optJSONArray("items");
                                if (array != null && array.length() > 0)
                                    for (int i = 0; i < array.length(); i++) {
                                        // Pages are appended in call order, so the list follows
                                        // the order of the offsets requested.
                                        photoGlobalArray.add(new Gson().fromJson(array.getJSONObject(i).toString(), VkPhoto.class));
                                    }
                            } catch (Throwable t) {
                                Tools.logCrash(TAG, "ERROR!!! runGetPhotosByOffset1()", t);
                            }
                        }
                    }
                }

                @Override
                public void onError(VKError error) {
                    // A failed page leaves the photos gathered so far in place and only marks the
                    // run as failed.
                    requestFailed = true;
                }
            });
        } catch (Throwable throwable) {
            Tools.logE(TAG, "ERROR!!! runGetPhotosByOffset()", throwable);
        }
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
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");
        try {

            // Reset per intent because the flag is an instance field shared with the listeners.
            requestFailed = false;

            // Priority 1 is passed to every waiting call made for this run.
            getProfileRequest(this, 1, TAG);

            // Publishing happens even after failures, so the receiver always hears back once
            // getProfileRequest returns.
            publishResults(requestFailed ? 0 : 1);
        } catch (Throwable throwable) {
            Tools.logE(TAG, "ERROR!!! onHandleIntent()", throwable);
        }
    }

    @Override
    public void waiting(int count) {
        try {
            // The latch is replaced before the scheduler is started, so a countdown issued for
            // this request reaches the latch now being awaited.
            latch = new CountDownLatch(1);

            Intent schedulerService = new Intent(GetStatisticService.this, SchedulerVkRequestsService.class);
            schedulerService.putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX);
            schedulerService.putExtra("EXTRA_PRIORITY_VK_REQUEST", count);
            // Passes this service's thread index and the requested priority to the scheduler.
            startService(schedulerService);

            // Blocks the worker thread until the latch is counted down; nothing in this class does
            // that. An interrupt is only logged, and the caller then goes ahead with its request.
            latch.await();
        } catch (Throwable throwable) {
            Tools.logE(TAG, "ERROR!!! waiting()", throwable);
        }
    }
}
