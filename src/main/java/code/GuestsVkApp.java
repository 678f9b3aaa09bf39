package code;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vk.sdk.VKSdk;

import code.di.component.AppComponent;
import code.di.component.DaggerAppComponent;
import code.di.module.AppModule;
import code.utils.Preferences;
import code.utils.tools.Res;

/**
 * The application: builds the app-wide graph and the VK SDK at start, and gives the rest of the app its context.
 */
public class GuestsVkApp extends Application {
    private static final String VK_API_VERSION = "5.131";

    public static GuestsVkApp application;

    private static AppComponent appComponent;

    private static boolean vkSdkInitialized;

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        new Res(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        FirebaseApp.initializeApp(this);
        initVKSdk(false);
    }

    public static Context getContext() {
        return application;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Initialises the VK SDK with the app id of the current resources; again when reInit is set (the app id may have
     * changed with the locale).
     */
    public static synchronized void initVKSdk(boolean reInit) {
        if (reInit || !vkSdkInitialized) {
            VKSdk.customInitialize(application, application.getResources().getInteger(R.integer.com_vk_sdk_AppId), VK_API_VERSION);
            vkSdkInitialized = true;
        }
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    public FirebaseCrashlytics getFirebaseCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

    public void updateUIDFirebaseAnalytics() {
        getFirebaseAnalytics().setUserId(String.valueOf(Preferences.getUser().getId()));
    }
}
