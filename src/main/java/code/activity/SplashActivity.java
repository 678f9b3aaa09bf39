/*
 * Runs the launch screen. Each time the activity starts, it does version migrations and preference
 * bookkeeping off the main thread, then asks the server for app parameters. A usable answer goes
 * to processingResult, which applies settings and the locale and may show pending server messages
 * or an update prompt through InfoMultipleMessagesDialogFragment. A failed or unusable answer
 * falls back to the stored user locale. Every path that goes on ends in tryStartNextActivity,
 * which keeps the splash up for at least 500 ms and then opens MainActivity or LoginActivity; the
 * closed flag set in onStop, together with cancelling the pending call, stops late callbacks from
 * navigating.
 */
package code.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import code.GuestsVkApp;
import code.R;
import code.api.ApiFactory;
import code.database.GuestVkDatabase;
import code.database.UsersForPostDatabase;
import code.fragment.dialog.startInfo.InfoMultipleMessagesDialogFragment;
import code.model.UserStruct;
import code.model.response.AppParamMessage;
import code.model.response.AppParamsResponse;
import code.model.response.AppParamsStruct;
import code.model.responseKtx.AdsItemListStruct;
import code.model.vkObjects.impl.User;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.ToolsString;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class SplashActivity extends AppCompatActivity {

    public static final String TAG = "SplashActivity";
    private static final int LAYOUT = R.layout.activity_auth;

    /**
     * Set true in onStop and reset by startLogic. Background callbacks and tryStartNextActivity
     * check it, so nothing navigates after the activity has stopped.
     */
    private boolean closed = false;
    /**
     * The app-parameters request in flight. onStop cancels it, and the cancelled call's onFailure
     * returns without acting.
     */
    private Call<AppParamsResponse> callGetAppParams;
    /**
     * Start time of the current startLogic run. tryStartNextActivity uses it to work out how much
     * of the 500 ms minimum is left.
     */
    private long timeStart;

    private ImageView ivHumanLogo;
    private ImageView ivTextLogo;
    private ProgressBar pbLogin;

    /**
     * Sorts the server messages into new messages and one update message, then either goes
     * straight on or shows a dialog. A message with isUpdateType becomes the update candidate, and
     * the last such message wins. Any other message is kept only if its id is above the stored
     * last id. Example: with stored id 5 and messages 4, 9 and 6, it keeps 9 and 6, records 9 as
     * the new last id, and sorts them to 6, 9.
     */
    private void processingResult(AppParamsStruct appParamsStruct) {
        Tools.processingSettings(appParamsStruct);

        int lastMessageNum = Preferences.getLastAppParamMessageId();

        AppParamMessage updateAppParamMessageArg = new AppParamMessage();
        ArrayList<AppParamMessage> appParamMessageList = new ArrayList<>();
        int lastMessageNumNew = lastMessageNum;
        // Length of the longest text among the kept messages, the update message included; it is
        // passed to the dialog.
        int allLength = 0;
        for (AppParamMessage appParamMessage : appParamsStruct.getMessages()) {
            boolean isUpdate = appParamMessage.isUpdateType();
            boolean isMessage = lastMessageNum < appParamMessage.getId();
            if (isUpdate || isMessage) {
                if (isUpdate) {
                    updateAppParamMessageArg = appParamMessage;
                } else {
                    appParamMessageList.add(appParamMessage);

                    if (lastMessageNumNew < appParamMessage.getId()) {
                        lastMessageNumNew = appParamMessage.getId();
                    }
                }
                int length = appParamMessage.getText().length();
                if (allLength < length) {
                    allLength = length;
                }
            }
        }
        // New messages are shown in ascending id order. The update message is added after the
        // sort, so it always comes last.
        if (!appParamMessageList.isEmpty()) {
            Collections.sort(appParamMessageList, new Comparator<AppParamMessage>() {
                @Override
                public int compare(AppParamMessage lhs, AppParamMessage rhs) {
                    if (lhs.getId() < rhs.getId()) {
                        return -1;
                    } else if (lhs.getId() > rhs.getId()) {
                        return 1;
                    }
                    return 0;
                }
            });
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Optional updates are offered at most once per 4 hours, that is, 1000*60*60*4 =
        // 14,400,000 ms after the saved last check.
        boolean isTimeToCheckUpdate = currentTimeMillis > Preferences.getLastCheckUpdate() + (1000 * 60 * 60 * 4);// 4 hours
        boolean needUpdate = Tools.getCurrentVersionCode() < appParamsStruct.getVersion();
        boolean isImportanceUpdate = appParamsStruct.getImportanceUpdate() == 1;
        // The server locale is applied unless a required update is pending (a newer version with
        // importance 1). In that case the stored locale is left unchanged.
        boolean adLocale = !(needUpdate && isImportanceUpdate);
        if (adLocale) {
            Preferences.saveUserLocale(appParamsStruct.getLocale());
            setLocale(appParamsStruct.getLocale());
        }
        // A required update is shown on every launch. An optional one is shown only after the
        // 4-hour interval has passed, and showing it starts the interval again. An empty title or
        // text is replaced with the default update strings.
        if (needUpdate && (isImportanceUpdate || isTimeToCheckUpdate)) {
            Preferences.saveLastCheckUpdate(currentTimeMillis);
            AppParamMessage update = updateAppParamMessageArg;
            if (update.getTitle().isEmpty()) {
                update.setTitle(getString(R.string.text_dialog_header_update));
            }
            if (update.getText().isEmpty()) {
                update.setText(getString(R.string.text_dialog_message_update));
            }
            appParamMessageList.add(update);
        }
        // The last message id is saved only when a dialog is shown. The dialog's isUpdate flag is
        // true only for a required update.
        if (appParamMessageList.isEmpty()) {
            tryStartNextActivity();
        } else {
            Preferences.saveLastAppParamMessageId(lastMessageNumNew);
            showInfoDialog(appParamMessageList, allLength, (needUpdate && isImportanceUpdate));
        }
    }

    /**
     * Relaunches the splash in a new task, finishes this activity and ends the process with
     * Runtime.exit(0), so the relaunched splash runs in a new process.
     */
    private void restartApp() {
        Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        Runtime.getRuntime().exit(0);
    }

    /**
     * Reports that the splash screen opened. Any Throwable is swallowed, so a failure in analytics
     * cannot interrupt startup.
     */
    private void sendAnalytics() {
        try {
            Application application = getApplication();
            String screenName = Analytics.ScreenName.SPLASH;
            Tools.trackEvent(application, this, screenName, Analytics.Category.SCREEN, Analytics.Action.OPEN, screenName, -1L);
        } catch (Throwable th) {
            // ignore.
        }
    }

    /**
     * Switches the app resources to the locale for localeIndex, then reads the VK app id integer
     * resource after the switch, because it may resolve differently under the new locale. If it
     * differs from the id saved by the previous call, all accounts are logged out, and the app
     * restarts if the VK SDK reports an API version. GuestsVkApp.initVKSdk(true) runs whether or
     * not the id changed.
     */
    private void setLocale(int localeIndex) {
        int lastVkAppId = Preferences.getLastVkAppId();

        Locale localeNew = new Locale(Tools.getLocaleById(localeIndex));
        Tools.changeLocale(getResources(), localeNew);

        int vkAppId = SplashActivity.this.getResources().getInteger(R.integer.com_vk_sdk_AppId);
        // The new id is saved before the comparison, so the next call compares against this one.
        Preferences.saveLastVkAppId(vkAppId);
        Tools.logE(TAG, "LastVkAppId=" + lastVkAppId + "\nNowVkAppId=" + vkAppId + "\nNeedVkAppId=" + localeIndex);

        if (lastVkAppId != vkAppId) {
            ManagerAccounts.logoutAllAccounts(this, () -> {
                if (ToolsString.notNullEmpty(VKSdk.getApiVersion())) {
                    restartApp();
                }
            });
        }
        GuestsVkApp.initVKSdk(true);
    }

    /**
     * On cancel, the activity finishes when the dialog reports an update; otherwise cancel goes on
     * like close. Update opens the store listing and does not go on to the next screen.
     */
    private void showInfoDialog(ArrayList<AppParamMessage> appParamMessageList, int allLength, boolean isUpdate) {
        InfoMultipleMessagesDialogFragment.show(
                SplashActivity.this.getTransaction(),
                appParamMessageList,
                allLength,
                isUpdate,
                new InfoMultipleMessagesDialogFragment.Callback() {
                    @Override
                    public void clickCancel(boolean isUpdate) {
                        if (isUpdate) {
                            SplashActivity.this.finish();
                        } else {
                            tryStartNextActivity();
                        }
                    }

                    @Override
                    public void clickClose() {
                        tryStartNextActivity();
                    }

                    @Override
                    public void clickUpdate() {
                        Tools.openPlayMarketThisApp(SplashActivity.this);
                    }
                });
    }

    /**
     * Runs from onStart (a restart passes through onStart too). Each run resets the closed flag and
     * the start time used by the minimum splash delay.
     */
    @SuppressLint("StaticFieldLeak")
    private void startLogic() {
        Tools.log(TAG, "startLogic()");

        closed = false;
        timeStart = System.currentTimeMillis();
        // Disk and preference work runs on a background thread. The stored User it returns
        // supplies the fallback locale.
        new AsyncTask<Void, Void, User>() {
            @Override
            protected User doInBackground(Void... voids) {
                // Migration and previous-version bookkeeping run before the current version code
                // is saved through Preferences.saveVersionCode.
                tryMigrationVersion();
                trySavePreviousVersion();
                Preferences.saveVersionCode(Tools.getCurrentVersionCode());
                trySaveSessionWhenAddedAdsDialog();
                Tools.readAdvertisingId();
                return Preferences.getUser();
            }

            @Override
            protected void onPostExecute(User user) {
                // The activity may have stopped while the background work ran; in that case no
                // request is sent.
                if (closed) {
                    return;
                }
                callGetAppParams = ApiFactory.getGuestsVkService().getAppParams();
                callGetAppParams.enqueue(new Callback<AppParamsResponse>() {
                    @Override
                    public void onResponse(Call<AppParamsResponse> call, Response<AppParamsResponse> r) {
                        // Only a non-null, successful body reaches processingResult. A missing or
                        // unsuccessful body, or any Throwable thrown from processingResult, falls
                        // through to the stored user locale and the next screen.
                        try {
                            AppParamsResponse appParamsResponse = r != null ? r.body() : null;
                            if (appParamsResponse != null && appParamsResponse.isSuccess()) {
                                processingResult(appParamsResponse.getStruct());
                                return;
                            }
                        } catch (Throwable th) {
                            Tools.logCrash(TAG, "ERROR!!! checkNeedUpdateApp()", th);
                        }
                        setLocale(user.getLocale());
                        tryStartNextActivity();
                    }

                    @Override
                    public void onFailure(Call<AppParamsResponse> call, Throwable t) {
                        // A call cancelled by onStop ends here without navigating. Other failures
                        // fall back in the same way as an unusable response.
                        if (call.isCanceled()) {
                            return;
                        }
                        setLocale(user.getLocale());
                        tryStartNextActivity();
                    }
                });
            }
        }.execute();
    }

    /**
     * Applies one-time migrations when the installed version code differs from the stored one; a
     * stored code of 0 skips them all. The blocks add up: old code 80 runs the 82, 91 and 99
     * blocks in that order, 53 also clears the user first, and 95 runs only the 99 block.
     */
    private void tryMigrationVersion() {
        int codeVersionNow = Tools.getCurrentVersionCode();
        int oldCodeVersion = Preferences.getVersionCodeLast();

        if (oldCodeVersion != 0) {
            if (codeVersionNow != oldCodeVersion) {
                int versionCode53 = 53;
                if (oldCodeVersion == versionCode53) {
                    Tools.logE(TAG, "tryMigrationVersion(" + versionCode53 + ")");
                    Preferences.clearUser();
                }
                int versionCode82 = 82;
                if (oldCodeVersion <= versionCode82) {
                    Tools.logE(TAG, "tryMigrationVersion(" + versionCode82 + ")");
                    File oldDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/GuestVK");
                    Tools.renameFolder(oldDirectory);

                    Preferences.saveDefaultSection(7);
                    Preferences.saveNeedShowChangedDefaultSectionDialog(true);
                }
                int versionCode91 = 91;
                if (oldCodeVersion <= versionCode91) {
                    Tools.logE(TAG, "tryMigrationVersion(" + versionCode91 + ")");

                    // The VK SDK is initialised before VKAccessToken.currentToken() is read. The
                    // stored user is copied into the database record only when that token and the
                    // stored access token are both present.
                    GuestsVkApp.initVKSdk(false);
                    boolean canMigrate = VKAccessToken.currentToken() != null && !Preferences.getUser().getAccessToken().isEmpty();

                    GuestVkDatabase guestVkDatabase = GuestVkDatabase.getInstance();
                    guestVkDatabase.createDataBase();
                    if (canMigrate) {
                        User user = Preferences.getUser();
                        UserStruct userStruct = guestVkDatabase.getUserByVkId(user.getId());
                        userStruct.setFullName(user.getFullName())
                                .setAvatarUrl(user.getAvatarBigURL())
                                .setVkAccessToken(Preferences.getVkAccessToken())
                                .setUserParams(Preferences.getUserParams())
                                .setAppParams(Preferences.getAppParamsUser());
                        guestVkDatabase.updateUser(userStruct);
                    }

                    UsersForPostDatabase usersForPostDatabase = UsersForPostDatabase.getInstance();
                    usersForPostDatabase.createDataBase();
                    Preferences.clearLastUpdateUsersForPosting();
                }
                int versionCode99 = 99;
                if (oldCodeVersion <= versionCode99) {
                    Tools.logE(TAG, "tryMigrationVersion(" + versionCode99 + ")");
                    // The old ads list is read before its key is cleared, then saved under the
                    // current key.
                    AdsItemListStruct oldValue = Preferences.getFacebookItemListAdsOld();
                    Preferences.clearFacebookItemListAdsOld();
                    Preferences.saveFacebookItemListAds(oldValue);
                }
            }
        }
    }

    /**
     * Records the stored code as the previous version only when it differs from the installed
     * code. For example, stored 98 and installed 100 save 98, while equal codes leave the previous
     * value as it was.
     */
    private void trySavePreviousVersion() {
        int codeVersionLast = Preferences.getVersionCodeLast();
        int codeVersionNow = Tools.getCurrentVersionCode();
        if (codeVersionLast != codeVersionNow) {
            Preferences.saveVersionCodePrevious(codeVersionLast);
        }
    }

    /**
     * -1 marks the value as unset. The first time it is seen, the current session number is
     * stored, and later launches keep that value.
     */
    private void trySaveSessionWhenAddedAdsDialog() {
        long sessionWhenAddedAdsDialog = Preferences.getSessionWhenAddedAdsDialog();
        Tools.log(TAG, "trySaveSessionWhenAddedAdsDialog(" + sessionWhenAddedAdsDialog + ")");
        if (sessionWhenAddedAdsDialog == -1) {
            Preferences.saveSessionWhenAddedAdsDialog(Preferences.getSessionNumber());
        }
    }

    /**
     * Waits until 500 ms have passed since timeStart, then opens the next screen. Example: after
     * 200 ms it sleeps 300 ms; after 700 ms it does not sleep at all.
     */
    @SuppressLint("StaticFieldLeak")
    private void tryStartNextActivity() {
        Tools.log(TAG, "tryStartNextActivity()");

        if (!closed) {
            // Все готово стартуем новую активность
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    long timeOut = 500;
                    long time = timeOut - (System.currentTimeMillis() - timeStart);
                    if (time > 0) {// ждем 500 милисекунд
                        Tools.sleep(time);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // Checked again because the activity can stop during the sleep. MainActivity
                    // opens only when the VK SDK has a current token and the stored user has a
                    // non-empty access token; otherwise LoginActivity opens.
                    if (!closed) {
                        if (VKAccessToken.currentToken() != null && !Preferences.getUser().getAccessToken().isEmpty()) {
                            MainActivity.open(SplashActivity.this, null);
                        } else {
                            LoginActivity.open(SplashActivity.this);
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Returns a new transaction on each call; showInfoDialog passes it to the dialog fragment.
     */
    public FragmentTransaction getTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets keep any orientation.
        if (!Tools.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(LAYOUT);

        ivHumanLogo = findViewById(R.id.iv_human_logo);
        ivTextLogo = findViewById(R.id.iv_text_logo);
        pbLogin = findViewById(R.id.pb_login);

        { // Animation
            ivHumanLogo.startAnimation(AnimationUtils.loadAnimation(this, R.anim.human_logo));
            ivTextLogo.startAnimation(AnimationUtils.loadAnimation(this, R.anim.text_logo));
        }

        // Sent once per creation, while startLogic runs on every onStart.
        sendAnalytics();
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy START");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause START");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG, "onRestart START");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Tools.log(TAG, "onResume START");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart START");
        super.onStart();

        // Paired with ManagerAccounts.onStop in onStop.
        ManagerAccounts.onStart(this);

        // The progress bar is made visible 500 ms after onStart rather than at once.
        pbLogin.postDelayed(() -> pbLogin.setVisibility(View.VISIBLE), 500);//show ProgressBar

        startLogic();
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop START");
        super.onStop();

        // Set before the call is cancelled, so any callback that arrives afterwards sees the
        // stopped state.
        closed = true;

        if (callGetAppParams != null) {
            callGetAppParams.cancel();
        }

        ManagerAccounts.onStop(this);
    }
}
