/*
 * Runs VK profile requests one intent at a time on an IntentService worker thread and reports each
 * outcome as a broadcast. Static startService* helpers pack a numeric request code and its
 * arguments into intent extras; onHandleIntent initializes the VK SDK, switches on that code to a
 * UtilForServices call and hands the outcome to the matching publishResult* method. Every
 * publisher except those for user structs and wall posts sets EXTRA_RESULT_CODE, 1 for success and
 * 0 for failure. waiting, the WaitingByPriority hook, asks SchedulerVkRequestsService for a turn
 * and blocks the calling thread on the static latch until it is counted down.
 */
package code.service.vk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import code.GuestsVkApp;
import code.R;
import code.model.VkInterestingPage;
import code.model.VkValidChangedName;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.parceler.entity.remoteKtx._wrappers.VkUserFullWrapper;
import code.model.response.recognition.confession.RecognitionStruct;
import code.model.response.user.UserDataStruct;
import code.model.response.user.UserProfileCountryAndCity;
import code.model.vkObjects.impl.User;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tuples.Pair;
import code.utils.tuples.Triplet;

import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKApiUserFull;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VkUserProfileService extends IntentService implements WaitingByPriority {
    public final static String TAG = "VkUserProfileService";
    /**
     * Keys for request extras; some of the same strings, such as "EXTRA_OFFSET", are reused as
     * keys in the result broadcasts.
     */
    public final static String EXTRA_TYPE_REQUEST = "EXTRA_TYPE_REQUEST";
    public static final String EXTRA_STATUS = "EXTRA_STATUS";
    public static final String EXTRA_OFFSET = "EXTRA_OFFSET";
    public static final String EXTRA_COUNT = "EXTRA_COUNT";
    public static final String EXTRA_USERS_LIST = "EXTRA_USERS_LIST";
    public static final String EXTRA_NEW_USER = "EXTRA_NEW_USER";
    public static final String EXTRA_ID_USER = "EXTRA_ID_USER";
    public static final String EXTRA_ID_USERS = "EXTRA_ID_USERS";
    public static final String EXTRA_VK_ACCESS_TOKEN_PARAMS = "EXTRA_VK_ACCESS_TOKEN_PARAMS";

    /**
     * Distinct codes from 1 to 12, private to this class; none is 0, the value onHandleIntent gets
     * when EXTRA_TYPE_REQUEST is missing, so such an intent matches no case and does nothing.
     */
    private final static int TYPE_REQUEST_LOAD_USER_DATA = 1;
    private final static int TYPE_REQUEST_SET_STATUS = 2;
    private final static int TYPE_REQUEST_GET_USERS_DATA = 3;
    private final static int TYPE_REQUEST_GET_USER_VK_STRUCTS = 4;
    private final static int TYPE_REQUEST_CHECK_WALL_POSTS_FOR_POST_FANS = 5;
    private final static int TYPE_REQUEST_GET_USER_PROFILE_COUNTRIES = 6;
    private final static int TYPE_REQUEST_GET_USER_INTERESTING_PAGES = 7;
    private final static int TYPE_REQUEST_SAVE_NEW_USER_DATA = 8;
    private final static int TYPE_REQUEST_UPDATE_VK_PROFILE_PREF = 9;
    private final static int TYPE_REQUEST_GET_FOLLOWERS = 10;
    private final static int TYPE_REQUEST_GET_USER_FULL = 11;
    private final static int TYPE_REQUEST_LOAD_USER_DATA_FOR_ADD_ACCOUNT = 12;
    /**
     * waiting replaces this with a new latch before each block, so whoever releases the worker
     * must count down the instance stored here at that moment; being public static, that needs no
     * reference to the service.
     */
    public static CountDownLatch latch = new CountDownLatch(1);
    /**
     * Sent to SchedulerVkRequestsService as EXTRA_REQUEST_THREAD_INDEX on every waiting call.
     */
    private final static int REQUEST_THREAD_INDEX = 8;

    public VkUserProfileService() {
        super("VkUserProfileService");
    }

    // Взятие данных о пользователе
    public static void startServiceLoadUserData(Context context) {
        Tools.logI(TAG, "startServiceLoadUserData()");
        Intent v = new Intent(context, VkUserProfileService.class);
        // Only the request code is sent; the broadcast reports 1 when a UserDataStruct was loaded.
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_LOAD_USER_DATA);
        context.startService(v);
    }

    public static void startServiceLoadUserDataForAddedAccount(Context context, String vkAccessTokenParams) {
        Tools.logI(TAG, "startServiceLoadUserDataForAddedAccount()");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_LOAD_USER_DATA_FOR_ADD_ACCOUNT);
        // The token string reaches onHandleIntent unchanged and is echoed back in the result
        // broadcast beside the loaded user.
        v.putExtra(EXTRA_VK_ACCESS_TOKEN_PARAMS, vkAccessTokenParams);
        context.startService(v);
    }

    public static void startServiceSetStatus(Context context, String status) {
        Tools.logI(TAG, "startServiceSetStatus()");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_SET_STATUS);
        // onHandleIntent reads this with getString and passes it straight to
        // UtilForServices.setStatus.
        v.putExtra(EXTRA_STATUS, status);
        context.startService(v);
    }

    public static void startServiceSaveUserData(Context context, User newUser) {
        Tools.logI(TAG, "startServiceSaveUserData()");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_SAVE_NEW_USER_DATA);
        // Read back with getParcelable, so User must be Parcelable.
        v.putExtra(EXTRA_NEW_USER, newUser);
        context.startService(v);
    }

    // Взятие данных о пользователях для списка uid (заполнение RecognitionStruct);
    public static void startServiceGetUsersData(Context context, ArrayList<RecognitionStruct> listRecognitionStruct) {
        Tools.logI(TAG, "startServiceGetUsersData()");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_GET_USERS_DATA);
        // The list is unparceled in onHandleIntent, filled in place by getUsersData and broadcast
        // back whole, even when the result code is 0.
        v.putExtra(EXTRA_USERS_LIST, listRecognitionStruct);
        context.startService(v);
    }

    // Взятие данных о пользователях для списока uid (заполнение UserSimple)
    public static void startServiceGetUserVkStructs(Context context, long[] listIdUser) {
        Tools.logI(TAG, "startServiceGetUserVkStructs()");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_GET_USER_VK_STRUCTS);
        // The reply carries only the UserSimple list, with no result code.
        v.putExtra(EXTRA_ID_USERS, listIdUser);
        context.startService(v);
    }

    public static void startServiceGetUserFull(Context context, long idUser) {
        Tools.log(TAG, "startServiceGetUserFull(id=" + idUser + ")");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_GET_USER_FULL);
        v.putExtra(EXTRA_ID_USER, idUser);
        context.startService(v);
    }

    public static void startServiceGetFollowers(Context context, long idUser, int offset, int count) {
        Tools.log(TAG, "startServiceGetFollowers(id=" + idUser + ", offset=" + offset + ", count=" + count + ")");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_GET_FOLLOWERS);
        v.putExtra(EXTRA_ID_USER, idUser);
        // The offset is echoed unchanged in the result broadcast so each page arrives tagged with
        // its position; the total comes from the loader.
        v.putExtra(EXTRA_OFFSET, offset);
        v.putExtra(EXTRA_COUNT, count);
        context.startService(v);
    }

    // Поиск сообщений на стене за последнюю неделю
    public static void startServiceCheckWallPostsForPostFans(Context context) {
        Tools.logI(TAG, "startServiceCheckWallPostsForPostFans()");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_CHECK_WALL_POSTS_FOR_POST_FANS);
        context.startService(v);
    }

    // Список стран из профилей пользователей
    public static void startServiceGetCountries(Context context) {
        Tools.logI(TAG, "startServiceGetCountries()");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_GET_USER_PROFILE_COUNTRIES);
        context.startService(v);
    }

    // Возврат интересных страничек по uid
    public static void startServiceGetUserInterestingPages(Context context, long uid, int offset, int count) {
        Tools.logI(TAG, "startServiceGetUserInterestingPages()");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_GET_USER_INTERESTING_PAGES);
        // Handled like the followers request: offset echoed back, total reported as
        // EXTRA_COUNT_ALL_OBJECTS.
        v.putExtra(EXTRA_OFFSET, offset);
        v.putExtra(EXTRA_COUNT, count);
        v.putExtra(EXTRA_ID_USER, uid);
        context.startService(v);
    }

    public static void startServiceUpdateVkProfilePref(Context context) {
        Tools.logI(TAG, "startServiceUpdateVkProfilePref()");
        Intent v = new Intent(context, VkUserProfileService.class);
        v.putExtra(EXTRA_TYPE_REQUEST, TYPE_REQUEST_UPDATE_VK_PROFILE_PREF);
        context.startService(v);
    }

    // Публикация данных о пользователе
    private void publishResultLoadUserData(int result, UserDataStruct obj, User user) {
        Tools.log(TAG, "publishResultLoadUserData()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_LOAD_USER_DATA");
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra("EXTRA_RESULT_CODE", result);
        intent.putExtra("EXTRA_RESULT_USER_DATA_STRUCT", obj);
        intent.putExtra("EXTRA_RESULT_USER", user);
        sendBroadcast(intent);
    }

    private void publishResultLoadUserDataForAddAccount(int result, UserDataStruct userDataStruct, User user, String vkAccessTokenParams) {
        Tools.log(TAG, "publishResultLoadUserDataForAddAccount()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_LOAD_USER_DATA_FOR_ADDED_ACCOUNT");
        // Restricted to this package as well; the access-token string goes back with the loaded
        // data.
        intent.setPackage(getPackageName());
        intent.putExtra("EXTRA_RESULT_CODE", result);
        intent.putExtra("EXTRA_RESULT_USER_DATA_STRUCT", userDataStruct);
        intent.putExtra("EXTRA_RESULT_USER", user);
        intent.putExtra("EXTRA_RESULT_VK_ACCESS_TOKEN_PARAMS", vkAccessTokenParams);
        sendBroadcast(intent);
    }

    private void publishResultSetStatus(int result) {
        Tools.log(TAG, "publishResultSetStatus()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_SET_STATUS");
        intent.putExtra("EXTRA_RESULT_CODE", result);
        sendBroadcast(intent);
    }

    private void publishResultCheckWallPostsForPostFans(boolean hasPublication) {
        Tools.log(TAG, "publishResultCheckWallPostsForPostFans()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_CHECK_WALL_POSTS_FOR_POST_FANS");
        // Carries only this boolean and no EXTRA_RESULT_CODE.
        intent.putExtra("EXTRA_RESULT_HAS_PUBLICATION", hasPublication);
        sendBroadcast(intent);
    }

    private void publishResultSaveUserData(int result, VkValidChangedName object) {
        Tools.log(TAG, "publishResultSaveUserData()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_SAVE_USER_DATA");
        intent.putExtra("EXTRA_RESULT_CODE", result);
        // The VkValidChangedName filled by saveUserData is sent whatever the result code.
        intent.putExtra("EXTRA_RESULT_VALID_CHANGED_NAME_OBJ", object);
        sendBroadcast(intent);
    }

    private void publishResultGetUsersData(int result, ArrayList<RecognitionStruct> array) {
        Tools.log(TAG, "publishResultGetUsersData()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_USERS_DATA");
        intent.putExtra("EXTRA_RESULT_ARRAY_USERS_DATA", array);
        intent.putExtra("EXTRA_RESULT_CODE", result);
        sendBroadcast(intent);
    }

    private void publishResultGetFollowers(int result, ArrayList<User> array, int offset, int countAllObjects) {
        Tools.log(TAG, "publishResultGetFollowers()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_FOLLOWERS");
        intent.putExtra("EXTRA_RESULT_USERS", array);
        intent.putExtra("EXTRA_RESULT_CODE", result);
        intent.putExtra("EXTRA_COUNT_ALL_OBJECTS", countAllObjects);
        intent.putExtra("EXTRA_OFFSET", offset);
        sendBroadcast(intent);
    }

    private void publishResultGetUserFull(int result, VkUser user) {
        Tools.log(TAG, "publishResultGetUserFull()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_USER_FULL");
        intent.putExtra("EXTRA_RESULT_CODE", result);
        // Receivers get a VkUserFullWrapper from EXTRA_RESULT_USER, not a bare VkUser.
        intent.putExtra("EXTRA_RESULT_USER", new VkUserFullWrapper(user));
        sendBroadcast(intent);
    }

    private void publishResultGetUserVkStructs(ArrayList<UserSimple> array) {
        Tools.log(TAG, "publishResultGetUserVkStructs()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_USER_VK_STRUCTS");
        intent.putExtra("EXTRA_RESULT_USER_VK_STRUCTS", array);
        sendBroadcast(intent);
    }

    private void publishResultGetUserProfileCountries(int result, ArrayList<UserProfileCountryAndCity> array) {
        Tools.log(TAG, "publishResultGetUserProfileCountries()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_USER_PROFILE_COUNTRIES");
        intent.putExtra("EXTRA_RESULT_USER_PROFILE_COUNTRIES", array);
        intent.putExtra("EXTRA_RESULT_CODE", result);
        sendBroadcast(intent);
    }

    private void publishResultGetUserInterestingPages(int result, ArrayList<VkInterestingPage> array, int offset, int countAllObjects) {
        Tools.log(TAG, "publishResultGetUserInterestingPages()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_GET_USER_INTERESTING_PAGES");
        intent.putExtra("EXTRA_RESULT_USER_PAGES", array);
        intent.putExtra("EXTRA_RESULT_CODE", result);
        intent.putExtra("EXTRA_COUNT_ALL_OBJECTS", countAllObjects);
        intent.putExtra("EXTRA_OFFSET", offset);
        sendBroadcast(intent);
    }

    private void publishResultUpdateVkProfilePref(int result) {
        Tools.log(TAG, "publishResultUpdateVkProfilePref()");
        Intent intent = new Intent("ru.pluspages.guests.BROADCAST_UPDATE_VK_PROFILE_PREF");
        intent.putExtra("EXTRA_RESULT_CODE", result);
        sendBroadcast(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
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
        // A null intent or missing extras ends the call before the SDK is initialized, and nothing
        // is broadcast.
        if (intent == null) return;
        int requestType = 0;
        try {
            if (intent.getExtras() == null) return;
            // Runs for every intent with extras before the switch; every branch below goes through
            // UtilForServices.
            GuestsVkApp.initVKSdk(false);
            requestType = intent.getExtras().getInt(EXTRA_TYPE_REQUEST, 0);
            switch (requestType) {
                case TYPE_REQUEST_LOAD_USER_DATA:
                    Pair<UserDataStruct, User> bundle = UtilForServices.loadUserData(this, this, 1, TAG, true);
                    // Success here depends only on the UserDataStruct; the add-account branch
                    // below also requires the User.
                    boolean result = bundle.getVal0() != null;
                    publishResultLoadUserData(result ? 1 : 0, bundle.getVal0(), bundle.getVal1());
                    return;
                case TYPE_REQUEST_LOAD_USER_DATA_FOR_ADD_ACCOUNT:
                    // An absent token becomes an empty string, which is used for the load and
                    // echoed back alike.
                    String vkAccessTokenParams = intent.getExtras().getString(EXTRA_VK_ACCESS_TOKEN_PARAMS, "");
                    Pair<UserDataStruct, User> bundlePair = UtilForServices.loadUserData(this, this, 1,
                            TAG, true, vkAccessTokenParams, true);
                    boolean resultUserData = bundlePair.getVal0() != null && bundlePair.getVal1() != null;
                    publishResultLoadUserDataForAddAccount(resultUserData ? 1 : 0, bundlePair.getVal0(), bundlePair.getVal1(), vkAccessTokenParams);
                    return;
                case TYPE_REQUEST_SET_STATUS:
                    boolean publicSstatus = UtilForServices.setStatus(this, 1, TAG, intent.getExtras().getString(EXTRA_STATUS));
                    // setStatus returning true becomes code 1, false becomes 0.
                    publishResultSetStatus(publicSstatus ? 1 : 0);
                    return;
                case TYPE_REQUEST_GET_USERS_DATA:
                    // The same list is passed to getUsersData and then broadcast, so any data it
                    // fills in travels in the reply.
                    ArrayList<RecognitionStruct> list = intent.getExtras().getParcelableArrayList(EXTRA_USERS_LIST);
                    boolean getUsersData = UtilForServices.getUsersData(this, 1, TAG, list);
                    publishResultGetUsersData(getUsersData ? 1 : 0, list);
                    return;
                case TYPE_REQUEST_GET_USER_VK_STRUCTS:
                    long[] listIdUser = intent.getExtras().getLongArray(EXTRA_ID_USERS);
                    ArrayList<VKApiUserFull> listUsersFull = new ArrayList<>();
                    ArrayList<UserSimple> listUserSimple = new ArrayList<>();
                    // fillUsers writes into listUsersFull; each entry is converted in order,
                    // giving one UserSimple per returned profile.
                    UtilForServices.fillUsers(this, 1, TAG, listIdUser, listUsersFull);
                    for (VKApiUserFull userFull : listUsersFull) {
                        listUserSimple.add(UserSimple.createByVKApiUserFull(userFull));
                    }
                    publishResultGetUserVkStructs(listUserSimple);
                    return;
                case TYPE_REQUEST_CHECK_WALL_POSTS_FOR_POST_FANS:
                    // Milliseconds one week back converted to Unix seconds: with a current time of
                    // 700,000,000 ms, 700,000,000 − 604,800,000 = 95,200,000 ms, giving 95,200 s.
                    final long dateForEndValue = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)) / 1000;
                    final ArrayList<VKApiPost> listParsedWallPosts = new ArrayList<>();
                    // Needs a saved user in Preferences; if getUser returns null, the exception
                    // lands in the catch below and no broadcast is sent.
                    UtilForServices.getWallPosts(this, 3, TAG, Preferences.getUser().getId(), 0, 100, listParsedWallPosts);
                    // The cutoff and the two string resources go to hasSubStringInWallPosts, and
                    // its boolean is broadcast as is.
                    final boolean hasSubStringInWallPosts = UtilForServices.hasSubStringInWallPosts(TAG, listParsedWallPosts, dateForEndValue, getString(R.string.text_content_for_search_publish_fans_dialog_1), getString(R.string.text_content_for_search_publish_fans_dialog_2));
                    publishResultCheckWallPostsForPostFans(hasSubStringInWallPosts);
                    return;
                case TYPE_REQUEST_GET_USER_PROFILE_COUNTRIES:
                    ArrayList<UserProfileCountryAndCity> listCountries = new ArrayList<>();
                    // getUsersProfileCountries fills listCountries; the list is broadcast even
                    // when complete is false.
                    boolean complete = UtilForServices.getUsersProfileCountries(this, 1, TAG, listCountries);
                    publishResultGetUserProfileCountries(complete ? 1 : 0, listCountries);
                    break;
                case TYPE_REQUEST_GET_USER_INTERESTING_PAGES:
                    long uid = intent.getExtras().getLong(EXTRA_ID_USER);
                    int offset = intent.getExtras().getInt(EXTRA_OFFSET);
                    int count = intent.getExtras().getInt(EXTRA_COUNT);
                    ArrayList<VkInterestingPage> pagesArray = new ArrayList<>();
                    ArrayList<Integer> pagesCount = new ArrayList<>();
                    boolean getInterestingPages = UtilForServices.getInterestingPages(this, 1, TAG, uid,
                            pagesArray, offset, count, pagesCount);
                    // The total arrives through the pagesCount out-list: if the loader put 57
                    // there, 57 is published; if it left the list empty, 0 is published.
                    int countAllObjects = pagesCount.isEmpty() ? 0 : pagesCount.get(0);
                    publishResultGetUserInterestingPages(getInterestingPages ? 1 : 0, pagesArray, offset, countAllObjects);
                    break;
                case TYPE_REQUEST_SAVE_NEW_USER_DATA:
                    User newUser = intent.getExtras().getParcelable(EXTRA_NEW_USER);
                    VkValidChangedName object = new VkValidChangedName();
                    boolean saveUserData = UtilForServices.saveUserData(this, 1, TAG, newUser, object);
                    publishResultSaveUserData(saveUserData ? 1 : 0, object);
                    break;
                case TYPE_REQUEST_UPDATE_VK_PROFILE_PREF:
                    Pair<User, String> pairProfileNet = UtilForServices.getVKProfile(this, 1, TAG);
                    // The profile is stored only when one came back, yet success is read from the
                    // second value being non-empty, apart from whether anything was saved.
                    if (pairProfileNet.getVal0() != null) {
                        Preferences.saveUser(pairProfileNet.getVal0());
                    }
                    boolean success = !pairProfileNet.getVal1().isEmpty();
                    publishResultUpdateVkProfilePref(success ? 1 : 0);
                    break;
                case TYPE_REQUEST_GET_FOLLOWERS:
                    long idUser = intent.getExtras().getLong(EXTRA_ID_USER);
                    int offsetFollowers = intent.getExtras().getInt(EXTRA_OFFSET);
                    int countFollowers = intent.getExtras().getInt(EXTRA_COUNT);
                    Triplet<Boolean, Integer, ArrayList<User>> triplet = UtilForServices.getFollowers(this, 1, TAG,
                            idUser, offsetFollowers, countFollowers);
                    // val0 is the success flag, val1 becomes countAllObjects and val2 is the page
                    // of users; the offset sent is the requested one, not one from the triplet.
                    publishResultGetFollowers(triplet.getVal0() ? 1 : 0, triplet.getVal2(), offsetFollowers, triplet.getVal1());
                    break;
                case TYPE_REQUEST_GET_USER_FULL:
                    long idUserGetUserFull = intent.getExtras().getLong(EXTRA_ID_USER);
                    // val0 is the success flag and val1 the VkUser, sent on through the wrapper.
                    Pair<Boolean, VkUser> pairUser = UtilForServices.getAnyProfile(this, 1, TAG,
                            idUserGetUserFull);
                    publishResultGetUserFull(pairUser.getVal0() ? 1 : 0, pairUser.getVal1());
                    break;
            }
        } catch (Throwable ex) { // Error, IllegalArgumentException и пр.
            // Any Throwable is logged with the request code and swallowed; that request sends no
            // broadcast, so its receivers get no failure signal.
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent() " + requestType, ex);
        }
    }

    @Override
    public void waiting(int priority) {
        try {
            // The new latch must exist before the scheduler is started; if the release came first,
            // it would count down the old instance and await would block for good.
            latch = new CountDownLatch(1);
            startService(new Intent(VkUserProfileService.this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", priority));
            // Blocks with no timeout until the current latch is counted down; an
            // InterruptedException is caught below and the method just returns.
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
