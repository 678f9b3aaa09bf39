/*
 * Holds the app's shared constants: VK API settings and field lists, VK web address prefixes, time
 * spans in milliseconds, page sizes, Intent extra keys, broadcast action names, and small integer
 * code sets grouped into nested interfaces. Every interface field is implicitly public static
 * final, so classes read them by qualified name or by implementing Constants. The primitive and
 * String fields are compile-time constants, and the compiler copies them into each class that
 * reads them, so changing one means rebuilding those classes. The arrays, map and sets are not
 * constants; they are built once, when the interface is first initialized. A code number only has
 * meaning inside its own nested interface, because the same numbers recur across groups.
 */
package code.utils;

import code.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * An implementing class sees every name here unqualified. Because of that, a field added here can
 * hide or clash with a same-named field in a class that implements Constants.
 */
public interface Constants {
    /**
     * A topic name string. Subscribers and senders match topics by exact text, so the spelling and
     * case must stay identical everywhere it is used.
     */
    String FCM_TOPIC_ALL = "ALL";
    long MAX_SIZE_BUNDLE = 512000;
    /**
     * ALBUM_NAME starts with a slash, so it can be appended straight onto a directory path.
     * ALBUM_NAME_NEW has no slash and holds plain display text, so the two cannot be swapped
     * without adjusting how the path is joined.
     */
    String ALBUM_NAME = "/GuestVK";
    String ALBUM_NAME_NEW = "ВК lite";
    /**
     * A version string in major.minor form. TypeVkContentPrivacy below keeps one value marked for
     * API 5.32, which is an older version than this one.
     */
    String VK_API_VERSION = "5.131";
    /**
     * A comma-separated list with no spaces, joined by + at compile time into one constant. To add
     * a field, append a comma and the name inside the quotes. The relation field listed here is
     * the one the RELATION codes below describe.
     */
    String VK_USER_FIELDS = "sex,bdate,city,country,photo_50,photo_100,photo_200_orig,photo_200,photo_400_orig," +
            "photo_max,photo_max_orig,online,online_mobile,lists,domain,has_mobile,contacts,connections," +
            "site,education,universities,schools,can_post,can_see_all_posts,can_see_audio,can_write_private_message," +
            "status,last_seen,common_count,relation,relatives,age_limits";
    /**
     * URL_VK_ACCOUNT and URL_VK_GROUP end just before an identifier, so concatenating a numeric id
     * gives a page address. URL_VK_AUDIO_POPULAR1 and URL_VK_VIDEO_I_LIKE already carry their own
     * query strings and are complete as they stand.
     */
    String URL_VK = "https://vk.com/";
    String URL_VK_ACCOUNT = "https://vk.com/id";
    String URL_VK_GROUP = "https://vk.com/club";
    String URL_VK_WALL_POST = "https://vk.com/wall";
    /**
     * %1$s is a positional format placeholder. String.format puts its first argument right after
     * "audios", and that argument must be supplied or the format call throws.
     */
    String URL_VK_AUDIO_POPULAR = "https://vk.com/audios%1$s?section=popular";
    String URL_VK_AUDIO_POPULAR1 = "https://m.vk.com/audio?act=popular";
    String URL_VK_VIDEO = "https://vk.com/video";
    String URL_VK_VIDEO_I_LIKE = "https://vk.com/fave?section=likes_video";
    String FB_GUESTS_APP_PACKAGE_NAME = "ru.pluspages.analysis.fbpage";
    /**
     * A SimpleDateFormat-style pattern: the date, a literal T, the time to the second, a space,
     * then a numeric zone offset such as +0300. The text being parsed has to use exactly this
     * layout.
     */
    String DATA_FORMAT_LIKE_BONUS = "yyyy-MM-dd'T'HH:mm:ss Z";
    String DEFAULT_PHOTO_ID_FOR_PUBLISH_DURATION_VK = "photo-148972570_456239035";
    String DEFAULT_PHOTO_ID_FOR_POST_RECOGNITIONS = "photo-148972570_456239029";
    String PHOTO_ID_FOR_GIFT_LIKER = "photo-148972570_456239026";
    int DEFAULT_APP_PARAM_MESSAGE_ID = 3;
    int VK_LONG_POLL_VERSION = 3;
    /**
     * The base unit is milliseconds. The values that follow work out to MINUTE 60,000, HOUR
     * 3,600,000, DAY 86,400,000 and WEEK 604,800,000.
     */
    long SECOND = 1000;
    long MINUTE = 60 * SECOND;
    long HOUR = 60 * MINUTE;
    long DAY = 24 * HOUR;
    long WEEK = 7 * DAY;
    long TIME_CLOSE_DRAWER = 250;
    /**
     * 90 × 86,400,000 = 7,776,000,000, which is above the int maximum of 2,147,483,647. The result
     * is still correct because DAY is a long, so the multiplication runs in long arithmetic.
     */
    long TIME_LIMIT_GUEST = 90 * DAY;
    long TIMER_SPLASH = 500;
    /**
     * If this is read in the same millisecond unit as SECOND, a 340 ms spacing allows 1000 / 340 ≈
     * 2.94 requests per second, which stays below three.
     */
    long TIMER_DELAY_VK_REQUEST = 340;
    /**
     * Negative, unlike ID_VK_SUPPORT_RATING. Its magnitude equals the number after "photo-" in the
     * three photo ids above.
     */
    long ID_VK_SUPPORT_SETTING = -148972570;
    long ID_VK_SUPPORT_RATING = 377445781;
    /**
     * Items per page for each kind of list. The sizes differ by kind, for example 20 dialogs
     * against 200 users, so use the constant that matches the list being loaded.
     */
    int PAGE_COUNT = 100;
    int PAGE_COUNT_PAGES = 200;
    int PAGE_COUNT_NEWS = 50;
    int PAGE_COUNT_DIALOGS = 20;
    int PAGE_COUNT_USERS = 200;
    int PAGE_COUNT_PHOTOS = 200;
    int PAGE_COUNT_COMMENTS = 100;
    int PAGE_COUNT_CHAT_MESSAGES = 50;
    int PAGE_COUNT_VIDEOS = 100;
    int VERSION_24 = 24;
    int VERSION_95 = 95;
    /**
     * Each tag's value equals its own name. A FragmentManager lookup by tag therefore finds only
     * the dialog that was shown under that same constant.
     */
    String AGREE_CHANGE_PHOTO_DIALOG_FRAGMENT_TAG = "AGREE_CHANGE_PHOTO_DIALOG_FRAGMENT_TAG";
    String COUNT_LIKES_DIALOG_FRAGMENT_TAG = "COUNT_LIKES_DIALOG_FRAGMENT_TAG";
    String PUBLISH_STATISTICS_DIALOG_FRAGMENT_TAG = "PUBLISH_STATISTICS_DIALOG_FRAGMENT_TAG";
    String PUBLISH_TRAP_DIALOG_FRAGMENT_TAG = "PUBLISH_TRAP_DIALOG_FRAGMENT_TAG";
    int MAX_COUNT_FANS = 9;
    int MAX_COUNT_TRAP = 5;
    int COUNT_SHOWS_BEFORE_ADS = 15;
    int FEELING_OPEN_PRICE = 100;
    /**
     * Compile-time false constants. Java drops code inside an if on such a constant from the
     * compiled class, so turning one on needs a rebuild of every class that tests it.
     */
    boolean SHOW_LOG = false;
    boolean TEST_MODE = false;

    /**
     * Bundle and Intent keys; each value repeats its name. Two different constants must never
     * share a value, because a later put under the same key replaces the earlier one in the same
     * Intent.
     */
    String EXTRA_NEW_QUERY = "EXTRA_NEW_QUERY";
    String EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID";
    String EXTRA_TYPE_COMMAND = "EXTRA_TYPE_COMMAND";
    String EXTRA_BUNDLE_KEY = "EXTRA_BUNDLE_KEY";
    String EXTRA_OPEN_CONFESSION_ITEM = "EXTRA_OPEN_CONFESSION_ITEM";
    String EXTRA_OPEN_CONFESSION_ITEM_POSITION = "EXTRA_OPEN_CONFESSION_ITEM_POSITION";
    String EXTRA_HAS_NEW_GUEST = "EXTRA_HAS_NEW_GUEST";
    String EXTRA_BANNED_GUEST = "EXTRA_BANNED_GUEST";
    String EXTRA_TEXT_NOTIFICATION = "EXTRA_TEXT_NOTIFICATION";
    String EXTRA_OFFSET = "EXTRA_OFFSET";
    String EXTRA_PAY_COINS = "EXTRA_PAY_COINS";
    String EXTRA_USER_VK_STRUCT = "EXTRA_USER_VK_STRUCT";
    String EXTRA_COUNT = "EXTRA_COUNT";
    String EXTRA_COUNT_LIKES = "EXTRA_COUNT_LIKES";
    String EXTRA_COUNT_REPOSTS = "EXTRA_COUNT_REPOSTS";
    String EXTRA_COUNT_COMMENTS = "EXTRA_COUNT_COMMENTS";
    String EXTRA_COUNT_ALL_OBJECTS = "EXTRA_COUNT_ALL_OBJECTS";
    String EXTRA_VK_USER_ID = "EXTRA_VK_USER_ID";
    String EXTRA_VK_ITEM_ID = "EXTRA_VK_ITEM_ID";
    String EXTRA_VK_ITEM_TYPE = "EXTRA_VK_ITEM_TYPE";
    String EXTRA_PHOTO_ID = "EXTRA_PHOTO_ID";
    String EXTRA_COMMENT_ID = "EXTRA_COMMENT_ID";
    String EXTRA_DATE_PICKER = "EXTRA_DATE_PICKER";
    String EXTRA_BUNDLE_KEY_DATE_PICKER = "EXTRA_BUNDLE_KEY_DATE_PICKER";
    String EXTRA_PHOTOS_TYPE = "EXTRA_PHOTOS_TYPE";
    String EXTRA_TYPE_NOTIFICATION = "EXTRA_TYPE_NOTIFICATION";
    String EXTRA_TYPE_SELECTION_DOC = "EXTRA_TYPE_SELECTION_DOC";
    String EXTRA_TYPE_SELECTION_PHOTO = "EXTRA_TYPE_SELECTION_PHOTO";
    String EXTRA_TYPE_SELECTION_VIDEO = "EXTRA_TYPE_SELECTION_VIDEO";
    String EXTRA_SELECTED_DOC = "EXTRA_SELECTED_DOC";
    String EXTRA_SELECTED_PHOTO = "EXTRA_SELECTED_PHOTO";
    String EXTRA_SELECTED_POST = "EXTRA_SELECTED_POST";
    String EXTRA_SELECTED_VIDEO = "EXTRA_SELECTED_VIDEO";
    String EXTRA_SELECTED_USER = "EXTRA_SELECTED_USER";
    String EXTRA_SELECTED_CITY = "EXTRA_SELECTED_CITY";
    String EXTRA_SELECTED_COUNTRY = "EXTRA_SELECTED_COUNTRY";
    String EXTRA_RESULT_ID = "EXTRA_RESULT_ID";
    String EXTRA_RESULT_ARRAY_ID = "EXTRA_RESULT_ARRAY_ID";
    String EXTRA_RESULT_ARRAY_USERS = "EXTRA_RESULT_ARRAY_USERS";
    String EXTRA_RESULT_ARRAY_USERS_DATA = "EXTRA_RESULT_ARRAY_USERS_DATA";
    String EXTRA_RESULT_ARRAY_GUESTS = "EXTRA_RESULT_ARRAY_GUESTS";
    String EXTRA_RESULT_ARRAY_FANS_WEEK = "EXTRA_RESULT_ARRAY_FANS_WEEK";
    String EXTRA_RESULT_ARRAY_FANS_MONTH = "EXTRA_RESULT_ARRAY_FANS_MONTH";
    String EXTRA_RESULT_ARRAY_FANS_ALL_TIME = "EXTRA_RESULT_ARRAY_FANS_ALL_TIME";
    String EXTRA_RESULT_ARRAY_VIDEOS = "EXTRA_RESULT_ARRAY_VIDEOS";
    String EXTRA_STATUS = "EXTRA_STATUS";
    String EXTRA_NAME = "EXTRA_NAME";
    String EXTRA_FILTER_TYPE = "EXTRA_FILTER_TYPE";
    String EXTRA_SIZE = "EXTRA_SIZE";
    String EXTRA_ID = "EXTRA_ID";
    String EXTRA_PRIORITY_VK_REQUEST = "EXTRA_PRIORITY_VK_REQUEST";
    String EXTRA_REQUEST_THREAD_INDEX = "EXTRA_REQUEST_THREAD_INDEX";
    String EXTRA_DATA = "EXTRA_DATA";
    String EXTRA_PHOTO = "EXTRA_PHOTO";
    String EXTRA_DURATION_VK = "EXTRA_DURATION_VK";
    String EXTRA_POST = "EXTRA_POST";
    String EXTRA_RESULT_SUCCESS = "EXTRA_RESULT_SUCCESS";
    String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    String EXTRA_RESULT_HAS_PUBLICATION = "EXTRA_RESULT_HAS_PUBLICATION";
    String EXTRA_RESULT_USER = "EXTRA_RESULT_USER";
    String EXTRA_RESULT_USERS_SEARCH = "EXTRA_RESULT_USERS_SEARCH";
    String EXTRA_RESULT_USER_PROFILE_CITIES = "EXTRA_RESULT_USER_PROFILE_CITIES";
    String EXTRA_RESULT_USER_PROFILE_COUNTRIES = "EXTRA_RESULT_USER_PROFILE_COUNTRIES";
    String EXTRA_RESULT_USER_DATA_STRUCT = "EXTRA_RESULT_USER_DATA_STRUCT";
    String EXTRA_RESULT_USERS = "EXTRA_RESULT_USERS";
    String EXTRA_RESULT_USER_GROUPS = "EXTRA_RESULT_USER_GROUPS";
    String EXTRA_RESULT_USER_DOCS = "EXTRA_RESULT_USER_DOCS";
    String EXTRA_RESULT_ARRAY_PHOTOS = "EXTRA_RESULT_ARRAY_PHOTOS";
    String EXTRA_RESULT_PHOTO_STRUCT = "EXTRA_RESULT_PHOTO_STRUCT";
    String EXTRA_RESULT_POST = "EXTRA_RESULT_POST";
    String EXTRA_RESULT_GROUP_INFO = "EXTRA_RESULT_GROUP_INFO";
    String EXTRA_RESULT_UPLOAD_MESSAGE_PHOTO = "EXTRA_RESULT_UPLOAD_MESSAGE_PHOTO";
    String EXTRA_RESULT_UPLOAD_AVATAR_PHOTO = "EXTRA_RESULT_UPLOAD_AVATAR_PHOTO";
    String EXTRA_RESULT_URL_SERVER_UPLOAD_MESSAGE_PHOTO = "EXTRA_RESULT_URL_SERVER_UPLOAD_MESSAGE_PHOTO";
    String EXTRA_RESULT_URL_SERVER_UPLOAD_AVATAR_PHOTO = "EXTRA_RESULT_URL_SERVER_UPLOAD_AVATAR_PHOTO";
    String EXTRA_RESULT_ALBUM_ID_UPLOAD_MESSAGE_PHOTO = "EXTRA_RESULT_ALBUM_ID_UPLOAD_MESSAGE_PHOTO";
    String EXTRA_RESULT_ALBUM = "EXTRA_RESULT_ALBUM";
    String EXTRA_RESULT_ARRAY_ALBUMS = "EXTRA_RESULT_ARRAY_ALBUMS";
    String EXTRA_RESULT_ARRAY_DIALOGS = "EXTRA_RESULT_ARRAY_DIALOGS";
    String EXTRA_RESULT_STATISTIC = "EXTRA_RESULT_STATISTIC";
    String EXTRA_MARK_AS_READ = "EXTRA_MARK_AS_READ";
    String EXTRA_AFTER_SEND = "EXTRA_AFTER_SEND";
    String EXTRA_RESULT_MESSAGES = "EXTRA_RESULT_MESSAGES";
    String EXTRA_RESULT_ARRAY_COMMENTS = "EXTRA_RESULT_ARRAY_COMMENTS";
    String EXTRA_RESULT_VALID_CHANGED_NAME_OBJ = "EXTRA_RESULT_VALID_CHANGED_NAME_OBJ";
    String EXTRA_RESULT_USER_VK_STRUCTS = "EXTRA_RESULT_USER_VK_STRUCTS";
    String EXTRA_RESULT_USER_DOC = "EXTRA_RESULT_USER_DOC";
    String EXTRA_RESULT_USER_PAGES = "EXTRA_RESULT_USER_PAGES";
    String EXTRA_RESULT_VK_ACCESS_TOKEN_PARAMS = "EXTRA_RESULT_VK_ACCESS_TOKEN_PARAMS";

    /**
     * Action strings. A receiver only gets a broadcast whose action equals the registered string
     * exactly, so sender and receiver must use the same constant.
     */
    String BROADCAST_GET_ALL_FRIENDS = "ru.pluspages.guests.BROADCAST_GET_ALL_FRIENDS";
    String BROADCAST_GET_FANS = "ru.pluspages.guests.BROADCAST_GET_FANS";
    String BROADCAST_GET_FRIENDS = "ru.pluspages.guests.BROADCAST_GET_FRIENDS";
    String BROADCAST_GET_FOLLOWERS = "ru.pluspages.guests.BROADCAST_GET_FOLLOWERS";
    String BROADCAST_SAVE_USER_DATA = "ru.pluspages.guests.BROADCAST_SAVE_USER_DATA";
    String BROADCAST_LOAD_USER_DATA = "ru.pluspages.guests.BROADCAST_LOAD_USER_DATA";
    String BROADCAST_LOAD_USER_DATA_FOR_ADDED_ACCOUNT = "ru.pluspages.guests.BROADCAST_LOAD_USER_DATA_FOR_ADDED_ACCOUNT";
    String BROADCAST_GET_SERVER_UPLOAD_MESSAGE_PHOTO = "ru.pluspages.guests.BROADCAST_GET_SERVER_UPLOAD_MESSAGE_PHOTO";
    String BROADCAST_GET_SERVER_UPLOAD_AVATAR_PHOTO = "ru.pluspages.guests.BROADCAST_GET_SERVER_UPLOAD_AVATAR_PHOTO";
    String BROADCAST_GET_UPLOAD_MESSAGE_PHOTO = "ru.pluspages.guests.BROADCAST_GET_UPLOAD_MESSAGE_PHOTO";
    String BROADCAST_GET_UPLOAD_AVATAR_PHOTO = "ru.pluspages.guests.BROADCAST_GET_UPLOAD_AVATAR_PHOTO";
    String BROADCAST_GET_ALBUMS = "ru.pluspages.guests.BROADCAST_GET_ALBUMS";
    String BROADCAST_GET_ALBUMS_WITH_PREVIEW = "ru.pluspages.guests.BROADCAST_GET_ALBUMS_WITH_PREVIEW";
    String BROADCAST_GET_VIDEO_ALBUMS = "ru.pluspages.guests.BROADCAST_GET_VIDEO_ALBUMS";
    String BROADCAST_GET_DIALOGS = "ru.pluspages.guests.BROADCAST_GET_DIALOGS";
    String BROADCAST_CHANGE_COUNT_UNREAD_MESSAGES = "ru.pluspages.guests.BROADCAST_CHANGE_COUNT_UNREAD_MESSAGES";
    String BROADCAST_GET_VK_POST = "ru.pluspages.guests.BROADCAST_GET_VK_POST";
    String BROADCAST_GROUP_INFO = "ru.pluspages.guests.BROADCAST_GROUP_INFO";
    String BROADCAST_DELETE_PHOTO = "ru.pluspages.guests.BROADCAST_DELETE_PHOTO";
    String BROADCAST_CREATE_ALBUM = "ru.pluspages.guests.BROADCAST_CREATE_ALBUM";
    String BROADCAST_DELETE_ALBUM = "ru.pluspages.guests.BROADCAST_DELETE_ALBUM";
    String BROADCAST_EDIT_ALBUM = "ru.pluspages.guests.BROADCAST_EDIT_ALBUM";
    String BROADCAST_GET_MESSAGES_SUPPORT = "ru.pluspages.guests.BROADCAST_GET_MESSAGES_SUPPORT";
    String BROADCAST_GET_DOC_BY_ID = "ru.pluspages.guests.BROADCAST_GET_DOC_BY_ID";
    String BROADCAST_SET_STATUS = "ru.pluspages.guests.BROADCAST_SET_STATUS";
    String BROADCAST_MAKE_REPOST = "ru.pluspages.guests.BROADCAST_MAKE_REPOST";
    String BROADCAST_GET_VIDEOS = "ru.pluspages.guests.BROADCAST_GET_VIDEOS";
    String BROADCAST_GET_PHOTOS = "ru.pluspages.guests.BROADCAST_GET_PHOTOS";
    String BROADCAST_GET_LAST_PHOTOS = "ru.pluspages.guests.BROADCAST_GET_LAST_PHOTOS";
    String BROADCAST_GET_PHOTO_BY_ID = "ru.pluspages.guests.BROADCAST_GET_PHOTO_BY_ID";
    String BROADCAST_UPLOAD_ATTACHMENT_COMMENT_PHOTO = "ru.pluspages.guests.BROADCAST_UPLOAD_ATTACHMENT_COMMENT_PHOTO";
    String BROADCAST_CREATE_COMMENT_VIDEO = "ru.pluspages.guests.BROADCAST_CREATE_COMMENT_VIDEO";
    String BROADCAST_GET_VIDEO_COMMENTS = "ru.pluspages.guests.BROADCAST_GET_VIDEO_COMMENTS";
    String BROADCAST_DELETE_COMMENT_VIDEO = "ru.pluspages.guests.BROADCAST_DELETE_COMMENT_VIDEO";
    String BROADCAST_WALL_POST = "ru.pluspages.guests.BROADCAST_WALL_POST";
    String BROADCAST_WALL_POST_FRIEND = "ru.pluspages.guests.BROADCAST_WALL_POST_FRIEND";
    String BROADCAST_WALL_POST_GIFTS_FRIEND = "ru.pluspages.guests.BROADCAST_WALL_POST_GIFTS_FRIEND";
    String BROADCAST_WALL_POST_GIFTS_FRIEND_5_POST = "ru.pluspages.guests.BROADCAST_WALL_POST_GIFTS_FRIEND_5_POST";
    String BROADCAST_CHECK_WALL_POSTS_FOR_POST_FANS = "ru.pluspages.guests.BROADCAST_CHECK_WALL_POSTS_FOR_POST_FANS";
    String BROADCAST_GET_USERS_DATA = "ru.pluspages.guests.BROADCAST_GET_USERS_DATA";
    String BROADCAST_GET_USER_PROFILE_COUNTRIES = "ru.pluspages.guests.BROADCAST_GET_USER_PROFILE_COUNTRIES";
    String BROADCAST_GET_USER_PROFILE_CITIES = "ru.pluspages.guests.BROADCAST_GET_USER_PROFILE_CITIES";
    String BROADCAST_GET_USER_ADD_LIKE = "ru.pluspages.guests.BROADCAST_GET_USER_ADD_LIKE";
    String BROADCAST_GET_USER_DELETE_LIKE = "ru.pluspages.guests.BROADCAST_GET_USER_DELETE_LIKE";
    String BROADCAST_GET_USER_DOCS = "ru.pluspages.guests.BROADCAST_GET_USER_DOCS";
    String BROADCAST_GET_USER_LIKES_LIST = "ru.pluspages.guests.BROADCAST_GET_USER_LIKES_LIST";
    String BROADCAST_UPDATE_VK_PROFILE_PREF = "ru.pluspages.guests.BROADCAST_UPDATE_VK_PROFILE_PREF";
    String BROADCAST_UPDATE_LIST_USER_VK_FOR_POSTING = "ru.pluspages.guests.BROADCAST_UPDATE_LIST_USER_VK_FOR_POSTING";
    String BROADCAST_GET_USER_EVENTS = "ru.pluspages.guests.BROADCAST_GET_USER_EVENTS";
    String BROADCAST_GET_USER_GROUPS = "ru.pluspages.guests.BROADCAST_GET_USER_GROUPS";
    String BROADCAST_GET_USER_INTERESTING_PAGES = "ru.pluspages.guests.BROADCAST_GET_USER_INTERESTING_PAGES";
    String BROADCAST_UPDATE_GROUP_USER = "ru.pluspages.guests.BROADCAST_UPDATE_GROUP_USER";
    String BROADCAST_UPDATE_USER = "ru.pluspages.guests.BROADCAST_UPDATE_USER";
    String BROADCAST_UPDATE_STATISTIC = "ru.pluspages.guests.BROADCAST_UPDATE_STATISTIC";
    String BROADCAST_UPDATE_LIST_FRIEND_GUESTS = "ru.pluspages.guests.BROADCAST_UPDATE_LIST_FRIEND_GUESTS";
    String BROADCAST_UPDATE_LIST_GUESTS = "ru.pluspages.guests.BROADCAST_UPDATE_LIST_GUESTS";
    String BROADCAST_UPLOAD_WALL_PHOTO = "ru.pluspages.guests.BROADCAST_UPLOAD_WALL_PHOTO";
    String BROADCAST_GET_USER_SEARCH = "ru.pluspages.guests.BROADCAST_GET_USER_SEARCH";
    String BROADCAST_GET_USER_VK_STRUCTS = "ru.pluspages.guests.BROADCAST_GET_USER_VK_STRUCTS";
    String BROADCAST_GET_USER_FULL = "ru.pluspages.guests.BROADCAST_GET_USER_FULL";
    /**
     * From here through BROADCAST_LOGOUT the actions carry an extra ".broadcast" segment. A
     * receiver registered with the shorter prefix will not match them.
     */
    String BROADCAST_NOTIFICATION_DISTRIBUTION_LOAD_RECEIVER = "ru.pluspages.guests.broadcast.BROADCAST_NOTIFICATION_DISTRIBUTION_LOAD_RECEIVER";
    String BROADCAST_FIND_DELETED_FRIENDS = "ru.pluspages.guests.broadcast.BROADCAST_FIND_DELETED_FRIENDS";
    String BROADCAST_CHANGE_ADS_IS_ON = "ru.pluspages.guests.broadcast.BROADCAST_CHANGE_ADS_IS_ON";
    String BROADCAST_DOWNLOAD_SERVICE_STATUS_RECEIVER = "ru.pluspages.guests.broadcast.BROADCAST_DOWNLOAD_SERVICE_STATUS_RECEIVER";
    String BROADCAST_STOP_SERVICE_RECEIVER = "ru.pluspages.guests.broadcast.BROADCAST_STOP_SERVICE_RECEIVER";
    String BROADCAST_STOP_DOWNLOAD_SERVICE = "ru.pluspages.guests.broadcast.BROADCAST_STOP_DOWNLOAD_SERVICE";
    String BROADCAST_LOGOUT = "ru.pluspages.guests.broadcast.BROADCAST_LOGOUT";
    /**
     * These two go back to the shorter prefix used from BROADCAST_GET_ALL_FRIENDS onward.
     */
    String BROADCAST_SEND_MESSAGE = "ru.pluspages.guests.BROADCAST_SEND_MESSAGE";
    String BROADCAST_STATUS_GUESTS_SERVICE = "ru.pluspages.guests.BROADCAST_STATUS_GUESTS_SERVICE";

    /**
     * BANNED_AND_DELETED is 3, which equals BANNED | DELETED (1 | 2). A test such as (status &
     * BANNED) != 0 is true for both 1 and 3.
     */
    interface BannedStatus {
        int NORMAL = 0;
        int BANNED = 1;
        int DELETED = 2;
        int BANNED_AND_DELETED = 3;
    }

    /**
     * Three distinct outcome codes: 1 for success, 0 for failure, and -1 for a failure with a
     * specific cause. A check against 1 alone treats both failure kinds the same way.
     */
    int SUCCESS_RESULT = 1;//сообщаем об успешном завершении задачи

    int FAILURE_RESULT = 0;//в случае неудачи

    int SPECIFIC_ERROR_RESULT = -1;//в случае неудачи по определённой причине

    interface Orientation {
        int VERTICAL = 1;//вертикальная
        int HORIZONTAL = 2;//горизонтальная
    }

    /**
     * Identifiers 1 to 5, one per screen section name. The values must stay distinct so each
     * target can be told apart.
     */
    interface Receivers {
        int FANS_FRAGMENT = 1;
        int SECTION_FANS = 2;
        int PROFILE_FRAGMENT = 3;
        int TRAP_FRAGMENT = 4;
        int SECTION_PHOTO_LIKES = 5;
    }

    /**
     * Only two settings exist, 0 and 1. Any other stored number matches neither.
     */
    interface SettingAutoPlay {
        int ALWAYS = 0;
        int NEVER = 1;
    }

    /**
     * Declared on their own so they can be referenced by name. They also appear inside the
     * VK_SCOPE array.
     */
    String VK_SCOPE_MARKET = "market";
    String VK_SCOPE_STORIES = "stories";

    /**
     * Fifteen permission names. Reordering them does not change their meaning, but each name must
     * stay spelled exactly as written.
     */
    String[] VK_SCOPE = new String[]{
            "wall", "photos", "friends", "offline", "audio", "video", "notifications", "status",
            "messages", "docs", "groups", VK_SCOPE_MARKET, VK_SCOPE_STORIES, "pages", "stats"
    };
    /**
     * Both this array and VK_TRAP_PHOTO_ID hold four entries. If they are read with a shared
     * index, any insertion or reordering must be done in both so the pairs stay matched.
     */
    String[] VK_TRAP_PHOTO_URL = new String[]{
            "photo-122583831_418046524", "photo-122583831_418045884",
            "photo-122583831_418045976", "photo-122583831_418046315"
    };

    /**
     * R.drawable values are generated int resource ids, autoboxed into Integer elements. Their
     * order here is 2, 3, 1, 4 rather than ascending.
     */
    Integer[] VK_TRAP_PHOTO_ID = new Integer[]{
            R.drawable.img_vk_trap_2, R.drawable.img_vk_trap_3,
            R.drawable.img_vk_trap_1, R.drawable.img_vk_trap_4
    };

    /**
     * Built with an anonymous HashMap subclass whose instance initializer runs the put calls once,
     * when the map is created. The key 5733894 equals DEFAULT_VK_APP_ID below.
     */
    HashMap<Integer, String> localHashMap = new HashMap<Integer, String>() {
        {
            put(5733894, "ru");
            put(6142528, "aa");
            put(6296404, "ab");
        }
    };

    /**
     * Kept separately from the VK_SCOPE name list. Editing one leaves the other unchanged.
     */
    int VK_SCOPE_INT = 136262878;
    int DEFAULT_VK_APP_ID = 5733894;

    /**
     * The ids are Strings, so a lookup must also pass a String. For example, contains(100000001L)
     * is false even though the digits match.
     */
    Set<String> VIP_IDS = new HashSet<String>(
            Arrays.asList("100000001", "100000002", "100000003"));

    /**
     * The three gif strings equal AVATAR_DEFAULT_50, _100 and _200_ORIG. The set also includes the
     * 200 and 400_ORIG images, but not the deactivated ones. Referring forward to the nested
     * AVATAR_DEFAULT is legal because it is a member type, not a field.
     */
    Set<String> DEFAULT_VK_IMAGES = new HashSet<>(Arrays.asList(
            "http://vk.com/images/camera_c.gif", "http://vk.com/images/camera_b.gif",
            "http://vk.com/images/camera_a.gif", AVATAR_DEFAULT.AVATAR_DEFAULT_200, AVATAR_DEFAULT.AVATAR_DEFAULT_400_ORIG
    ));
    /**
     * AVATAR_DEFAULT_MAX and _MAX_ORIG repeat the _100 and _200_ORIG gifs. The first five values
     * use http and the rest use https, and HashSet membership compares whole strings, scheme
     * included.
     */
    interface AVATAR_DEFAULT {
        String AVATAR_DEFAULT_50 = "http://vk.com/images/camera_c.gif";
        String AVATAR_DEFAULT_100 = "http://vk.com/images/camera_b.gif";
        String AVATAR_DEFAULT_200_ORIG = "http://vk.com/images/camera_a.gif";
        String AVATAR_DEFAULT_200 = "https://vk.com/images/camera_200.png";
        String AVATAR_DEFAULT_400_ORIG = "https://vk.com/images/camera_400.png";
        String AVATAR_DEFAULT_MAX = "http://vk.com/images/camera_b.gif";
        String AVATAR_DEFAULT_MAX_ORIG = "http://vk.com/images/camera_a.gif";
        String AVATAR_DEACTIVATED_50 = "https://vk.com/images/deactivated_50.png";
        String AVATAR_DEACTIVATED_100 = "https://vk.com/images/deactivated_100.png";
    }
    /**
     * Twenty-five type names. Membership is an exact, case-sensitive string match, so "mention"
     * and "mention_comments" are separate entries and neither one covers the other.
     */
    Set<String> NOTIFICATION_TYPES = new HashSet<>(Arrays.asList(
            "like_post", "follow", "friend_accepted", "like_comment", "like_photo", "like_video",
            "like_comment_photo", "like_comment_video", "like_comment_topic", "copy_post",
            "copy_photo", "copy_video", "reply_comment", "mention_comment_photo",
            "mention_comment_video", "mention", "wall", "comment_post", "comment_photo",
            "comment_video", "mention_comments", "reply_comment_photo", "reply_comment_video",
            "reply_comment_market", "reply_topic"
    ));

    /**
     * Numeric defaults: 1 for all except DEFAULT_VK_ADS_ON, which is 0.
     */
    int DEFAULT_ALL_SECTIONS_ADS_ON = 1;
    int DEFAULT_VK_ADS_ON = 0;
    int DEFAULT_VK_NATIVE_ADS_ON = 1;
    int DEFAULT_INTERSTITIAL_ADS = 1;
    /**
     * The default equals INTERSTITIAL_ADS_LOGIC_ONE_TIME (1), not INTERSTITIAL_ADS_LOGIC_ALL_TIME
     * (0).
     */
    int DEFAULT_INTERSTITIAL_ADS_LOGIC = 1;
    int INTERSTITIAL_ADS_LOGIC_ALL_TIME = 0;
    int INTERSTITIAL_ADS_LOGIC_ONE_TIME = 1;
    int DEFAULT_OUR_ADS_ON = 1;
    int DEFAULT_BONUS_FOR_30_LIKES = 0;
    int DEFAULT_BONUS_LIKES_DAILY = 5;
    int DEFAULT_COUNT_5_POSTS_PER_DAY_LIKER = 3;
    int DEFAULT_HAS_LIKER = 0;
    int DEFAULT_5_POSTS_LIKER = 5;
    int DEFAULT_LIKES_5_POSTS_LIKER = 5;
    int DEFAULT_REWARD_ADS_LIKER_LIKES_FOR_ONE = 5;
    int DEFAULT_REWARD_ADS_LIKER_SHOWS_PER_HOUR = 10;

    /**
     * Follows the same name-equals-value scheme as the extras above. Its value must not collide
     * with any of them.
     */
    String EXTRA_RESULT_PHOTO_VK = "EXTRA_RESULT_PHOTO_VK";

    int DURATION_GEN = 150;

    /**
     * The numbers rise as priority falls, so HIGH (1) sorts before LOW (3) in ascending order.
     */
    interface PriorityVkRequest {
        int HIGH = 1;
        int MEDIUM = 2;
        int LOW = 3;
    }

    /**
     * Values run from 1 to 33 with no gaps or repeats. A new entry would take 34 to keep every
     * index unique.
     */
    interface RequestThreadIndex {
        int GET_FRIEND_GUESTS_SERVICE = 1;
        int GET_GUESTS_SERVICE = 2;
        int GET_STATISTIC_SERVICE = 3;
        int GET_FANS_SERVICE = 4;
        int GET_ALBUMS_PHOTOS_SERVICE = 5;
        int VK_POST_SERVICE = 6;
        int GET_LIKES_SERVICE = 7;
        int VK_PROFILE_SERVICE = 8;
        int GET_USERS_FOR_POSTING_SERVICE = 9;
        int SET_USER_GROUP_AND_FAKE_ANSWERS_SERVICE = 10;
        int AUTO_FIND_GUESTS_SERVICE = 11;
        int GET_CITIES_BY_ID_SERVICE = 12;
        int GET_USER_SEARCH_SERVICE = 13;
        int GET_FRIENDS_SERVICE = 14;
        int GET_VIDEOS_SERVICE = 15;
        int GET_DOCS_SERVICE = 16;
        int VK_WALL_SERVICE = 17;
        int VK_MESSAGES_SERVICE = 18;
        int GET_GROUPS_SERVICE = 19;
        int VK_WALL_SERVICE_NEW = 20;
        int NEW_POST_SERVICE = 21;
        int GET_LIKES_SERVICE_NEW = 22;
        int VK_SHARE_SERVICE_NEW = 23;
        int VK_MESSAGES_SERVICE_NEW = 24;
        int VK_UPLOAD_PHOTO_SERVICE_NEW = 25;
        int VK_LONG_POLL_MESSAGES_SERVICE = 26;
        int VK_PHOTOS_SERVICE = 27;
        int VK_ACCOUNT_SERVICE = 28;
        int LOGOUT_SERVICE = 29;
        int VK_NEWSFEED_SERVICE = 30;
        int VK_VIDEOS_SERVICE = 31;
        int FIND_DELETED_FRIENDS_SERVICE = 32;
        int VK_FRIENDS_SERVICE = 33;
    }

    /**
     * Two states only, 0 for stopped and 1 for started.
     */
    interface DownloadServiceStatus {
        int STOPPED = 0;
        int STARTED = 1;
    }

    /**
     * The two ids must stay distinct so each scheduled job keeps its own id.
     */
    interface AlarmManagerIds {
        int AUTO_FIND_GUEST = 1; // автоматическое слежение за гостями
        int NOTIFICATION = 2; // события для уведомлений
    }

    /**
     * The SELECT_FOR_ATTACHMENT value differs by interface: 1 here, 2 in TypeSelectionPhoto and
     * TypeSelectionVideo. Read a selection code only against the interface it came from.
     */
    interface TypeSelectionDocs {
        int SELECT_FOR_OPEN = 0;
        int SELECT_FOR_ATTACHMENT = 1;
    }

    interface TypeSelectionPhoto {
        int SELECT_FOR_LIKE = 0;
        int SELECT_FOR_SHOW = 1;
        int SELECT_FOR_ATTACHMENT = 2;
        int SELECT_FOR_AVATAR = 3;
    }

    interface TypeSelectionVideo {
        int SELECT_FOR_LIKE = 0;
        int SELECT_FOR_PLAY = 1;
        int SELECT_FOR_ATTACHMENT = 2;
    }

    interface TypeSelectionPhotos {
        int SELECT_PHOTO = 0;
        int SELECT_VIDEO = 1;
        int SELECT_POST = 2;
        int CHANGE = 3;
    }

    interface TypeActionListItem {
        int OPEN = 0;
        int ONE_SELECT = 1;
        int MULTI_SELECT = 2;
    }

    /**
     * CHANGE is 1 here but 0 in TypeAgreeChangePhotoDialog, so the two dialog type codes are not
     * interchangeable.
     */
    interface TypeCountLikesDialog {
        int NEW = 0;
        int CHANGE = 1;
    }

    interface ADD_ATTACHMENT_TYPE {
        int PHOTO = 0;
        int VIDEO = 1;
        int DOC = 2;
    }

    interface TypeAgreeChangePhotoDialog {
        int CHANGE = 0;
        int SELECT = 1;
    }

    /**
     * The codes skip 103. DEFAULT is 0, away from the 100-range codes.
     */
    interface ResponseError {
        int DEFAULT = 0;
        int AUTH = 100;
        int EMPTY_PARAMS = 101;
        int FAIL_DO = 102;
        int LIMIT_PHOTO = 104;
        int FAKE_PURCHASE = 105; // фейковые покупки
        int FAIL_CHECK_PURCHASE = 106;
        int CONSUMED_PURCHASE = 107;
        int ZERO_BALANCE = 108;
    }

    /**
     * Each plural triple follows the Russian counting forms: the first for counts ending in 1, the
     * second for counts ending in 2 to 4, and the third for the rest. The teens 11 to 14 take the
     * third form.
     */
    interface DAYS_ALL {
        String DAYS_ALL_1 = "день";
        String DAYS_ALL_2 = "дня";
        String DAYS_ALL_3 = "дней";
    }

    interface YEARS_ALL {
        String YEARS_ALL_1 = "год";
        String YEARS_ALL_2 = "года";
        String YEARS_ALL_3 = "лет";
    }

    /**
     * Holds the accusative forms, starting with "минуту". MINUTE_ALL below starts with the
     * nominative "минута". Pick the one that fits the sentence the number is placed into.
     */
    interface MINUTE_ALL_2 {
        String MINUTE_ALL_1 = "минуту";
        String MINUTE_ALL_2 = "минуты";
        String MINUTE_ALL_3 = "минут";
    }

    interface MINUTE_ALL {
        String MINUTE_ALL_1 = "минута";
        String MINUTE_ALL_2 = "минуты";
        String MINUTE_ALL_3 = "минут";
    }

    /**
     * Codes 0 to 8, one per relationship state of the relation field requested in VK_USER_FIELDS.
     * The gendered wording for each state is in RELATION_RUS.
     */
    interface RELATION {
        int UNDEFINED = 0;
        int SINGLE = 1;
        int RELATIONSHIP = 2;
        int ENGAGED = 3;
        int MARRIED = 4;
        int COMPLICATED = 5;
        int SEARCHING = 6;
        int IN_LOVE = 7;
        int CIVIL_MARRIAGE = 8;
    }

    /**
     * _W holds feminine forms and _M masculine ones. The _EXIST forms end in a preposition, so a
     * partner's name has to follow them. UNDEFINED and SEARCHING have neither a gender split nor
     * an _EXIST form.
     */
    interface RELATION_RUS {
        String UNDEFINED = "не указано";
        String SINGLE_W = "не замужем";
        String SINGLE_M = "не женат";
        String RELATIONSHIP_W = "есть друг";
        String RELATIONSHIP_M = "есть подруга";
        String RELATIONSHIP_EXIST = "встречается с";
        String ENGAGED_W = "помолвлена";
        String ENGAGED_M = "помолвлен";
        String ENGAGED_W_EXIST = "помолвлена с";
        String ENGAGED_M_EXIST = "помолвлен с";
        String MARRIED_W = "замужем";
        String MARRIED_M = "женат";
        String MARRIED_W_EXIST = "замужем за";
        String MARRIED_M_EXIST = "женат на";
        String COMPLICATED = "всё сложно";
        String COMPLICATED_EXIST = "всё сложно с";
        String SEARCHING = "в активном поиске";
        String IN_LOVE_W = "влюблена";
        String IN_LOVE_M = "влюблён";
        String IN_LOVE_W_EXIST = "влюблена в";
        String IN_LOVE_M_EXIST = "влюблён в";
        String CIVIL_MARRIAGE = "в гражданском браке";
        String CIVIL_MARRIAGE_EXIST = "в гражданском браке с";
    }

    interface BDATE_VISIBILITY { // 0 – не показывать дату рождения | 1 – показывать дату рождения | 2 – скрыть год рождения
        int NOT_SHOW_DATE = 0;
        int SHOW_DATE = 1;
        int SHOW_SHORT_DATE = 2;
    }

    interface COMMENTS_ALL {
        String COMMENTS_ALL_1 = "комментарий";
        String COMMENTS_ALL_2 = "комментария";
        String COMMENTS_ALL_3 = "комментариев";
    }

    interface VIEWS_ALL {
        String VIEWS_ALL_1 = "просмотр";
        String VIEWS_ALL_2 = "просмотра";
        String VIEWS_ALL_3 = "просмотров";
    }

    /**
     * The first form is accusative, like MINUTE_ALL_2, unlike the nominative first forms of the
     * other triples.
     */
    interface SECOND_ALL {
        String SECOND_ALL_1 = "секунду";
        String SECOND_ALL_2 = "секунды";
        String SECOND_ALL_3 = "секунд";
    }

    interface MONTHS_ALL {
        String MONTHS_ALL_1 = "месяц";
        String MONTHS_ALL_2 = "месяца";
        String MONTHS_ALL_3 = "месяцев";
    }

    interface AUDIO_ALL {
        String AUDIO_ALL_1 = "аудиозапись";
        String AUDIO_ALL_2 = "аудиозаписи";
        String AUDIO_ALL_3 = "аудиозаписей";
    }

    interface REPOSTS_ALL {
        String REPOSTS_ALL_1 = "репост";
        String REPOSTS_ALL_2 = "репоста";
        String REPOSTS_ALL_3 = "репостов";
    }

    interface POSTS_ALL {
        String POSTS_ALL_1 = "запись";
        String POSTS_ALL_2 = "записи";
        String POSTS_ALL_3 = "записей";
    }

    interface LIKES_ALL {
        String LIKES_ALL_1 = "лайк";
        String LIKES_ALL_2 = "лайка";
        String LIKES_ALL_3 = "лайков";
    }

    /**
     * Three list modes numbered 0 to 2.
     */
    interface TypeLikesUsersFragment {
        int LIKES = 0;
        int FRIENDS = 1;
        int COPIES = 2;
    }

    /**
     * Values 0 to 13 are contiguous. Each selects one load or edit action, as the line comments
     * say.
     */
    interface PhotosType {
        int DEFAULT = 0;//тип загрузки фотографий по дефолту
        int ALBUMS = 1;//тип загрузки из альбомов, нужно загрузить список альбомов
        int PHOTOS = 2;//тип загрузки, список фоток
        int LAST_PHOTOS = 3;//загружаем последние фотки
        int PHOTO_BY_ID = 4;//загружаем фото по ИД
        int SERVER_UPLOAD_AVATAR_PHOTO = 5;//загружаем фото заглушку для загрузки аватара
        int UPLOAD_AVATAR_PHOTO = 6;//загружаем фото аватара в альбом для аватаров
        int DELETE_PHOTO = 7;//удаляем фотки
        int SERVER_UPLOAD_MESSAGE_PHOTO = 8;//загружаем фото заглушку для загрузки в сообщение
        int UPLOAD_MESSAGE_PHOTO = 9;//загружаем фото в сообщение в альбом для загрузки фоток
        int ALBUMS_WITH_PREVIEW = 10;//загружаем альбомы с фото-обложками
        int CREATE_ALBUM = 11;//создаём альбом
        int EDIT_ALBUM = 12;//редактируем альбом
        int DELETE_ALBUM = 13;//удаляем альбом
    }

    /**
     * SMILES_ALL (0) comes first, followed by nine categories numbered 1 to 9.
     */
    interface TypeSmilesFragment {
        int SMILES_ALL = 0;
        int EMOTIONS = 1;
        int HUMANS = 2;
        int SYMBOLS = 3;
        int ANIMALS = 4;
        int FOOD = 5;
        int SPORT = 6;
        int TRAVEL = 7;
        int ITEMS = 8;
        int FLAGS = 9;
    }

    /**
     * One value per fans period. They line up by name with the three EXTRA_RESULT_ARRAY_FANS_*
     * keys.
     */
    interface TypeFansFragment {
        int WEEK = 0;
        int MONTH = 1;
        int ALL = 2;
    }

    /**
     * Sections numbered 0 to 8 without gaps.
     */
    interface DefaultSection {
        int GUESTS = 0;
        int FANS = 1;
        int LIKES = 2;
        int RECOGNITIONS = 3;
        int PROFILE = 4;
        int MESSAGES = 5;
        int GROUPS = 6;
        int NEWS = 7;
        int FRIENDS = 8;
    }

    /**
     * The values skip 8, jumping from LIMIT (7) to UNSUBSCRIBE (9). They cannot be used as array
     * indexes without leaving a hole.
     */
    interface StateReadyData {
        int LOADING = 0;
        int ALL_READY = 1;
        int EMPTY = 2;
        int ERROR = 3;
        int LOADING_MINI = 4;
        int ERROR_NET = 5;
        int ALL_READY_POST = 6;
        int LIMIT = 7;
        int UNSUBSCRIBE = 9;
    }

    /**
     * Seven post kinds numbered 0 to 6.
     */
    interface PostWallType {
        int STATISTICS_VK = 0;
        int DURATION_VK = 1;
        int FANS = 2;
        int TRAP = 3;
        int BONUS_LIKES = 4;
        int RECOGNITIONS = 5;
        int FANS_AUTO = 6;
    }

    interface ProfileItem {
        int GUESTS = 0;
        int FRIENDS = 1;
        int WALL = 2;
        int AUDIO = 3;
        int VIDEO = 4;
        int PHOTO = 5;
        int PUBLISH_STATISTICS = 6;
        int DURATION_VK = 7;
    }

    /**
     * These start at 1 rather than 0, so 0 matches no menu type.
     */
    interface TypeScopeMenu {
        int HIDE_ALL = 1;
        int LIKES = 2;
        int COINS = 3;
        int SETTING = 4;
        int SETTING_FAQ = 5;
        int PROFILE = 6;
    }

    /**
     * Numbered 1 to 7, starting from 1 like TypeScopeMenu.
     */
    interface TypeCodeRecognitions {
        int RECOGNITIONS = 1;
        int FEELINGS = 2;
        int COMPLIMENTS = 3;
        int LOOKS = 4;
        int DREAMS = 5;
        int DESIRES = 6;
        int NEW_YEAR = 7;
    }

    /**
     * The codes are unique from 0 to 38, although LOGIN, MAIN and TRAP are not declared in numeric
     * order. A result handler tells activities apart only by these numbers.
     */
    interface ActivityRequestCode {
        int SELECT_PHOTO = 0;
        int PAY_LIKES = 1;
        int FRIEND_GUEST = 2;
        int LOGIN = 5;
        int MAIN = 4;
        int TRAP = 3;
        int UPDATE = 6;
        int SELECT_VIDEO = 7;
        int SELECT_POST = 8;
        int PAY_COINS = 9;
        int PAY_FEELINGS = 10;
        int BANNED_USERS = 11;
        int TERMS = 12;
        int NOTIFICATION_SETTINGS = 13;
        int CHAT_MESSAGE = 14;
        int BASIC_SETTINGS = 15;
        int FAQ = 16;
        int EDIT_USER_PROFILE = 17;
        int SEARCH_COUNTRY = 18;
        int SEARCH_CITY = 19;
        int SEARCH_USER = 20;
        int VK_DOCS = 21;
        int VK_INTERESTING_PAGES = 22;
        int VIDEO_DETAIL = 23;
        int PLAY_VIDEO = 24;
        int OPEN_PHOTO = 25;
        int NEW_POST = 26;
        int CREATE_ALBUM_PHOTO = 27;
        int POST_DETAIL = 28;
        int USER_PROFILE = 29;
        int PHOTO_DETAIL = 30;
        int GROUP_PROFILE = 31;
        int LINKS_PROFILE = 32;
        int GROUP_FOLLOWERS = 33;
        int FILTER_NEWSFEED = 34;
        int OPEN_URL = 35;
        int VK_OAUTH_LOGIN = 36;
        int VK_OAUTH_LOGIN_FOR_MANAGER = 37;
        int SUBSCRIPTION_NO_ADS = 38;
    }

    /**
     * NONE is -1, outside the 0 to 5 range, so it never equals a real notification type.
     */
    interface TypeNotification {
        int GENERAL = 0;
        int ENDED_LIKES = 1;
        int NEW_GUESTS = 2;
        int UPDATE = 3;
        int MESSAGE = 4;
        int ADS = 5;
        int NONE = -1;
    }

    /**
     * Two spellings of the friends-of-friends level exist; the one suffixed _API_5_32 ends in
     * "_only". Compare against the spelling the data source actually returns.
     */
    interface TypeVkContentPrivacy {
        String ONLY_ME = "only_me";
        String ALL = "all";
        String FRIENDS = "friends";
        String FRIENDS_OF_FRIENDS = "friends_of_friends";
        String FRIENDS_OF_FRIENDS_API_5_32 = "friends_of_friends_only";
        String NOBODY = "nobody";
    }

}
