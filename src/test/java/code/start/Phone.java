package code.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import code.activity.SplashActivity;
import code.service.firebase.MyFirebaseMessagingService;
import stubs.StandIns;

/**
 * The host the app runs on under Robolectric: it plays the phone (starts the activities, services and broadcasts the
 * app asks for, delivers results, fires alarms, shows a WebView's pages through the stand-ins) and the user (taps,
 * typing, back). The start and the tests both drive the app through it.
 */
public final class Phone {
    /** One activity on the back stack, with where its result goes. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private static StandIns standIns;
    private static Phone current;

    public final Application app;
    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<WebView, String> pages = new HashMap<>();
    private final List<Intent> outside = new ArrayList<>();
    private int startId;
    private int toasts;
    private long clockDebt;

    private Phone() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-ins with their default seed, then the app from its launcher activity, as a user does. */
    public static Phone start() {
        return start(null);
    }

    public static Phone start(java.nio.file.Path seedDir) {
        if (current != null) {
            current.close();
        }
        try {
            if (standIns != null) {
                standIns.close();
            }
            standIns = StandIns.start(seedDir);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        callbacksOnMainThread();
        freshProcess();
        // The framework's clock starts near 1970 under the host; a phone's shows today's date (DateUtils.isToday, ...).
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // A phone has an Android id (push settings at VK are kept per device); the host starts without one.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f2c9a71d04be386");
        Phone phone = new Phone();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(phone.app, SplashActivity.class));
        phone.launch(launch, null, -1);
        current = phone;
        phone.settle();
        return phone;
    }

    /**
     * Ends an earlier run in this JVM (app statics outlive a test): its screens close and its services get the stops
     * they asked for, so no loop of it keeps running into the next.
     */
    private void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            destroy(stack.get(i));
        }
        stack.clear();
        try {
            runStartedServices();
        } catch (RuntimeException ignored) {
            // a service of the old run that cannot start any more
        }
        for (ServiceController<? extends Service> c : services.values()) {
            try {
                if (c.get() instanceof code.service.vk.VkLongPollMessagesService) {
                    // its loop runs on a thread of its own, which the end of the process would end
                    c.get().onStartCommand(new Intent(code.service.vk.VkLongPollMessagesService.COMMAND_STOP), 0, 0);
                }
                c.destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
    }

    /**
     * Each run is a fresh process: app and library statics of an earlier run in this JVM would
     * keep that run's database files open, its long-poll count and queued VK requests, and, in the VK SDK (set up
     * once a process), that run's application and token.
     */
    private static void freshProcess() {
        for (Class<?> db : new Class<?>[] {code.database.GuestVkDatabase.class, code.database.ListsDatabase.class,
                code.database.UsersForPostDatabase.class}) {
            setStatic(db, "instance", null);
            setStatic(db, "countConnection", 0);
        }
        setStatic(code.service.vk.VkLongPollMessagesService.class, "countReceivers", 0);
        ((java.util.Collection<?>) field(code.service.vk.SchedulerVkRequestsService.class, "priorityQueue", null)).clear();
        setStatic(com.vk.sdk.VKSdk.class, "sCurrentAppId", 0);
        setStatic(com.vk.sdk.VKSdk.class, "vkSdk", null);
        setStatic(com.vk.sdk.VKAccessToken.class, "sCurrentToken", null);
        setStatic(com.vk.sdk.VKUIHelper.class, "sApplicationContext", null);
        code.GuestsVkApp.initVKSdk(true);
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of a field the app keeps to itself (of owner, or static when owner is null). */
    private static Object field(Class<?> cls, String name, Object owner) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app and logs in through the VK login page as the seed's main user (Ivan Petrov, id 100). */
    public static Phone loggedIn() {
        return loggedIn(s -> { });
    }

    /** As loggedIn(), with the stand-ins' data changed first, before the app's first sync reads it. */
    public static Phone loggedIn(java.util.function.Consumer<StandIns> data) {
        Phone phone = start();
        data.accept(standIns);
        if (phone.find("btn_ok") != null || phone.find("tv_btn_vk_login") == null) {
            phone.tap("btn_ok");
        }
        phone.tap("tv_btn_vk_login");
        Map<String, String> form = new LinkedHashMap<>();
        form.put("email", "user@example.com");
        form.put("pass", "secret");
        return phone.submit(form);
    }

    public static StandIns standIns() {
        return standIns;
    }

    /**
     * On a phone Retrofit hands its callbacks to the main thread; it decides so once, from the VM's name. Let it see
     * the phone's VM while it decides, and nothing else.
     */
    private static void callbacksOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, Phone.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    // ---------------------------------------------------------------- what is on the screen

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** The windows on screen, bottom first: the top activity's, then the dialogs and popups over it. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            Field params = global.getDeclaredField("mParams");
            views.setAccessible(true);
            params.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(instance));
            List<WindowManager.LayoutParams> attrs = new ArrayList<>((List<WindowManager.LayoutParams>) params.get(instance));
            Activity top = activity();
            Object token = top == null ? null : top.getWindow().getAttributes().token;
            // popups (menus, spinner lists) hang on the activity window's own token
            Object sub = top == null || top.getWindow().peekDecorView() == null ? null : top.getWindow().peekDecorView().getWindowToken();
            List<View> shown = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                View v = all.get(i);
                boolean ours = top == null || v == top.getWindow().peekDecorView()
                        || (i < attrs.size() && token != null && attrs.get(i).token == token)
                        || (i < attrs.size() && sub != null && attrs.get(i).token == sub);
                if (ours && v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
                    shown.add(v);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view with that id name, or with that visible text, in the topmost window that has one. */
    public View find(String what) {
        List<View> windows = windows();
        int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            View found = id != 0 ? findShownById(root, id) : null;
            if (found == null) {
                found = findByText(root, what, true);
            }
            if (found == null) {
                found = findByText(root, what, false);
            }
            if (found == null) {
                found = findByDescription(root, what);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findShownById(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShownById(g.getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static View findByText(View v, String text, boolean exact) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText());
            if (exact ? t.equals(text) : t.toLowerCase().contains(text.toLowerCase())) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findByText(g.getChildAt(i), text, exact);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** An icon the user knows by its label (content description), such as the toolbar's "Open menu". */
    private static View findByDescription(View v, String label) {
        if (!v.isShown()) {
            return null;
        }
        if (label.equals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findByDescription(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The visible views of every window (class, id, text, state), the posted notifications and the last toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = activity();
        out.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            dump(root, 1, out);
        }
        for (Intent intent : outside) {
            out.append("  [outside the app] ").append(intent.getAction()).append(' ')
                    .append(intent.getDataString() == null ? "" : intent.getDataString()).append('\n');
        }
        for (StatusBarNotification n : notifications()) {
            Notification notification = n.getNotification();
            out.append("  [notification ").append(n.getId()).append("] ")
                    .append(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ")
                    .append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private void dump(View v, int depth, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (v.getId() != View.NO_ID && v.getId() > 0) {
            try {
                line.append('#').append(v.getResources().getResourceEntryName(v.getId())).append(' ');
            } catch (Exception ignored) {
                // an id made in code
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append('"').append(((TextView) v).getText().toString().replace('\n', ' ')).append("\" ");
        } else if (v instanceof TextView && ((TextView) v).getHint() != null) {
            line.append("hint \"").append(((TextView) v).getHint()).append("\" ");
        }
        if (v instanceof Checkable) {
            line.append(((Checkable) v).isChecked() ? "[on] " : "[off] ");
        }
        if (!v.isEnabled()) {
            line.append("[disabled] ");
        }
        if (v instanceof WebView) {
            line.append("page ").append(shadowOf((WebView) v).getLastLoadedUrl()).append(' ');
            String page = pages.get(v);
            if (page != null) {
                line.append("\"").append(text(page)).append("\" ");
            }
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            line.append("(").append(((RecyclerView) v).getAdapter().getItemCount()).append(" items) ");
        }
        boolean leaf = !(v instanceof ViewGroup) || v instanceof WebView;
        if (line.length() > 0 || (leaf && v.isClickable())) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(' ').append(line).append('\n');
        }
        if (v instanceof ViewGroup && !(v instanceof WebView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + (line.length() > 0 ? 1 : 0), out);
            }
        }
    }

    private static String text(String html) {
        return html.replaceAll("(?s)<(script|style).*?</\\1>", " ").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
    }

    public List<StatusBarNotification> notifications() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<StatusBarNotification> list = new ArrayList<>();
        Collections.addAll(list, shadowOf(nm).getActiveNotifications());
        return list;
    }

    /** Intents the app sent outside itself (browser, dialer, maps, store, pickers), oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    /** A picture of the screen: every window drawn in order into one bitmap. */
    public File shot(String name, File dir) {
        View first = windows().isEmpty() ? null : windows().get(0);
        if (first == null) {
            return null;
        }
        int width = first.getWidth() > 0 ? first.getWidth() : 480;
        int height = first.getHeight() > 0 ? first.getHeight() : 800;
        startDrawing(width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            int save = canvas.save();
            if (root != first) {
                canvas.drawColor(0x66000000);
                canvas.translate(Math.max(0, (width - root.getWidth()) / 2f), Math.max(0, (height - root.getHeight()) / 2f));
            }
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Draws the windows once and lets the clock move, as the screen's frames would: fades (a loaded image's) run to their end. */
    private void startDrawing(int width, int height) {
        Canvas scratch = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        for (View root : windows()) {
            root.draw(scratch);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // ---------------------------------------------------------------- the user

    public Phone tap(String what) {
        View v = require(what);
        if (!v.performClick()) {
            // a row whose parent takes the click
            View p = v;
            while (p.getParent() instanceof View && !p.isClickable() && !(p.getParent() instanceof AbsListView)) {
                p = (View) p.getParent();
            }
            if (!p.isClickable() && p.getParent() instanceof AbsListView) {
                // a row of a list (a popup menu's, a dialog's): the list takes the click
                AbsListView list = (AbsListView) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
            } else {
                p.performClick();
            }
        }
        return settle();
    }

    public Phone type(String what, String text) {
        View v = require(what);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException(what + " is no text field");
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        return settle();
    }

    public Phone back() {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return this;
        }
        View top = windows.get(windows.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    public Phone menu(String itemId) {
        int id = app.getResources().getIdentifier(itemId, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + itemId);
        }
        shadowOf(activity()).clickMenuItem(id);
        return settle();
    }

    public Phone scroll(String what, int position) {
        View v = require(what);
        if (v instanceof RecyclerView) {
            ((RecyclerView) v).scrollToPosition(position);
        } else if (v instanceof AbsListView) {
            ((AbsListView) v).setSelection(position);
        } else if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(position);
        } else {
            v.scrollTo(0, position);
        }
        return settle();
    }

    public Phone check(String what, boolean on) {
        View v = require(what);
        if (v instanceof CompoundButton && ((CompoundButton) v).isChecked() != on) {
            v.performClick();
        }
        return settle();
    }

    /** A finger put down and lifted on the view's middle, for views that watch touches rather than clicks. */
    public Phone touch(String what) {
        View v = require(what);
        int bars = v.getRootView().getSystemUiVisibility();
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        if (v.getRootView().getSystemUiVisibility() != bars) {
            // the system bars follow what the app asked for, and the system says so
            v.getRootView().dispatchSystemUiVisibilityChanged(v.getRootView().getSystemUiVisibility());
        }
        return settle();
    }

    /** Picks the item at that position in a spinner, as choosing it from its drop-down does. */
    public Phone select(String what, int position) {
        ((android.widget.AdapterView<?>) require(what)).setSelection(position);
        return settle();
    }

    /** Sets the date picker on screen to that day (month 1-12), as the user turning its wheels; its OK button then sends it. */
    public Phone date(int year, int month, int day) {
        android.widget.DatePicker picker = null;
        for (View root : windows()) {
            picker = picker != null ? picker : findDatePicker(root);
        }
        if (picker == null) {
            throw new IllegalStateException("no date picker on screen");
        }
        picker.updateDate(year, month - 1, day);
        return settle();
    }

    private static android.widget.DatePicker findDatePicker(View v) {
        if (v instanceof android.widget.DatePicker) {
            return (android.widget.DatePicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.DatePicker d = findDatePicker(((ViewGroup) v).getChildAt(i));
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }

    /** Grants (or denies) what the top activity last asked for, as the system's permission prompt does. */
    public Phone permissions(boolean grant) {
        Activity top = activity();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("no permission was asked for");
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
        }
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle();
    }

    /** Answers the system picker or camera the app opened last with a file, as the user choosing it would. */
    public Phone pick(File file) {
        Screen top = stack.get(stack.size() - 1);
        ShadowActivity.IntentForResult asked = lastOutsideForResult;
        if (asked == null) {
            throw new IllegalStateException("no picker is open");
        }
        lastOutsideForResult = null;
        Intent data = new Intent();
        try {
            Uri output = asked.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (InputStream in = new java.io.FileInputStream(file);
                     OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    in.transferTo(out);
                }
            } else {
                data.setData(Uri.fromFile(file));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(top.activity()).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, data);
        return settle();
    }

    // ---------------------------------------------------------------- the browser in a WebView

    /** Submits the form on the page the WebView shows, with these fields, as the browser would, and follows it. */
    public Phone submit(Map<String, String> fields) {
        WebView web = webView();
        String page = pages.get(web);
        if (page == null) {
            throw new IllegalStateException("the WebView shows no page");
        }
        Matcher form = Pattern.compile("(?is)<form[^>]*action=\"([^\"]*)\"[^>]*>").matcher(page);
        if (!form.find()) {
            throw new IllegalStateException("no form on " + shadowOf(web).getLastLoadedUrl());
        }
        Map<String, String> all = new LinkedHashMap<>();
        Matcher hidden = Pattern.compile("(?is)<input[^>]*type=\"hidden\"[^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"").matcher(page);
        while (hidden.find()) {
            all.put(hidden.group(1), hidden.group(2).replace("&amp;", "&"));
        }
        all.putAll(fields);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        String action = form.group(1).replace("&amp;", "&");
        try {
            URL url = new URL(new URL(shadowOf(web).getLastLoadedUrl()), action);
            navigate(web, url.toString(), "POST", body.toString());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    private WebView webView() {
        for (View root : windows()) {
            WebView w = findWebView(root);
            if (w != null) {
                return w;
            }
        }
        throw new IllegalStateException("no WebView on screen");
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** Loads a page as the browser does: tells the client, follows redirects, keeps the page's text. */
    private void navigate(WebView web, String url, String method, String body) throws java.io.IOException {
        for (int hops = 0; hops < 10 && url != null; hops++) {
            android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
            if (hops > 0 || !"GET".equals(method)) {
                web.loadUrl(url);
                loadedUrls.put(web, url);
            }
            if (client != null) {
                client.onPageStarted(web, url, null);
            }
            if (!url.startsWith("http")) {
                return;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            if (body != null && hops == 0) {
                c.setRequestMethod(method);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(page);
            }
            pages.put(web, page.toString(StandardCharsets.UTF_8));
            if (client != null) {
                client.onPageFinished(web, url);
            }
            url = code / 100 == 3 && location != null ? new URL(new URL(url), location).toString() : null;
            method = "GET";
        }
    }

    /** Shows the pages the app's WebViews were asked to load, once each. */
    private void loadPages() {
        for (View root : windows()) {
            WebView web = findWebView(root);
            if (web == null) {
                continue;
            }
            String url = shadowOf(web).getLastLoadedUrl();
            String shown = loadedUrls.get(web);
            if (url != null && !url.equals(shown)) {
                loadedUrls.put(web, url);
                try {
                    navigate(web, url, "GET", null);
                } catch (java.io.IOException e) {
                    pages.put(web, "(page failed: " + e + ")");
                }
                loadedUrls.put(web, shadowOf(web).getLastLoadedUrl());
            }
        }
    }

    private final Map<WebView, String> loadedUrls = new HashMap<>();

    // ---------------------------------------------------------------- the system

    /** Hands the app a new push token, as the push service does when it makes one. */
    public Phone token(String token) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(token);
        return settle();
    }

    /** Delivers a push message as the push service would. */
    public Phone push(Map<String, String> data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("stand-in@fcm.googleapis.com");
        message.setData(data);
        ServiceController<MyFirebaseMessagingService> c = Robolectric.buildService(MyFirebaseMessagingService.class).create();
        Thread t = new Thread(() -> c.get().onMessageReceived(message.build()));
        t.start();
        try {
            t.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return settle();
    }

    /** Fires every alarm the app has set, in time order, moving the clock to each. */
    public Phone alarms() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadow = shadowOf(am);
        List<ShadowAlarmManager.ScheduledAlarm> due = new ArrayList<>(shadow.getScheduledAlarms());
        Collections.sort(due);
        for (ShadowAlarmManager.ScheduledAlarm alarm : due) {
            long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
            if (wait > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
            }
            shadow.fireAlarm(alarm);
            settle();
        }
        return this;
    }

    public Phone boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        return settle();
    }

    /** Taps a posted notification. */
    public Phone openNotification(int id) {
        for (StatusBarNotification n : notifications()) {
            if (n.getId() == id) {
                try {
                    n.getNotification().contentIntent.send();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return settle();
            }
        }
        throw new IllegalStateException("no notification " + id);
    }

    /**
     * Waits (up to 10 s) until the live-messages loop that the screen on top asked for holds its long poll at VK: a
     * message written before that is history, not an event. A loop told to stop may still hold an older poll. With no
     * such loop started, nothing listens and it returns at once.
     */
    public Phone awaitListening() {
        String loop = code.service.vk.VkLongPollMessagesService.class.getName();
        for (int i = 0; i < 100 && services.containsKey(loop) && !listening(); i++) {
            waitFor(100);
        }
        return this;
    }

    private boolean listening() {
        ServiceController<? extends Service> c = services.get(code.service.vk.VkLongPollMessagesService.class.getName());
        if (c == null || standIns.polls() == 0) {
            return false;
        }
        return (Boolean) field(code.service.vk.VkLongPollMessagesService.class, "needWork", c.get());
    }

    public Phone waitFor(long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            step(20);
        }
        return settle();
    }

    // ---------------------------------------------------------------- running the app

    private ShadowActivity.IntentForResult lastOutsideForResult;

    /**
     * Runs what the app has set going until it is quiet: the main thread's messages (the clock moving with real
     * time), the services and activities it started, the pages its WebViews load.
     */
    public Phone settle() {
        long quietSince = System.nanoTime();
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (System.nanoTime() < deadline) {
            boolean busy = step(15);
            if (busy) {
                quietSince = System.nanoTime();
            } else if (System.nanoTime() - quietSince > 400_000_000L) {
                break;
            }
        }
        return this;
    }

    /** One turn of the phone; true when something happened. */
    private boolean step(long millis) {
        boolean busy = false;
        long before = System.nanoTime();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        long real = (System.nanoTime() - before) / 1_000_000L + clockDebt;
        clockDebt = 0;
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        if (!main.isIdle()) {
            busy = true;
        }
        main.idleFor(Duration.ofMillis(real));
        frame();
        busy |= runStartedServices();
        busy |= runStartedActivities();
        busy |= finishActivities();
        loadPages();
        busy |= standIns != null && standIns.busy();
        busy |= servicesWorking();
        busy |= ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
        busy |= destroyStoppedServices();
        return busy;
    }

    /**
     * What drawing a frame does besides painting: each view's computeScroll, which moves the scroll and slide
     * animations on (the drawer opening, a pager settling). The host draws nothing, so the phone does it here.
     */
    private void frame() {
        for (View root : windows()) {
            computeScroll(root);
        }
    }

    private static void computeScroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                computeScroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private boolean runStartedServices() {
        boolean any = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            any = true;
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            if (name == null) {
                continue;
            }
            ServiceController<? extends Service> c = services.get(name);
            // stopped after its last start only: a stopSelf for an earlier start leaves the later ones to run
            if (c != null && shadowOf(c.get()).isStoppedBySelf()
                    && (shadowOf(c.get()).getStopSelfId() == 0 || shadowOf(c.get()).getStopSelfId() == lastStart.get(name))) {
                c.destroy();
                c = null;
            }
            if (c == null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                    c = Robolectric.buildService(cls, intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, c);
            }
            c.withIntent(intent).startCommand(0, ++startId);
            lastStart.put(name, startId);
        }
        Intent stop;
        while ((stop = shadowOf(app).getNextStoppedService()) != null) {
            any = true;
            ServiceController<? extends Service> c = stop.getComponent() == null ? null : services.remove(stop.getComponent().getClassName());
            if (c != null) {
                c.destroy();
            }
        }
        return any;
    }

    private final Map<String, Integer> lastStart = new HashMap<>();

    /** A service that stopped itself after its last start is destroyed, as the system does: its onDestroy runs. */
    private boolean destroyStoppedServices() {
        boolean any = false;
        for (java.util.Iterator<Map.Entry<String, ServiceController<? extends Service>>> it = services.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ServiceController<? extends Service>> e = it.next();
            org.robolectric.shadows.ShadowService s = shadowOf(e.getValue().get());
            if (s.isStoppedBySelf() && (s.getStopSelfId() == 0 || s.getStopSelfId() == lastStart.get(e.getKey()))) {
                it.remove();
                e.getValue().destroy();
                any = true;
            }
        }
        return any;
    }

    /** True while a started IntentService works; one waiting on a held long poll (a live-messages loop) is idle. */
    private boolean servicesWorking() {
        int working = 0;
        for (ServiceController<? extends Service> c : services.values()) {
            if (c.get() instanceof IntentService && !shadowOf(c.get()).isStoppedBySelf()) {
                working++;
            }
        }
        return working > (standIns == null ? 0 : standIns.polls());
    }

    private boolean runStartedActivities() {
        boolean any = false;
        ShadowActivity.IntentForResult forResult;
        Map<Intent, Integer> codes = new HashMap<>();
        Activity top = activity();
        // The host hands the started intents back last first: a task started at once (a parent stack) runs in order.
        List<ShadowActivity.IntentForResult> startedForResult = new ArrayList<>();
        while (top != null && (forResult = shadowOf(top).getNextStartedActivityForResult()) != null) {
            startedForResult.add(0, forResult);
        }
        for (ShadowActivity.IntentForResult each : startedForResult) {
            forResult = each;
            codes.put(forResult.intent, forResult.requestCode);
            if (isOurs(forResult.intent)) {
                launch(forResult.intent, stack.get(stack.size() - 1), forResult.requestCode);
            } else {
                outside.add(forResult.intent);
                lastOutsideForResult = forResult;
            }
            any = true;
        }
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            if (codes.containsKey(intent)) {
                continue;
            }
            any = true;
            if (isOurs(intent)) {
                launch(intent, null, -1);
            } else {
                outside.add(intent);
            }
        }
        return any;
    }

    private boolean isOurs(Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            c = intent.resolveActivity(app.getPackageManager());
        }
        return c != null && c.getPackageName().equals(app.getPackageName())
                || c != null && c.getClassName().startsWith("code.");
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Screen caller, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1).controller;
            if (!below.get().isFinishing()) {
                below.pause();
            }
        }
        // The activities below stop before the new one starts: the host drops a receiver from every context at once,
        // so a receiver both register in onStart and drop in onStop stays with the new one only this way.
        for (Screen s : stack) {
            if (!s.activity().isFinishing() && !s.activity().isDestroyed()) {
                try {
                    s.controller.stop();
                } catch (RuntimeException ignored) {
                    // already stopped
                }
            }
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (clearTask) {
            for (Screen s : new ArrayList<>(stack)) {
                destroy(s);
            }
            stack.clear();
        } else if (clearTop) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == cls) {
                    for (int j = stack.size() - 1; j >= i; j--) {
                        destroy(stack.remove(j));
                    }
                    break;
                }
            }
        }
        stack.add(new Screen(c, caller, requestCode));
    }

    private static void destroy(Screen s) {
        try {
            if (!s.activity().isDestroyed()) {
                s.controller.pause().stop().destroy();
            }
        } catch (RuntimeException ignored) {
            // already past that state
        }
    }

    private boolean finishActivities() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity().isFinishing()) {
                continue;
            }
            any = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            destroy(s);
            if (s.caller != null && s.requestCode >= 0 && stack.contains(s.caller)) {
                ShadowActivity shadow = shadowOf(s.activity());
                shadowOf(s.caller.activity()).callOnActivityResult(s.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> now = stack.get(stack.size() - 1).controller;
                now.restart().resume().visible();
            }
        }
        return any;
    }

    private View require(String what) {
        View v = find(what);
        // on a busy machine a network answer may show a moment after the phone went quiet
        for (long end = System.nanoTime() + 5_000_000_000L; v == null && System.nanoTime() < end; ) {
            step(50);
            v = find(what);
        }
        if (v == null) {
            throw new IllegalArgumentException("nothing on screen is " + what + "\n" + screen());
        }
        return v;
    }
}
