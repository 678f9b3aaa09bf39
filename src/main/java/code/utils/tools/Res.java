/*
 * Holds the application Context and Resources in static fields set by the constructor, and exposes
 * static shortcuts for reading colors, dimensions, drawables, strings, integers and fonts from
 * them. The constructor must run before any static resource getter, because getColor, getString
 * and the others dereference those fields directly. getAppContext and getFirebaseCrashlytics go
 * through GuestsVkApp.application instead. The dp/px conversions use the system display metrics,
 * not the stored resources.
 */
package code.utils.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import code.GuestsVkApp;
import code.utils.Tools;

import java.util.Arrays;
import java.util.List;

public class Res {

    public static final String TAG = Res.class.getSimpleName();

    private static Resources resources;
    private static Context appContext;

    /**
     * Each call overwrites both shared statics. The application context is stored rather than the
     * passed one.
     */
    public Res(Context context) {
        appContext = context.getApplicationContext();
        resources = context.getApplicationContext().getResources();
    }

    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    public static GuestsVkApp getApplication() {
        return GuestsVkApp.application;
    }

    public static int getColor(@ColorRes int res) {
        return resources.getColor(res);
    }

    public static int getDimensionPixel(@DimenRes int res) {
        return resources.getDimensionPixelOffset(res);
    }

    @SuppressLint("ResourceType")
    public static Drawable getDrawable(@DrawableRes int res) {
        return AppCompatResources.getDrawable(appContext, res);
    }

    public static Resources getResources() {
        return resources;
    }

    public static String getString(@StringRes int res) {
        return resources.getString(res);
    }

    public static com.google.firebase.crashlytics.FirebaseCrashlytics getFirebaseCrashlytics() {
        return getApplication().getFirebaseCrashlytics();
    }

    public static String getString(@StringRes int res, Object... formatArgs) {
        return resources.getString(res, formatArgs);
    }

    public static int getInteger(@IntegerRes int res) {
        return resources.getInteger(res);
    }

    public static int dpToPx(int dp) {
        // The product is truncated toward zero: at density 2.75, 10 dp gives 27.5 and returns 27.
        int px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        return px;
    }

    public static int pxToDp(int px) {
        // This also truncates: 27 px at density 2.75 is about 9.8 and returns 9, so a round trip
        // through dpToPx and back can lose a unit.
        int dp = (int) (px / Resources.getSystem().getDisplayMetrics().density);
        return dp;
    }

    public static void setTypeface(TextView textView, @FontRes int typeFaceResId ) {
        // A null view or context is silently ignored. Any failure while loading or applying the
        // font is logged through Tools.logCrash and swallowed.
        try {
            if (textView != null && textView.getContext() != null) {
                Typeface font = ResourcesCompat.getFont(textView.getContext(), typeFaceResId);
                textView.setTypeface(font);
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! setTypeface()", e);
        }
    }

    public static List<String> getListStringByResIds(Context context, int idStringArrayRes) {
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove on it
        // throws UnsupportedOperationException.
        return Arrays.asList(context.getResources().getStringArray(idStringArrayRes));
    }
}
