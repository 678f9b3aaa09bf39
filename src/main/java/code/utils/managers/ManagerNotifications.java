/*
 * Builds and posts the app's status-bar notifications for app updates, server messages, new
 * guests, ended likes, per-dialog messages, ads and file downloads. Most show methods choose a
 * target activity, from the stored access token or, for messages, from the isChat flag. Each then
 * wraps its intents in PendingIntents and fills a NotificationCompat.Builder. On Oreo and later it
 * makes sure the matching channel exists, and it hands the builder to showNotification, which
 * posts it under an integer id. Fixed ids make a new notice replace the previous one of its kind,
 * while random or per-dialog ids let several stay visible. Every public method except
 * showDownloadNotification and showNotification catches any Throwable and only logs it.
 */
package code.utils.managers;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import code.R;
import code.activity.ChatActivity;
import code.activity.LoginActivity;
import code.activity.MainActivity;
import code.activity.SplashActivity;
import code.activity.settings.NotificationSettingsActivity;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx._wrappers.VkDialogWrapper;
import code.model.response.notification.NotificationResponse;
import code.model.response.notification.UpdateNotificationResponse;
import code.model.responseKtx.notification.AdsNotificationResponse;
import code.service.other.DownloadService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.ToolsString;

import java.io.File;
import java.net.URLConnection;
import java.util.Random;

/**
 * Holds only static methods and constants; all live state sits in the system NotificationManager,
 * keyed by the channel ids and notification ids below.
 */
public class ManagerNotifications {
    public static final String TAG = ManagerNotifications.class.getSimpleName();


    /**
     * The system keys a channel by this string, so changing one of these ids creates a new channel
     * beside the old one, and the user's settings stay with the old one.
     */
    public static final String NOTIFICATION_UPDATE_CHANNEL_ID = "NOTIFICATION_UPDATE_CHANNEL_ID";
    public static final String NOTIFICATION_GENERAL_CHANNEL_ID = "NOTIFICATION_GENERAL_CHANNEL_ID";
    public static final String NOTIFICATION_NEW_GUEST_CHANNEL_ID = "NOTIFICATION_NEW_GUEST_CHANNEL_ID";
    public static final String NOTIFICATION_ENDEED_LIKES_CHANNEL_ID = "NOTIFICATION_ENDEED_LIKES_CHANNEL_ID";
    public static final String NOTIFICATION_DOWNLOAD_CHANNEL_ID = "NOTIFICATION_DOWNLOAD_CHANNEL_ID";
    public static final String NOTIFICATION_ADS_CHANNEL_ID = "NOTIFICATION_ADS_CHANNEL_ID";
    /**
     * Prefix for per-dialog message channels; getMessageChannelId appends an underscore and the
     * dialog id.
     */
    public static final String NOTIFICATION_MESSAGE_CHANNEL_ID = "NOTIFICATION_MESSAGE_CHANNEL_ID";
    /**
     * Every per-dialog message channel joins this group, so they are listed together in the system
     * settings.
     */
    public static final String NOTIFICATION_MESSAGE_CHANNEL_GROUP_ID = "NOTIFICATION_MESSAGE_CHANNEL_GROUP_ID";
    /**
     * Download ids fall in 100..149 and general ids in 50..99, so no random id from this class
     * equals one of the fixed ids 1..4.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID_START = 100;
    private static final int GENERAL_NOTIFICATION_ID_START = 50;
    /**
     * Posting again under one of these fixed ids replaces the earlier notification of that kind
     * instead of adding another.
     */
    public static final int UPDATE_NOTIFICATION_ID = 1;
    public static final int NEW_GUESTS_NOTIFICATION_ID = 2;
    public static final int ADS_NOTIFICATION_ID = 3;
    public static final int ENDED_LIKES_NOTIFICATION_ID = 4;
    public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
    public static final String NOTIFICATION_RESPONSE = "NOTIFICATION_RESPONSE";


    /**
     * Posts an update notice only when the server's version is newer than the installed version
     * code. Tapping opens this app's store page, and the settings action opens
     * NotificationSettingsActivity for a logged-in user, otherwise SplashActivity.
     */
    public static void showUpdateNotification(Context context, UpdateNotificationResponse notificationResponse) {
        Tools.log(TAG, "showUpdateNotification()");
        // With update notices turned off in preferences, nothing is posted and the badge is left
        // alone.
        if (!Preferences.getShowNewUpdateNotification())
            return;
        try {
            Tools.logE(TAG, "notificationResponse=" + notificationResponse.toString());
            int versionCode = Tools.getCurrentVersionCode();
            // The comparison is strict: server version 120 against installed 118 posts the notice,
            // while 118 against 118 returns without posting.
            if (notificationResponse.getVersion() > versionCode) {
                // Logged-in means the stored user's access token is non-empty; the general, guest
                // and ended-likes methods use the same test.
                boolean isLogin = !Preferences.getUser().getAccessToken().isEmpty();
                Class<?> cls = isLogin
                        ? NotificationSettingsActivity.class
                        : SplashActivity.class;
                Intent setIntent = new Intent(context, cls);
                if (isLogin) {
                    // Type 3 marks an update notice. The other methods send 0 for general, 1 for
                    // ended likes, 2 for new guests and 4 for messages.
                    setIntent.putExtra("EXTRA_TYPE_NOTIFICATION", 3);
                    setIntent.putExtra("EXTRA_TEXT_NOTIFICATION", notificationResponse.getMessage());
                }
                // The store URI is built from this app's own package name, so the tap leads to its
                // own listing.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The current time cast to int serves as the request code, so successive notices
                // get separate PendingIntents rather than one updated in place. The cast keeps
                // only the low 32 bits of the millisecond clock.
                PendingIntent piIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // A launch from a notification happens outside any activity, so NEW_TASK is
                // required. CLEAR_TASK also drops the app's existing task, so the target starts
                // alone.
                setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT means every call aimed at the same
                // activity reuses one PendingIntent and overwrites its extras. An older notice's
                // settings button therefore carries the newest extras.
                PendingIntent piSettings = PendingIntent.getActivity(context, 0, setIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_UPDATE_CHANNEL_ID)
                        .setSmallIcon(Tools.getNotificationIcon())
                        .setContentIntent(piIntent)
                        .setContentTitle(notificationResponse.getTitle())
                        .setContentText(notificationResponse.getMessage())
                        .setColor(ContextCompat.getColor(context, R.color.bg_notification))
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .addAction(0, context.getString(R.string.notification_action_setting), piSettings)
                        .setAutoCancel(true)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

                // On API 26 and later a notification whose channel does not exist is not shown, so
                // the channel is ensured before posting. Older versions ignore the channel id.
                if (Tools.isOreo())
                    createUpdateChannel(context);
                // The id is the same each time, so a newer update notice replaces the older one.
                showNotification(context, UPDATE_NOTIFICATION_ID, builder);
                // Raises the launcher badge after posting; the ended-likes, ads and download paths
                // skip this.
                Tools.showIncreasedShortcutBadger(context);
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! showUpdateNotification()", ex);
        }
    }

    /**
     * Posts a server-sent message under a random id, so several can be visible at once. Tapping
     * opens MainActivity with the message for a logged-in user, otherwise SplashActivity.
     */
    public static void showGeneralNotification(Context context, NotificationResponse notificationResponse) {
        Tools.log(TAG, "showGeneralNotification()");
        try {
            boolean isLogin = !Preferences.getUser().getAccessToken().isEmpty();
           // nextInt(50) returns 0..49, and adding 50 gives 50..99; a draw of 7 yields id 57. Two
           // calls can draw the same id, and then the later notice replaces the earlier.
           int notificationID = new Random().nextInt(GENERAL_NOTIFICATION_ID_START) + GENERAL_NOTIFICATION_ID_START;
           Class<?> cls = isLogin
                   ? MainActivity.class
                   : SplashActivity.class;
            Intent resultIntent = new Intent(context, cls);
            if (isLogin) {
                // Type 0 and the server text are added only on the MainActivity path; the splash
                // intent carries no extras.
                resultIntent.putExtra("EXTRA_TYPE_NOTIFICATION", 0);
                resultIntent.putExtra("EXTRA_TEXT_NOTIFICATION", notificationResponse.getMessage());
            }
            // TaskStackBuilder places the manifest-declared parents of the target activity beneath
            // it, so back from the target leads to those parents instead of leaving the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(cls);
            stackBuilder.addNextIntent(resultIntent);
            // A time-based request code again keeps each general notice's tap intent apart from
            // earlier ones.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_GENERAL_CHANNEL_ID)
                    .setSmallIcon(Tools.getNotificationIcon())
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(notificationResponse.getTitle())
                    .setContentText(notificationResponse.getMessage())
                    .setColor(ContextCompat.getColor(context, R.color.bg_notification))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // The channel is ensured first for the same reason as in the update path.
            if (Tools.isOreo())
                createGeneralChannel(context);
            showNotification(context, notificationID, builder);
            Tools.showIncreasedShortcutBadger(context);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! showGeneralNotification()", ex);
        }
    }

    /**
     * Posts the fixed new-guest notice, with title and text from resources, and records a show
     * event in analytics before building it. A logged-out user gets LoginActivity for both the tap
     * and the settings action.
     */
    public static void showNewGuestNotification(Context context, Application application) {
        Tools.log(TAG, "showNewGuestNotification()");
        try {
            boolean isLogin = !Preferences.getUser().getAccessToken().isEmpty();
            Class<?> cls = isLogin
                    ? MainActivity.class
                    : LoginActivity.class;
            Intent resultIntent = new Intent(context, cls);
            // The settings-action target follows the same login test as the tap target and falls
            // back to LoginActivity.
            Class<?> clsSetting = isLogin
                    ? NotificationSettingsActivity.class
                    : LoginActivity.class;
            Intent setIntent = new Intent(context, clsSetting);

            // Both intents receive type 2 and the guest text, but only when logged in.
            if (isLogin) {
                resultIntent.putExtra("EXTRA_TYPE_NOTIFICATION", 2);
                resultIntent.putExtra("EXTRA_TEXT_NOTIFICATION", context.getString(R.string.text_notification_new_guest));

                setIntent.putExtra("EXTRA_TYPE_NOTIFICATION", 2);
                setIntent.putExtra("EXTRA_TEXT_NOTIFICATION", context.getString(R.string.text_notification_new_guest));
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(cls);
            stackBuilder.addNextIntent(resultIntent);
            // The flags are set before wrapping because the PendingIntent keeps the intent as it
            // is at that moment.
            setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent piSettings = PendingIntent.getActivity(context, 0, setIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
            // The analytics event uses the guest text as its label and -1 as its value. It is sent
            // before the builder is made, so it is recorded even if building or posting throws
            // afterwards.
            Tools.trackEvent(application, null, Analytics.ScreenName.NONE, Analytics.Category.NOTIFICATION, Analytics.Action.SHOW_NOTIFICATION, context.getString(R.string.text_notification_new_guest), -1L);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_NEW_GUEST_CHANNEL_ID)
                    .setSmallIcon(Tools.getNotificationIcon())
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(context.getString(R.string.title_notification_new_guest))
                    .setContentText(context.getString(R.string.text_notification_new_guest))
                    .setColor(ContextCompat.getColor(context, R.color.bg_notification))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .addAction(0, context.getString(R.string.notification_action_setting), piSettings)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            if (Tools.isOreo())
                createNewGuestsChannel(context);
            // Fixed id 2 keeps a single guest notice, refreshed on each event.
            showNotification(context, NEW_GUESTS_NOTIFICATION_ID, builder);
            Tools.showIncreasedShortcutBadger(context);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! showGeneralNotification()", ex);
        }
    }

    /**
     * Follows the same shape as the guest notice, but the title and text come from the server
     * response and type 1 is sent. There is no log line and no badge change.
     */
    public static void showEndedLikesNotification(Context context, NotificationResponse notificationResponse) {
        try {
            boolean isLogin = !Preferences.getUser().getAccessToken().isEmpty();
            Class<?> cls = isLogin
                    ? MainActivity.class
                    : LoginActivity.class;
            Intent resultIntent = new Intent(context, cls);
            Class<?> clsSetting = isLogin
                    ? NotificationSettingsActivity.class
                    : LoginActivity.class;
            Intent setIntent = new Intent(context, clsSetting);
            if (isLogin) {
                // Type 1 and the server message go into both the tap intent and the settings
                // intent.
                resultIntent.putExtra("EXTRA_TYPE_NOTIFICATION", 1);
                resultIntent.putExtra("EXTRA_TEXT_NOTIFICATION", notificationResponse.getMessage());

                setIntent.putExtra("EXTRA_TYPE_NOTIFICATION", 1);
                setIntent.putExtra("EXTRA_TEXT_NOTIFICATION", notificationResponse.getMessage());
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(cls);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
            setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent piSettings = PendingIntent.getActivity(context, 0, setIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_ENDEED_LIKES_CHANNEL_ID)
                    .setSmallIcon(Tools.getNotificationIcon())
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(notificationResponse.getTitle())
                    .setContentText(notificationResponse.getMessage())
                    .setColor(ContextCompat.getColor(context, R.color.bg_notification))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .addAction(0, context.getString(R.string.notification_action_setting), piSettings)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            if (Tools.isOreo())
                createEndedLikesChannel(context);
            // Fixed id 4 replaces any earlier ended-likes notice.
            showNotification(context, ENDED_LIKES_NOTIFICATION_ID, builder);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! showEndedLikesNotification()", ex);
        }
    }

    /**
     * Posts one notification per dialog. Both its id and its channel come from
     * dialog.getCorrectId(), so a new message replaces that dialog's previous notice, and each
     * dialog gets a channel the user can tune separately.
     */
    public static void showNewMessageNotification(Context context, boolean isChat, VkDialog dialog) {
        Tools.log(TAG, "showNewMessageNotification()");
        try {
            // For example, a getCorrectId() of 42 gives the channel
            // NOTIFICATION_MESSAGE_CHANNEL_ID_42.
            String channelID = getMessageChannelId(dialog.getCorrectId());
            // Narrowing the long to int keeps its low 32 bits, so a value above Integer.MAX_VALUE
            // turns into a different, possibly negative, id.
            int notificationID = (int) dialog.getCorrectId();
            // Here isChat, not the login state, picks both targets; when it is false, both intents
            // point at LoginActivity without extras.
            Class<?> cls = isChat
                    ? ChatActivity.class
                    : LoginActivity.class;
            Intent resultIntent = new Intent(context, cls);
            Class<?> clsSetting = isChat
                    ? NotificationSettingsActivity.class
                    : LoginActivity.class;
            Intent setIntent = new Intent(context, clsSetting);

            if (isChat) {
                // One wrapper goes into both intents, so for type 4 the EXTRA_TEXT_NOTIFICATION
                // extra holds the wrapped dialog rather than a string.
                VkDialogWrapper wrapper = new VkDialogWrapper(dialog);
                resultIntent.putExtra("EXTRA_TYPE_NOTIFICATION", 4);
                resultIntent.putExtra("EXTRA_TEXT_NOTIFICATION", wrapper);

                setIntent.putExtra("EXTRA_TYPE_NOTIFICATION", 4);
                setIntent.putExtra("EXTRA_TEXT_NOTIFICATION", wrapper);
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(cls);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
            setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent piSettings = PendingIntent.getActivity(context, 0, setIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The avatar bitmap is fetched before the builder exists. If this call throws, control
            // jumps to the catch block and no notification is posted.
            Bitmap bitmap = Tools.loadCircleBitmapByUrl(context, dialog.getVkEntity().getAvatar());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                    .setSmallIcon(Tools.getNotificationIcon())
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(dialog.getMessage().getTitle())
                    .setContentText(dialog.getMessage().getBody())
                    .setLargeIcon(bitmap)
                    .setColor(ContextCompat.getColor(context, R.color.bg_notification))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .addAction(0, context.getString(R.string.notification_action_setting), piSettings)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // The group is created before the channel, so it already exists when the channel names
            // it through setGroup.
            if (Tools.isOreo()) {
                createMessagesChannelGroup(context);
                createMessagesChannel(context, channelID, dialog);
            }
            // Posting under the dialog id replaces the previous notice from the same dialog.
            showNotification(context, notificationID, builder);
            Tools.showIncreasedShortcutBadger(context);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! showEndedLikesNotification()", ex);
        }
    }

    /**
     * Shows the fixed ads notice. The response URL opens directly in a viewer, or, when isApp() is
     * true, it is treated as a package name and opened as a store listing.
     */
    public static void showAdsNotification(Context context, AdsNotificationResponse notificationResponse) {
        try {
            String link = notificationResponse.getUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // For an app, the URL field holds a package name, and the first intent built above is
            // discarded.
            if (notificationResponse.isApp()) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link));
                // If the store scheme has no handler according to Tools.isIntentAvailable, the
                // method falls back to the store's web page for the same package.
                if (!Tools.isIntentAvailable(context.getPackageManager(), intent))
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link));
            }
            // A single PendingIntent serves both the tap and the optional button, so both open the
            // same page.
            PendingIntent piIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_ADS_CHANNEL_ID)
                    .setSmallIcon(Tools.getNotificationIcon())
                    .setContentIntent(piIntent)
                    .setContentTitle(notificationResponse.getTitle())
                    .setContentText(notificationResponse.getMessage())
                    .setColor(ContextCompat.getColor(context, R.color.bg_notification))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // The button is added only when its text passes ToolsString.notNullEmpty.
            if (ToolsString.notNullEmpty(notificationResponse.getButton()))
                builder.addAction(0, notificationResponse.getButton(), piIntent);

            if (Tools.isOreo())
                createAdsChannel(context);
            // Fixed id 3 keeps one ads notice at a time.
            showNotification(context, ADS_NOTIFICATION_ID, builder);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! showAdsNotification()", ex);
        }
    }

    /**
     * Picks the id for a new download. Its start, success and error notices all share it, so each
     * state replaces the one before.
     */
    public static int getNewDownloadNotificationId() {
        // 100 / 2 is 50, so nextInt yields 0..49 and the id is 100..149; a draw of 23 gives 123.
        // Two downloads can draw the same id.
        return new Random().nextInt(DOWNLOAD_NOTIFICATION_ID_START / 2) + DOWNLOAD_NOTIFICATION_ID_START;
    }

    /**
     * Posts an ongoing progress notice that the user cannot swipe away. It has no tap intent, and
     * its only action sends the stop broadcast.
     */
    public static void showStartDownloadNotification(Context context, int id, String title) {
        try {
            Intent intent = new Intent("ru.pluspages.guests.broadcast.BROADCAST_STOP_DOWNLOAD_SERVICE");
            // Request code 0 and a fixed action mean every download shares one cancel
            // PendingIntent, and the broadcast carries no download id.
            PendingIntent piIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_DOWNLOAD_CHANNEL_ID)
                    .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(context.getString(R.string.notification_title_do_download))
                    .setContentText(title)
                    .setColor(ContextCompat.getColor(context, R.color.bg_notification))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .addAction(0, context.getString(R.string.notification_action_cancel_download), piIntent)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Posting under the caller's id lets the success or error notice replace this one
            // later.
            showDownloadNotification(context, id, builder);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! showStartDownloadNotification()", ex);
        }
    }

    /**
     * Replaces the download notice with a finished one. Its tap and its open action both view the
     * saved file.
     */
    public static void showSuccessDownloadNotification(Context context, int id, String file) {
        try {
            String msg = context.getString(R.string.notification_text_done_download, file);
            // The MIME type is guessed from the file name's extension; a name ending in .jpg gives
            // image/jpeg, and an unknown extension gives null, which leaves the type unset.
            String mime = URLConnection.guessContentTypeFromName(file);
            // The read-permission flag lets the viewing app open the URI returned by
            // Tools.getUriFromFile through this intent.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Tools.getUriFromFile(context, new File(file)), mime)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The data URI is part of an intent's identity, so different files keep separate
            // PendingIntents despite the shared request code 0.
            PendingIntent piIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_DOWNLOAD_CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentIntent(piIntent)
                    .setContentTitle(context.getString(R.string.notification_title_done_download))
                    .setContentText(msg)
                    .setColor(ContextCompat.getColor(context, R.color.bg_notification))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .addAction(0, context.getString(R.string.notification_action_open_download), piIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Shares the start notice's id, so it replaces the ongoing notice in place.
            showDownloadNotification(context, id, builder);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! showSuccessDownloadNotification()", ex);
        }
    }

    /**
     * Error notice for a download. A retry tap and a retry action are attached only when both the
     * path and the URL are non-null; otherwise only the title shows.
     */
    public static void showErrorDownloadNotification(Context context, int id, String file, String url) {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_DOWNLOAD_CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_warning)
                    .setContentTitle(context.getString(R.string.notification_title_error_download))
                    .setColor(ContextCompat.getColor(context, R.color.bg_notification))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // The retry intent passes the path, the URL and the current notification id back to
            // DownloadService.
            if (file != null && url != null) {
                Intent intent = new Intent(context, DownloadService.class)
                        .putExtra("EXTRA_PATH", file)
                        .putExtra("EXTRA_URL", url)
                        .putExtra("EXTRA_CURRENT_NOTIFICATION_ID", id);
                // The notification id doubles as the request code, so retries for different
                // downloads do not overwrite each other's extras.
                PendingIntent piIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentText(context.getString(R.string.notification_text_error_download))
                        .setContentIntent(piIntent)
                        .addAction(0, context.getString(R.string.notification_action_retry_download), piIntent);

            }
            // Replaces the start notice under the same id.
            showDownloadNotification(context, id, builder);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! showErrorNotification()", ex);
        }
    }

    /**
     * Common posting step for the three download states: it ensures the download channel on Oreo
     * and later, then posts. It has no try/catch, so exceptions reach the caller.
     */
    public static void showDownloadNotification(Context context, int id, NotificationCompat.Builder builder) {
        if (Tools.isOreo())
            createDownloadChannel(context);
        showNotification(context, id, builder);
    }

    /**
     * Last step of every show method. Calling notify with an id already on screen updates that
     * notification instead of adding one. Failures in build() or notify propagate to the callers'
     * catch blocks.
     */
    public static void showNotification(Context context, int id, NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing is posted and no error is raised.
        if (manager != null)
            manager.notify(id, builder.build());
    }

    /**
     * Removes whatever notification is posted under id, such as a download or dialog id; an id
     * with nothing posted changes nothing.
     */
    public static void hideNotificationsById(Context context, int id) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null)
                manager.cancel(id);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! hideNotificationsById()", ex);
        }
    }

    /**
     * Each channel method follows one pattern: look the id up and build the channel only when the
     * system returns null.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createUpdateChannel(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // getNotificationChannel returns null only for a channel that was never created,
                // so the settings below are applied once. Editing them here does not change
                // installs that already have the channel.
                NotificationChannel channel = manager.getNotificationChannel(NOTIFICATION_UPDATE_CHANNEL_ID);
                if (channel == null) {
                    // Low importance means the system shows these notices without sound.
                    channel = new NotificationChannel(
                            NOTIFICATION_UPDATE_CHANNEL_ID,
                            context.getString(R.string.notification_channel_name_update),
                            NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(context.getString(R.string.notification_channel_description_update));
                    // Vibration is off and lights are on with a color chosen per kind; the channel
                    // itself shows no badge.
                    channel.enableVibration(false);
                    channel.enableLights(true);
                    channel.setLightColor(Color.GREEN);
                    channel.setShowBadge(false);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    manager.createNotificationChannel(channel);
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! createGeneralChannel()", ex);
        }
    }

    /**
     * Same pattern as createUpdateChannel, for the general channel with a blue light.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createGeneralChannel(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = manager.getNotificationChannel(NOTIFICATION_GENERAL_CHANNEL_ID);
                if (channel == null) {
                    channel = new NotificationChannel(
                            NOTIFICATION_GENERAL_CHANNEL_ID,
                            context.getString(R.string.notification_channel_name_general),
                            NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(context.getString(R.string.notification_channel_description_general));
                    channel.enableVibration(false);
                    channel.enableLights(true);
                    channel.setLightColor(Color.BLUE);
                    channel.setShowBadge(false);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    manager.createNotificationChannel(channel);
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! createGeneralChannel()", ex);
        }
    }

    /**
     * Same pattern, for the new-guest channel with a green light.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNewGuestsChannel(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = manager.getNotificationChannel(NOTIFICATION_NEW_GUEST_CHANNEL_ID);
                if (channel == null) {
                    channel = new NotificationChannel(
                            NOTIFICATION_NEW_GUEST_CHANNEL_ID,
                            context.getString(R.string.notification_channel_name_new_guests),
                            NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(context.getString(R.string.notification_channel_description_new_guests));
                    channel.enableVibration(false);
                    channel.enableLights(true);
                    channel.setLightColor(Color.GREEN);
                    channel.setShowBadge(false);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    manager.createNotificationChannel(channel);
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! createGeneralChannel()", ex);
        }
    }

    /**
     * Same pattern, for the ended-likes channel with a green light.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createEndedLikesChannel(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = manager.getNotificationChannel(NOTIFICATION_ENDEED_LIKES_CHANNEL_ID);
                if (channel == null) {
                    channel = new NotificationChannel(
                            NOTIFICATION_ENDEED_LIKES_CHANNEL_ID,
                            context.getString(R.string.notification_channel_name_ended_likes),
                            NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(context.getString(R.string.notification_channel_description_ended_likes));
                    channel.enableVibration(false);
                    channel.enableLights(true);
                    channel.setLightColor(Color.GREEN);
                    channel.setShowBadge(false);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    manager.createNotificationChannel(channel);
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! createEndedLikesChannel()", ex);
        }
    }

    /**
     * Same pattern, for the download channel shared by the start, success and error notices.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createDownloadChannel(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = manager.getNotificationChannel(NOTIFICATION_DOWNLOAD_CHANNEL_ID);
                if (channel == null) {
                    channel = new NotificationChannel(
                            NOTIFICATION_DOWNLOAD_CHANNEL_ID,
                            context.getString(R.string.notification_channel_name_download),
                            NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(context.getString(R.string.notification_channel_description_download));
                    channel.enableVibration(false);
                    channel.enableLights(true);
                    channel.setLightColor(Color.BLUE);
                    channel.setShowBadge(false);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    manager.createNotificationChannel(channel);
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! createDownloadChannel()", ex);
        }
    }

    /**
     * Same pattern, for the ads channel with a green light.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createAdsChannel(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = manager.getNotificationChannel(NOTIFICATION_ADS_CHANNEL_ID);
                if (channel == null) {
                    channel = new NotificationChannel(
                            NOTIFICATION_ADS_CHANNEL_ID,
                            context.getString(R.string.notification_channel_name_ads),
                            NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(context.getString(R.string.notification_channel_description_ads));
                    channel.enableVibration(false);
                    channel.enableLights(true);
                    channel.setLightColor(Color.GREEN);
                    channel.setShowBadge(false);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    manager.createNotificationChannel(channel);
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! createGeneralChannel()", ex);
        }
    }

    /**
     * Creates one dialog's channel on first use, named after the current message title at default
     * importance, so unlike the other channels it can make sound.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createMessagesChannel(Context context, String channelId, VkDialog dialog) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = manager.getNotificationChannel(channelId);
                if (channel == null) {
                    // The description chooses the chat or dialog template from dialog.isChat() and
                    // fills in the title. Name and description stay as first set even if the
                    // dialog's title changes later.
                    String channelDescription = context.getString(dialog.isChat()
                            ? R.string.notification_channel_description_messages_chat
                            : R.string.notification_channel_description_messages_dialog, dialog.getMessage().getTitle());
                    channel = new NotificationChannel(
                            channelId,
                            dialog.getMessage().getTitle(),
                            NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription(channelDescription);
                    channel.enableVibration(false);
                    channel.enableLights(true);
                    channel.setLightColor(Color.BLUE);
                    channel.setShowBadge(false);
                    // Joins the messages group made by createMessagesChannelGroup.
                    channel.setGroup(NOTIFICATION_MESSAGE_CHANNEL_GROUP_ID);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    manager.createNotificationChannel(channel);
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! createMessagesChannel(" + channelId + ")", ex);
        }
    }

    /**
     * Compares against every existing group without regard to case and returns false when there
     * are none.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static boolean hasNotificationChannelGroup(NotificationManager manager, String id) {
        for (NotificationChannelGroup group : manager.getNotificationChannelGroups())
            if (group.getId().equalsIgnoreCase(id))
                return true;
        return false;
    }

    /**
     * Creates the messages group once; later calls find it through hasNotificationChannelGroup and
     * do nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createMessagesChannelGroup(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && !hasNotificationChannelGroup(manager, NOTIFICATION_MESSAGE_CHANNEL_GROUP_ID))
                manager.createNotificationChannelGroup(new NotificationChannelGroup(
                        NOTIFICATION_MESSAGE_CHANNEL_GROUP_ID,
                        context.getString(R.string.notification_channel_group_messages)));
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! createMessagesChannelGroup()", ex);
        }
    }


    /**
     * Builds a stable channel id for each dialog from the prefix, an underscore and the decimal
     * id; -5 gives NOTIFICATION_MESSAGE_CHANNEL_ID_-5.
     */
    private static String getMessageChannelId(long peerId) {
        return NOTIFICATION_MESSAGE_CHANNEL_ID + "_" + String.valueOf(peerId);
    }
}
