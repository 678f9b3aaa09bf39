/*
 * Static helpers used across the app: merging VK user objects into lists, parsing JSON and numbers
 * (including a reflection-based filler for VK SDK models), converting and loading bitmaps,
 * launching intents, scheduling broadcasts and alarms, sending analytics events and storing
 * settings received from the server. Most methods catch Throwable, report it through logCrash and
 * return a neutral value such as false, 0, an empty string, null or a caller-supplied default, so
 * callers rarely see exceptions. logCrash and logCrashlytics share a one-entry breadcrumb guarded
 * by lockObject: logCrashlytics stores the latest message and its time, and the next logCrash
 * sends that message with the elapsed milliseconds before recording the exception. The parsing
 * helpers chain together: parseViaReflection hands array fields to parseArrayViaReflection, and
 * the size pickers build a type-to-url map with parseSizes, then take the first non-empty entry in
 * priority order.
 */
package code.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import code.GuestsVkApp;
import code.R;
import code.api.ApiFactory;
import code.di.module.GlideApp;
import code.fragment.dialog.SimpleDialogFragment;
import code.model.parceler.adsKtx.DialogAds;
import code.model.parceler.adsKtx.ItemListAds;
import code.model.parceler.adsKtx.NavDrawerBannerAds;
import code.model.parceler.adsKtx.base.Ads;
import code.model.parceler.adsKtx.base.AdsType;
import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed;
import code.model.parceler.entity.remoteKtx.VKSize;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.response.AppParamsStruct;
import code.model.response.base.BaseResponse;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.view.base.ModelView;
import code.service.vk.WaitingByPriority;
import code.service.vk.base.VkException;
import code.service.vk.request.base.EmptyRequest;
import code.service.vk.task.SetOfflineTask;
import code.utils.interfaces.DoIfNotNullInterface;
import code.utils.interfaces.ResourcesInterface;
import code.utils.interfaces.ToDoInterface;
import code.utils.interfaces.VKAccessTokenInterface;
import code.utils.managers.ManagerAds;
import code.utils.tools.Res;
import code.utils.tools.ToolsString;
import code.view.emoji.EmojiconHandler;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.httpClient.VKHttpClient;
import com.vk.sdk.api.model.Identifiable;
import com.vk.sdk.api.model.VKApiModel;
import com.vk.sdk.api.model.VKApiUserFull;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKList;
import com.vk.sdk.api.model.VKPhotoSizes;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
    private static final String TAG = "Tools";
    /**
     * Monitor for the two breadcrumb fields below; logCrashlytics writes them and logCrash reads
     * and clears them, possibly from different threads.
     */
    private static final Object lockObject = new Object();
    /**
     * Cached result of isTablet; null means the resource has not been read yet in this process.
     */
    private static Boolean isTablet = null;

    /**
     * Holds only the most recent breadcrumb text; an empty string means there is nothing to flush.
     * A second logCrashlytics call before a logCrash overwrites the first.
     */
    private static String lastLogForCrashlytics = "";
    /**
     * Wall-clock time in milliseconds when lastLogForCrashlytics was stored; logCrash reports the
     * gap between this and the crash.
     */
    private static long lastTimeLogForCrashlytics = 0L;

    /**
     * Rejects null users and ids of 0 or below by returning false. With update true, the first
     * list entry with the same id is replaced in place. With update false, the user is appended
     * even when that id is already present, so duplicates can appear. The list must be non-null
     * and mutable.
     */
    public static boolean addOrUpdateVkApiUserFullInList(final VKApiUserFull vkApiUserFull, final List<VKApiUserFull> list, final boolean update) {
        if (vkApiUserFull != null && vkApiUserFull.getId() > 0) {
            if (update) {
                for (int i = 0; i < list.size(); i++) {
                    if (vkApiUserFull.getId() == list.get(i).getId()) {
                        list.set(i, vkApiUserFull);
                        return true;
                    }
                }
            }
            list.add(vkApiUserFull);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike the VKApiUserFull variant, this one always searches for an entry with the same id
     * before appending. Example: if the list holds ids [5, 7] and a user with id 7 arrives, index
     * 1 is replaced and the size stays 2. A user with id 9 is appended, giving 3 entries.
     */
    public static boolean addOrUpdateVkUserInList(final UserSimple vkUserSimple,
                                                  final List<UserSimple> list) {
        if (vkUserSimple != null && vkUserSimple.getId() > 0L) {
            for (int i = 0; i < list.size(); i++) {
                if (vkUserSimple.getId() == list.get(i)
                        .getId()) {
                    list.set(i, vkUserSimple);
                    return true;
                }
            }
            list.add(vkUserSimple);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the request without waiting for it. Both callbacks are empty, so the server's answer
     * and any network failure are ignored. Only exceptions thrown while building or enqueuing the
     * call reach the catch.
     */
    public static void catchGuest(final long uidAvaterTrap) {
        try {
            ApiFactory.getGuestsVkService().setGuestTrap(uidAvaterTrap).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(
                        final Call<BaseResponse> call,
                        final Response<BaseResponse> response) {

                }

                @Override
                public void onFailure(
                        final Call<BaseResponse> call,
                        final Throwable t) {
                }
            });
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! catchGuest()", t);
        }
    }

    public static void changeLocale(final Resources resources,
                                    final Locale locale) {
        // Changes the JVM-wide default locale first, so that later formatting in the process (for
        // example String.format in humanReadableByteCount) follows it. Then the given Resources
        // object is updated.
        Locale.setDefault(locale);
        final Configuration config = new Configuration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * A null token or any failure inside hasScope returns defaultAnswer rather than throwing. The
     * caller decides whether an unknown scope counts as granted.
     */
    public static boolean checkAccessTokenHasScope(final VKAccessToken vkAccessToken, boolean defaultAnswer, final String... permissions) {
        try {
            return vkAccessToken.hasScope(permissions);
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! checkAccessTokenHasScope()", t);
            return defaultAnswer;
        }
    }

    /**
     * Builds a marker Throwable whose trace starts with two of its own frames (this method and its
     * caller) followed by all frames of t. The full trace is stored only as a breadcrumb.
     */
    public static void connectException(final Throwable t) {
        try {
            final Throwable throwable = new Throwable("CONNECT_EXCEPTION");
            final StackTraceElement[] stackTraceElements = new StackTraceElement[t.getStackTrace().length + 2];
            stackTraceElements[0] = throwable.getStackTrace()[0];
            stackTraceElements[1] = throwable.getStackTrace()[1];
            for (int i = 0; i < t.getStackTrace().length; i++) {
                stackTraceElements[i + 2] = t.getStackTrace()[i];
            }
            // The array is sized to t's frame count plus 2, so the copy loop above fills it
            // exactly with no null slots.
            throwable.setStackTrace(stackTraceElements);

            logCrashlytics(Log.getStackTraceString(throwable));

            // Trims the marker to one frame before recording. The logCrash call then flushes the
            // long trace stored just above as the breadcrumb, so the recorded exception stays
            // short while the full trace still reaches Crashlytics.
            throwable.setStackTrace(new StackTraceElement[]{throwable.getStackTrace()[0]});
            logCrash(TAG, "ERROR!!! CONNECT_EXCEPTION", throwable);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns an empty string when Gson throws. A null object goes to Gson unchanged and is not
     * treated as an error here.
     */
    public static String convertToJsonString(final Object object) {
        String r = "";
        try {
            final Gson gson = new Gson();
            r = gson.toJson(object);
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! convertToJsonString()", t);
        }
        return r;
    }

    /**
     * Takes ownership of both streams and closes them on success and on failure. Callers must not
     * reuse either stream afterwards. Copies in 1 KB chunks until read reports end of stream.
     */
    public static void copyInputStreamToFile(InputStream inputStream, FileOutputStream fileOutputStream) {
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.close();
            inputStream.close();
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! copyInputStreamToFile()", t);
            closeQuietly(fileOutputStream);
            closeQuietly(inputStream);
        }
    }

    private static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns false for a null context or message, or if any step throws. The toast is optional
     * and is skipped for a null or empty toastMsg.
     */
    public static boolean copyPaste(final Context context, final String msg, final String toastMsg) {
        if (context != null && msg != null) {
            try {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", msg);
                clipboard.setPrimaryClip(clip);
                // Reads the clip straight back; if the clipboard has no primary clip or no text,
                // this throws and the method returns false instead of true.
                clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                if (toastMsg != null && !toastMsg.isEmpty()) {
                    Tools.showToast(toastMsg, false);
                }
                return true;
            } catch (Throwable t) {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * File.delete reports failure by returning false, and that result is ignored, so a missing
     * file is silently accepted. Only exceptions such as a null path are logged.
     */
    public static void deleteFile(final String path) {
        try {
            final File file = new File(path);
            file.delete();
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! deleteFile()", t);
        }
    }

    /**
     * Runs the action only when both arguments are non-null. Exceptions thrown by the action are
     * logged and never reach the caller.
     */
    public static <T> void doIfNotNull(@Nullable final T value,
                                       @Nullable final DoIfNotNullInterface<T> action) {
        if (value != null && action != null) {
            try {
                action.todo(value);
            } catch (Throwable t) {
                logCrash(TAG, "ERROR!!! doIfNotNull()", t);
            }
        }
    }

    /**
     * Resolves Resources from a Fragment only while it is added, or from any Activity. Other
     * object types, and fragments that are not attached, lead to the resources == null branch, and
     * the callback is not run.
     */
    public static void doWithResources(final Object object, final ResourcesInterface resourcesInterface) {
        try {
            if (object != null && resourcesInterface != null) {
                Resources resources = null;
                if (object instanceof androidx.fragment.app.Fragment) {
                    if (((Fragment) object).isAdded()) {
                        resources = ((Fragment) object).getResources();
                    }
                } else if (object instanceof androidx.fragment.app.Fragment) {
                    if (((Fragment) object).isAdded()) {
                        resources = ((Fragment) object).getResources();
                    }
                } else if (object instanceof FragmentActivity) {
                    resources = ((FragmentActivity) object).getResources();
                } else if (object instanceof Activity) {
                    resources = ((Activity) object).getResources();
                }

                if (resources != null) {
                    resourcesInterface.todo(resources);
                } else {
                    logE(TAG, "doWithResources(resources == null)");
                }
            } else {
                logE(TAG, "doWithResources(" + object + "," + resourcesInterface + ")");
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! doWithResources()", t);
        }
    }

    public static void doWithVKAccessToken(@NonNull final VKAccessTokenInterface vkAccessTokenInterface, @Nullable final ToDoInterface toDoInterface) {
        try {

            // Initialises the VK SDK before reading the current token, so the token is not read
            // from an uninitialised SDK.
            GuestsVkApp.initVKSdk(false);
            final VKAccessToken vkAccessToken = VKAccessToken.currentToken();
            if (vkAccessToken != null) {
                vkAccessTokenInterface.todo(vkAccessToken);
            } else {
                if (toDoInterface != null) {
                    toDoInterface.todo();
                }
            }

        } catch (Throwable t) {
            // The fallback also runs when the token callback itself throws, so a caller can see
            // the token path start and then the no-token path run as well.
            logCrash(TAG, "ERROR!!! doWithVKAccessToken()", t);
            if (toDoInterface != null) {
                toDoInterface.todo();
            }
        }
    }

    @Nullable
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        // Returns null for a null drawable. The BitmapDrawable fast path returns the drawable's
        // own bitmap object, so recycling the result also affects that drawable.
        if (drawable != null) {
            Bitmap bitmap = null;
            try {
                if (drawable instanceof BitmapDrawable) {
                    final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    if (bitmapDrawable.getBitmap() != null) {
                        return bitmapDrawable.getBitmap();
                    }
                }

                // Drawables without an intrinsic size, such as plain colour drawables that report
                // -1, are drawn into a 1x1 bitmap because createBitmap rejects sizes of zero or
                // below.
                if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                    bitmap = Bitmap.createBitmap(
                            1,
                            1,
                            Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
                } else {
                    bitmap = Bitmap.createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                }

                final Canvas canvas = new Canvas(bitmap);
                // Bounds are set to the canvas size so the drawable fills the whole bitmap. If
                // drawing throws after allocation, the partly drawn bitmap is still returned.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (Throwable t) {
                logCrash(TAG, "ERROR!!! drawableToBitmap()", t);
            }
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Removes sponsored VkPost items in place, and only when VK ads are switched off in
     * Preferences. The list must support removal through its iterator. Entries of other
     * BaseVkNewsfeed types are kept.
     */
    public static <T extends BaseVkNewsfeed> void filterAdsPost(final List<T> list) {
        try {
            if (!Preferences.isVkAdsOn()) {
                final Iterator<T> iterator = list.listIterator();
                while (iterator.hasNext()) {
                    final T baseVkNewsfeed = iterator.next();
                    if (baseVkNewsfeed instanceof VkPost) {
                        if (((VkPost) baseVkNewsfeed).isAds()) {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! filterAdsPost()", t);
        }
    }

    /**
     * No error handling: a drawable with zero or negative intrinsic size makes createBitmap throw
     * to the caller, unlike drawableToBitmap, which falls back to 1x1.
     */
    public static Bitmap getBitmapByResId(final Context context, final int resId) {
        final Drawable drawable = context.getResources().getDrawable(resId);
        final Canvas canvas = new Canvas();
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Unlike getBitmapByResId, this uses drawableToBitmap, so vector drawables and drawables
     * without a size also produce a bitmap. It returns null only if the resource lookup throws or
     * the drawable is missing.
     */
    @Nullable
    public static Bitmap getBitmapFromVectorDrawable(final Context context, @DrawableRes final int resId) {
        Bitmap bitmap = null;
        try {
            bitmap = Tools.drawableToBitmap(ContextCompat.getDrawable(context, resId));
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! getBitmapFromVectorDrawable()", t);
        }
        return bitmap;
    }

    /**
     * Whole days since the first install, rounded down. For example, 36 hours after install this
     * returns 1. Any failure returns 0.
     */
    public static long getCountInstallDays(final Context context) {
        long r = 0L;
        try {
            final long millisecondsPast = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            final Calendar today = Calendar.getInstance();
            final long millisecondsToday = today.getTimeInMillis();

            final long differenceMilliseconds = millisecondsToday - millisecondsPast;
            r = TimeUnit.MILLISECONDS.toDays(differenceMilliseconds);
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! getCountInstallDays()", t);
        }
        return r;
    }

    /**
     * Reads the package of the application context. It returns 0 when the package cannot be found,
     * and other exceptions are not caught.
     */
    public static int getCurrentVersionCode() {
        int currentVersionCode = 0;
        try {
            final PackageInfo packageInfo;
            packageInfo = GuestsVkApp.getContext().getPackageManager().getPackageInfo(GuestsVkApp.getContext().getPackageName(), 0);
            if (packageInfo != null) {
                currentVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            logE(TAG, e.getMessage());
        }
        return currentVersionCode;
    }

    /**
     * Returns the platform ANDROID_ID, or an empty string if the lookup throws.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(final Context context) {
        String r = "";
        try {
            r = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! getDeviceId()", t);
        }
        return r;
    }

    /**
     * Returns an absolute time in epoch milliseconds between now and now plus intervalDistribution
     * minus 1, used to spread scheduled loads. Example: interval 60000 with a random draw of 12345
     * gives now+12345. A zero interval returns 0. A negative interval makes Random.nextInt throw,
     * which also returns 0.
     */
    public static long getDistributionLoadTime(final int intervalDistribution) {
        if (intervalDistribution != 0) {
            try {
                final long timeNow = System.currentTimeMillis();
                return timeNow + new Random().nextInt(intervalDistribution);
            } catch (Throwable t) {
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    public static File getEventStorageDir() {
        // Uses a fixed subfolder of the shared Pictures directory; renameFolder moves old folders
        // to this same path.
        final File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "ВК lite");
        // The result of mkdirs is ignored, so the returned File may not exist if creation failed.
        file.mkdirs();
        return file;
    }

    /**
     * ORs FLAG_IMMUTABLE into the caller's flags, so every PendingIntent built in this class
     * declares its mutability, which recent platform versions require.
     */
    static int getFlagsForPendingIntent(int flags) {
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * Returns 0 when hasNavigationBar decides there are hardware keys, or when the platform does
     * not define the navigation_bar_height dimension.
     */
    public static int getHeightNavigationBar(final Context context) {
        if (hasNavigationBar(context)) {
            final Resources resources = context.getResources();
            final int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Looks up the id in Constants.localHashMap. Ids that are missing from the map fall back to
     * "ru".
     */
    public static String getLocaleById(final int id) {
        String r = Constants.localHashMap.get(id);
        if (r == null) {
            r = "ru";
        }
        return r;
    }

    public static int getNotificationIcon() {
        return R.mipmap.ic_notification;
    }

    /**
     * Gives a short hex label from hashCode for logs. Objects whose class overrides hashCode can
     * share a label, and null gives the literal "null".
     */
    public static String getObjectId(final Object object) {
        if (object != null) {
            return Integer.toHexString(object.hashCode());
        } else {
            return "null";
        }
    }

    /**
     * Display.getSize gives the area available to the app, which can be smaller than the physical
     * height used by hasSoftKeys. It returns 0 when the window service is unavailable.
     */
    public static int getScreenHeight(final Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            final Display display = wm.getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            return size.y;
        } else {
            return 0;
        }
    }

    public static Uri getUriFromFile(final Context context, final File file) {
        Uri uri = null;
        try {
            // The authority string must match a FileProvider declared for the app. A file outside
            // the provider's configured paths makes this throw, and the method then returns null.
            uri = FileProvider.getUriForFile(context, "ru.pluspages.guests.fileprovider", file);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! getUriFromFile()", t);
        }
        return uri;
    }

    /**
     * Builds methodUrl plus query parameters, leaving out any parameter named code
     * (case-insensitive), then swaps the text for the string handed to the encryption callback.
     * Example: a=1 and code=x give "url?a=1&", trimmed to "url?a=1". Returns an empty string on
     * failure.
     */
    public static String getUrlForFirebase(final VKHttpClient.VKHTTPRequest httpRequest) {
        try {
            final StringBuilder result = new StringBuilder(httpRequest.methodUrl.toString());
            final List<Pair<String, String>> parameters = httpRequest.parameters;
            if (parameters != null && !parameters.isEmpty()) {
                result.append("?");
                for (final Pair<String, String> pair : httpRequest.parameters) {
                    if (!pair.first.equalsIgnoreCase("code")) {
                        result
                                .append(String.valueOf(pair.first))
                                .append("=")
                                .append(String.valueOf(pair.second))
                                .append("&");
                    }
                }

                // Drops the trailing separator; if every parameter was skipped, this removes the
                // "?" itself.
                result.deleteCharAt(result.length() - 1);
            }
            // The builder is rewritten only if the callback is invoked. Otherwise the unencrypted
            // URL is returned.
            Crypt.doWithEncryptWithBase64(result.toString().getBytes(), s -> {
                result.delete(0, result.length()).append(s);
            });
            return result.toString();
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! getUrlForFirebase()", t);
            return "";
        }
    }

    public static String getVersionName(final Context context) {
        try {
            final PackageInfo pinfo;
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not found, a fixed fallback version string is returned instead
            // of null.
            return "2.5.3";
        }
    }

    /**
     * Returns true if any package in the array is installed. Once one is found, later names are
     * not checked, because the if skips the lookup. An empty array gives false, and a null array
     * throws inside the try and also gives false.
     */
    public static boolean hasLeastOneApp(final Context context, final String[] packageNames) {
        boolean r = false;
        try {
            for (final String packageName : packageNames) {
                if (!r) {
                    r = isAppInstalled(context, packageName);
                }
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! hasLeastOneApp()", t);
        }
        return r;
    }

    /**
     * Both the flag on the stored user and the stored server setting must be true.
     */
    public static boolean hasLiker() {
        return Preferences.getUser().hasLiker() && Preferences.isHasLiker();
    }

    @SuppressWarnings("all")
    public static boolean hasNavigationBar(final Context context) {
        // Treats a device with neither a permanent menu key nor a hardware back key as having
        // on-screen system keys. This is a guess from key presence, not a measurement; hasSoftKeys
        // measures instead.
        final boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        final boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        if (!hasMenuKey && !hasBackKey) {
            // есть системные виртуальные клавиши на экране
            return true;
        } else {
            // системных виртуальных клавиш на экране нет
            return false;
        }
    }

    /**
     * Compares the physical display size with the size available to the app. Example: a real
     * height of 1920 and a usable height of 1794 leaves 126 pixels for system bars, so the result
     * is true.
     */
    public static boolean hasSoftKeys(final Context context, final WindowManager windowManager) {
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        final DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(realDisplayMetrics);

        final int realHeight = realDisplayMetrics.heightPixels;
        final int realWidth = realDisplayMetrics.widthPixels;

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);

        final int displayHeight = displayMetrics.heightPixels;
        final int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    public static void hideAllNotifications(final Context context) {
        // The method reference runs only when the notification service is non-null, through
        // doIfNotNull.
        doIfNotNull((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), NotificationManager::cancelAll);
    }

    /**
     * Starts the home screen, which sends the app to the background without finishing any
     * activity. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void hideApp(final Context context) {
        Log.e("!!!!!", "in " + context.getPackageName() + " used hideApp()");

        final Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startMain);
    }

    /**
     * XOR flips each of the three flags instead of setting them. Calling this twice restores the
     * previous visibility, and calling it when a flag is already set clears that flag.
     */
    public static void hideBars(final View view) {
        try {
            view.setSystemUiVisibility(view.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ^ View.SYSTEM_UI_FLAG_FULLSCREEN ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! hideBars()", t);
        }
    }

    /**
     * Does nothing when the activity has no focused view, because hiding the keyboard needs that
     * view's window token.
     */
    public static void hideKeyboard(final FragmentActivity context) {
        final String text = "hideKeyboard(" + context.getClass().getName() + ")";
        logE(TAG, text);
        try {
            final View focusedView = context.getCurrentFocus();
            if (focusedView != null) {
                final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! " + text, t);
        }
    }

    /**
     * Cancels each listed id; with no ids, nothing is cancelled.
     */
    public static void hideNotification(final Context context, int... notificationIds) {
        try {
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                for (int i = 0; i < notificationIds.length; i++) {
                    manager.cancel(notificationIds[i]);
                }
            }
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! hideNotification()", t);
        }
    }

    /**
     * Calls Spinner's own onDetachedFromWindow through reflection to close an open drop-down. It
     * depends on Spinner declaring that method, and any reflection failure is silently ignored.
     */
    public static void hideSpinnerDropDown(final Spinner spinner) {
        try {
            Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(spinner);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Sends the offline request only when invisibility mode is on in Preferences. A VkException
     * from creating or running the task is dropped.
     */
    public static void hideToOfflineIfInvisibilityOn(final WaitingByPriority WaitingByPriority) {
        if (Preferences.isInvisibilityOn()) {
            try {
                new SetOfflineTask(WaitingByPriority).execute(new EmptyRequest());
            } catch (VkException ignore) {
            }
        }
    }

    /**
     * Below 1024 the count is printed with the bytes word. Otherwise exp is floor(log base 1024),
     * and the exp-th letter of the prefix string is used. Example: 1536 gives exp 1, 1536/1024 =
     * 1.5, and the first prefix letter. Long.MAX_VALUE reaches exp 6, the last letter. The decimal
     * separator follows the default locale.
     */
    public static String humanReadableByteCount(final long bytes) {
        if (bytes < 1024) return bytes + " байт";
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        String unit = "" + ("кМГТПЕ").charAt(exp - 1);
        return String.format("%.1f %sБ", bytes / Math.pow(1024, exp), unit);
    }

    /**
     * A missing package throws NameNotFoundException, which the catch turns into false.
     */
    public static boolean isAppInstalled(final Context context, final String packageName) {
        log(TAG, "isAppInstalled(packageName=" + packageName + ")");
        try {
            return context.getPackageManager().getApplicationInfo(packageName,
                    0) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Reads this process's own importance. Only foreground or visible counts as open, so a process
     * that holds only a background service gives false.
     */
    public static boolean isAppOpened() {
        boolean r = false;
        final ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        final int processImportance = myProcess.importance;
        if (processImportance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || processImportance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            r = true;
        }
        return r;
    }

    /**
     * A read-only mount reports a different state, so it counts as unavailable here.
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * Counts only activities that match with the default category, which is what startActivity
     * resolves. An empty result or any failure gives false.
     */
    public static boolean isIntentAvailable(final PackageManager packageManager, final Intent intent) {
        try {
            return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Returns true unconditionally, so callers such as loadCircleBitmapByUrl always take their
     * first branch.
     */
    public static boolean isLollipop() {
        return true;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * The first caller's resources decide the value for the rest of the process. Later
     * configuration changes are not seen because the cached value is returned.
     */
    public static boolean isTablet(final Context context) {
        if (isTablet != null) {
            return isTablet;
        } else {
            isTablet = context.getResources().getBoolean(R.bool.isTablet);
            return isTablet;
        }
    }

    @Nullable
    public static Bitmap loadBitmapByUrl(final Context context, final String url) {
        if (url != null) {
            try {
                final RequestBuilder<Bitmap> requestBuilder = GlideApp.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE));
                return requestBuilder.submit().get();
            } catch (InterruptedException e) {
            } catch (ExecutionException e) {
            } catch (Throwable t) {
                logCrash(TAG, "ERROR!!! loadBitmapByUrl()", t);
            }
        }
        return Tools.getBitmapFromVectorDrawable(context, R.drawable.default_circle_avatar_navigation_drawer);
    }

    /**
     * The bitmap is sized from the view's layout params, so both must be explicit positive pixel
     * sizes. A MATCH_PARENT or WRAP_CONTENT value is negative, createBitmap throws, and null is
     * returned.
     */
    @Nullable
    public static Bitmap loadBitmapFromView(final View view) {
        try {
            final Bitmap returnedBitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(returnedBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
            return returnedBitmap;
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! loadBitmapFromView()", t);
            return null;
        }
    }

    /**
     * Same blocking load as loadBitmapByUrl, with a circle crop applied by Glide. Failures return
     * the default avatar, because isLollipop is always true.
     */
    @Nullable
    public static Bitmap loadCircleBitmapByUrl(final Context context, final String url) {
        if (url != null) {
            try {
                final RequestBuilder<Bitmap> requestBuilder = GlideApp.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(RequestOptions.circleCropTransform());
                return requestBuilder.submit().get();
            } catch (InterruptedException e) {
            } catch (ExecutionException e) {
            } catch (Throwable t) {
                logCrash(TAG, "ERROR!!! loadBitmapByUrl()", t);
            }
        }
        return Tools.getBitmapFromVectorDrawable(context, isLollipop() ? R.drawable.default_circle_avatar_navigation_drawer : R.mipmap.ic_notification);
    }

    /**
     * Empty body: calls to log have no effect.
     */
    public static void log(final String tag, final String text) {
    }

    /**
     * Sends the pending breadcrumb first, labelled with the milliseconds since it was stored, then
     * the tag and text, then the exception. The breadcrumb is cleared under the lock so it is sent
     * only once. Failures inside reporting go to the platform log instead of recursing.
     */
    public static void logCrash(final String tag,
                                final String text,
                                final Throwable t) {
        try {
            logE(tag, text, t);
            synchronized (lockObject) {
                if (!lastLogForCrashlytics.isEmpty()) {
                    Res.getFirebaseCrashlytics().log(lastLogForCrashlytics + " " + (System.currentTimeMillis() - lastTimeLogForCrashlytics));
                    lastLogForCrashlytics = "";
                }
            }
            Res.getFirebaseCrashlytics().log(tag + "__" + text);
            Res.getFirebaseCrashlytics().recordException(t);
        } catch (Throwable t2) {
            Log.e(TAG, "ERROR!!! logCrash()", t2);
        }
    }

    /**
     * Stores only the latest non-null, non-empty value together with the current time. Nothing is
     * sent until the next logCrash, and a later call replaces an unsent value.
     */
    public static void logCrashlytics(final Object object) {
        try {
            // when object is not null and is not an empty string
            if (object != null && !(object instanceof String && ((String) object).isEmpty())) {
                synchronized (lockObject) {
                    lastTimeLogForCrashlytics = System.currentTimeMillis();
                    lastLogForCrashlytics = String.valueOf(object);
                }
            }
        } catch (Throwable throwable) {
            logCrash(TAG, "ERROR!!! logCrashlytics()", throwable);
        }
    }

    /**
     * Empty body, like the other logE and logI overloads; logCrash reaches Crashlytics through its
     * own calls, not through these.
     */
    public static void logE(final String tag, final String text, final Throwable t) {
    }

    public static void logE(final String tag, final String text) {
    }

    public static void logI(final String tag,
                            final String text) {
    }

    /**
     * Replaces each mention tag of the form [idN|name] with its name and makes that name clickable
     * for the owner id. Example: "hi [id5|Bob]!" becomes "hi Bob!", with a span on offsets 3 to 6
     * carrying "id5". Emoji are then substituted and the whole text gets an underline-free link
     * span.
     */
    public static void modifyText(@NonNull final Context context, final TextView textView, String textStr, @NonNull ModelView.Listener clickListenerModel) {
        try {
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count is always
            // the tag count plus one, even when a tag ends the text.
            int numberOfTags = textStr.split("\\[id[0-9]+\\|[@\\w\\d\\s]+\\]", -1).length - 1;
            if (numberOfTags > 0) {
                String[] idOwners = new String[numberOfTags];
                int[] tagStart = new int[numberOfTags];
                int[] tagEnd = new int[numberOfTags];

                for (int i = 0; i < numberOfTags; i++) {
                    // Each pass finds the first tag still in the text, which has already had
                    // earlier tags replaced. Earlier offsets stay valid because later replacements
                    // happen only after them.
                    Pattern pattern = Pattern.compile("\\[id[0-9]+\\|[@\\w\\d\\s]+\\]");
                    Matcher matcher = pattern.matcher(textStr);
                    matcher.find();
                    String match = matcher.group(0);
                    int start = matcher.toMatchResult().start(0);
                    String idOwner = match.substring(match.indexOf("[") + 1, match.indexOf("|"));
                    String word2 = match.substring(match.indexOf("|") + 1, match.indexOf("]"));
                    textStr = textStr.replaceFirst("\\[id[0-9]+\\|[@\\w\\d\\s]+\\]", word2);
                    int end = start + word2.length();
                    idOwners[i] = idOwner;
                    tagStart[i] = start;
                    tagEnd[i] = end;
                }

                textView.setText(textStr, TextView.BufferType.SPANNABLE);
                final Spannable spans = (Spannable) textView.getText();
                EmojiconHandler.getTextWithEmoji(context, TAG, spans, (int) textView.getTextSize());

                for (int i = 0; i < numberOfTags; i++) {
                    ClickableSpan clickableSpan = new CustomClickableSpan(context, idOwners[i], clickListenerModel);
                    spans.setSpan(clickableSpan, tagStart[i], tagEnd[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                textView.setMovementMethod(LinkMovementMethod.getInstance());
                spans.setSpan(new URLSpanNoUnderline(), 0, spans.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                textView.setText(textStr, TextView.BufferType.SPANNABLE);
                final Spannable spans = (Spannable) textView.getText();
                EmojiconHandler.getTextWithEmoji(context, TAG, spans, (int) textView.getTextSize());
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                spans.setSpan(new URLSpanNoUnderline(), 0, spans.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Throwable t) {
            // On any failure the raw text is shown with only web URLs auto-linked and emoji
            // applied. Mention tags are not turned into links in this fallback.
            logCrash(TAG, "ERROR!!! setModel set Text Comment(" + textStr + ")", t);
            final SpannableString spannableString = new SpannableString(textStr);
            textView.setAutoLinkMask(Linkify.WEB_URLS);
            textView.setText(EmojiconHandler.getTextWithEmoji(context, TAG, spannableString, (int) textView.getTextSize()));
            textView.setClickable(true);
        }
    }


    /**
     * Uses the application context; packages without a launcher entry return a null intent and
     * nothing is opened.
     */
    public static void openApp(final String packageName) {
        try {
            final Intent intent = GuestsVkApp.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                GuestsVkApp.getContext().startActivity(intent);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The fragment and activity overloads build the same package-details settings screen; the
     * fragment version takes the package name from the application context.
     */
    public static void openApplicationSettings(final Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + GuestsVkApp.getContext().getPackageName())), requestCode);
    }

    public static void openApplicationSettings(final Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    /**
     * Hands artist and title to any player that supports search-based playback. The free-text
     * query carries the title only. With no handling app, an error toast is shown and the failure
     * is logged.
     */
    public static void openAudioSearch(final Context context, final String artist, final String title) {
        try {
            context.startActivity(new Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)
                    .putExtra(MediaStore.EXTRA_MEDIA_ARTIST, artist)
                    .putExtra(MediaStore.EXTRA_MEDIA_TITLE, title)
                    .putExtra(SearchManager.QUERY, title));
        } catch (Throwable t) {
            Tools.showToast(context.getString(R.string.text_message_error), false);
            logCrash(TAG, "ERROR!!! openAudioSearch()", t);
        }
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it, the same request code
     * is reused with the web page, and a second failure is ignored.
     */
    public static void openPlayMarketApp(final Activity activity, final String packageName, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), requestCode);
        } catch (Throwable t) {
            try {
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)), requestCode);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Passes the fixed request code 6, which a caller's onActivityResult would have to match.
     */
    public static void openPlayMarketThisApp(final Activity activity) {
        if (activity != null) {
            openPlayMarketApp(activity, activity.getPackageName(), 6);
        }
    }

    /**
     * Both openUrl overloads ignore all failures, including a URL that no installed app can open.
     */
    public static void openUrl(final Activity activity, final String url, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
        } catch (Throwable ignored) {

        }
    }

    public static void openUrl(final Context context, final String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable ignored) {

        }
    }

    /**
     * Returns the first size key in priority order whose value is non-empty and is not one of the
     * placeholder images in Constants.DEFAULT_VK_IMAGES. optString gives an empty string for
     * missing keys, so those are skipped. Example: with priorities {"x","m"} and only "m" present,
     * the "m" url is returned. If none match, resultDefaultSrc comes back unchanged.
     */
    public static String parseAndGetPrioritySizeSrc(final JSONObject json, final String[] prioritySize, String resultDefaultSrc) {
        if (json != null && prioritySize != null) {
            try {
                for (String size : prioritySize) {
                    String src = json.optString(size);
                    if (!src.isEmpty() && !Constants.DEFAULT_VK_IMAGES.contains(src)) {
                        resultDefaultSrc = src;
                        break;
                    }
                }
            } catch (Throwable t) {
                logCrash(TAG, "ERROR!!! parseAndGetPrioritySizeSrc()", t);
            }
        }
        return resultDefaultSrc;
    }

    /**
     * Builds a type-to-src map first, so for duplicate types the last array entry wins, then takes
     * the first priority with a non-empty url. Unlike the JSONObject version, placeholder images
     * are not filtered out.
     */
    public static String parseAndGetPrioritySizeSrcFromArray(final JsonArray sizesArray, final String[] prioritySize, String resultDefaultSrc) {
        if (sizesArray != null && prioritySize != null) {
            try {
                final Map<String, String> sizes = Tools.parseSizes(sizesArray);
                for (String size : prioritySize) {
                    if (ToolsString.notNullEmpty(sizes.get(size))) {
                        resultDefaultSrc = sizes.get(size);
                        break;
                    }
                }
            } catch (Throwable t) {
                logCrash(TAG, "ERROR!!! parseAndGetPrioritySizeSrcFromArray()", t);
            }
        }
        return resultDefaultSrc;
    }

    /**
     * Same selection over an org.json array. Its parseSizes falls back to the url key when src is
     * absent.
     */
    public static String parseAndGetPrioritySizeSrcFromArray(final JSONArray sizesArray, final String[] prioritySize, String resultDefaultSrc) {
        if (sizesArray != null && prioritySize != null) {
            try {
                final Map<String, String> sizes = Tools.parseSizes(sizesArray);
                for (String size : prioritySize) {
                    if (ToolsString.notNullEmpty(sizes.get(size))) {
                        resultDefaultSrc = sizes.get(size);
                        break;
                    }
                }
            } catch (Throwable t) {
                logCrash(TAG, "ERROR!!! parseAndGetPrioritySizeSrcFromArray()", t);
            }
        }
        return resultDefaultSrc;
    }

    /**
     * Indexes the VKSize list by type, with later duplicates overwriting earlier ones, then picks
     * the first priority whose size has a non-empty src. A null element in the list throws and
     * leaves the default.
     */
    public static String parseAndGetPrioritySizeSrcFromArray(final List<VKSize> list, final String[] prioritySize, String resultDefaultSrc) {
        if (list != null && prioritySize != null) {
            try {
                final Map<String, VKSize> sizes = new HashMap<>();
                for (VKSize vkSize : list) {
                    sizes.put(vkSize.getType(), vkSize);
                }
                for (String size : prioritySize) {
                    final VKSize vkSize = sizes.get(size);
                    if (vkSize != null && ToolsString.notNullEmpty(vkSize.getSrc())) {
                        resultDefaultSrc = vkSize.getSrc();
                        break;
                    }
                }
            } catch (Throwable t) {
                logCrash(TAG, "ERROR!!! parseAndGetPrioritySizeSrcFromArray()", t);
            }
        }
        return resultDefaultSrc;
    }

    /**
     * Creates an array of the field's component type with the JSON length. Elements become parsed
     * model instances when the component type is a VKApiModel and the element is a JSONObject;
     * other elements are stored as they are. A mismatch in Array.set surfaces as JSONException.
     */
    @SuppressWarnings("unchecked")
    private static Object parseArrayViaReflection(final JSONArray json, final Class arrayType) throws JSONException {
        // It's an array of objects!
        final Object array = Array.newInstance(arrayType.getComponentType(), json.length());
        final Class cl = arrayType.getComponentType();
        try {
            for (int jsonIndex = 0; jsonIndex < json.length(); jsonIndex++) {
                Object object = json.opt(jsonIndex);
                if (VKApiModel.class.isAssignableFrom(cl))
                    if (object instanceof JSONObject) {
                        // A fresh instance is created per element with the no-argument
                        // constructor, so model classes need an accessible one or
                        // InstantiationException is raised.
                        object = ((VKApiModel) cl.newInstance()).parse((JSONObject) object);
                    }
                Array.set(array, jsonIndex, object);
            }
            return array;
        } catch (InstantiationException e) {
            throw new JSONException(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new JSONException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * Handles the boxed types that JSON parsing commonly yields, Long and Double. A Double is
     * truncated toward zero, so 3.9 gives 3 and -3.9 gives -3. Null, Integer, String and any other
     * type give 0.
     */
    public static Integer parseGsonNumberAsInt(final Object number) {
        try {
            if (number == null) {
                return 0;
            }
            if (number instanceof Long) {
                return ((Long) number).intValue();
            }
            if (number instanceof Double) {
                return ((Double) number).intValue();
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! parseNumber(" + number + ")", t);
        }
        return 0;
    }

    /**
     * Same rules as parseGsonNumberAsInt but widened to long: Long is returned as is, Double is
     * truncated, and anything else gives 0.
     */
    public static Long parseGsonNumberAsLong(final Object number) {
        try {
            if (number == null) {
                return 0L;
            }
            if (number instanceof Long) {
                return (Long) number;
            }
            if (number instanceof Double) {
                return ((Double) number).longValue();
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! parseNumber(" + number + ")", t);
        }
        return 0L;
    }

    /**
     * Null or empty strings return the default without logging. Text that is not a number is
     * logged as a crash and then returns the default.
     */
    public static Long parseLong(final String str, final long defultValue) {
        try {
            if (ToolsString.notNullEmpty(str)) {
                return Long.valueOf(str);
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! parseLong(" + str + ")", t);
        }
        return defultValue;
    }

    /**
     * Only entries with a non-null type are kept, and src is preferred over url. Example:
     * {"type":"m","url":"u"} maps m to u. If an element is not an object, parsing stops there and
     * the entries read so far are returned.
     */
    public static Map<String, String> parseSizes(final JSONArray sizesArray) {
        final Map<String, String> result = new HashMap<String, String>();
        try {
            final int len = sizesArray.length();
            for (int i = 0; i < len; i++) {
                final JSONObject size = sizesArray.getJSONObject(i);
                if (!size.isNull("type")) {
                    if (!size.isNull("src")) {
                        result.put(size.getString("type"), size.getString("src"));
                    } else if (!size.isNull("url")) {
                        result.put(size.getString("type"), size.getString("url"));
                    }
                }
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! parseSizes()", t);
        }
        return result;
    }

    /**
     * The Gson version only reads src and requires both type and src to be non-empty. A JSON null
     * value or a non-object element throws and ends parsing, returning the partial map.
     */
    public static Map<String, String> parseSizes(final JsonArray sizesArray) {
        final Map<String, String> result = new HashMap<String, String>();
        try {
            for (final JsonElement element : sizesArray) {
                final JsonObject size = element.getAsJsonObject();
                final JsonElement type = size.get("type");
                final JsonElement src = size.get("src");
                if (type != null && !type.getAsString().isEmpty() && src != null && !src.getAsString().isEmpty()) {
                    result.put(type.getAsString(), src.getAsString());
                }
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! parseSizes()", t);
        }
        return result;
    }

    public static float parseStringToFloat(final String str) {
        return parseStringToFloat(str, 0);
    }

    /**
     * Any failure, including a null string or text like "abc", returns defaultValue.
     */
    public static float parseStringToFloat(final String str, final float defaultValue) {
        try {
            return Float.valueOf(str);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * An empty or null string returns the default without attempting to parse. Overflow such as
     * "99999999999" also returns the default.
     */
    public static int parseStringToInt(final String str,
                                       final int defaultValue) {
        try {
            return (str == null || str.isEmpty()) ? defaultValue : Integer.parseInt(str);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    public static long parseStringToLong(final String str,
                                         final long defaultValue) {
        try {
            return (str == null || str.isEmpty()) ? defaultValue : Long.parseLong(str);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Fills b's public fields, including inherited ones, from json or from its nested response
     * object, matching each field name to a JSON key. Keys with no value are skipped. If json has
     * a response key whose value is not an object, b is returned untouched. Reflection failures
     * are rethrown as JSONException.
     */
    public static <T> T parseViaReflection(final T b, final JSONObject json) throws JSONException {
        JSONObject response = json;
        if (json.has("response")) {
            response = json.optJSONObject("response");
        }

        if (response == null) return b;

        for (Field field : b.getClass().getFields()) {
            field.setAccessible(true);
            String jsonName = field.getName();
            Class fieldType = field.getType();

            Object jsonValue = response.opt(jsonName);
            if (jsonValue != null) {
                try {
                    // Primitive fields take any JSON number with narrowing conversion. For
                    // example, 3.7 into an int field gives 3, and booleans are true only for the
                    // number 1.
                    if (fieldType.isPrimitive() && jsonValue instanceof Number) {
                        Number number = (Number) jsonValue;
                        if (fieldType.equals(int.class)) {
                            field.setInt(b, number.intValue());
                        } else if (fieldType.equals(long.class)) {
                            field.setLong(b, number.longValue());
                        } else if (fieldType.equals(float.class)) {
                            field.setFloat(b, number.floatValue());
                        } else if (fieldType.equals(double.class)) {
                            field.setDouble(b, number.doubleValue());
                        } else if (fieldType.equals(boolean.class)) {
                            field.setBoolean(b, number.intValue() == 1);
                        } else if (fieldType.equals(short.class)) {
                            field.setShort(b, number.shortValue());
                        } else if (fieldType.equals(byte.class)) {
                            field.setByte(b, number.byteValue());
                        }
                    } else {
                        // Starts from the field's current value; JSON values that fit none of the
                        // conversions below leave the field as it was.
                        Object result = field.get(b);
                        if (!jsonValue.getClass().equals(fieldType)) {
                            if (fieldType.isArray() && jsonValue instanceof JSONArray) {
                                result = parseArrayViaReflection((JSONArray) jsonValue, fieldType);
                            } else if (VKPhotoSizes.class.isAssignableFrom(fieldType)
                                    && jsonValue instanceof JSONArray) {
                                result = fieldType
                                        .getConstructor(JSONArray.class)
                                        .newInstance((JSONArray) jsonValue);
                            } else if (VKAttachments.class.isAssignableFrom(fieldType) &&
                                    jsonValue instanceof JSONArray) {
                                result = fieldType.getConstructor(JSONArray.class).newInstance((JSONArray) jsonValue);
                            } else if (VKList.class.equals(fieldType)) {
                                // Reads the element type from the field's generic declaration, so
                                // a raw VKList field would fail the cast here.
                                Class typeInList = (Class) ((ParameterizedType) field.getGenericType())
                                        .getActualTypeArguments()[0];

                                boolean isArray = jsonValue instanceof JSONArray;
                                boolean isDict = jsonValue instanceof JSONObject;

                                boolean typeIsVkApiModel = VKApiModel.class.isAssignableFrom(typeInList)
                                        && Parcelable.class.isAssignableFrom(typeInList)
                                        && Identifiable.class.isAssignableFrom(typeInList);
                                // The list is built only when the element type is a model,
                                // Parcelable and Identifiable; otherwise the field keeps its
                                // current value.
                                if (typeIsVkApiModel) {
                                    if (isArray) {
                                        result = new VKList<>((JSONArray) jsonValue, typeInList);
                                    } else if (isDict) {
                                        result = new VKList<>((JSONObject) jsonValue, typeInList);
                                    }
                                }
                            } else if (VKApiModel.class.isAssignableFrom(fieldType)
                                    && jsonValue instanceof JSONObject) {
                                result = ((VKApiModel) fieldType.newInstance())
                                        .parse((JSONObject) jsonValue);
                            }
                        }
                        field.set(b, result);
                    }
                } catch (InstantiationException e) {
                    throw new JSONException(e.getMessage());
                } catch (IllegalAccessException e) {
                    throw new JSONException(e.getMessage());
                } catch (NoSuchMethodException e) {
                    throw new JSONException(e.getMessage());
                } catch (InvocationTargetException e) {
                    throw new JSONException(e.getMessage());
                } catch (NoSuchMethodError e) {
                    throw new JSONException(e.getMessage());
                }
            }
        }

        return b;
    }

    /**
     * Copies each server setting into Preferences and refreshes the ads manager once the ad flags
     * are saved. Each Ads entry is stored by its type. Item-list ads are matched by source name,
     * ignoring case, and unknown sources are dropped. Any throw stops the remaining saves, leaving
     * earlier ones applied.
     */
    public static void processingSettings(final AppParamsStruct appParamsStruct) {
        try {
            Preferences.saveHasConfessionNewYear(appParamsStruct.hasConfessionNewYear());
            Preferences.saveVkAdsOn(appParamsStruct.getVkAdsOn());
            Preferences.saveOurAdsOn(appParamsStruct.getOurAdsOn());
            Preferences.saveDaysWithoutAds(appParamsStruct.getDaysWithoutAds());
            Preferences.saveInterstitialAds(appParamsStruct.getInterstitialAds());
            Preferences.saveInterstitialAdsLogic(appParamsStruct.getInterstitialAdsLogic());
            Preferences.saveBonusLikesDaily(appParamsStruct.getBonusLikesDaily());

            Preferences.saveRewardAdsLikerShowsPerHour(appParamsStruct.getRewardAdsLikerShowsPerHour());
            Preferences.saveRewardAdsLikerLikesForOne(appParamsStruct.getRewardAdsLikerLikesForOne());

            Preferences.saveLikes5PostsLiker(appParamsStruct.getLikes5PostsLiker());
            Preferences.saveCount5PostsPerDayLiker(appParamsStruct.getCount5PostsPerDayLiker());
            Preferences.saveHasLiker(appParamsStruct.getHasLiker());
            Preferences.saveLikerUrl(appParamsStruct.getLikerUrl());
            Preferences.saveLikerPackage(appParamsStruct.getLikerPackage());

            Preferences.saveAllSectionsAdsOn(appParamsStruct.getAllSectionsAdsOn());
            ManagerAds.updateIsOn();
            for (final Ads ads : appParamsStruct.getAds()) {
                if (AdsType.ADS_NAVIGATION_DRAWER_BANNER == ads.getType()) {
                    Preferences.saveAdsNavigationDrawerBanner(((NavDrawerBannerAds) ads).getAds());
                } else if (AdsType.ADS_DIALOG == ads.getType()) {
                    Preferences.saveAdsDialog(((DialogAds) ads).getAds());
                } else if (AdsType.ADS_ITEM_LIST == ads.getType()) {
                    final ItemListAds itemListAds = (ItemListAds) ads;
                    if ("facebook".equalsIgnoreCase(itemListAds.getAds().getTypeSourceCustom())) {
                        Preferences.saveFacebookItemListAds(itemListAds.getAds());
                    } else if ("MyTarget".equalsIgnoreCase(itemListAds.getAds().getTypeSourceCustom())) {
                        Preferences.saveMyTargetItemListAds(itemListAds.getAds());
                    } else if ("AdMob".equalsIgnoreCase(itemListAds.getAds().getTypeSourceCustom())) {
                        Preferences.saveAdMobItemListAds(itemListAds.getAds());
                    }
                }

            }

        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! processingSettings()", t);
        }
    }

    /**
     * A blocking call that must run off the main thread; readAdvertisingIdAsync wraps the same
     * lookup in a background task. It stores the id together with the limit-tracking flag as 1 or
     * 0.
     */
    public static void readAdvertisingId() {
        try {
            final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(GuestsVkApp.getContext());
            if (info != null) {
                Preferences.saveAdvertisingId(info.getId());
                Preferences.saveAdsTrackingDisabled(info.isLimitAdTrackingEnabled() ? 1 : 0);
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! readAdvertisingId()", t);
        }
    }

    /**
     * Looks up the id in the background and saves it on the main thread. Unlike readAdvertisingId,
     * it does not store the tracking flag, and a null or empty id leaves the stored value
     * untouched.
     */
    @SuppressLint("StaticFieldLeak")
    public static void readAdvertisingIdAsync() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String r = null;
                try {
                    final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(GuestsVkApp.getContext());
                    return info.getId();
                } catch (Throwable t) {
                    logCrash(TAG, "ERROR!!! readAdvertisingId()", t);
                    return r;
                }
            }

            @Override
            protected void onPostExecute(String advertId) {
                log(TAG, "readAdvertisingId() onPostExecute advertId=" + advertId);
                if (advertId != null && !advertId.isEmpty()) {
                    Preferences.saveAdvertisingId(advertId);
                }
            }
        }.execute();
    }

    /**
     * Recycling frees the pixels, so the bitmap and any drawable still showing it become unusable.
     * For example, a result from drawableToBitmap's BitmapDrawable path is still shared with that
     * drawable.
     */
    public static void recycleBitmap(@Nullable Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Registers with the in-process LocalBroadcastManager, so this receiver hears sendBroadcast
     * below but not the system-wide broadcasts sent by startBroadcastNotification.
     */
    public static void registerReceiver(final Context context, final BroadcastReceiver receiver, final String intentFilter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(intentFilter));
    }

    /**
     * Moves an existing folder to the path returned by getEventStorageDir. renameTo reports
     * failure, for example when the target already exists, only through its ignored return value.
     */
    public static void renameFolder(final File oldFile) {
        try {
            if (oldFile.exists()) {
                oldFile.renameTo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "ВК lite"));
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! renameFolder(" + oldFile + ")", t);
        }
    }

    /**
     * Fire-and-forget like catchGuest: the response and any network failure are ignored.
     */
    public static void saveWallPostCall(final long postId) {
        try {
            ApiFactory.getGuestsVkService().saveWallPost(postId).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(
                        final Call<BaseResponse> call,
                        final Response<BaseResponse> response) {

                }

                @Override
                public void onFailure(
                        final Call<BaseResponse> call,
                        final Throwable t) {
                }
            });
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! saveWallPostCall()", t);
        }
    }

    public static void sendBroadcast(final Context context, final Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void setRoundImage(final ImageView imageView, final Bitmap bitmap, @DimenRes final int cornerRadiusId) {
        // The dimension is converted with getDimensionPixelOffset, which truncates to whole pixels
        // before being passed on as the radius.
        setRoundImage(imageView, bitmap, (float) imageView.getResources().getDimensionPixelOffset(cornerRadiusId));
    }

    public static void setRoundImage(final ImageView imageView, final Bitmap bitmap, final float cornerRadius) {
        try {
            final RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
            roundedBitmapDrawable.setCornerRadius(cornerRadius);
            imageView.setImageDrawable(roundedBitmapDrawable);
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! setRoundImage()", t);
        }
    }

    public static void showIncreasedShortcutBadger(final Context context) {
        try {
            // Increments the stored count and shows it. If applying the badge throws, the new
            // count is not saved, so the next call retries from the old value.
            final int number = Preferences.getBadgeCount() + 1;
            ShortcutBadger.applyCount(context, number);
            Preferences.saveBadgeCount(number);
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! showIncreasedShortcutBadger()", t);
        }
    }

    /**
     * Shows a two-button confirmation. Ok runs doIfOkInterface; the second button and the final
     * callback both run doIfCanselInterface. Errors are logged under the caller's simpleName, not
     * this class's tag.
     */
    public static void showInvisibleModeOnDialog(final FragmentTransaction fragmentManager,
                                                 final String simpleName,
                                                 final String fullName,
                                                 final ToDoInterface doIfOkInterface,
                                                 final ToDoInterface doIfCanselInterface) {
        SimpleDialogFragment.show(
                fragmentManager,
                Res.getString(R.string.text_title_invisibility_mode_dialog),
                Res.getString(R.string.text_message_invisibility_mode_on_dialog, fullName),
                Res.getString(R.string.text_ok_btn_invisibility_mode_on_dialog),
                Res.getString(R.string.text_cancel_btn_invisibility_mode_on_dialog),
                new SimpleDialogFragment.Callback() {

                    @Override
                    protected void clickOk() {
                        try {
                            if (doIfOkInterface != null) {
                                doIfOkInterface.todo();
                            }
                        } catch (Throwable t) {
                            logCrash(simpleName, "ERROR!!! showInvisibleModeOnDialog() clickOk", t);
                        }
                    }

                    @Override
                    protected void clickSecond() {
                        try {
                            if (doIfCanselInterface != null) {
                                doIfCanselInterface.todo();
                            }
                        } catch (Throwable t) {
                            logCrash(simpleName, "ERROR!!! showInvisibleModeOnDialog() clickCancel", t);
                        }
                    }
                },
                () -> {
                    if (doIfCanselInterface != null) {
                        try {
                            doIfCanselInterface.todo();
                        } catch (Throwable t) {
                            logCrash(simpleName, "ERROR!!! showInvisibleModeOnDialog() cancelable", t);
                        }
                    }

                }
        );
    }

    /**
     * Uses the application context. Toast needs a thread with a Looper, so call this from the main
     * thread.
     */
    public static void showToast(final String text, final boolean longLeLength) {
        Toast.makeText(GuestsVkApp.getContext(), text, longLeLength ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * An interrupt ends the sleep early and is swallowed, so the caller cannot tell a full sleep
     * from an interrupted one.
     */
    public static void sleep(final long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException ignore) {
        }
    }

    public static boolean startActivityForResult(final Object object, final Intent intent, final int requestCode) {
        // The checks go from most to least specific because an Activity is also a Context. A plain
        // Context can only start the activity with no result. Null or any other object returns
        // false without starting anything.
        if (object instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Context) {
            ((Context) object).startActivity(intent);
        } else {
            return false;
        }
        return true;
    }

    /**
     * With millisecondsNow 0, the intent is broadcast at once. Otherwise it is scheduled as an
     * absolute wall-clock time that wakes the device. Request code 2 with FLAG_CANCEL_CURRENT
     * means a new schedule for a matching intent replaces the pending one. Extras carry the
     * response and type under fixed keys.
     */
    public static void startBroadcastNotification(final Context context,
                                                  final String action,
                                                  final Class<?> intentServiceClass,
                                                  final String typeNotification,
                                                  final String response,
                                                  final long millisecondsNow) {
        logI(TAG, "sendBroadcast(" + String.valueOf(millisecondsNow) + ")");
        try {
            final Intent serviceIntent = new Intent(action)
                    .setClass(context, intentServiceClass)
                    .putExtra("NOTIFICATION_RESPONSE", response)
                    .putExtra("NOTIFICATION_TYPE", typeNotification);
            if (millisecondsNow == 0L) {
                context.sendBroadcast(serviceIntent);
            } else {
                final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (am != null) {
                    final PendingIntent pendingService = PendingIntent.getBroadcast(
                            context,
                            2,
                            serviceIntent,
                            getFlagsForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                    am.set(AlarmManager.RTC_WAKEUP, millisecondsNow, pendingService);
                } else {
                    logCrash(TAG, "ERROR!!! sendBroadcast(" + String.valueOf(millisecondsNow) + "), AlarmManager == null", new Throwable());
                }
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! startBroadcastNotification()", t);
        }
    }

    /**
     * Zero starts the service at once. Otherwise any earlier alarm for the same intent with
     * request code 0 is cancelled, and a single wake-up alarm is set at the given epoch time.
     */
    public static void startService(final Context context, final Class<?> intentServiceClass, final long millisecondsNow) {
        logI(TAG, "startService(" + String.valueOf(millisecondsNow) + ")");
        try {
            if (millisecondsNow == 0L) {
                context.startService(new Intent(context, intentServiceClass));
            } else {
                final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (am != null) {
                    final Intent serviceIntent = new Intent(context, intentServiceClass);
                    final PendingIntent pendingService = PendingIntent.getService(
                            context,
                            0,
                            serviceIntent,
                            getFlagsForPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT));
                    am.cancel(pendingService);
                    am.set(AlarmManager.RTC_WAKEUP, millisecondsNow, pendingService);
                } else {
                    logCrash(TAG, "ERROR!!! startService(" + String.valueOf(millisecondsNow) + "), AlarmManager == null", new Throwable());
                }
            }
        } catch (Throwable t) {
            logCrash(TAG, "ERROR!!! startService()", t);
        }
    }

    /**
     * Skips logging when any string is null or application is null. The bundle holds screenName,
     * category, label and value. Casting application to the app's own class throws for any other
     * Application, and that is caught and logged.
     */
    public static void trackEvent(final Application application,
                                  final Activity activity,
                                  final String screenName,
                                  final String category,
                                  final String eventName,
                                  final String label,
                                  final long value) {
        if (application != null && screenName != null && category != null && eventName != null && label != null) {
            try {
                final Bundle b = new Bundle();
                b.putString("screenName", screenName);
                b.putString("category", category);
                b.putString("label", label);
                b.putLong("value", value);
                final FirebaseAnalytics mFirebaseAnalytics = ((GuestsVkApp) application).getFirebaseAnalytics();
                if (activity != null) {
                    mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
                }
                mFirebaseAnalytics.logEvent(eventName, b);
            } catch (Throwable t) {
                logCrash(TAG, "ERROR!!! trackEvent()", t);
            }
        }
    }

    /**
     * The screen is set only when an activity is given and the bundle's screenName is non-empty.
     * The bundle is sent as is, including the screenName key.
     */
    public static void trackEvent(final Application application,
                                  final Activity activity,
                                  final String eventName,
                                  final Bundle b) {
        if (application != null && eventName != null && b != null) {
            try {
                final FirebaseAnalytics mFirebaseAnalytics = ((GuestsVkApp) application).getFirebaseAnalytics();
                final String screenName = b.getString("screenName", "");
                if (activity != null && !screenName.isEmpty()) {
                    mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
                }
                mFirebaseAnalytics.logEvent(eventName, b);
            } catch (Throwable t) {
                logCrash(TAG, "ERROR!!! trackEvent()", t);
            }
        }
    }

    /**
     * Must receive the same receiver instance passed to registerReceiver, since
     * LocalBroadcastManager matches receivers by instance.
     */
    public static void unregisterReceiver(final Context context, final BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
