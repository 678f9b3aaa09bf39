/*
 * Keeps the app's settings, counters, timestamps, ad configuration and a cached copy of the
 * signed-in user in one private SharedPreferences file named by PREFS_NAME, and reads one token
 * from the default preferences file. Android returns one shared instance per file name, so a value
 * saved with apply() is visible to the next read at once while the disk write finishes later;
 * commit() blocks until the file is written. saveUser, getUser and clearUser cover one set of user
 * keys, and getAppParamsUser, saveAppParamsUser and clearAppParamsUser export, import and wipe
 * another set as a JSON map. The key strings must stay stable, or saved values can no longer be
 * read.
 */
package code.utils;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import code.GuestsVkApp;
import code.model.response.user.UserDataStruct;
import code.model.responseKtx.AdsDialogStruct;
import code.model.responseKtx.AdsItemListStruct;
import code.model.responseKtx.AdsNavigationDrawerBannerStruct;
import code.model.vkObjects.impl.User;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, and each accessor goes back to the preference file on every call instead
 * of caching values in fields. Nothing in this class has to be created, initialised or invalidated
 * before use; the only requirement is that GuestsVkApp.getContext() returns a usable context
 * whenever a method runs.
 */
public class Preferences {


    /**
     * Log tag passed to Tools.log and Tools.logCrash by the logging calls below, so messages from
     * the user, params and ad serialisation paths can be filtered together.
     */
    public static final String TAG = "Preferences";

    //name of preference
    private static String PREFS_NAME = "ru.pluspages.guests.PREFS_NAME";
    //appParams preferences
    private static String PREFS_LAST_APP_PARAM_MESSAGE_ID = "PREFS_LAST_APP_PARAM_MESSAGE_ID";
    //defaultSection to open after start app
    private static String PREFS_GET_DEFAULT_SECTION = "PREFS_GET_DEFAULT_SECTION";
    //show dialog about change default section
    private static String PREFS_NEED_SHOW_CHANGED_DEFAULT_SECTION_DIALOG = "PREFS_NEED_SHOW_CHANGED_DEFAULT_SECTION_DIALOG";
    //show notification about new update
    private static String PREFS_GET_SHOW_NEW_UPDATE_NOTIFICATION = "PREFS_GET_SHOW_NEW_UPDATE_NOTIFICATION";
    //show notification about new messages
    private static String PREFS_GET_SHOW_NEW_MESSAGES_NOTIFICATION = "PREFS_GET_SHOW_NEW_MESSAGES_NOTIFICATION";
    //show notification about new guests
    private static String PREFS_GET_SHOW_NEW_GUESTS_NOTIFICATION = "PREFS_GET_SHOW_NEW_GUESTS_NOTIFICATION";
    //app rating
    private static String PREFS_GET_LAST_RATING = "PREFS_GET_LAST_RATING";
    //last saved version code
    private static String PREFS_VERSION_CODE = "PREFS_VERSION_CODE";
    //previous version code
    private static String PREFS_VERSION_CODE_PREVIOUS = "PREFS_VERSION_CODE_PREVIOUS";
    //last time of update check
    private static String PREFS_LAST_CHECK_UPDATE = "PREFS_LAST_CHECK_UPDATE";
    //auto play video setting
    private static String PREFS_NEED_AUTO_PLAY_VIDEO = "PREFS_NEED_AUTO_PLAY_VIDEO";
    //auto play gif setting
    private static String PREFS_NEED_AUTO_PLAY_GIF = "PREFS_NEED_AUTO_PLAY_GIF";
    //show dialog about multi accounts feature
    private static String PREFS_NEED_SHOW_FEATURE_MULTI_ACCOUNTS_DIALOG = "PREFS_NEED_SHOW_FEATURE_MULTI_ACCOUNTS_DIALOG";
    //package of the Liker app
    private static String PREFS_LIKER_PACKAGE = "PREFS_LIKER_PACKAGE";
    //last vk app id
    private static String PREFS_LAST_VK_APP_ID = "PREFS_LAST_VK_APP_ID";
    //show dialog to open confession
    private static String PREFS_NEED_SHOW_OPEN_CONFESSION_DIALOG = "PREFS_NEED_SHOW_OPEN_CONFESSION_DIALOG";
    //show dialog about subscription without ads
    private static String PREFS_NEED_SHOW_SUBSCRIPTION_NO_ADS_DIALOG = "PREFS_NEED_SHOW_SUBSCRIPTION_NO_ADS_DIALOG";
    //if i has been bonus for Like
    private static String PREFS_GET_LIKE_BONUS_TODAY = "PREFS_GET_LIKE_BONUS_TODAY";
    //if i is invisible
    private static String PREFS_INVISIBILITY_ON = "PREFS_INVISIBILITY_ON";
    //if Liker has been shown
    private static String PREFS_IS_LIKER_SHOWED = "PREFS_IS_LIKER_SHOWED";
    //if guests service is running
    private static String PREFS_IS_RUNNING_GUESTS_SERVICE = "PREFS_IS_RUNNING_GUESTS_SERVICE";
    //if i has liker
    private static String PREFS_HAS_LIKER = "PREFS_HAS_LIKER";
    //if adult content can be shown
    private static String PREFS_CAN_SHOW_ADULT_CONTENT = "PREFS_CAN_SHOW_ADULT_CONTENT";
    //if i has been confession new year bonus
    private static String PREFS_HAS_CONFESSION_NEW_YEAR = "PREFS_HAS_CONFESSION_NEW_YEAR";
    //if i has active subscription on "no ads" theme
    private static String PREFS_HAS_ACTIVE_SUBSCRIPTION_NO_ADS = "PREFS_HAS_ACTIVE_SUBSCRIPTION_NO_ADS";
    private static String PREFS_ACTIVE_SUBSCRIPTION_NO_ADS_JSON = "PREFS_ACTIVE_SUBSCRIPTION_NO_ADS_JSON";
    private static String PREFS_ACTIVE_SUBSCRIPTION_NO_ADS_SIGNATURE = "PREFS_ACTIVE_SUBSCRIPTION_NO_ADS_SIGNATURE";
    //if i has been bonus for confession
    private static String PREFS_GET_CONFESSION_BONUS_TODAY = "PREFS_GET_CONFESSION_BONUS_TODAY";
    //show dialog about ban
    private static String PREFS_NEED_SHOW_OPEN_BANNED_DIALOG = "PREFS_NEED_SHOW_OPEN_BANNED_DIALOG";
    //if i has been got bonus to see bonus for 30 likes
    private static String PREFS_CALL_NEED_SHOW_BONUS = "PREFS_CALL_NEED_SHOW_BONUS";
    //if unread mode is on
    private static String PREFS_UNREAD_ON = "PREFS_UNREAD_ON";
    //if i has bonus for 30 Likes
    private static String PREFS_BONUS_FOR_30_LIKES = "PREFS_BONUS_FOR_30_LIKES";
    //if i has bonuses likes daily
    private static String PREFS_BONUS_LIKES_DAILY = "PREFS_BONUS_LIKES_DAILY";
    //if app has interstitial ads
    private static String PREFS_INTERSTITIAL_ADS = "PREFS_INTERSTITIAL_ADS";
    //if ads in all sections are on
    private static String PREFS_ALL_SECTIONS_ADS_ON = "PREFS_ALL_SECTIONS_ADS_ON";
    //if for different sections has different logic(or) interstillal ads
    private static String PREFS_INTERSTITIAL_ADS_LOGIC = "PREFS_INTERSTITIAL_ADS_LOGIC";
    //if we has own ads
    private static String PREFS_OUR_ADS_ON = "PREFS_OUR_ADS_ON";
    //if we has vk ads
    private static String PREFS_VK_ADS_ON = "PREFS_VK_ADS_ON";
    //if last registration of device for push in vk was ok
    private static String PREFS_LAST_REGISTER_DEVICE_FOR_PUSH_IN_VK_IS_OK = "PREFS_LAST_REGISTER_DEVICE_FOR_PUSH_IN_VK_IS_OK";
    //if last sending of fcm token to server was ok
    private static String PREFS_LAST_SEND_SERVER_FCM_TOKEN_IS_OK = "PREFS_LAST_SEND_SERVER_FCM_TOKEN_IS_OK";
    //firebase token
    private static String PREFS_FIREBASE_TOKEN = "PREFS_FIREBASE_TOKEN";
    //last update of users for posting
    private static String PREFS_LAST_UPDATE_USERS_FOR_POSTING = "PREFS_LAST_UPDATE_USERS_FOR_POSTING";
    //position in users for posting
    private static String PREFS_POSITION_USERS_FOR_POSTING = "PREFS_POSITION_USERS_FOR_POSTING";
    //last time when user call show fans dialog
    private static String PREFS_LAST_TIME_SHOW_FANS_AUTO_DIALOG = "PREFS_LAST_TIME_SHOW_FANS_AUTO_DIALOG";
    //last time when user got confession bonus
    private static String PREFS_LAST_TIME_GET_CONFESSION_BONUS = "PREFS_LAST_TIME_GET_CONFESSION_BONUS";
    //last time of successful check of subscription without ads with false result
    private static String PREFS_LAST_TIME_SUCCESS_CHECK_SUBSCRIPTION_NO_ADS_WITH_FALSE = "PREFS_LAST_TIME_SUCCESS_CHECK_SUBSCRIPTION_NO_ADS_WITH_FALSE";
    //last time when user got like bonus
    private static String PREFS_LAST_TIME_GET_LIKE_BONUS = "PREFS_LAST_TIME_GET_LIKE_BONUS";
    //last time in app
    private static String PREFS_LAST_TIME_IN_APP = "PREFS_LAST_TIME_IN_APP";
    //time when user can make likes
    private static String PREFS_TIME_WHEN_CAN_MAKE_LIKES = "PREFS_TIME_WHEN_CAN_MAKE_LIKES";
    //last vk login
    private static String PREFS_USER_LOGIN = "PREFS_USER_LOGIN";
    //last vk user id
    private static String PREFS_USER_ID = "PREFS_USER_ID";
    //last vk user full name
    private static String PREFS_USER_FULL_NAME = "PREFS_USER_FULL_NAME";
    //last vk user gen first name
    private static String PREFS_USER_FIRST_NAME_GEN = "PREFS_USER_FIRST_NAME_GEN";
    //last vk user first name
    private static String PREFS_USER_NAME = "PREFS_USER_NAME";
    //last vk user surname
    private static String PREFS_USER_SURNAME = "PREFS_USER_SURNAME";
    //last vk user last_seen.time
    private static String PREFS_USER_LAST_SEEN_TIME = "PREFS_USER_LAST_SEEN_TIME";
    //last vk user last_seen.platform
    private static String PREFS_USER_LAST_SEEN_PLATFORM = "PREFS_USER_LAST_SEEN_PLATFORM";
    //last vk user status
    private static String PREFS_USER_STATUS = "PREFS_USER_STATUS";
    //last vk user group_id
    private static String PREFS_USER_GROUP_ID = "PREFS_USER_GROUP_ID";
    //last vk user start_time subscription
    private static String PREFS_USER_START_TIME = "PREFS_USER_START_TIME";
    //last vk user current local
    private static String PREFS_USER_LOCALE = "PREFS_USER_LOCALE";
    //number of sessions
    private static String PREFS_SESSION_NUMBER = "PREFS_SESSION_NUMBER";
    //session when ads dialog was added
    private static String PREFS_SESSION_WHEN_ADDED_ADS_DIALOG = "PREFS_SESSION_WHEN_ADDED_ADS_DIALOG";
    //last vk user avatar url
    private static String PREFS_USER_AVATAR_URL = "PREFS_USER_AVATAR_URL";
    //last vk user born date
    private static String PREFS_USER_BDATE = "PREFS_USER_BDATE";
    //last vk user is adult
    private static String PREFS_USER_IS_ADULT = "PREFS_USER_IS_ADULT";
    //last vk user age
    private static String PREFS_USER_AGE = "PREFS_USER_AGE";
    //last vk user sex
    private static String PREFS_USER_SEX = "PREFS_USER_SEX";
    //last time when user call 5 times like & comment feed
    private static String PREFS_LAST_TIME_5_POSTS = "PREFS_LAST_TIME_5_POSTS";
    //last time when user made like
    private static String PREFS_LAST_TIME_MAKE_LIKE = "PREFS_LAST_TIME_MAKE_LIKE";
    //last time when ads in all sections were shown
    private static String PREFS_LAST_TIME_SHOW_ALL_SECTIONS_ADS = "PREFS_LAST_TIME_SHOW_ALL_SECTIONS_ADS";
    //count 5 times like & post feed per day
    private static String PREFS_COUNT_5_POSTS_TODAY = "PREFS_COUNT_5_POSTS_TODAY";
    //default count 5 times like & post feed per day
    private static String PREFS_COUNT_5_POSTS_PER_DAY_LIKER = "PREFS_COUNT_5_POSTS_PER_DAY_LIKER";
    //default count likes on feed for like&comment feed
    private static String PREFS_LIKES_5_POSTS_LIKER = "PREFS_LIKES_5_POSTS_LIKER";
    //count likes today
    private static String PREFS_COUNT_LIKES_TODAY = "PREFS_COUNT_LIKES_TODAY";
    //last vk user photo id
    private static String PREFS_USER_PHOTO_ID = "PREFS_USER_PHOTO_ID";
    //last vk user id city
    private static String PREFS_USER_CITY_ID = "PREFS_USER_CITY_ID";
    //last vk user id country
    private static String PREFS_USER_COUNTRY_ID = "PREFS_USER_COUNTRY_ID";
    //last vk user address
    private static String PREFS_USER_ADDRESS = "PREFS_USER_ADDRESS";
    //last vk user relation
    private static String PREFS_USER_RELATION = "PREFS_USER_RELATION";
    //last vk user guests for this user
    private static String PREFS_USER_GUESTS = "PREFS_USER_GUESTS";
    //last vk user count friends
    private static String PREFS_USER_FRIENDS = "PREFS_USER_FRIENDS";
    //last vk user count online friends
    private static String PREFS_USER_ONLINE_FRIENDS = "PREFS_USER_ONLINE_FRIENDS";
    //last vk user count albums
    private static String PREFS_USER_ALBUMS = "PREFS_USER_ALBUMS";
    //last vk user count photos
    private static String PREFS_USER_PHOTOS = "PREFS_USER_PHOTOS";
    //last vk user count videos
    private static String PREFS_USER_VIDEOS = "PREFS_USER_VIDEOS";
    //last vk user count notes
    private static String PREFS_USER_NOTES = "PREFS_USER_NOTES";
    //last vk user count docs
    private static String PREFS_USER_DOCS = "PREFS_USER_DOCS";
    //last vk user country
    private static String PREFS_USER_COUNTRY = "PREFS_USER_COUNTRY";
    //last vk user city
    private static String PREFS_USER_CITY = "PREFS_USER_CITY";
    //last vk user domain
    private static String PREFS_USER_DOMAIN = "PREFS_USER_DOMAIN";
    //last vk user avatar big
    private static String PREFS_USER_AVATAR_BIG_URL = "PREFS_USER_AVATAR_BIG_URL";
    //last vk user mobile phone
    private static String PREFS_USER_MOBILE_PHONE = "PREFS_USER_MOBILE_PHONE";
    //last vk user home phone
    private static String PREFS_USER_HOME_PHONE = "PREFS_USER_HOME_PHONE";
    //last vk user skype
    private static String PREFS_USER_SKYPE = "PREFS_USER_SKYPE";
    //last vk user facebook profile id
    private static String PREFS_USER_FACEBOOK = "PREFS_USER_FACEBOOK";
    //last vk user facebook name
    private static String PREFS_USER_FACEBOOK_NAME = "PREFS_USER_FACEBOOK_NAME";
    //last vk user twitter
    private static String PREFS_USER_TWITTER = "PREFS_USER_TWITTER";
    //last vk user instagram
    private static String PREFS_USER_INSTAGRAM = "PREFS_USER_INSTAGRAM";
    //last vk user site
    private static String PREFS_USER_SITE = "PREFS_USER_SITE";
    //last vk user relation partner id
    private static String PREFS_USER_RELATION_PARTNER_ID = "PREFS_USER_RELATION_PARTNER_ID";
    //last vk user partner name
    private static String PREFS_USER_RELATION_PARTNER_NAME = "PREFS_USER_RELATION_PARTNER_NAME";
    //last vk user partner avatar
    private static String PREFS_USER_RELATION_PARTNER_AVATAR = "PREFS_USER_RELATION_PARTNER_AVATAR";
    //last vk user partner avatar big
    private static String PREFS_USER_RELATION_PARTNER_AVATAR_BIG = "PREFS_USER_RELATION_PARTNER_AVATAR_BIG";
    //last vk user partner sex
    private static String PREFS_USER_RELATION_PARTNER_SEX = "PREFS_USER_RELATION_PARTNER_SEX";
    //last vk user online
    private static String PREFS_USER_ONLINE = "PREFS_USER_ONLINE";
    //last vk user count followers
    private static String PREFS_USER_COUNT_FOLLOWERS = "PREFS_USER_COUNT_FOLLOWERS";
    //last vk user count pages
    private static String PREFS_USER_COUNT_PAGES = "PREFS_USER_COUNT_PAGES";
    //last vk user count subscriptions
    private static String PREFS_USER_COUNT_SUBSCRIPTIONS = "PREFS_USER_COUNT_SUBSCRIPTIONS";
    //last vk user born date visibility
    private static String PREFS_USER_BDATE_VISIBILITY = "PREFS_USER_BDATE_VISIBILITY";
    //advertising id
    private static String PREFS_ADVERTISING_ID = "PREFS_ADVERTISING_ID";
    //advertising tracking disabled
    private static String PREFS_ADS_TRACKING_DISABLED = "PREFS_ADS_TRACKING_DISABLED";
    //not show ads for setted days
    private static String PREFS_DAYS_WITHOUT_ADS = "PREFS_DAYS_WITHOUT_ADS";
    //count unread messages in chats
    private static String PREFS_COUNT_UNREAD_MESSAGES = "PREFS_COUNT_UNREAD_MESSAGES";
    //badge count
    private static String PREFS_BADGE_COUNT = "PREFS_BADGE_COUNT";
    //uid of current chat
    private static String PREFS_CURRENT_CHAT_ID = "PREFS_CURRENT_CHAT_ID";
    //last follower
    private static String PREFS_LAST_FOLLOWER = "PREFS_LAST_FOLLOWER";
    //last follower time
    private static String PREFS_LAST_FOLLOWER_TIME = "PREFS_LAST_FOLLOWER_TIME";
    //last friend
    private static String PREFS_LAST_FRIEND = "PREFS_LAST_FRIEND";
    //last friend time
    private static String PREFS_LAST_FRIEND_TIME = "PREFS_LAST_FRIEND_TIME";
    //status of download service
    private static String PREFS_STATUS_DOWNLOAD_SERVICE = "PREFS_STATUS_DOWNLOAD_SERVICE";
    //has dialog ads
    private static String PREFS_DIALOG_ADS = "PREFS_DIALOG_ADS";
    //has AdMob ads in itemlist
    private static String PREFS_ADMOB_NATIVE_ITEM_LIST_ADS = "PREFS_ADMOB_NATIVE_ITEM_LIST_ADS";
    //has Facebook ads in itemlist
    private static String PREFS_FACEBOOK_ITEM_LIST_ADS = "PREFS_FACEBOOK_ITEM_LIST_ADS";
    //has myTarget ads in itemlist
    private static String PREFS_MYTARGET_ITEM_LIST_ADS = "PREFS_MYTARGET_ITEM_LIST_ADS";
    //has Facebook ads in itemlist(old rule context)
    private static String PREFS_ADS_ITEM_LIST_FACEBOOK_RULE = "PREFS_ADS_ITEM_LIST_FACEBOOK_RULE";
    //link for Liker Service
    private static String PREFS_LIKER_URL = "PREFS_LIKER_URL";
    //rewards for Liker Service
    private static String PREFS_REWARD_ADS_LIKER_LIST = "PREFS_REWARD_ADS_LIKER_LIST";
    //rewards for Liker Service
    private static String PREFS_REWARD_ADS_LIKER_SHOWS_PER_HOUR = "PREFS_REWARD_ADS_LIKER_SHOWS_PER_HOUR";
    //rewards for Liker Service
    private static String PREFS_REWARD_ADS_LIKER_LIKES_FOR_ONE = "PREFS_REWARD_ADS_LIKER_LIKES_FOR_ONE";
    //ads on navigation drawer
    private static String PREFS_ADS_NAVIGATION_DRAWER_BANNER_ON = "PREFS_ADS_NAVIGATION_DRAWER_BANNER_ON";
    //ads on navigation drawer (image url)
    private static String PREFS_ADS_NAVIGATION_DRAWER_BANNER_IMAGE = "PREFS_ADS_NAVIGATION_DRAWER_BANNER_IMAGE";
    //ads on navigation drawer (url to open after click on the image)
    private static String PREFS_ADS_NAVIGATION_DRAWER_BANNER_URL = "PREFS_ADS_NAVIGATION_DRAWER_BANNER_URL";
    //ads on navigation drawer (is app custom ads)
    private static String PREFS_ADS_NAVIGATION_DRAWER_BANNER_IS_APP = "PREFS_ADS_NAVIGATION_DRAWER_BANNER_IS_APP";
    //ads on navigation drawer (when banner expired in ms)
    private static String PREFS_ADS_NAVIGATION_DRAWER_BANNER_DATE_EXP = "PREFS_ADS_NAVIGATION_DRAWER_BANNER_DATE_EXP";
    //ads on navigation drawer (when take banner last time in ms)
    private static String PREFS_ADS_NAVIGATION_DRAWER_BANNER_LAST_TIME_GET = "PREFS_ADS_NAVIGATION_DRAWER_BANNER_LAST_TIME_GET";

    /*
     APP PARAM METHODS
     */
    /**
     * get LastAppParamMessageId
     */
    public static int getLastAppParamMessageId() {
        // Falls back to 3 rather than 0 when the key is absent, so a stored 3 and a missing entry
        // read the same; clearLastAppParamMessageId therefore returns the getter to 3, not to
        // zero.
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(PREFS_LAST_APP_PARAM_MESSAGE_ID, 3);
    }

    /**
     * save LastAppParamMessageId
     */
    public static void saveLastAppParamMessageId(int lastAppParamMessageId) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() updates the shared in-memory map at once and writes the file in the background,
        // so a call to getLastAppParamMessageId right after this returns the new id even before
        // the disk write ends.
        prefs.edit().putInt(PREFS_LAST_APP_PARAM_MESSAGE_ID, lastAppParamMessageId).apply();
    }

    /**
     * remove LastAppParamMessageId
     */
    public static void clearLastAppParamMessageId() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Removing the key, rather than storing some value, is what makes the getter report its
        // built-in default again.
        prefs.edit().remove(PREFS_LAST_APP_PARAM_MESSAGE_ID).apply();
    }

    /**
     * get defaultSection to open after start app
     */
    public static int getDefaultSection() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Section 7 is returned whenever nothing was saved, including right after
        // clearDefaultSection; the number is passed through unchanged and this class never checks
        // that it names a real section.
        return prefs.getInt(PREFS_GET_DEFAULT_SECTION, 7);
    }

    /**
     * save defaultSection to open after start app
     */
    public static void saveDefaultSection(int defaultSection) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Any int is accepted and stored as is, with no range check; a later getDefaultSection
        // returns exactly this value.
        prefs.edit().putInt(PREFS_GET_DEFAULT_SECTION, defaultSection).apply();
    }

    /**
     * remove defaultSection to open after start app
     */
    public static void clearDefaultSection() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // After the removal the getter reports 7 again.
        prefs.edit().remove(PREFS_GET_DEFAULT_SECTION).apply();
    }

    /**
     * get NeedAutoPlayGif
     */
    public static int getNeedAutoPlayGif() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The setting is kept as an int, not a boolean, and reads as 0 until saveNeedAutoPlayGif
        // runs; this class gives the number no meaning and hands it back exactly as stored.
        return prefs.getInt(PREFS_NEED_AUTO_PLAY_GIF, 0);
    }

    /**
     * save NeedAutoPlayGif
     */
    public static void saveNeedAutoPlayGif(int checkbox) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The parameter is named checkbox but the method takes and stores an int, so callers
        // convert the checked state to a number before calling.
        prefs.edit().putInt(PREFS_NEED_AUTO_PLAY_GIF, checkbox).apply();
    }

    /**
     * remove NeedAutoPlayGif
     */
    public static void clearNeedAutoPlayGif() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_NEED_AUTO_PLAY_GIF).apply();
    }

    /**
     * get NeedAutoPlayVideo
     */
    public static int getNeedAutoPlayVideo() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Same int convention as the gif setting: 0 when nothing is stored, otherwise whatever
        // saveNeedAutoPlayVideo last wrote.
        return prefs.getInt(PREFS_NEED_AUTO_PLAY_VIDEO, 0);
    }

    /**
     * save NeedAutoPlayVideo
     */
    public static void saveNeedAutoPlayVideo(int checkbox) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_NEED_AUTO_PLAY_VIDEO, checkbox).apply();
    }

    /**
     * remove NeedAutoPlayVideo
     */
    public static void clearNeedAutoPlayVideo() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_NEED_AUTO_PLAY_VIDEO).apply();
    }

    /**
     * get NeedShowFeatureMultiAccountsDialog
     */
    public static boolean needShowFeatureMultiAccountsDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so the multi-accounts dialog counts as due until
        // saveNeedShowFeatureMultiAccountsDialog(false) is stored; clearing the key makes it due
        // again.
        return prefs.getBoolean(PREFS_NEED_SHOW_FEATURE_MULTI_ACCOUNTS_DIALOG, true);
    }

    /**
     * save NeedShowFeatureMultiAccountsDialog
     */
    @SuppressLint("ApplySharedPref")
    public static void saveNeedShowFeatureMultiAccountsDialog(boolean checkbox) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously and returns only after the file is written, so the choice
        // is on disk before the caller continues; the boolean result that reports success is
        // ignored. The lint annotation silences the warning about using commit() instead of
        // apply().
        prefs.edit().putBoolean(PREFS_NEED_SHOW_FEATURE_MULTI_ACCOUNTS_DIALOG, checkbox).commit();
    }

    /**
     * remove NeedShowFeatureMultiAccountsDialog
     */
    public static void clearNeedShowFeatureMultiAccountsDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Removal uses apply(), unlike the synchronous save above, so the key disappears from
        // memory at once but reaches disk later.
        prefs.edit().remove(PREFS_NEED_SHOW_FEATURE_MULTI_ACCOUNTS_DIALOG).apply();
    }

    /**
     * get NeedShowChangedDefaultSectionDialog
     */
    public static boolean needShowChangedDefaultSectionDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Unlike the other dialog flags in this class this one defaults to false: the
        // changed-section dialog is due only after something stores true.
        return prefs.getBoolean(PREFS_NEED_SHOW_CHANGED_DEFAULT_SECTION_DIALOG, false);
    }

    /**
     * save NeedShowChangedDefaultSectionDialog
     */
    public static void saveNeedShowChangedDefaultSectionDialog(boolean checkbox) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_NEED_SHOW_CHANGED_DEFAULT_SECTION_DIALOG, checkbox).apply();
    }

    /**
     * remove NeedShowChangedDefaultSectionDialog
     */
    public static void clearNeedShowChangedDefaultSectionDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_NEED_SHOW_CHANGED_DEFAULT_SECTION_DIALOG).apply();
    }

    /**
     * get ShowNewUpdateNotification
     */
    public static boolean getShowNewUpdateNotification() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so update notifications stay enabled until
        // saveShowNewUpdateNotification(false) is stored; this class has no method that clears
        // this key.
        return prefs.getBoolean(PREFS_GET_SHOW_NEW_UPDATE_NOTIFICATION, true);
    }

    /**
     * save ShowNewUpdateNotification
     */
    public static void saveShowNewUpdateNotification(boolean show) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_GET_SHOW_NEW_UPDATE_NOTIFICATION, show).apply();
    }

    /**
     *  get ShowNewMessagesNotification
     */
    public static boolean getShowNewMessagesNotification() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true. The key is also one of the per-user params that getAppParamsUser
        // exports and clearAppParamsUser removes, so clearing those params turns the setting back
        // on through this default.
        return prefs.getBoolean(PREFS_GET_SHOW_NEW_MESSAGES_NOTIFICATION, true);
    }

    /**
     * save ShowNewMessagesNotification
     */
    @SuppressLint("ApplySharedPref")
    public static void saveShowNewMessagesNotification(boolean show) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Written with commit(), which blocks until the file is written; the import path in
        // saveAppParamsUser writes this same key as well.
        prefs.edit().putBoolean(PREFS_GET_SHOW_NEW_MESSAGES_NOTIFICATION, show).commit();
    }

    /**
     * get ShowNewGuestsNotification
     */
    public static boolean getShowNewGuestNotification() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true and, like the messages setting, is exported, imported and cleared
        // together with the per-user params.
        return prefs.getBoolean(PREFS_GET_SHOW_NEW_GUESTS_NOTIFICATION, true);
    }

    /**
     * save ShowNewGuestsNotification
     */
    public static void saveShowNewGuestNotification(boolean show) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit() here blocks the caller until the value is on disk, even though the method
        // carries no lint annotation.
        prefs.edit().putBoolean(PREFS_GET_SHOW_NEW_GUESTS_NOTIFICATION, show).commit();
    }

    /**
     * get LastRating
     */
    public static int getLastRating() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no rating was saved or after clearLastRating; the int is stored as given
        // with no bound.
        return prefs.getInt(PREFS_GET_LAST_RATING, 0);
    }

    /**
     * save LastRating
     */
    public static void saveLastRating(int lastRating) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_GET_LAST_RATING, lastRating).apply();
    }

    /**
     * remove LastRating
     */
    public static void clearLastRating() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_GET_LAST_RATING).apply();
    }

    public static int getVersionCodeLast() {
        // Returns 0 until saveVersionCode has stored a value; no method in this class removes this
        // key.
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(PREFS_VERSION_CODE, 0);
    }

    /**
     * save VersionCodeLast
     */
    public static void saveVersionCode(int version) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Overwrites only the last version code. Nothing here copies the old value into
        // PREFS_VERSION_CODE_PREVIOUS; that key changes only through saveVersionCodePrevious.
        prefs.edit().putInt(PREFS_VERSION_CODE, version).apply();
    }

    public static int getVersionCodePrevious() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to 25 rather than the 0 used by getVersionCodeLast, so before either is saved
        // the previous code reads higher than the last one.
        return prefs.getInt(PREFS_VERSION_CODE_PREVIOUS, 25);
    }

    /**
     * save VersionCodePrevious
     */
    public static void saveVersionCodePrevious(int version) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stored with apply(); like the last version code, this key has no clear method.
        prefs.edit().putInt(PREFS_VERSION_CODE_PREVIOUS, version).apply();
    }

    /**
     * get LastCheckUpdate
     */
    public static long getLastCheckUpdate() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no check was recorded. The value is stored unchanged by
        // saveLastCheckUpdate, so its unit is whatever the caller passed.
        return prefs.getLong(PREFS_LAST_CHECK_UPDATE, 0);
    }

    /**
     * save LastCheckUpdate
     */
    public static void saveLastCheckUpdate(long time) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_CHECK_UPDATE, time).apply();
    }

    /**
     * get PackageLiker
     */
    public static String getLikerPackage() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty string, never null, when no package is stored or after
        // clearLikerPackage.
        return prefs.getString(PREFS_LIKER_PACKAGE, "");
    }

    /**
     * save PackageLiker
     */
    public static void saveLikerPackage(String pack) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // SharedPreferences treats putString with a null value as removing the key, so saving null
        // leads the getter back to its empty default.
        prefs.edit().putString(PREFS_LIKER_PACKAGE, pack).apply();
    }

    /**
     * remove PackageLiker
     */
    public static void clearLikerPackage() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LIKER_PACKAGE).apply();
    }

    public static int getLastVkAppId() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to 5733894 when nothing is stored; getUser uses the same literal as the
        // default for the stored locale.
        return prefs.getInt(PREFS_LAST_VK_APP_ID, 5733894);
    }

    /**
     * save LastVkAppId
     */
    public static void saveLastVkAppId(int id) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Overwrites the stored id; clearLastVkAppId brings back the built-in default above.
        prefs.edit().putInt(PREFS_LAST_VK_APP_ID, id).apply();
    }

    /**
     * remove LastVkAppId
     */
    public static void clearLastVkAppId() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_VK_APP_ID).apply();
    }

    /**
     * get NeedShowBannedDialog
     */
    public static boolean getNeedShowBannedDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so the ban dialog counts as due until saveNeedShowBannedDialog(false)
        // is stored; with no clear method, only a later save can turn it back on.
        return prefs.getBoolean(PREFS_NEED_SHOW_OPEN_BANNED_DIALOG, true);
    }

    /**
     * save NeedShowBannedDialog
     */
    public static void saveNeedShowBannedDialog(boolean show) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_NEED_SHOW_OPEN_BANNED_DIALOG, show).apply();
    }

    /**
     * get NeedShowSubscriptionNoAdsDialog
     */
    public static boolean getNeedShowSubscriptionNoAdsDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true; the only writer in this class is setNeedShowSubscriptionNoAdsDialog
        // and the key is never removed here.
        return prefs.getBoolean(PREFS_NEED_SHOW_SUBSCRIPTION_NO_ADS_DIALOG, true);
    }

    /**
     * set NeedShowSubscriptionNoAdsDialog
     */
    public static void setNeedShowSubscriptionNoAdsDialog(boolean show) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_NEED_SHOW_SUBSCRIPTION_NO_ADS_DIALOG, show).apply();
    }

    /**
     * get NeedShowOpenConfessionDialog
     */
    public static boolean getNeedShowOpenConfessionDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true like the subscription dialog flag; only setNeedShowOpenConfessionDialog
        // changes it.
        return prefs.getBoolean(PREFS_NEED_SHOW_OPEN_CONFESSION_DIALOG, true);
    }

    /**
     * set NeedShowOpenConfessionDialog
     */
    public static void setNeedShowOpenConfessionDialog(boolean show) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_NEED_SHOW_OPEN_CONFESSION_DIALOG, show).apply();
    }

    /**
     * get InterstitialAdsLogic
     */
    public static int getInterstitialAdsLogic() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 1 when nothing is stored. The int is handed back unchanged; this class assigns
        // no meaning to particular values.
        return prefs.getInt(PREFS_INTERSTITIAL_ADS_LOGIC, 1);
    }

    /**
     * save InterstitialAdsLogic
     */
    public static void saveInterstitialAdsLogic(int logic) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_INTERSTITIAL_ADS_LOGIC, logic).apply();
    }

    /**
     * remove InterstitialAdsLogic
     */
    public static void clearInterstitialAdsLogic() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_INTERSTITIAL_ADS_LOGIC).apply();
    }

    /**
     * get InterstitialAds
     */
    public static boolean hasInterstitialAds() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stored as an int with default 1, and any nonzero value counts as on:
        // saveInterstitialAds(2) and an unset key both give true, and only a stored 0 gives false.
        return prefs.getInt(PREFS_INTERSTITIAL_ADS, 1) != 0;
    }

    /**
     * save InterstitialAds
     */
    public static void saveInterstitialAds(int ads) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The raw int is stored so that hasInterstitialAds can apply its nonzero test;
        // clearInterstitialAds makes the flag true again through the default.
        prefs.edit().putInt(PREFS_INTERSTITIAL_ADS, ads).apply();
    }

    /**
     * remove InterstitialAds
     */
    public static void clearInterstitialAds() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_INTERSTITIAL_ADS).apply();
    }

    public static boolean getLikeBonusToday() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns false until saveLikeBonusToday runs. That save takes no argument and only ever
        // writes true, so the flag returns to false only through clearLikeBonusToday.
        return prefs.getBoolean(PREFS_GET_LIKE_BONUS_TODAY, false);
    }

    public static void saveLikeBonusToday() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_GET_LIKE_BONUS_TODAY, true).apply();
    }

    public static void clearLikeBonusToday() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_GET_LIKE_BONUS_TODAY).apply();
    }

    public static boolean getCallNeedShowBonus() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Same pattern as the like bonus flag: false by default, set only to true by
        // saveCallNeedShowBonus and removed by clearCallNeedShowBonus. The key is also part of the
        // exported per-user params, so saveAppParamsUser can write false into it directly.
        return prefs.getBoolean(PREFS_CALL_NEED_SHOW_BONUS, false);
    }

    public static void saveCallNeedShowBonus() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_CALL_NEED_SHOW_BONUS, true).apply();
    }

    public static void clearCallNeedShowBonus() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_CALL_NEED_SHOW_BONUS).apply();
    }

    public static int getBonusFor30Likes() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns the raw bonus amount, 0 when unset; hasBonusFor30Likes reads the same key and
        // reduces it to a nonzero test.
        return prefs.getInt(PREFS_BONUS_FOR_30_LIKES, 0);
    }

    public static boolean hasBonusFor30Likes() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // True for any nonzero amount, negative ones included: a stored -1 reports a bonus, and
        // only 0 or an absent key does not.
        return prefs.getInt(PREFS_BONUS_FOR_30_LIKES, 0) != 0;
    }

    public static void saveBonusFor30Likes(int bonus) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_BONUS_FOR_30_LIKES, bonus).apply();
    }

    public static void clearBonusFor30Likes() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_BONUS_FOR_30_LIKES).apply();
    }

    public static int getBonusLikesDaily() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 5, not 0, so hasBonusLikesDaily reports true even before anything is saved.
        return prefs.getInt(PREFS_BONUS_LIKES_DAILY, 5);
    }

    public static boolean hasBonusLikesDaily() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Uses the same default of 5 as the getter; the result is false only when 0 was stored
        // explicitly.
        return prefs.getInt(PREFS_BONUS_LIKES_DAILY, 5) != 0;
    }

    public static void saveBonusLikesDaily(int bonus) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_BONUS_LIKES_DAILY, bonus).apply();
    }

    public static void clearBonusLikesDaily() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_BONUS_LIKES_DAILY).apply();
    }

    public static boolean isInvisibilityOn() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // False by default. The key is one of the exported per-user params, so getAppParamsUser,
        // saveAppParamsUser and clearAppParamsUser also read, overwrite and remove it.
        return prefs.getBoolean(PREFS_INVISIBILITY_ON, false);
    }

    public static void saveInvisibilityOn(boolean invisibility_on) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_INVISIBILITY_ON, invisibility_on).apply();
    }

    public static void clearInvisibilityOn() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_INVISIBILITY_ON).apply();
    }

    public static boolean isUnreadOn() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Same rules as isInvisibilityOn: false by default and carried by the per-user params
        // export, import and clear.
        return prefs.getBoolean(PREFS_UNREAD_ON, false);
    }

    public static void saveUnreadOn(boolean unread_on) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_UNREAD_ON, unread_on).apply();
    }

    public static void clearUnreadOn() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_UNREAD_ON).apply();
    }

    public static boolean isHasLiker() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stored as an int; any nonzero value means true, and the default 0 means false.
        return prefs.getInt(PREFS_HAS_LIKER, 0) != 0;
    }

    public static void saveHasLiker(int has_liker) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_HAS_LIKER, has_liker).apply();
    }

    public static void clearHasLiker() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_HAS_LIKER).apply();
    }

    public static boolean isLikerShowed() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // False by default; also exported with the per-user params, so an import through
        // saveAppParamsUser can reset it.
        return prefs.getBoolean(PREFS_IS_LIKER_SHOWED, false);
    }

    public static void saveLikerShowed(boolean is_showed) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_IS_LIKER_SHOWED, is_showed).apply();
    }

    public static void clearLikerShowed() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_IS_LIKER_SHOWED).apply();
    }

    public static boolean getIsRunningGuestsService() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // False when nothing is stored; the flag only reports what setIsRunningGuestsService last
        // wrote and is not checked against any running service.
        return prefs.getBoolean(PREFS_IS_RUNNING_GUESTS_SERVICE, false);
    }

    public static void setIsRunningGuestsService(boolean is_running) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit() makes the write synchronous, so the call returns after the value is on disk.
        prefs.edit().putBoolean(PREFS_IS_RUNNING_GUESTS_SERVICE, is_running).commit();
    }

    public static boolean getCanShowAdultContent() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns true only when the stored permission is true and isUserAdult is true as well.
        // isUserAdult reads a user key that clearUser removes, so after clearUser this returns
        // false even if the permission was granted.
        return prefs.getBoolean(PREFS_CAN_SHOW_ADULT_CONTENT, false) && isUserAdult();
    }

    public static void setCanShowAdultContent(boolean can_show_adult_content) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stores only the permission; the adult check happens on read, so saving true here while
        // the stored user is not adult still gives false from the getter.
        prefs.edit().putBoolean(PREFS_CAN_SHOW_ADULT_CONTENT, can_show_adult_content).commit();
    }

    public static boolean hasConfessionNewYear() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // False by default; set and removed only through the two methods below.
        return prefs.getBoolean(PREFS_HAS_CONFESSION_NEW_YEAR, false);
    }

    public static void saveHasConfessionNewYear(boolean has_confession_new_year) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_HAS_CONFESSION_NEW_YEAR, has_confession_new_year).apply();
    }

    public static void clearHasConfessionNewYear() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_HAS_CONFESSION_NEW_YEAR).apply();
    }

    public static boolean hasActiveSubscriptionNoAds() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // False by default and after clearHasActiveSubscriptionNoAds.
        return prefs.getBoolean(PREFS_HAS_ACTIVE_SUBSCRIPTION_NO_ADS, false);
    }

    public static void saveHasActiveSubscriptionNoAdsSync(boolean has_active_subscription_no_ads) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The Sync suffix matches commit(): the method returns only once the value is written,
        // unlike the clear method, which uses apply().
        prefs.edit().putBoolean(PREFS_HAS_ACTIVE_SUBSCRIPTION_NO_ADS, has_active_subscription_no_ads).commit();
    }

    public static void clearHasActiveSubscriptionNoAds() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_HAS_ACTIVE_SUBSCRIPTION_NO_ADS).apply();
    }

    public static boolean getConfessionBonusToday() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // False by default; saveConfessionBonusToday only ever writes true, and the exported
        // per-user params carry this key as well.
        return prefs.getBoolean(PREFS_GET_CONFESSION_BONUS_TODAY, false);
    }

    public static void saveConfessionBonusToday() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_GET_CONFESSION_BONUS_TODAY, true).apply();
    }

    public static void clearConfessionBonusToday() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_GET_CONFESSION_BONUS_TODAY).apply();
    }

    public static int getCount5PostsToday() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when unset. Nothing here increments the count; a caller reads it, adds and
        // saves the new total. The key is also in the per-user params.
        return prefs.getInt(PREFS_COUNT_5_POSTS_TODAY, 0);
    }

    public static void saveCount5PostsToday(int count_5_posts_today) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_COUNT_5_POSTS_TODAY, count_5_posts_today).apply();
    }

    public static void clearCount5PostsToday() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_COUNT_5_POSTS_TODAY).apply();
    }

    public static int getCount5PostsPerDayLiker() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 3 when nothing is stored; the save method below writes it with commit().
        return prefs.getInt(PREFS_COUNT_5_POSTS_PER_DAY_LIKER, 3);
    }

    @SuppressLint("ApplySharedPref")
    public static void saveCount5PostsPerDayLiker(int count_5_posts_liker) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_COUNT_5_POSTS_PER_DAY_LIKER, count_5_posts_liker).commit();
    }

    public static void clearCount5PostsPerDayLiker() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_COUNT_5_POSTS_PER_DAY_LIKER).apply();
    }

    public static int getLikes5PostsLiker() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 5 when nothing is stored; written synchronously by the save method below.
        return prefs.getInt(PREFS_LIKES_5_POSTS_LIKER, 5);
    }

    @SuppressLint("ApplySharedPref")
    public static void saveLikes5PostsLiker(int likes_for_5_posts_liker) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_LIKES_5_POSTS_LIKER, likes_for_5_posts_liker).commit();
    }

    public static void clearLikes5PostsLiker() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LIKES_5_POSTS_LIKER).apply();
    }

    public static int getCountLikesToday() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when unset; like the posts counter, it is only overwritten here, never
        // incremented.
        return prefs.getInt(PREFS_COUNT_LIKES_TODAY, 0);
    }

    public static void saveCountLikesToday(int count_likes_today) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_COUNT_LIKES_TODAY, count_likes_today).apply();
    }

    public static void clearCountLikesToday() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_COUNT_LIKES_TODAY).apply();
    }

    public static long getLastTimeShowFansAutoDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 until the dialog time is first recorded; the value is exported and imported
        // with the per-user params.
        return prefs.getLong(PREFS_LAST_TIME_SHOW_FANS_AUTO_DIALOG, 0);
    }

    public static void saveLastTimeShowFansAutoDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stamps the current time itself from System.currentTimeMillis(), so the value is in
        // milliseconds, unlike saveLastFollower, which stores seconds.
        prefs.edit().putLong(PREFS_LAST_TIME_SHOW_FANS_AUTO_DIALOG, System.currentTimeMillis()).apply();
    }

    public static void clearLastTimeShowFansAutoDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_TIME_SHOW_FANS_AUTO_DIALOG).apply();
    }

    public static long getLastTimeGetConfessionBonus() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when no bonus time was stored. The value is saved unchanged, so its unit is whatever
        // callers pass; it is also one of the per-user params.
        return prefs.getLong(PREFS_LAST_TIME_GET_CONFESSION_BONUS, 0);
    }

    public static void saveLastTimeGetConfessionBonus(long last_time_get_confession_bonus) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_TIME_GET_CONFESSION_BONUS, last_time_get_confession_bonus).apply();
    }

    public static void clearLastTimeGetConfessionBonus() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_TIME_GET_CONFESSION_BONUS).apply();
    }

    public static long getLastTimeSuccessCheckSubscriptionNoAdsWithFalse() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when nothing is recorded; the value comes unchanged from the save method
        // below.
        return prefs.getLong(PREFS_LAST_TIME_SUCCESS_CHECK_SUBSCRIPTION_NO_ADS_WITH_FALSE, 0);
    }

    public static void saveLastTimeSuccessCheckSubscriptionNoAdsWithFalse(long last_time_get_confession_bonus) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_TIME_SUCCESS_CHECK_SUBSCRIPTION_NO_ADS_WITH_FALSE, last_time_get_confession_bonus).apply();
    }

    public static void clearLastTimeSuccessCheckSubscriptionNoAdsWithFalse() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_TIME_SUCCESS_CHECK_SUBSCRIPTION_NO_ADS_WITH_FALSE).apply();
    }

    public static long getLastTimeGetLikeBonus() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no like bonus time was stored; values are saved exactly as passed.
        return prefs.getLong(PREFS_LAST_TIME_GET_LIKE_BONUS, 0);
    }

    public static void saveLastTimeGetLikeBonus(long last_time_get_like_bonus) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_TIME_GET_LIKE_BONUS, last_time_get_like_bonus).apply();
    }

    public static void clearLastTimeGetLikeBonus() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_TIME_GET_LIKE_BONUS).apply();
    }

    public static long getLastTimeInApp() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 until saveLastTimeInApp runs or after clearLastTimeInApp.
        return prefs.getLong(PREFS_LAST_TIME_IN_APP, 0);
    }

    public static void saveLastTimeInApp(long last_time_in_app) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_TIME_IN_APP, last_time_in_app).apply();
    }

    public static void clearLastTimeInApp() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_TIME_IN_APP).apply();
    }

    public static long getTimeWhenCanMakeLikes() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when unset, which lies before any positive time value a caller compares it with.
        return prefs.getLong(PREFS_TIME_WHEN_CAN_MAKE_LIKES, 0);
    }

    public static void saveTimeWhenCanMakeLikes(long time_when_can_make_likes) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_TIME_WHEN_CAN_MAKE_LIKES, time_when_can_make_likes).apply();
    }

    public static void clearTimeWhenCanMakeLikes() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_TIME_WHEN_CAN_MAKE_LIKES).apply();
    }

    public static long getLastTimeMakeLike() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 until saveLastTimeMakeLikeNow first runs.
        return prefs.getLong(PREFS_LAST_TIME_MAKE_LIKE, 0);
    }

    public static void saveLastTimeMakeLikeNow() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stamps System.currentTimeMillis() itself, so callers cannot pass a time and the value is
        // always in milliseconds.
        prefs.edit().putLong(PREFS_LAST_TIME_MAKE_LIKE, System.currentTimeMillis()).apply();
    }

    public static void clearLastTimeMakeLike() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_TIME_MAKE_LIKE).apply();
    }

    public static long getLastTime5Posts() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when unset; exported, imported and cleared with the per-user params.
        return prefs.getLong(PREFS_LAST_TIME_5_POSTS, 0);
    }

    public static void saveLastTime5Posts(long time_5_posts) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_TIME_5_POSTS, time_5_posts).apply();
    }

    public static void clearLastTime5Posts() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_TIME_5_POSTS).apply();
    }

    public static long getLastTimeShowAllSectionsInterstitialAds() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 until a show time is saved or after the clear method below.
        return prefs.getLong(PREFS_LAST_TIME_SHOW_ALL_SECTIONS_ADS, 0);
    }

    public static void saveLastTimeShowAllSectionsInterstitialAds(long time_all_sections_ads) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_TIME_SHOW_ALL_SECTIONS_ADS, time_all_sections_ads).apply();
    }

    public static void clearLastTimeShowAllSectionsInterstitialAds() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_TIME_SHOW_ALL_SECTIONS_ADS).apply();
    }

    public static boolean getLastRegisterDeviceForPushInVkIsOk() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // False until a registration result is saved; getAppParamsUser exports this key as a fixed
        // false rather than the stored value.
        return prefs.getBoolean(PREFS_LAST_REGISTER_DEVICE_FOR_PUSH_IN_VK_IS_OK, false);
    }

    public static void saveLastRegisterDeviceForPushInVkIsOk(boolean registered) {
        // Built with an explicit editor instead of a chain, with the same effect: one boolean
        // write, committed synchronously.
        SharedPreferences preferences = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREFS_LAST_REGISTER_DEVICE_FOR_PUSH_IN_VK_IS_OK, registered);
        editor.commit();
    }

    public static void clearLastRegisterDeviceForPushInVkIsOk() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_REGISTER_DEVICE_FOR_PUSH_IN_VK_IS_OK).apply();
    }

    public static boolean getLastSendServerFcmTokenIsOk() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // False until saved; like the push registration flag it is exported as a fixed false.
        return prefs.getBoolean(PREFS_LAST_SEND_SERVER_FCM_TOKEN_IS_OK, false);
    }

    public static void saveLastSendServerFcmTokenIsOk(boolean registered) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS_LAST_SEND_SERVER_FCM_TOKEN_IS_OK, registered).apply();
    }

    public static String getFirebaseToken() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when no token is stored; saving null removes the key, so the
        // getter then returns the empty default as well.
        return prefs.getString(PREFS_FIREBASE_TOKEN, "");
    }

    public static void saveFirebaseToken(String token) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit() blocks until the token is on disk; its result is ignored.
        prefs.edit().putString(PREFS_FIREBASE_TOKEN, token).commit();
    }

    public static long getLastUpdateUsersForPosting() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 until saved; part of the per-user params export and import.
        return prefs.getLong(PREFS_LAST_UPDATE_USERS_FOR_POSTING, 0);
    }

    public static void saveLastUpdateUsersForPosting(long time) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_UPDATE_USERS_FOR_POSTING, time).apply();
    }

    public static void clearLastUpdateUsersForPosting() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LAST_UPDATE_USERS_FOR_POSTING).apply();
    }

    public static int getPositionUserForPosting() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when unset; the position is stored as given, with no bounds check against any
        // list.
        return prefs.getInt(PREFS_POSITION_USERS_FOR_POSTING, 0);
    }

    public static void savePositionUserForPosting(int position) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_POSITION_USERS_FOR_POSTING, position).apply();
    }

    public static void clearPositionUserForPosting() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_POSITION_USERS_FOR_POSTING).apply();
    }

    public static String getUserParams() {
        // getUser rebuilds the user from storage and Tools.convertToJsonString serialises that
        // object. getUser does not read PREFS_USER_AGE or PREFS_USER_IS_ADULT, so those stored
        // values are not copied into what gets serialised.
        Tools.log(TAG, "getUserParams()");
        return Tools.convertToJsonString(Preferences.getUser());
    }

    public static void saveUserLocale(int user_locale) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Writes only the locale key, with commit(). getUser reads the same key, and saveUser
        // rewrites it, so a later saveUser call replaces this value with the locale of the user it
        // is given.
        prefs.edit().putInt(PREFS_USER_LOCALE, user_locale).commit();
    }

    public static void saveUserParams(String user_params) {
        // params hold the access token, so they are not logged
        Tools.log(TAG, "saveUserParams()");
        try {
            // Gson maps the JSON onto User by field names. If the text is malformed the exception
            // is caught below and nothing is stored; if Gson yields null, saveUser's null check
            // skips the write.
            User user = new Gson().fromJson(user_params, User.class);
            saveUser(user);
        } catch (Throwable t) {
            // Logs the failure and returns normally, so callers get no signal that the params were
            // not saved.
            Tools.logCrash(TAG, "ERROR!!! saveUserParams()", t);
        }
    }

    /**
     * Exports the per-user params as one JSON object keyed by their preference names;
     * saveAppParamsUser reads the same format back and clearAppParamsUser removes the same keys.
     */
    public static String getAppParamsUser() {
        Tools.log(TAG, "getAppParamsUser()");
        // Starts empty so that any failure while building or serialising the map returns an empty
        // string rather than null.
        String result = "";
        try {
            // Keys are the preference key constants themselves, which lets saveAppParamsUser look
            // each value up under the same name it is stored under.
            Map<String, Object> wrapper = new HashMap<>();

            wrapper.put(PREFS_CALL_NEED_SHOW_BONUS, getCallNeedShowBonus());
            wrapper.put(PREFS_LAST_FOLLOWER, getLastFollower());
            wrapper.put(PREFS_LAST_FOLLOWER_TIME, getLastFollowerTime());
            wrapper.put(PREFS_LAST_FRIEND, getLastFriend());
            wrapper.put(PREFS_LAST_FRIEND_TIME, getLastFriendTime());
            // Both push-registration flags go out as a fixed false rather than their stored
            // values, so after a round trip through saveAppParamsUser both read false.
            wrapper.put(PREFS_LAST_REGISTER_DEVICE_FOR_PUSH_IN_VK_IS_OK, false);
            wrapper.put(PREFS_LAST_SEND_SERVER_FCM_TOKEN_IS_OK, false);
            wrapper.put(PREFS_LAST_UPDATE_USERS_FOR_POSTING, getLastUpdateUsersForPosting());
            wrapper.put(PREFS_GET_SHOW_NEW_MESSAGES_NOTIFICATION, getShowNewMessagesNotification());
            wrapper.put(PREFS_GET_SHOW_NEW_GUESTS_NOTIFICATION, getShowNewGuestNotification());
            wrapper.put(PREFS_GET_CONFESSION_BONUS_TODAY, getConfessionBonusToday());
            wrapper.put(PREFS_LAST_TIME_GET_CONFESSION_BONUS, getLastTimeGetConfessionBonus());
            wrapper.put(PREFS_LAST_TIME_SHOW_FANS_AUTO_DIALOG, getLastTimeShowFansAutoDialog());
            wrapper.put(PREFS_POSITION_USERS_FOR_POSTING, getPositionUserForPosting());
            wrapper.put(PREFS_INVISIBILITY_ON, isInvisibilityOn());
            wrapper.put(PREFS_UNREAD_ON, isUnreadOn());
            wrapper.put(PREFS_COUNT_5_POSTS_TODAY, getCount5PostsToday());
            wrapper.put(PREFS_LAST_TIME_5_POSTS, getLastTime5Posts());
            wrapper.put(PREFS_IS_LIKER_SHOWED, isLikerShowed());

            // Gson turns the map into a JSON object; long and int values become plain JSON numbers
            // and lose their Java types, which saveAppParamsUser restores on import.
            result = new Gson().toJson(wrapper);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! getAppParamsUser()", t);
        }
        return result;
    }

    /**
     * Imports a JSON object in the format getAppParamsUser produces and writes every one of its
     * keys, whether or not the object contains that entry; booleans that are missing get the
     * defaults given below.
     */
    @SuppressLint("ApplySharedPref")
    public static void saveAppParamsUser(String user_app_params) {
        Tools.log(TAG, "saveAppParamsUser(params=" + user_app_params + ")");
        try {
            // TypeToken keeps the Map<String, Object> type past erasure. With Object values Gson
            // reads every JSON number as a Double and true/false as Boolean, which is why numbers
            // pass through Tools.parseGsonNumberAsLong or AsInt and booleans through
            // getBooleanFromMap.
            Type type = new TypeToken<Map<String, Object>>(){}.getType();
            Map<String, Object> wrapper = new Gson().fromJson(user_app_params, type);

            // All puts go into one editor and are committed together at the end. If anything
            // throws first, such as wrapper.get on a null map, the chain never reaches commit()
            // and no key is written.
            SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Missing or non-boolean entries fall back to the defaults given here; the two
            // notification flags default to true, matching their getters, and the other booleans
            // to false.
            prefs.edit()
                    .putBoolean(PREFS_CALL_NEED_SHOW_BONUS, getBooleanFromMap(wrapper, PREFS_CALL_NEED_SHOW_BONUS, false))
                    .putLong(PREFS_LAST_FOLLOWER, Tools.parseGsonNumberAsLong(wrapper.get(PREFS_LAST_FOLLOWER)))
                    .putLong(PREFS_LAST_FOLLOWER_TIME, Tools.parseGsonNumberAsLong(wrapper.get(PREFS_LAST_FOLLOWER_TIME)))
                    .putLong(PREFS_LAST_FRIEND, Tools.parseGsonNumberAsLong(wrapper.get(PREFS_LAST_FRIEND)))
                    .putLong(PREFS_LAST_FRIEND_TIME, Tools.parseGsonNumberAsLong(wrapper.get(PREFS_LAST_FRIEND_TIME)))
                    .putBoolean(PREFS_LAST_REGISTER_DEVICE_FOR_PUSH_IN_VK_IS_OK, getBooleanFromMap(wrapper, PREFS_LAST_REGISTER_DEVICE_FOR_PUSH_IN_VK_IS_OK, false))
                    .putBoolean(PREFS_LAST_SEND_SERVER_FCM_TOKEN_IS_OK, getBooleanFromMap(wrapper, PREFS_LAST_SEND_SERVER_FCM_TOKEN_IS_OK, false))
                    .putLong(PREFS_LAST_UPDATE_USERS_FOR_POSTING, Tools.parseGsonNumberAsLong(wrapper.get(PREFS_LAST_UPDATE_USERS_FOR_POSTING)))
                    .putBoolean(PREFS_GET_SHOW_NEW_MESSAGES_NOTIFICATION, getBooleanFromMap(wrapper, PREFS_GET_SHOW_NEW_MESSAGES_NOTIFICATION, true))
                    .putBoolean(PREFS_GET_SHOW_NEW_GUESTS_NOTIFICATION, getBooleanFromMap(wrapper, PREFS_GET_SHOW_NEW_GUESTS_NOTIFICATION, true))
                    .putBoolean(PREFS_GET_CONFESSION_BONUS_TODAY, getBooleanFromMap(wrapper, PREFS_GET_CONFESSION_BONUS_TODAY, false))
                    .putLong(PREFS_LAST_TIME_GET_CONFESSION_BONUS, Tools.parseGsonNumberAsLong(wrapper.get(PREFS_LAST_TIME_GET_CONFESSION_BONUS)))
                    .putLong(PREFS_LAST_TIME_SHOW_FANS_AUTO_DIALOG, Tools.parseGsonNumberAsLong(wrapper.get(PREFS_LAST_TIME_SHOW_FANS_AUTO_DIALOG)))
                    .putInt(PREFS_POSITION_USERS_FOR_POSTING, Tools.parseGsonNumberAsInt(wrapper.get(PREFS_POSITION_USERS_FOR_POSTING)))
                    .putBoolean(PREFS_INVISIBILITY_ON, getBooleanFromMap(wrapper, PREFS_INVISIBILITY_ON, false))
                    .putBoolean(PREFS_UNREAD_ON, getBooleanFromMap(wrapper, PREFS_UNREAD_ON, false))
                    .putInt(PREFS_COUNT_5_POSTS_TODAY, Tools.parseGsonNumberAsInt(wrapper.get(PREFS_COUNT_5_POSTS_TODAY)))
                    .putLong(PREFS_LAST_TIME_5_POSTS, Tools.parseGsonNumberAsLong(wrapper.get(PREFS_LAST_TIME_5_POSTS)))
                    .putBoolean(PREFS_IS_LIKER_SHOWED, getBooleanFromMap(wrapper, PREFS_IS_LIKER_SHOWED, false))
                    .commit();
        } catch (Throwable t) {
            // The failure is only logged; the stored values stay as they were before the call.
            Tools.logCrash(TAG, "ERROR!!! saveAppParamsUser()", t);
        }
    }

    /**
     * remove auth user params
     */
    public static void clearUserParams() {
        Tools.log(TAG, "clearUserParams()");
        // Removes only the keys clearUser covers; the per-user params and the access token in the
        // default preferences stay in place.
        clearUser();
    }

    /**
     * get user age
     */
    public static int getUserAge() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when unset; the key is written only by saveUser, from user.getAge(), and
        // removed by clearUser.
        return prefs.getInt(PREFS_USER_AGE, 0);
    }

    /**
     * check if user is adult
     */
    public static boolean isUserAdult() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // False when unset; written only by saveUser from user.isAdult() and removed by clearUser.
        // getCanShowAdultContent also depends on this value.
        return prefs.getBoolean(PREFS_USER_IS_ADULT, false);
    }

    /**
     * get auth user
     */
    public static User getUser() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A new User is built on every call, so changes to the returned object are not stored
        // until it is passed to saveUser.
        User user = new User();
        // The access token is read from the PREFS_USER_LOGIN key. Missing entries fall back to -1
        // for counts and codes such as country, city and sex, to empty strings for text, and to 0
        // for the id, group id and start time; after clearUser, for instance, setCountFriends
        // receives -1 and setId receives 0. Age and the adult flag are not read here.
        user.setAccessToken(prefs.getString(PREFS_USER_LOGIN, ""))
                .setAddress(prefs.getString(PREFS_USER_ADDRESS, ""))
                .setCountryId(prefs.getInt(PREFS_USER_COUNTRY_ID, -1))
                .setCityId(prefs.getInt(PREFS_USER_CITY_ID, -1))
                .setRelation(prefs.getInt(PREFS_USER_RELATION, -1))
                .setCountGuests(prefs.getInt(PREFS_USER_GUESTS, -1))
                .setCountFriends(prefs.getInt(PREFS_USER_FRIENDS, -1))
                .setCountOnlineFriends(prefs.getInt(PREFS_USER_ONLINE_FRIENDS, -1))
                .setCountAlbums(prefs.getInt(PREFS_USER_ALBUMS, -1))
                .setCountPhotos(prefs.getInt(PREFS_USER_PHOTOS, -1))
                .setCountVideos(prefs.getInt(PREFS_USER_VIDEOS, -1))
                .setCountNotes(prefs.getInt(PREFS_USER_NOTES, -1))
                .setCountDocs(prefs.getInt(PREFS_USER_DOCS, -1))
                .setDomain(prefs.getString(PREFS_USER_DOMAIN, ""))
                .setAvatarBigURL(prefs.getString(PREFS_USER_AVATAR_BIG_URL, ""))
                .setMobilePhone(prefs.getString(PREFS_USER_MOBILE_PHONE, ""))
                .setHomePhone(prefs.getString(PREFS_USER_HOME_PHONE, ""))
                .setSkype(prefs.getString(PREFS_USER_SKYPE, ""))
                .setFacebook(prefs.getString(PREFS_USER_FACEBOOK, ""))
                .setFacebookName(prefs.getString(PREFS_USER_FACEBOOK_NAME, ""))
                .setTwitter(prefs.getString(PREFS_USER_TWITTER, ""))
                .setInstagram(prefs.getString(PREFS_USER_INSTAGRAM, ""))
                .setSite(prefs.getString(PREFS_USER_SITE, ""))
                .setFirstNameGen(prefs.getString(PREFS_USER_FIRST_NAME_GEN, ""))
                .setRelationPartnerId(prefs.getLong(PREFS_USER_RELATION_PARTNER_ID, 0))
                .setRelationPartnerName(prefs.getString(PREFS_USER_RELATION_PARTNER_NAME, ""))
                .setRelationPartnerAvatar(prefs.getString(PREFS_USER_RELATION_PARTNER_AVATAR, ""))
                .setRelationPartnerAvatarBig(prefs.getString(PREFS_USER_RELATION_PARTNER_AVATAR_BIG, ""))
                .setCountFollowers(prefs.getInt(PREFS_USER_COUNT_FOLLOWERS, -1))
                .setCountPages(prefs.getInt(PREFS_USER_COUNT_PAGES, -1))
                .setCountSubscriptions(prefs.getInt(PREFS_USER_COUNT_SUBSCRIPTIONS, -1))
                .setRelationPartnerSex(prefs.getInt(PREFS_USER_RELATION_PARTNER_SEX, -1))
                .setBdateVisibility(prefs.getInt(PREFS_USER_BDATE_VISIBILITY, -1))
                .setStatus(prefs.getString(PREFS_USER_STATUS, ""))
                .setGroupId(prefs.getInt(PREFS_USER_GROUP_ID, 0))
                .setStartTime(prefs.getLong(PREFS_USER_START_TIME, 0))
                .setLocale(prefs.getInt(PREFS_USER_LOCALE, 5733894))
                .setPhotoId(prefs.getString(PREFS_USER_PHOTO_ID, ""))
                .setFirstName(prefs.getString(PREFS_USER_NAME, ""))
                .setLastName(prefs.getString(PREFS_USER_SURNAME, ""))
                .setCountry(prefs.getString(PREFS_USER_COUNTRY, ""))
                .setCity(prefs.getString(PREFS_USER_CITY, ""))
                .setSex(prefs.getInt(PREFS_USER_SEX, -1))
                .setBdate(prefs.getString(PREFS_USER_BDATE, ""))
                .setOnline(prefs.getInt(PREFS_USER_ONLINE, -1))
                .setLastSeenTime(prefs.getLong(PREFS_USER_LAST_SEEN_TIME, -1))
                .setLastSeenPlatform(prefs.getInt(PREFS_USER_LAST_SEEN_PLATFORM, -1))
                .setPhotoUrl(prefs.getString(PREFS_USER_AVATAR_URL, ""))
                .setFullName(prefs.getString(PREFS_USER_FULL_NAME, ""))
                .setId(prefs.getLong(PREFS_USER_ID, 0));

        return user;
    }

    /**
     * save auth user params
     */
    public static User saveUser(User user) {
        // A null user writes nothing and is returned as null.
        if (user != null) {
            SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // One editor and one commit(): every field lands together and the call blocks until
            // written. Age and the adult flag come from user.getAge() and user.isAdult(), which
            // getUser never sets from storage, so saving an object built by getUser stores
            // whatever those getters return for it.
            prefs.edit()
                    .putString(PREFS_USER_LOGIN, user.getAccessToken())
                    .putLong(PREFS_USER_ID, user.getId())
                    .putString(PREFS_USER_FULL_NAME, user.getFullName())
                    .putString(PREFS_USER_NAME, user.getFirstName())
                    .putString(PREFS_USER_SURNAME, user.getLastName())
                    .putString(PREFS_USER_AVATAR_URL, user.getPhotoUrl())
                    .putString(PREFS_USER_ADDRESS, user.getAddress())
                    .putInt(PREFS_USER_COUNTRY_ID, user.getCountryId())
                    .putString(PREFS_USER_COUNTRY, user.getCountry())
                    .putInt(PREFS_USER_CITY_ID, user.getCityId())
                    .putString(PREFS_USER_CITY, user.getCity())
                    .putInt(PREFS_USER_RELATION, user.getRelation())
                    .putInt(PREFS_USER_GUESTS, user.getCountGuests())
                    .putInt(PREFS_USER_FRIENDS, user.getCountFriends())
                    .putInt(PREFS_USER_ONLINE_FRIENDS, user.getCountOnlineFriends())
                    .putInt(PREFS_USER_ALBUMS, user.getCountAlbums())
                    .putInt(PREFS_USER_PHOTOS, user.getCountPhotos())
                    .putInt(PREFS_USER_VIDEOS, user.getCountVideos())
                    .putInt(PREFS_USER_NOTES, user.getCountNotes())
                    .putInt(PREFS_USER_DOCS, user.getCountDocs())
                    .putInt(PREFS_USER_SEX, user.getSex())
                    .putString(PREFS_USER_BDATE, user.getBdate())
                    .putString(PREFS_USER_DOMAIN, user.getDomain())
                    .putString(PREFS_USER_AVATAR_BIG_URL, user.getAvatarBigURL())
                    .putString(PREFS_USER_MOBILE_PHONE, user.getMobilePhone())
                    .putString(PREFS_USER_HOME_PHONE, user.getHomePhone())
                    .putString(PREFS_USER_SKYPE, user.getSkype())
                    .putString(PREFS_USER_FACEBOOK, user.getFacebook())
                    .putString(PREFS_USER_FACEBOOK_NAME, user.getFacebookName())
                    .putString(PREFS_USER_TWITTER, user.getTwitter())
                    .putString(PREFS_USER_INSTAGRAM, user.getInstagram())
                    .putString(PREFS_USER_SITE, user.getSite())
                    .putString(PREFS_USER_FIRST_NAME_GEN, user.getFirstNameGen())
                    .putLong(PREFS_USER_RELATION_PARTNER_ID, user.getRelationPartnerId())
                    .putString(PREFS_USER_RELATION_PARTNER_NAME, user.getRelationPartnerName())
                    .putString(PREFS_USER_RELATION_PARTNER_AVATAR, user.getRelationPartnerAvatar())
                    .putString(PREFS_USER_RELATION_PARTNER_AVATAR_BIG, user.getRelationPartnerAvatarBig())
                    .putInt(PREFS_USER_ONLINE, user.getOnline())
                    .putInt(PREFS_USER_COUNT_FOLLOWERS, user.getCountFollowers())
                    .putInt(PREFS_USER_COUNT_PAGES, user.getCountPages())
                    .putInt(PREFS_USER_COUNT_SUBSCRIPTIONS, user.getCountSubscriptions())
                    .putInt(PREFS_USER_RELATION_PARTNER_SEX, user.getRelationPartnerSex())
                    .putLong(PREFS_USER_LAST_SEEN_TIME, user.getLastSeenTime())
                    .putInt(PREFS_USER_LAST_SEEN_PLATFORM, user.getLastSeenPlatform())
                    .putInt(PREFS_USER_BDATE_VISIBILITY, user.getBdateVisibility())
                    .putString(PREFS_USER_STATUS, user.getStatus())
                    .putInt(PREFS_USER_GROUP_ID, user.getGroupId())
                    .putLong(PREFS_USER_START_TIME, user.getStartTime())
                    .putInt(PREFS_USER_LOCALE, user.getLocale())
                    .putString(PREFS_USER_PHOTO_ID, user.getPhotoId())
                    .putInt(PREFS_USER_AGE, user.getAge())
                    .putBoolean(PREFS_USER_IS_ADULT, user.isAdult())
                    .commit();
        }
        // Returns the argument itself, so callers can save and keep using the same object.
        return user;
    }

    /**
     * update group of auth user
     */
    public static void updateUser(Context context, UserDataStruct dataStruct) {
        // A null dataStruct does nothing: no save and no broadcast.
        if (dataStruct != null) {
            // Starts from the stored user so that only the group and start time change; every
            // other field is written back as it was read.
            User user = getUser();
            // Tracking
            if (user.getGroupId() != dataStruct.getGroupId()) {
                // Tracking runs only when the group id changes, with the new group's label and the
                // old group id as the value. The cast to IntentService and the tracking call sit
                // inside the try, so any failure, including a context of another type, is dropped
                // and the save still happens.
                try {
                    Tools.trackEvent(
                            ((IntentService) context).getApplication(),
                            null,
                            Analytics.ScreenName.SERVICE,
                            Analytics.Category.USER_GROUP,
                            Analytics.Action.CHANGE,
                            Analytics.getLabelByUserGroup(dataStruct.getGroupId()),
                            user.getGroupId());
                } catch (Throwable t) {
                    // skip tracking if error
                }
            }

            // Set after the tracking above, so the event saw the old group id.
            user.setGroupId(dataStruct.getGroupId())
                    .setStartTime(dataStruct.getStartTime());
            // save user
            saveUser(user);
            // notify about updated user group
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_UPDATE_GROUP_USER");
            // Sent after saveUser has committed synchronously, so receivers that call getUser see
            // the new group. The broadcast goes out even when the group did not change.
            context.sendBroadcast(intent);
        }
    }

    /**
     * update group of auth user
     */
    public static void updateUser(Context context, User userData) {
        // Same flow as the UserDataStruct overload, taking the group and start time from another
        // User; a null userData does nothing.
        if (userData != null) {
            User user = getUser();
            // Tracking
            if (user.getGroupId() != userData.getGroupId()) {
                // Tracks only a group change; errors, including a context that is not an
                // IntentService, are swallowed so the save below still runs.
                try {
                    Tools.trackEvent(
                            ((IntentService) context).getApplication(),
                            null,
                            Analytics.ScreenName.SERVICE,
                            Analytics.Category.USER_GROUP,
                            Analytics.Action.CHANGE,
                            Analytics.getLabelByUserGroup(userData.getGroupId()),
                            user.getGroupId());
                } catch (Throwable t) {
                    // skip tracking if error
                }
            }

            // Only the group id and start time are copied from userData; its other fields are
            // ignored and the stored values are kept.
            user.setGroupId(userData.getGroupId())
                    .setStartTime(userData.getStartTime());
            // save user
            saveUser(user);
            // notify about updated user group
            Intent intent = new Intent("ru.pluspages.guests.BROADCAST_UPDATE_GROUP_USER");
            // Broadcast after the synchronous save, whether or not the group changed.
            context.sendBroadcast(intent);
        }
    }

    /**
     * remove auth user params
     */
    public static void clearUser() {
        // Removes every key that saveUser writes, in one editor committed synchronously, so
        // getUser afterwards returns the defaults. The per-user params and the access token in the
        // default preferences are not touched.
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PREFS_USER_LOGIN);
        editor.remove(PREFS_USER_ID);
        editor.remove(PREFS_USER_FULL_NAME);
        editor.remove(PREFS_USER_NAME);
        editor.remove(PREFS_USER_SURNAME);
        editor.remove(PREFS_USER_AVATAR_URL);
        editor.remove(PREFS_USER_ADDRESS);
        editor.remove(PREFS_USER_COUNTRY_ID);
        editor.remove(PREFS_USER_COUNTRY);
        editor.remove(PREFS_USER_CITY_ID);
        editor.remove(PREFS_USER_CITY);
        editor.remove(PREFS_USER_RELATION);
        editor.remove(PREFS_USER_GUESTS);
        editor.remove(PREFS_USER_FRIENDS);
        editor.remove(PREFS_USER_ONLINE_FRIENDS);
        editor.remove(PREFS_USER_ALBUMS);
        editor.remove(PREFS_USER_PHOTOS);
        editor.remove(PREFS_USER_VIDEOS);
        editor.remove(PREFS_USER_NOTES);
        editor.remove(PREFS_USER_DOCS);
        editor.remove(PREFS_USER_SEX);
        editor.remove(PREFS_USER_BDATE);
        editor.remove(PREFS_USER_DOMAIN);
        editor.remove(PREFS_USER_AVATAR_BIG_URL);
        editor.remove(PREFS_USER_MOBILE_PHONE);
        editor.remove(PREFS_USER_HOME_PHONE);
        editor.remove(PREFS_USER_SKYPE);
        editor.remove(PREFS_USER_FACEBOOK);
        editor.remove(PREFS_USER_FACEBOOK_NAME);
        editor.remove(PREFS_USER_TWITTER);
        editor.remove(PREFS_USER_INSTAGRAM);
        editor.remove(PREFS_USER_SITE);
        editor.remove(PREFS_USER_FIRST_NAME_GEN);
        editor.remove(PREFS_USER_RELATION_PARTNER_ID);
        editor.remove(PREFS_USER_RELATION_PARTNER_NAME);
        editor.remove(PREFS_USER_RELATION_PARTNER_AVATAR);
        editor.remove(PREFS_USER_RELATION_PARTNER_AVATAR_BIG);
        editor.remove(PREFS_USER_ONLINE);
        editor.remove(PREFS_USER_COUNT_FOLLOWERS);
        editor.remove(PREFS_USER_COUNT_PAGES);
        editor.remove(PREFS_USER_COUNT_SUBSCRIPTIONS);
        editor.remove(PREFS_USER_RELATION_PARTNER_SEX);
        editor.remove(PREFS_USER_LAST_SEEN_TIME);
        editor.remove(PREFS_USER_LAST_SEEN_PLATFORM);
        editor.remove(PREFS_USER_BDATE_VISIBILITY);
        editor.remove(PREFS_USER_STATUS);
        editor.remove(PREFS_USER_GROUP_ID);
        editor.remove(PREFS_USER_START_TIME);
        editor.remove(PREFS_USER_LOCALE);
        editor.remove(PREFS_USER_PHOTO_ID);
        editor.remove(PREFS_USER_AGE);
        editor.remove(PREFS_USER_IS_ADULT);
        editor.commit();
    }

    /**
     * get AdsDialog
     */
    public static AdsDialogStruct getAdsDialog() {
        // Stays null when reading or parsing throws, so callers must handle a null struct.
        AdsDialogStruct result = null;
        try {
            SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String json = prefs.getString(PREFS_DIALOG_ADS, "");
            // Gson maps the JSON written by saveAdsDialog back onto AdsDialogStruct.
            result = new Gson().fromJson(json, AdsDialogStruct.class);
        } catch (Throwable t) {
            // Parse errors are logged and swallowed, and null is returned.
            Tools.logCrash(TAG, "ERROR!!! getAdsDialog()", t);
        }
        return result;
    }

    /**
     * save AdsDialog
     */
    @SuppressLint("ApplySharedPref")
    public static void saveAdsDialog(final AdsDialogStruct dialogStruct) {
        // Serialised with Tools.convertToJsonString; this string is what getAdsDialog parses back.
        // commit() blocks until written.
        String json = Tools.convertToJsonString(dialogStruct);
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(PREFS_DIALOG_ADS, json).commit();
    }

    /**
     * clear AdsDialog
     */
    public static void clearAdsDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Removal via apply(); the next getAdsDialog reads the empty default.
        prefs.edit().remove(PREFS_DIALOG_ADS).apply();
    }

    /**
     * get getAdsNavigationDrawerBanner
     */
    public static AdsNavigationDrawerBannerStruct getAdsNavigationDrawerBanner() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A new struct is built on every call from five separate keys, with 0 and empty-string
        // defaults; the last-fetch time is kept apart and read through
        // getAdsNavigationDrawerBannerLastTimeGet.
        return new AdsNavigationDrawerBannerStruct(
                prefs.getInt(PREFS_ADS_NAVIGATION_DRAWER_BANNER_ON, 0),
                prefs.getString(PREFS_ADS_NAVIGATION_DRAWER_BANNER_IMAGE, ""),
                prefs.getString(PREFS_ADS_NAVIGATION_DRAWER_BANNER_URL, ""),
                prefs.getInt(PREFS_ADS_NAVIGATION_DRAWER_BANNER_IS_APP, 0),
                prefs.getLong(PREFS_ADS_NAVIGATION_DRAWER_BANNER_DATE_EXP, 0)
        );
    }

    /**
     * save AdsNavigationDrawerBanner
     */
    @SuppressLint("ApplySharedPref")
    public static void saveAdsNavigationDrawerBanner(final AdsNavigationDrawerBannerStruct banner) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stamps the save time in milliseconds together with the banner fields in one synchronous
        // commit. The banner must be non-null, since its getters are called without a check.
        prefs.edit()
                .putLong(PREFS_ADS_NAVIGATION_DRAWER_BANNER_LAST_TIME_GET, System.currentTimeMillis())
                .putInt(PREFS_ADS_NAVIGATION_DRAWER_BANNER_ON, banner.getOn())
                .putString(PREFS_ADS_NAVIGATION_DRAWER_BANNER_IMAGE, banner.getImage())
                .putString(PREFS_ADS_NAVIGATION_DRAWER_BANNER_URL, banner.getUrl())
                .putInt(PREFS_ADS_NAVIGATION_DRAWER_BANNER_IS_APP, banner.isAppCustom())
                .putLong(PREFS_ADS_NAVIGATION_DRAWER_BANNER_DATE_EXP, banner.getDateExp())
                .commit();
    }

    /**
     * clear AdsNavigationDrawer
     */
    public static void clearAdsNavigationDrawerBanner() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Removes the save time along with the five banner fields in one apply(), so the banner
        // and its fetch time disappear together.
        prefs.edit()
                .remove(PREFS_ADS_NAVIGATION_DRAWER_BANNER_LAST_TIME_GET)
                .remove(PREFS_ADS_NAVIGATION_DRAWER_BANNER_ON)
                .remove(PREFS_ADS_NAVIGATION_DRAWER_BANNER_IMAGE)
                .remove(PREFS_ADS_NAVIGATION_DRAWER_BANNER_URL)
                .remove(PREFS_ADS_NAVIGATION_DRAWER_BANNER_IS_APP)
                .remove(PREFS_ADS_NAVIGATION_DRAWER_BANNER_DATE_EXP)
                .apply();
    }

    /**
     * get getAdsNavigationDrawerBannerLastTimeGet
     */
    public static long getAdsNavigationDrawerBannerLastTimeGet() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 before the first saveAdsNavigationDrawerBanner or after clearing; otherwise the
        // millisecond time of the last save.
        return prefs.getLong(PREFS_ADS_NAVIGATION_DRAWER_BANNER_LAST_TIME_GET, 0);
    }

    /**
     * get getAdMobItemListAds
     */
    public static AdsItemListStruct getAdMobItemListAds() {
        // Same pattern as getAdsDialog: a JSON string under its own key, null when parsing throws.
        AdsItemListStruct result = null;
        try {
            SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String json = prefs.getString(PREFS_ADMOB_NATIVE_ITEM_LIST_ADS, "");
            result = new Gson().fromJson(json, AdsItemListStruct.class);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! getAdMobItemListAds()", t);
        }
        return result;
    }

    /**
     * save AdMobItemListAds
     */
    @SuppressLint("ApplySharedPref")
    public static void saveAdMobItemListAds(final AdsItemListStruct itemsStruct) {
        // Serialised through Tools.convertToJsonString and committed synchronously;
        // getAdMobItemListAds parses the same string.
        String json = Tools.convertToJsonString(itemsStruct);
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(PREFS_ADMOB_NATIVE_ITEM_LIST_ADS, json).commit();
    }

    /**
     * clear AdMobItemListAds
     */
    public static void clearAdMobItemListAds1() {
        // Removes only this item-list entry; the other item-list structs are stored under their
        // own keys.
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_ADMOB_NATIVE_ITEM_LIST_ADS).apply();
    }

    /**
     * get FacebookItemListAds
     */
    public static AdsItemListStruct getFacebookItemListAds() {
        // Reads the JSON under PREFS_FACEBOOK_ITEM_LIST_ADS with the same parse-or-null pattern as
        // the other item lists.
        AdsItemListStruct result = null;
        try {
            SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String json = prefs.getString(PREFS_FACEBOOK_ITEM_LIST_ADS, "");
            result = new Gson().fromJson(json, AdsItemListStruct.class);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! saveUserParams()", t);
        }
        return result;
    }

    /**
     * save FacebookItemsAds
     */
    @SuppressLint("ApplySharedPref")
    public static void saveFacebookItemListAds(final AdsItemListStruct adsItemListStruct) {
        // Stored as a JSON string with a synchronous commit; read back by getFacebookItemListAds.
        String json = Tools.convertToJsonString(adsItemListStruct);
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(PREFS_FACEBOOK_ITEM_LIST_ADS, json).commit();
    }

    /**
     * remove FacebookItemListAds
     */
    public static void clearFacebookItemListAds1() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_FACEBOOK_ITEM_LIST_ADS).apply();
    }

    /**
     * get myTargetItemListAds
     */
    public static AdsItemListStruct getMyTargetItemListAds() {
        // Same parse-or-null pattern, reading PREFS_MYTARGET_ITEM_LIST_ADS.
        AdsItemListStruct result = null;
        try {
            SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String json = prefs.getString(PREFS_MYTARGET_ITEM_LIST_ADS, "");
            result = new Gson().fromJson(json, AdsItemListStruct.class);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! saveUserParams()", t);
        }
        return result;
    }

    /**
     * save myTragetItemsAds
     */
    @SuppressLint("ApplySharedPref")
    public static void saveMyTargetItemListAds(final AdsItemListStruct adsItemListStruct) {
        // JSON via Tools.convertToJsonString, committed synchronously; read back by
        // getMyTargetItemListAds.
        String json = Tools.convertToJsonString(adsItemListStruct);
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(PREFS_MYTARGET_ITEM_LIST_ADS, json).commit();
    }

    /**
     * remove MyTargetItemListAds
     */
    public static void clearMyTargetItemListAds1() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_MYTARGET_ITEM_LIST_ADS).apply();
    }

    /**
     * get FacebookItemListAdsOld
     */
    public static AdsItemListStruct getFacebookItemListAdsOld() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Keeps only the rule string: the struct is rebuilt on every read with its type source
        // fixed to "facebook" and the stored rule, empty when none was saved.
        return new AdsItemListStruct().setTypeSource("facebook")
                .setRule(prefs.getString(PREFS_ADS_ITEM_LIST_FACEBOOK_RULE, ""));
    }

    /**
     * save FacebookItemListAdsOld
     */
    @SuppressLint("ApplySharedPref")
    public static void saveFacebookItemListAdsOld(final AdsItemListStruct adsItemListStruct) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stores the result of getRuleCustom, which getFacebookItemListAdsOld later passes to
        // setRule; the argument must be non-null.
        prefs.edit().putString(PREFS_ADS_ITEM_LIST_FACEBOOK_RULE, adsItemListStruct.getRuleCustom()).commit();
    }

    /**
     * remove FacebookItemListAdsOld
     */
    public static void clearFacebookItemListAdsOld() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_ADS_ITEM_LIST_FACEBOOK_RULE).apply();
    }

    /**
     * get All Ads Sections On
     */
    public static int getAllSectionsAdsOn() {
        // Returns the raw int, 1 when unset; allSectionsAdsOn reduces the same key to a test.
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(PREFS_ALL_SECTIONS_ADS_ON, 1);
    }

    /**
     * check if all sections Ads On
     */
    public static boolean allSectionsAdsOn() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Uses > 0 rather than the != 0 of the other ad flags: a stored -1 reads as -1 from
        // getAllSectionsAdsOn and false here, while an unset key reads as 1 and true.
        return (prefs.getInt(PREFS_ALL_SECTIONS_ADS_ON, 1) > 0);
    }

    /**
     * save AllSectionsAdsOn
     */
    public static void saveAllSectionsAdsOn(int on) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_ALL_SECTIONS_ADS_ON, on).apply();
    }

    /**
     * remove AllSectionsAdsOn
     */
    public static void clearAllSectionsAdsOn() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_ALL_SECTIONS_ADS_ON).apply();
    }

    /**
     * check if our Ads On
     */
    public static boolean isOurAdsOn() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Any nonzero value means on and the default is 1, so these ads count as on until 0 is
        // stored.
        return prefs.getInt(PREFS_OUR_ADS_ON, 1) != 0;
    }

    /**
     * save OurAdsOn
     */
    public static void saveOurAdsOn(int on) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_OUR_ADS_ON, on).apply();
    }

    /**
     * remove OurAdsOn
     */
    public static void clearOurAdsOn() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_OUR_ADS_ON).apply();
    }

    /**
     * check if vk Ads On
     */
    public static boolean isVkAdsOn() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Default 0, so these ads are off until a nonzero value is saved, the opposite default to
        // isOurAdsOn.
        return prefs.getInt(PREFS_VK_ADS_ON, 0) != 0;
    }

    /**
     * save VkAdsOn
     */
    public static void saveVkAdsOn(int on) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_VK_ADS_ON, on).apply();
    }

    /**
     * remove VkAdsOn
     */
    public static void clearVkAdsOn() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_VK_ADS_ON).apply();
    }

    /**
     * remove app params of user
     */
    @SuppressLint("ApplySharedPref")
    public static void clearAppParamsUser() {
        // The unread count, badge count and current chat id are removed by three separate apply()
        // edits, ahead of and independent of the batch below.
        Preferences.clearCountUnreadMessages();
        Preferences.clearBadgeCount();
        Preferences.clearCurrentUIDChatScreen();
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Removes the same keys that getAppParamsUser exports and saveAppParamsUser imports, in
        // one synchronous commit; their getters then report defaults, which for the two
        // notification flags is true.
        prefs.edit()
                .remove(PREFS_CALL_NEED_SHOW_BONUS)
                .remove(PREFS_LAST_FOLLOWER)
                .remove(PREFS_LAST_FOLLOWER_TIME)
                .remove(PREFS_LAST_FRIEND)
                .remove(PREFS_LAST_FRIEND_TIME)
                .remove(PREFS_LAST_REGISTER_DEVICE_FOR_PUSH_IN_VK_IS_OK)
                .remove(PREFS_LAST_SEND_SERVER_FCM_TOKEN_IS_OK)
                .remove(PREFS_LAST_UPDATE_USERS_FOR_POSTING)
                .remove(PREFS_GET_SHOW_NEW_MESSAGES_NOTIFICATION)
                .remove(PREFS_GET_SHOW_NEW_GUESTS_NOTIFICATION)
                .remove(PREFS_GET_CONFESSION_BONUS_TODAY)
                .remove(PREFS_LAST_TIME_GET_CONFESSION_BONUS)
                .remove(PREFS_LAST_TIME_SHOW_FANS_AUTO_DIALOG)
                .remove(PREFS_POSITION_USERS_FOR_POSTING)
                .remove(PREFS_INVISIBILITY_ON)
                .remove(PREFS_UNREAD_ON)
                .remove(PREFS_COUNT_5_POSTS_TODAY)
                .remove(PREFS_LAST_TIME_5_POSTS)
                .remove(PREFS_IS_LIKER_SHOWED)
                .commit();
    }

    /**
     * get vk access token
     */
    public static String getVkAccessToken() {
        // Reads a fixed key from the default SharedPreferences file, not from PREFS_NAME, so
        // clearUser and clearAppParamsUser leave it alone; an empty string comes back when it is
        // absent.
        return PreferenceManager.getDefaultSharedPreferences(GuestsVkApp.getContext())
                .getString("VK_SDK_ACCESS_TOKEN_PLEASE_DONT_TOUCH", "");
    }

    /**
     * remove vk access token
     */
    @SuppressLint("ApplySharedPref")
    public static void clearVkAccessToken() {
        // Only this method removes that token here; commit() blocks until the default preferences
        // file is written.
        PreferenceManager.getDefaultSharedPreferences(GuestsVkApp.getContext())
                .edit()
                .remove("VK_SDK_ACCESS_TOKEN_PLEASE_DONT_TOUCH")
                .commit();
    }

    /**
     * get BadgeCount
     */
    public static int getBadgeCount() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when unset; clearAppParamsUser also removes this key.
        return prefs.getInt(PREFS_BADGE_COUNT, 0);
    }

    /**
     * save BadgeCount
     */
    public static void saveBadgeCount(int badgecount) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_BADGE_COUNT, badgecount).apply();
    }

    /**
     * remove BadgeCount
     */
    public static void clearBadgeCount() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_BADGE_COUNT).apply();
    }

    /**
     * get CountUnreadMessages
     */
    public static int getCountUnreadMessages() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when unset; clearAppParamsUser also removes this key.
        return prefs.getInt(PREFS_COUNT_UNREAD_MESSAGES, 0);
    }

    /**
     * save CountUnreadMessages
     */
    public static void saveCountUnreadMessages(int count) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_COUNT_UNREAD_MESSAGES, count).apply();
    }

    /**
     * remove CountUnreadMessages
     */
    public static void clearCountUnreadMessages() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_COUNT_UNREAD_MESSAGES).apply();
    }

    /**
     * get AdvertisingId
     */
    public static String getAdvertisingId() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Empty string when unset; saving null removes the key instead of storing null.
        return prefs.getString(PREFS_ADVERTISING_ID, "");
    }

    /**
     * save AdvertisingId
     */
    @SuppressLint("ApplySharedPref")
    public static void saveAdvertisingId(String id) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit() blocks until the id is written.
        prefs.edit().putString(PREFS_ADVERTISING_ID, id).commit();
    }

    /**
     * get AdsTrackingDisabled
     */
    public static int getAdsTrackingDisabled() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stored as an int, 0 when unset; there is no boolean view, so callers interpret the
        // number.
        return prefs.getInt(PREFS_ADS_TRACKING_DISABLED, 0);
    }

    /**
     * save AdsTrackingDisabled
     */
    @SuppressLint("ApplySharedPref")
    public static void saveAdsTrackingDisabled(int disabled) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_ADS_TRACKING_DISABLED, disabled).commit();
    }

    /**
     * remove AdsTrackingDisabled
     */
    public static void clearAdsTrackingDisabled() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_ADS_TRACKING_DISABLED).apply();
    }

    /**
     * clear AdvertisingId
     */
    public static void clearAdvertisingId() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_ADVERTISING_ID).apply();
    }

    /**
     * get DaysWitoutAds
     */
    public static int getDaysWithoutAds() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when unset; the day count is stored as given.
        return prefs.getInt(PREFS_DAYS_WITHOUT_ADS, 0);
    }

    /**
     * save DaysWitoutAds
     */
    @SuppressLint("ApplySharedPref")
    public static void saveDaysWithoutAds(int days) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_DAYS_WITHOUT_ADS, days).commit();
    }

    /**
     * remove DaysWitoutAds
     */
    public static void clearDaysWithoutAds() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_DAYS_WITHOUT_ADS).apply();
    }

    /**
     * get CurrentUIDChatScreen
     */
    public static long getCurrentUIDChatScreen() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when no chat is recorded, including after clearAppParamsUser, which removes this key.
        return prefs.getLong(PREFS_CURRENT_CHAT_ID, 0);
    }

    /**
     * save CurrentUIDChatScreen
     */
    public static void saveCurrentUIDChatScreen(long uid) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_CURRENT_CHAT_ID, uid).apply();
    }

    /**
     * remove CurrentUIDChatScreen
     */
    public static void clearCurrentUIDChatScreen() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_CURRENT_CHAT_ID).apply();
    }

    /**
     * get LastFollowerTime
     */
    public static long getLastFollowerTime() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Seconds, not milliseconds: saveLastFollower stores the current time divided by 1000 and
        // rounded. 0 when unset.
        return prefs.getLong(PREFS_LAST_FOLLOWER_TIME, 0);
    }

    /**
     * save LastFollowerTime
     */
    private static void saveLastFollowerTime(long time) {
        // Private; inside this class only saveLastFollower calls it, though saveAppParamsUser
        // writes the same key directly on import.
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_FOLLOWER_TIME, time).apply();
    }

    /**
     * get LastFollower
     */
    public static long getLastFollower() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when unset; exported with the per-user params.
        return prefs.getLong(PREFS_LAST_FOLLOWER, 0);
    }

    /**
     * save LastFollower
     */
    public static void saveLastFollower(long uid) {
        // The time is stored in seconds, rounded to the nearest: 1,500,000,000,499 ms gives
        // 1,500,000,000 and 1,500,000,000,500 gives 1,500,000,001. It is applied before the id in
        // a separate edit, so a read between the two can see the new time with the previous id.
        saveLastFollowerTime(Math.round(System.currentTimeMillis() / 1000D));
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_FOLLOWER, uid).apply();
    }
    /**
     * get LastFriendTime
     */
    public static long getLastFriendTime() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Seconds, as written by saveLastFriend; 0 when unset.
        return prefs.getLong(PREFS_LAST_FRIEND_TIME, 0);
    }

    /**
     * save LastFriendTime
     */
    private static void saveLastFriendTime(long time_time) {
        // Private; called only by saveLastFriend, though saveAppParamsUser writes the same key
        // directly on import.
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_FRIEND_TIME, time_time).apply();
    }

    /**
     * get LastFriend
     */
    public static long getLastFriend() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(PREFS_LAST_FRIEND, 0);
    }

    /**
     * save LastFriend
     */
    public static void saveLastFriend(long follower_id) {
        // Same two-step write as saveLastFollower: the rounded time in seconds first, then the id,
        // each with its own apply().
        saveLastFriendTime(Math.round(System.currentTimeMillis() / 1000D));
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(PREFS_LAST_FRIEND, follower_id).apply();
    }

    /**
     * get StatusDownloadService
     */
    public static int getStatusDownloadService() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Int status, 0 when unset; this class gives the numbers no meaning.
        return prefs.getInt(PREFS_STATUS_DOWNLOAD_SERVICE, 0);
    }

    /**
     * save StatusDownloadService
     */
    public static void saveStatusDownloadService(int status) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_STATUS_DOWNLOAD_SERVICE, status).apply();
    }

    /**
     * get Liker URL
     */
    public static String getLikerUrl() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Empty string when no URL is stored or after clearLikerUrl.
        return prefs.getString(PREFS_LIKER_URL, "");
    }

    /**
     * save Liker URL
     */
    public static void saveLikerUrl(final String url) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(PREFS_LIKER_URL, url).apply();
    }

    /**
     * remove Liker URL
     */
    public static void clearLikerUrl() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_LIKER_URL).apply();
    }

    /**
     * get list of reward ads times for Liker, stored as "[a, b, c]"
     */
    public static List<Long> getRewardAdsLikerList() {
        // Starts empty, so an unset key, a saved empty list or a failed parse all return a list
        // rather than null.
        List<Long> result = new ArrayList<>();
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The expected text is the List.toString form written by saveRewardAdsLikerList, such as
        // "[1500, 1600]".
        String listTimes = prefs.getString(PREFS_REWARD_ADS_LIKER_LIST, "");
        try {
            if (!listTimes.isEmpty()) {
                // Stripping both brackets and splitting on commas turns "[1500, 1600]" into "1500"
                // and " 1600"; trim then drops the leading space before parsing.
                listTimes = listTimes.replace("[", "");
                listTimes = listTimes.replace("]", "");
                String[] times = listTimes.split(",");
                if (times.length > 0) {
                    for (String time : times) {
                        // Values are added one at a time, so if the third of four entries fails to
                        // parse the first two stay in the result. A saved empty list "[]" becomes
                        // "", which splits into one empty string whose parse throws; that is
                        // caught and an empty list is returned.
                        result.add(Long.parseLong(time.trim()));
                    }
                }
            }
        } catch (Throwable e) {
            // Logs the raw text and returns whatever was parsed before the error.
            Tools.logCrash(TAG, "!!ERROR getRewardAdsLikerList() called with: listTimes = [" + listTimes + "]", e);
        }
        return result;
    }

    /**
     * save list of reward ads times for Liker
     */
    @SuppressLint("ApplySharedPref")
    public static void saveRewardAdsLikerList(final List<Long> list) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // List.toString writes "[a, b, c]", the format getRewardAdsLikerList parses; a null list
        // throws here before anything is written.
        prefs.edit().putString(PREFS_REWARD_ADS_LIKER_LIST, list.toString()).commit();
    }

    /**
     * remove list of reward ads times for Liker
     */
    public static void clearRewardAdsLikerList() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_REWARD_ADS_LIKER_LIST).apply();
    }

    /**
     * get reward ads shows per hour for Liker
     */
    public static int getRewardAdsLikerShowsPerHour() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 10 when unset.
        return prefs.getInt(PREFS_REWARD_ADS_LIKER_SHOWS_PER_HOUR, 10);
    }

    /**
     * save reward ads shows per hour for Liker
     */
    @SuppressLint("ApplySharedPref")
    public static void saveRewardAdsLikerShowsPerHour(int showsPerHour) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_REWARD_ADS_LIKER_SHOWS_PER_HOUR, showsPerHour).commit();
    }

    /**
     * remove reward ads shows per hour for Liker
     */
    public static void clearRewardAdsLikerShowsPerHour() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_REWARD_ADS_LIKER_SHOWS_PER_HOUR).apply();
    }

    /**
     * get likes for one reward ads show for Liker
     */
    public static int getRewardAdsLikerLikesForOne() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to 5 when unset.
        return prefs.getInt(PREFS_REWARD_ADS_LIKER_LIKES_FOR_ONE, 5);
    }

    /**
     * save likes for one reward ads show for Liker
     */
    @SuppressLint("ApplySharedPref")
    public static void saveRewardAdsLikerLikesForOne(int likesForOne) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREFS_REWARD_ADS_LIKER_LIKES_FOR_ONE, likesForOne).commit();
    }

    /**
     * remove likes for one reward ads show for Liker
     */
    public static void clearRewardAdsLikerLikesForOne() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(PREFS_REWARD_ADS_LIKER_LIKES_FOR_ONE).apply();
    }

    /**
     * get SessionNumber
     */
    public static long getSessionNumber() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stored as a long, 0 before the first increment.
        return prefs.getLong(PREFS_SESSION_NUMBER, 0);
    }

    /**
     * increment SessionNumber
     */
    @SuppressLint("ApplySharedPref")
    public static void incrementSessionNumberSync() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reads the current count and writes it plus one in a synchronous commit: a stored 4
        // becomes 5, and an unset key becomes 1.
        prefs.edit().putLong(PREFS_SESSION_NUMBER, getSessionNumber() + 1).commit();
    }

    /**
     * get SessionWhenAddedAdsDialog
     */
    public static long getSessionWhenAddedAdsDialog() {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // -1 when never saved, which cannot be confused with the 0 that getSessionNumber returns
        // before its first increment.
        return prefs.getLong(PREFS_SESSION_WHEN_ADDED_ADS_DIALOG, -1);
    }

    @SuppressLint("ApplySharedPref")
    public static void saveSessionWhenAddedAdsDialog(long session) {
        SharedPreferences prefs = GuestsVkApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stores the given number as is with a synchronous commit; no method in this class removes
        // it.
        prefs.edit().putLong(PREFS_SESSION_WHEN_ADDED_ADS_DIALOG, session).commit();
    }

    /**
     * helper function to get a boolean from gson convert back
     */
    private static boolean getBooleanFromMap(Map<String, Object> hashmaps, String key, boolean defaultValue) {
        // Starts at the default so any failure below leaves it in place.
        boolean result = defaultValue;
        try {
            // Unboxes the map value: a missing key gives null and a NullPointerException, a
            // non-Boolean value such as a Double gives a ClassCastException, and a null map also
            // throws; each is caught and the default is returned. So {"x": true} gives true and
            // {"x": 1} gives the default.
            result = (boolean) hashmaps.get(key);
        } catch (Throwable t) {
            // skip error
        }
        return result;
    }

}
