/*
 * Sign-in screen that gets a VK access token, stores it, loads the user's profile and then opens
 * the main screen. A tap on the button picks a route by whether the VK app is installed and the
 * Android version: the VK app via the SDK, an in-app OAuth page (VkOAuthActivity), an account
 * chooser, or a GET_ACCOUNTS permission request first. Every route ends in onActivityResult, which
 * turns the result into a token for saveLogin. saveLogin stores the token and starts a
 * profile-loading service; the service's broadcast reaches receiverLoadUserData, which hands the
 * data to saveToBase to write a database record and open MainActivity. Any failure goes to
 * failAuth, which clears the stored user and shows the button again.
 */
package code.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.GuestsVkApp;
import code.R;
import code.activity.settings.TermsActivity;
import code.database.GuestVkDatabase;
import code.fragment.dialog.SimpleDialogFragment;
import code.fragment.dialog.SingleChoiceDialog;
import code.model.UserStruct;
import code.model.response.user.UserDataStruct;
import code.model.vkObjects.impl.User;
import code.service.vk.VkUserProfileService;
import code.utils.Analytics;
import code.utils.Constants;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.managers.ManagerAccounts;

import com.google.android.material.snackbar.Snackbar;
import com.vk.sdk.CustomVKAccessToken;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.util.VKUtil;

import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity {
    public static final String TAG = "LoginActivity";
    private static final int LAYOUT = R.layout.activity_auth;
    private static final int PERMISSION_GET_ACCOUNTS_REQUEST_CODE = 113;
    /**
     * Passed to VkOAuthActivity and returned as EXTRA_NUMBER_LOGIC, telling onActivityResult which
     * fallback to try when OAuth fails but a retry is allowed.
     */
    private static final int LOGIC_DEFAULT = 0;
    private static final int LOGIC_AFTER_CHOICE_VK_ACCOUNT = 1;
    private static final int LOGIC_AFTER_SELECT_AUTH = 2;
    @BindView(R.id.pb_login) protected ProgressBar progressBar;
    @BindView(R.id.cv_btn_vk_login) protected CardView cvBtnVk;
    @BindView(R.id.ll_terms_help) protected LinearLayout llTermsHelp;
    @BindView(R.id.tv_btn_vk_login) protected TextView tvBtnVk;
    /**
     * Only its access token is ever set here, in saveLogin, before it is written to Preferences.
     */
    private User user = new User();

    /**
     * Each open overload adds CLEAR_TASK and NEW_TASK, so login becomes the root of a fresh task;
     * the Activity and Fragment versions start it for result with code 5, the other two start it
     * plainly.
     */
    public static void open(Activity fromActivity) {
        Tools.log(TAG, "open()");
        fromActivity.startActivityForResult(new Intent(fromActivity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                , 5);
    }

    public static void open(Fragment fromFragment) {
        Tools.log(TAG, "open()");
        fromFragment.startActivityForResult(new Intent(fromFragment.getContext(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                , 5);
    }

    public static void open(ContextWrapper fromActivity) {
        Tools.log(TAG, "open()");
        fromActivity.startActivity(new Intent(fromActivity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    public static void open(Context context) {
        Tools.log(TAG, "open()");
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT);
        ButterKnife.bind(this);

        // Starts in the idle state: progress hidden, login button and terms/help shown.
        showLoading(false);
        cvBtnVk.startAnimation(AnimationUtils.loadAnimation(this, R.anim.human_logo));

        sendAnalytics();
    }

    private VKCallback<VKAccessToken> vkCallback = new VKCallback<VKAccessToken>() {
        @Override
        public void onResult(VKAccessToken res) {
            Tools.log(TAG, "VK Login Ok");
            // needSave is false here, so this SDK result skips the token save and replace steps
            // that the OAuth result gets.
            saveLogin(res, false);
        }

        @Override
        public void onError(VKError error) {
            Tools.logE(TAG, "VK Login ErrorStruct");
            // Any SDK login error ends the attempt; there is no retry from this path.
            failAuth();
        }
    };

    /**
     * Resets to a retryable state: stored user cleared, loading UI undone, error toast shown.
     */
    private void failAuth() {
        Tools.logE(TAG, "failAuth()");
        Preferences.clearUser();

        showLoading(false);
        Tools.showToast(getString(R.string.error_login), true);
    }

    private void readAccountManager() {
        Tools.log(TAG, "readAccountManager()");
        AccountManager accountManager = AccountManager.get(this);
        // Reads accounts of the VK app's account type; below Android 6 this needs only the
        // manifest permission, on 6 to 7.1 it needs the runtime grant asked for in
        // tryGetPermissionGetAccounts.
        Account[] accounts = accountManager.getAccountsByType("com.vkontakte.account");
        // Если аккаунтов больше 0 спрашиваем куда будем логиниться

        if (accounts.length > 0) {
            ArrayList<String> list = new ArrayList<>();
            // Only the first account is offered by name, followed by an "other account" entry, so
            // the list always has exactly two items.
            list.add(accounts[0].name);
            list.add(getString(R.string.other_account));

            SingleChoiceDialog.show(getTransaction(), list, 8
                    , false, new SingleChoiceDialog.Callback() {
                        @Override
                        protected void selectItem(int position) {
                            // Position 0 (the named account) logs in through the VK app; the last
                            // position opens OAuth, flagged so a failure there can retry via
                            // LOGIC_AFTER_CHOICE_VK_ACCOUNT.
                            if (position != list.size() - 1) {
                                // Старина Контакт с приложением
                                VKSdk.login(LoginActivity.this, Constants.VK_SCOPE);
                            } else {
                                VkOAuthActivity.open(LoginActivity.this, true, LOGIC_AFTER_CHOICE_VK_ACCOUNT, 36);
                            }
                        }

                        @Override
                        protected void cancel() {
                            // Dismissing the chooser just restores the login button.
                            showLoading(false);
                        }
                    });

        } else {
            // With no account found, OAuth is opened without the retry flag, so its failure goes
            // straight to failAuth.
            VkOAuthActivity.open(LoginActivity.this, false, LOGIC_DEFAULT, 36);
        }
    }

    /**
     * Receives the profile-load result from the service started in saveLogin; extras must carry a
     * result code and a UserDataStruct.
     */
    private BroadcastReceiver receiverLoadUserData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverLoadUserData");
            UserDataStruct data = null;
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    data = bundle.getParcelable("EXTRA_RESULT_USER_DATA_STRUCT");
                    int extraResultCode = bundle.getInt("EXTRA_RESULT_CODE", 0);
                    // Only result code 1 with data counts as success, and only then, with a
                    // nonzero stored user id, is the analytics user id updated.
                    if (1 == extraResultCode && data != null) {
                        // Отправим id пользователя в Firebase Analytics
                        long id = Preferences.getUser().getId();
                        if (id != 0) {
                            ((GuestsVkApp) getApplication()).updateUIDFirebaseAnalytics();
                        }
                    }
                }
            } catch (Throwable th) {
                Tools.logCrash(TAG, "ERROR!!! receiverLoadUserData()", th);
            }

            // Runs in every case, even when data is null or reading extras threw; saveToBase
            // decides success by the stored user id, not by data.
            saveToBase(data);
        }
    };

    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart START");
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ru.pluspages.guests.BROADCAST_LOAD_USER_DATA");
        // The receiver is live only between onStart and onStop, so a broadcast sent while the
        // screen is stopped is not received here.
        registerReceiver(receiverLoadUserData, filter);
        ManagerAccounts.onStart(this);
        ManagerAccounts.setActivity(this);
        // ManagerAccounts receives this activity and lifecycle calls here and in onStop, and may
        // show its own accounts dialog.
        ManagerAccounts.tryShowAuthAccountsDialog(null, () -> {
        });
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop START");
        super.onStop();
        unregisterReceiver(receiverLoadUserData);
        ManagerAccounts.onStop(this);
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause START");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Tools.log(TAG, "onResume START");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG, "onRestart START");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy START");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tools.log(TAG, "onActivityResult(requestCode=" + requestCode + ", resultCode=" + resultCode + ")");
        // The SDK is initialised again before it is asked to handle the result.
        GuestsVkApp.initVKSdk(false);
        // Results are offered to the VK SDK, then ManagerAccounts, then handled here;
        // super.onActivityResult runs only when the SDK did not claim the result.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, vkCallback)) {
            if (ManagerAccounts.onActivityResult(requestCode, resultCode, data)) {
                // Результат уже обработан ManagerAccounts
            } else {
                switch (requestCode) {
                    // 36 is the request code used for every VkOAuthActivity launch in this class.
                    case 36:
                        if (data != null && data.getExtras() != null) {
                            boolean needRepeatLogic = data.getExtras().getBoolean("EXTRA_NEED_REPEAT_LOGIC", false);
                            int numberLogic = data.getExtras().getInt("EXTRA_NUMBER_LOGIC");

                            if (resultCode == RESULT_OK) {
                                String url = data.getExtras().getString("EXTRA_ACCESS_TOKEN");
                                VKAccessToken vkAccessToken = CustomVKAccessToken.tokenFromUrlString(url);
                                // OAuth returns the token inside a URL string; needSave true makes
                                // saveLogin persist it and replace the SDK's current token.
                                saveLogin(vkAccessToken, true);
                            } else {
                                // В асстрагных случаях можно еще раз попробовать логику
                                if (!needRepeatLogic) {
                                    failAuth();
                                } else if (numberLogic == LOGIC_AFTER_CHOICE_VK_ACCOUNT) {
                                    // SDK_VERSION_INT < 23
                                    // Нет разрешения GET_ACCOUNTS
                                    // >= 23 && < 26
                                    // Не даден доступ к GET_ACCOUNTS
                                    // >= 26
                                    // Не в одном из вышеперечисленных
                                    int SDK_VERSION_INT = Build.VERSION.SDK_INT;
                                    // Example: OAuth from the account chooser fails with retry on
                                    // API 24 (between M and O), so the permission flow runs again;
                                    // on API 26 or later it fails at once.
                                    if (SDK_VERSION_INT < Build.VERSION_CODES.M) {
                                        readAccountManager();
                                    } else if (SDK_VERSION_INT >= Build.VERSION_CODES.M && SDK_VERSION_INT < Build.VERSION_CODES.O) {
                                        tryGetPermissionGetAccounts();
                                    } else {
                                        failAuth();
                                    }
                                } else if (numberLogic == LOGIC_AFTER_SELECT_AUTH) {
                                    // OAuth from the method dialog failed with retry allowed, so
                                    // the method dialog is shown again.
                                    showSelectAuthDialog();
                                } else {
                                    failAuth();
                                }
                            }
                        } else {
                            // A result without extras counts as failure, including a plain back
                            // press from OAuth.
                            failAuth();
                        }
                        break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @SuppressLint("StaticFieldLeak")
    private void saveToBase(final UserDataStruct data) {
        // Reads and writes preferences and the database off the main thread, then opens the next
        // screen on it; id is shared between the two steps.
        new AsyncTask<UserDataStruct, Void, UserDataStruct>() {
            long id = 0;

            @Override
            protected UserDataStruct doInBackground(UserDataStruct... args) {
                UserDataStruct data = null;
                try {
                    data = args[0];

                    // id is set before any database call, so if the database work throws,
                    // onPostExecute still sees the nonzero id and opens MainActivity.
                    id = Preferences.getUser().getId();
                    User user = Preferences.getUser();
                    if (id != 0) {
                        UserStruct userStruct = GuestVkDatabase.getInstance().getUserByVkId(id);
                        // First sign-in for this id: a full record is built from the stored user
                        // and preferences with sync date 0.
                        if (userStruct == null) {
                            UserStruct local = new UserStruct();
                            local = local.setIdUser(id)
                                    .setDateSync(0);
                            local = local.setFullName(user.getFullName())
                                    .setAvatarUrl(user.getAvatarBigURL())
                                    .setVkAccessToken(Preferences.getVkAccessToken())
                                    .setUserParams(Preferences.getUserParams())
                                    .setAppParams(Preferences.getAppParamsUser());
                            GuestVkDatabase.getInstance().addUser(local);
                        } else {
                            // A known user only gets its access token refreshed; other saved
                            // fields stay as they were.
                            userStruct = userStruct.setVkAccessToken(Preferences.getVkAccessToken());
                            GuestVkDatabase.getInstance().updateUser(userStruct);
                        }
                    }
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! saveToBase()", th);
                }
                return data;
            }

            @Override
            protected void onPostExecute(UserDataStruct data) {
                // A zero id means no user was stored, so login fails; otherwise MainActivity opens
                // with data, which may be null.
                if (id != 0) {
                    MainActivity.open(LoginActivity.this, data);
                } else {
                    failAuth();
                }
            }
        }.execute(data);
    }

    /**
     * Stores the token and starts loading the profile; a null token or any exception goes to
     * failAuth.
     */
    private void saveLogin(VKAccessToken vkAccessToken, boolean needSave) {
        try {
            if (vkAccessToken != null) {
                if (needSave) {
                    // Only for the OAuth path: saves the token and makes it the SDK's current
                    // token so later SDK calls use it.
                    vkAccessToken.save();
                    CustomVKAccessToken.replaceToken(LoginActivity.this, vkAccessToken);
                }
                user.setAccessToken(vkAccessToken.accessToken);
                // Writes the user holding just the token; the profile service started next fills
                // in the rest and broadcasts back to receiverLoadUserData.
                Preferences.saveUser(user);

                // Процедура сохранения данных завершена
                VkUserProfileService.startServiceLoadUserData(LoginActivity.this);
            } else {
                failAuth();
            }
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR!!! vkCallback()", th);
            failAuth();
        }
    }

    @OnClick(R.id.cv_btn_vk_login)
    public void clickAuth() {
        // Hides the button at once, which also stops repeat taps and disables the terms/help links
        // until loading is cleared.
        showLoading(true);

        // The VK app must be installed and able to handle the SDK auth intent before any app-based
        // route is offered.
        if (Tools.isAppInstalled(this, "com.vkontakte.android")
                && VKUtil.isIntentAvailable(this, "com.vkontakte.android.action.SDK_AUTH")) {
            // SDK_VERSION_INT < 23
            // Нет разрешения GET_ACCOUNTS
            // >= 23 && < 26
            // Не даден доступ к GET_ACCOUNTS
            // >= 26
            // Не в одном из вышеперечисленных
            int SDK_VERSION_INT = Build.VERSION.SDK_INT;
            // Below Android 6 accounts are read directly; from 6 to before 8 the runtime
            // permission is requested first; from 8 on, the user chooses the method instead.
            if (SDK_VERSION_INT < Build.VERSION_CODES.M) {
                readAccountManager();
            } else if (SDK_VERSION_INT >= Build.VERSION_CODES.M && SDK_VERSION_INT < Build.VERSION_CODES.O) {
                tryGetPermissionGetAccounts();
            } else {
                showSelectAuthDialog();
            }
        } else {
            // Without a usable VK app only OAuth is possible, opened without retry.
            VkOAuthActivity.open(LoginActivity.this, false, LOGIC_DEFAULT, 36);
        }
    }

    @OnClick(R.id.tv_help)
    public void clickHelp() {
        // The links act only in the idle state; while loading the row is invisible but these
        // checks also ignore taps.
        if (llTermsHelp.getVisibility() == View.VISIBLE) {
            Tools.openUrl(this, "https://vk.com/im?sel=-148972570");
        }
    }

    @OnClick(R.id.tv_terms)
    public void clickTerms() {
        if (llTermsHelp.getVisibility() == View.VISIBLE) {
            TermsActivity.open(this);
        }
    }

    /**
     * Offers two methods by fixed position: 0 logs in via the VK app, 1 via OAuth.
     */
    private void showSelectAuthDialog() {
        Tools.log(TAG, "showSelectAuthDialog()");
        ArrayList<String> list = new ArrayList<>();
        // 0
        list.add(getString(R.string.auth_vk_app));
        // 1
        list.add(getString(R.string.auth_oauth));

        SingleChoiceDialog.show(getTransaction(), list, 9
                , false, new SingleChoiceDialog.Callback() {

                    @Override
                    protected void selectItem(int position) {
                        if (position == 0) {
                            // Логин через приложение
                            VKSdk.login(LoginActivity.this, Constants.VK_SCOPE);
                        } else {
                            // Via OAuth
                            VkOAuthActivity.open(LoginActivity.this, true, LOGIC_AFTER_SELECT_AUTH, 36);
                        }
                    }

                    @Override
                    protected void cancel() {
                        showLoading(false);
                    }
                });
    }

    /////////////////////////////////////////////
    // Разрешения GET_ACCOUNTS
    /////////////////////////////////////////////
    private void tryGetPermissionGetAccounts() {
        Tools.log(TAG, "tryGetPermissionGetAccounts()");
        // Already granted goes straight to reading accounts; otherwise an explanatory dialog is
        // shown before the system prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            // Разрешение получено
            getAccountsPermission();
        } else {
            // Показываем стартовое информирование
            SimpleDialogFragment.show(getTransaction(),
                    getString(R.string.permission_required),
                    getString(R.string.text_message_contact_permission_required_dialog),
                    "",
                    getString(R.string.cancel),
                    new SimpleDialogFragment.Callback() {
                        // Confirming hands off to the dispatcher, which asks the system and later
                        // calls back into one of the three package-private methods below.
                        @Override
                        protected void clickOk() {
                            // Пытаемся получить разрешение
                            LoginActivityPermissionsDispatcher.getAccountsPermissionWithPermissionCheck(LoginActivity.this);
                        }


                        // Declining the permission falls back to OAuth without retry.
                        @Override
                        protected void clickSecond() {
                            VkOAuthActivity.open(LoginActivity.this, false, LOGIC_DEFAULT, 36);
                        }
                    }, () -> {
                        // The final callback passed to the dialog ends the attempt with failAuth.
                        failAuth();
                    });
        }
    }

    /**
     * Package-private so the dispatcher can call it once the permission is granted.
     */
    void getAccountsPermission() {
        readAccountManager();
    }

    /**
     * Called by the dispatcher after a denial that can still be asked again.
     */
    void showDeniedForGetAccounts() {
        showLoading(false);
        showSbPermissionNotGranted(R.string.permission_get_accounts_not_granted);
    }

    /**
     * Called by the dispatcher when the system will no longer show the prompt, so the snackbar
     * points to app settings.
     */
    void showNeverAskGetAccounts() {
        showLoading(false);
        showSbRelationPermission(R.string.permission_get_accounts_rationale, PERMISSION_GET_ACCOUNTS_REQUEST_CODE);
    }

    /**
     * The Settings action opens the app's settings page, passing permissionCode along.
     */
    private void showSbRelationPermission(int messageRes, final int permissionCode) {
        View view = findViewById(android.R.id.content);
        final Snackbar sb = Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG)
                .setAction(R.string.settings, v -> Tools.openApplicationSettings(LoginActivity.this, permissionCode));
        View sbView = sb.getView();
        // Raises the snackbar text limit to three lines so the longer rationale is not cut short.
        if (sbView != null) {
            TextView tv = sbView.findViewById(R.id.snackbar_text);
            if (tv != null) {
                tv.setMaxLines(3);
            }
        }
        sb.show();
    }

    private void showSbPermissionNotGranted(int messageRes) {
        View view = findViewById(android.R.id.content);
        final Snackbar sb = Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG);
        sb.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are routed to the dispatcher, which ignores request codes other than
        // its own.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Errors are logged instead of thrown, so a call after the views are gone cannot crash the
     * flow.
     */
    private void showLoading(boolean loading) {
        try {
            if (loading) {
                progressBar.setVisibility(View.VISIBLE);
                cvBtnVk.setVisibility(View.GONE);
                llTermsHelp.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                cvBtnVk.setVisibility(View.VISIBLE);
                llTermsHelp.setVisibility(View.VISIBLE);
            }
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR!!! showLoading()", th);
        }
    }

    /**
     * Each call starts a new transaction; the dialog helpers receive it to show themselves.
     */
    public FragmentTransaction getTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    private void sendAnalytics() {
        try {
            // Any analytics error is swallowed so it cannot stop the screen from opening.
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.LOGIN,
                    Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.LOGIN, -1);
        } catch (Throwable th) {
        }
    }
}
