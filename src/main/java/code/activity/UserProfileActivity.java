/*
 * Shows one user's profile screen. It takes a VkEntity from the launching intent, asks a
 * background service for the full user and waits for the result broadcast, then puts either a
 * banned-user fragment or a profile section fragment into the container. The options menu drives
 * profile ban, profile unban and report through service starts, whose results come back to
 * receivers that live only between onStart and onStop. Guest ban and unban use enqueued Retrofit
 * calls instead. The handlers share the user, fragment, isBannedAsGuest and loadingDialogFragment
 * fields, and each result path updates the menu or the visible state view.
 */
package code.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.api.ApiFactory;
import code.database.GuestVkDatabase;
import code.fragment.BannedUserFragment;
import code.fragment.dialog.InfoBannedDialogFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.SingleChoiceDialog;
import code.fragment.section.FragmentSectionUserProfile;
import code.model.MyGuests;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.parceler.entity.remoteKtx._wrappers.VkUserFullWrapper;
import code.model.response.NumberResponse;
import code.model.response.base.BaseResponse;
import code.model.vkObjects.VkEntity;
import code.model.vkObjects.impl.User;
import code.model.vkObjects.impl.UserSimple;
import code.service.vk.VkAccountService;
import code.service.vk.VkUserProfileService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.requestKtx.VkUserReportRequest;
import code.utils.Analytics;
import code.utils.ConverterModel;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.RepeatCallback;
import code.utils.interfaces.ToolbarCallback;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.Res;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the refresh listener so pulling the error view retries the load. ToolbarCallback lets
 * a hosted fragment hand over its toolbar to be installed as the action bar.
 */
public class UserProfileActivity
        extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener,
                   ToolbarCallback {

    public static final String TAG = "UserProfileActivity";
    /**
     * Key for the parcelable entity passed by open(); getBundle reads it back and finishes the
     * activity when it is absent.
     */
    public static final String EXTRA_USER = "EXTRA_USER";

    /**
     * Starts for a result with request code 29, so whatever this screen returns arrives in the
     * calling activity's onActivityResult.
     */
    public static void open(Activity from, VkEntity user) {
        Tools.log(TAG, "open()");
        from.startActivityForResult(
                new Intent(from, UserProfileActivity.class).putExtra(EXTRA_USER, user),
                29
        );
    }

    /**
     * Fragment variant: the result goes to the fragment's own onActivityResult, and the intent is
     * built from the fragment's context, so the fragment must be attached when this is called.
     */
    public static void open(Fragment from, VkEntity user) {
        Tools.log(TAG, "open()");
        from.startActivityForResult(
                new Intent(from.getContext(), UserProfileActivity.class).putExtra(EXTRA_USER, user),
                29
        );
    }

    private static final int LAYOUT = R.layout.activity_user_profile;

    @BindView(R.id.tv_empty)
    protected TextView tvEmpty;

    @BindView(R.id.fl_container)
    protected FrameLayout fl;

    /**
     * Shown only while loading; initUI disables pulling on it, so it acts as a plain spinner.
     */
    @BindView(R.id.srl_loading)
    protected SwipeRefreshLayout srlLoading;

    /**
     * Error view; pulling it calls onRefresh, which starts the load again.
     */
    @BindView(R.id.srl_empty)
    protected SwipeRefreshLayout srlEmpty;

    /**
     * Three states: null until checkisGuestBanned finishes, then true or false. While it is null
     * the guest-ban item is hidden and clicks on it are ignored.
     */
    private Boolean   isBannedAsGuest = null;
    /**
     * Begins as the entity from the intent and is replaced by the converted full model when
     * receiverGetUser succeeds; onStart treats an instance of User as already loaded.
     */
    private VkEntity  user;
    /**
     * Null until attachFragment runs; once set, later user updates are pushed into it rather than
     * replacing it.
     */
    private Fragment  fragment;

    /**
     * One dialog slot shared by every action: each show passes in the previous instance and stores
     * the returned one, and each result path hides it.
     */
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Kept so onStop and the loading dialog's cancel button can cancel the request in flight.
     */
    private Call<BaseResponse> guestBanCall;
    private Call<NumberResponse> unBanGuest;

    // 0 - loading
    // 1 - show data
    // 2 - error data
    private int currentState = 0;

    /**
     * Handles the full-user result. Only a result code of 1 with a non-null wrapper counts as
     * success; any other case, or any exception, switches to the error view.
     */
    private BroadcastReceiver receiverGetUser = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverGetUser");
            try {
                Bundle args = intent.getExtras();
                if (args != null) {
                    int resultCode = args.getInt("EXTRA_RESULT_CODE");
                    // getInt returns 0 when the key is missing, so a broadcast without a code
                    // takes the failure branch.
                    if (1 == resultCode) {
                        VkUserFullWrapper modelOld = args.getParcelable("EXTRA_RESULT_USER");
                        if (modelOld != null) {
                            // Two conversions: wrapper to VkUser, then to the older model type
                            // that the rest of this class works with.
                            VkUser model = modelOld.convertToVkUser();
                            user = ConverterModel.convertUserToOld(model);
                            if (fragment != null) {
                                // An attached BannedUserFragment is left untouched; only the
                                // profile section receives the updated user.
                                if (fragment instanceof FragmentSectionUserProfile) {
                                    ((FragmentSectionUserProfile) fragment).updateUser(getUserModel());
                                }
                            } else {
                                // First successful load: nothing is attached yet, so the fragment
                                // is chosen from the freshly loaded user.
                                attachFragment();
                            }

                            changeStateData(1);

                        } else {
                            failGetUser();
                        }
                    } else {
                        failGetUser();
                    }
                } else {
                    failGetUser();
                }

            } catch (Throwable ignored) {
                Tools.logCrash(TAG, "ERROR!!! receiverGetUser()", ignored);
                failGetUser();
            }
        }
    };

    /**
     * Report result handler. The loading dialog is hidden before the extras are checked. The
     * request payload is read before branching so that Retry can resend the same owner and report
     * type.
     */
    private BroadcastReceiver receiverUserReport = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Tools.log(TAG, "receiverUserReport");
            try {
                LoadingDialogFragment.hide(loadingDialogFragment);
                Bundle args = intent.getExtras();
                if (args != null) {
                    int requestResultCode = args.getInt("REQUEST_RESULT_CODE");
                    final VkUserReportRequest request = args.getParcelable("REQUEST_RESULT_PAYLOAD");
                    // Only code 1 means success; anything else, including a missing code read as
                    // 0, offers Retry.
                    if (requestResultCode == 1) {
                        Tools.showToast(getString(R.string.success_report), true);
                    } else {
                        showError(getString(R.string.error_report), new RepeatCallback() {
                            @Override
                            public void repeat() {
                                reportUser(request);
                            }
                        });
                    }
                }
            } catch (Throwable ignored) {
                Tools.logCrash(TAG, "ERROR!!! receiverReportVideo()", ignored);
            }
        }
    };

    /**
     * Profile ban result. On success it marks the entity deactivated and rebuilds the menu, so
     * onPrepareOptionsMenu recomputes the ban item's title from the entity. Retry resends using
     * the current entity id.
     */
    private final BroadcastReceiver receiverUserBan = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverUserBan");
            try {
                LoadingDialogFragment.hide(loadingDialogFragment);
                Bundle args = intent.getExtras();
                if (args != null) {
                    int requestResultCode = args.getInt("REQUEST_RESULT_CODE");
                    if (requestResultCode == 1) {
                        // The name comes from the current entity, which may be the intent's entity
                        // or the loaded full model.
                        Tools.showToast(getString(R.string.success_ban, getUserEntity().getFullName()), true);
                        getUserEntity().setDeactivated(1);
                        invalidateOptionsMenu();
                    } else {
                        showError(getString(R.string.error_ban), new RepeatCallback() {
                            @Override
                            public void repeat() {
                                banAsProfile(getUserEntity().getId());
                            }
                        });
                    }
                }
            } catch (Throwable ignored) {
                Tools.logCrash(TAG, "ERROR!!! receiverUserBan()", ignored);
                Tools.showToast(getString(R.string.error_ban), true);
            }
        }
    };

    /**
     * Mirror of receiverUserBan. A success sets the deactivated flag back to 0 before the menu is
     * rebuilt.
     */
    private final BroadcastReceiver receiverUserUnBan = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverUserUnBan");
            try {
                LoadingDialogFragment.hide(loadingDialogFragment);
                Bundle args = intent.getExtras();
                if (args != null) {
                    int requestResultCode = args.getInt("REQUEST_RESULT_CODE");
                    if (requestResultCode == 1) {
                        Tools.showToast(getString(R.string.success_unban, getUserEntity().getFullName()), true);
                        getUserEntity().setDeactivated(0);
                        invalidateOptionsMenu();
                    } else {
                        showError(getString(R.string.error_unban), new RepeatCallback() {
                            @Override
                            public void repeat() {
                                unBanAsProfile(getUserEntity().getId());
                            }
                        });
                    }
                }
            } catch (Throwable ignored) {
                Tools.logCrash(TAG, "ERROR!!! receiverUserUnBan()", ignored);
                Tools.showToast(getString(R.string.error_unban), true);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tools.log(TAG, "requestCode=" + Integer.toString(requestCode) + "; resultCode=" + Integer.toString(resultCode));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Views must be bound before initUI, because it touches the swipe layouts at once. Phones are
     * locked to portrait; tablets keep free rotation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(LAYOUT);
        ButterKnife.bind(this);

        getBundle(getIntent().getExtras());

        initUI();

        sendAnalytics();
    }

    /**
     * The edit-profile item appears only when the shown id equals the signed-in user's id, while
     * guests and complain appear only for other users. The ban items are set in
     * onPrepareOptionsMenu so they follow later state changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Tools.log(TAG, "onCreateOptionsMenu()");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.friend_profile, menu);

        menu.findItem(R.id.action_change_user_profile).setVisible(user.getId() == Preferences.getUser().getId());

        menu.findItem(R.id.action_guests).setVisible(user.getId() != Preferences.getUser().getId());
        menu.findItem(R.id.action_complain).setVisible(user.getId() != Preferences.getUser().getId());

        return true;
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Every handled item returns true; unmatched ids fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.action_guests) {
            FriendGuestsActivity.open(this, getUserModel());
            return true;
        }

        // Clicks are ignored until the database check has set isBannedAsGuest. True leads to an
        // unban, false to a ban.
        if (item.getItemId() == R.id.action_ban_guest) {
            if (isBannedAsGuest != null) {
                if (isBannedAsGuest) unbannedAsGuest();
                else banAsGuest();
            }
            return true;
        }

        if (item.getItemId() == R.id.action_ban_user) {
            // Uses the same predicate that onPrepareOptionsMenu uses for the title, so the action
            // matches the label.
            if (user.isBannedOrDeleted()) unBanAsProfile(user.getId());
            else banAsProfile(user.getId());
            return true;
        }

        if (item.getItemId() == R.id.action_copy_link) {
            copyUserLink();
            return true;
        }

        // Opens the mobile profile page built from the id. If starting the activity throws for any
        // reason, for example when no app handles the view intent, the link is copied instead.
        if (item.getItemId() == R.id.action_open_browser) { // onClick open browser
            try {
                if (user != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.vk.com/id" + user.getId())));
                }
            } catch (Throwable ignored) {
                copyUserLink();
            }
            return true;
        }

        if (item.getItemId() == R.id.action_change_user_profile) {
            EditUserProfileActivity.open(this);

            return true;
        }

        if (item.getItemId() == R.id.action_complain) {
            try {
                // The choices come from a string-array resource; the selected position is later
                // mapped to a report type string.
                final ArrayList<String> items = new ArrayList<>(Res.getListStringByResIds(this, R.array.report_users));
                SingleChoiceDialog.show(getTransactionSupport(), items, 5, new SingleChoiceDialog.Callback() {
                    @Override
                    protected void selectItem(int position) {
                        try {
                            // The position-to-type mapping lives in VkUserReportRequest; the owner
                            // is the current entity's id.
                            String type = VkUserReportRequest.Static.getTypeByPosition(position);
                            Long ownerId = getUserEntity().getId();

                            UserProfileActivity.this.reportUser(new VkUserReportRequest(ownerId, type));
                        } catch (Throwable ignored) {
                            Tools.logCrash(TAG, "ERROR!!! SingleChoiceDialog.show(" + position + ")", ignored);
                        }
                    }
                });
            } catch (Throwable ignored) {
                // A failure while building or showing the dialog is only logged, so no dialog
                // appears.
                Tools.logE(TAG, "SingleChoiceDialog.TYPE_REPORT", ignored);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause");
        super.onPause();
    }

    /**
     * Runs on each invalidateOptionsMenu. For example, with isBannedAsGuest null the guest item is
     * hidden; with false it shows the ban title; with true it shows the unban title. The item is
     * hidden on your own profile in every case.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Tools.log(TAG, "onPrepareOptionsMenu()");

        menu.findItem(R.id.action_ban_guest)
                .setTitle(getString((isBannedAsGuest != null && isBannedAsGuest) ? R.string.action_unban_guests : R.string.action_ban_guests))
                .setVisible(isBannedAsGuest != null && (user.getId() != Preferences.getUser().getId()));

        // The title flips between ban and unban as the entity's banned-or-deleted state changes
        // after receiverUserBan or receiverUserUnBan.
        menu.findItem(R.id.action_ban_user)
                .setTitle(getString(user.isBannedOrDeleted() ? R.string.action_unban_user : R.string.action_ban_user))
                .setVisible(user.getId() != Preferences.getUser().getId());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        // The service's result comes back through receiverGetUser, which sets the next view state.
        loadData();
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Tools.log(TAG, "onResume");
        super.onResume();
    }

    /**
     * Receivers are registered on every start and removed in onStop. They are in place before
     * loadData runs, so the result broadcast has a listener.
     */
    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart");
        super.onStart();
        // Registered as not exported, so only broadcasts from within the app reach it.
        ContextCompat.registerReceiver(this, receiverGetUser, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_USER_FULL"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // The other three receivers are keyed by the VkLoadRequest constant names through the
        // Tools helper.
        Tools.registerReceiver(this, receiverUserReport, VkLoadRequest.VK_USER_REPORT.toString());
        Tools.registerReceiver(this, receiverUserBan, VkLoadRequest.VK_USER_BAN.toString());
        Tools.registerReceiver(this, receiverUserUnBan, VkLoadRequest.VK_USER_UNBAN.toString());

        ManagerAccounts.onStart(this);

        // A full User needs no reload: from the intent, or from an earlier broadcast, it goes
        // straight to the data view. The fragment check stops a restart from attaching a second
        // time.
        if (user != null && user instanceof User) {
            if (fragment == null) {
                attachFragment();
            }
            changeStateData(1);
        } else {
            loadData();
        }
    }

    /**
     * Cancelling the guest calls makes Retrofit deliver onFailure with isCanceled true, and those
     * handlers then only hide the dialog.
     */
    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");
        super.onStop();

        if (guestBanCall != null) {
            guestBanCall.cancel();
        }

        if (unBanGuest != null) {
            unBanGuest.cancel();
        }

        // Each unregister pairs with a registration in onStart; the get-user receiver uses the
        // platform call because it was registered through ContextCompat.
        unregisterReceiver(receiverGetUser);

        Tools.unregisterReceiver(this, receiverUserReport);
        Tools.unregisterReceiver(this, receiverUserBan);
        Tools.unregisterReceiver(this, receiverUserUnBan);

        ManagerAccounts.onStop(this);
    }

    /**
     * Returns this so callers can chain. The up arrow it enables arrives as android.R.id.home and
     * is routed to onBackPressed.
     */
    @Override
    public ToolbarCallback setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        return this;
    }

    //region UI

    private void changeStateData(int state) {
        // Exactly one of the three views is visible. Any state other than 0 or 2 shows the data
        // container. Stopping the error view's spinner first ends any pull in progress. For
        // example, state 2 hides the container and the loading view and shows the error view.
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");

        srlEmpty.setRefreshing(false);

        switch (state) {
            case 0: { // loading
                fl.setVisibility(View.GONE);

                srlEmpty.setVisibility(View.GONE);

                srlLoading.setVisibility(View.VISIBLE);
                break;
            }
            case 2: { // error data
                fl.setVisibility(View.GONE);

                srlLoading.setVisibility(View.GONE);

                srlEmpty.setVisibility(View.VISIBLE);
                break;
            }
            default: { // show data
                srlLoading.setVisibility(View.GONE);

                srlEmpty.setVisibility(View.GONE);

                fl.setVisibility(View.VISIBLE);
                break;
            }
        }

        currentState = state;
    }

    /**
     * Runs once per creation, so the guest-ban lookup is not repeated on each restart; the screen
     * opens in the loading state.
     */
    private void initUI() {
        srlLoading.setEnabled(false);
        srlLoading.setRefreshing(false);

        srlEmpty.setOnRefreshListener(this);
        srlEmpty.setColorSchemeResources(R.color.colorAccent);

        checkisGuestBanned();

        changeStateData(0);
    }

    /**
     * Shown after a successful guest ban. Its Cancel action calls unbannedAsGuest, which reverses
     * the ban on the server. Failures are logged, and it returns true in every case.
     */
    public boolean showCancelSnackbar(String message) {
        Tools.log(TAG, "showCancelSnackbar()");
        try {
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unbannedAsGuest();
                        }
                    })
                    .show();
        } catch (Throwable ignored) {
            Tools.logCrash(TAG, "ERROR!!! showError()", ignored);
        }

        return true;
    }

    /**
     * Hides the loading dialog first, then offers Retry, which calls the callback directly, so
     * callers must pass a non-null callback.
     */
    private void showError(String s, final RepeatCallback callback) {
        Tools.log(TAG, "showError(" + s + ")");

        LoadingDialogFragment.hide(loadingDialogFragment);

        try {
            Snackbar.make(findViewById(android.R.id.content), s, Snackbar.LENGTH_LONG)
                    .setAction(R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.repeat();
                        }
                    })
                    .show();
        } catch (Throwable ignored) {
            Tools.logCrash(TAG, "ERROR!!! showError()", ignored);
        }
    }

    //endregion

    private void sendAnalytics() {
        // Analytics errors are swallowed so that tracking cannot stop the screen from opening.
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.USER_PROFILE, Analytics.Category.SCREEN,
                    Analytics.Action.OPEN, Analytics.ScreenName.USER_PROFILE, -1L);
        } catch (Throwable ignored) {}
    }

    /**
     * A missing bundle or entity finishes the activity. Otherwise the entity's id is passed to
     * Tools.catchGuest.
     */
    private void getBundle(Bundle args) {
        if (args != null) {
            user = args.getParcelable(EXTRA_USER);
            if (user != null) {
                Tools.catchGuest(user.getId());
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void loadData() {
        // Needs a non-null user. The view state is left as it is until receiverGetUser reacts.
        VkUserProfileService.startServiceGetUserFull(this, user.getId());
    }

    private void failGetUser() {
        Tools.log(TAG, "failGetUser()");
        // Shows the error view, which offers pull-to-retry.
        changeStateData(2);
    }

    /**
     * Chooses the fragment from the user's banned-or-deleted state at the moment of attaching.
     * commitAllowingStateLoss lets this run from a broadcast even after the state has been saved,
     * where commit() would throw.
     */
    private void attachFragment() {
        User user = getUserModel();
        if (user.isBannedOrDeleted()) {
            fragment = BannedUserFragment.newInstance(user);
        } else {
            fragment = FragmentSectionUserProfile.newInstance(user, this);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, fragment, "FragmentSectionUserProfile")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    private VkEntity getUserEntity() {
        return user;
    }

    private User getUserModel() {
        // Three cases: a User is returned as the same instance; a UserSimple is wrapped in a new
        // User; any other entity is first wrapped in a UserSimple. In the last two cases each call
        // builds a new object, so changes made to it do not reach the field.
        return user instanceof User ? (User) user : (user instanceof UserSimple ? new User((UserSimple) user) : new User(new UserSimple(user)));
    }

    private FragmentTransaction getTransactionSupport() {
        // A new transaction for each dialog show, since a transaction can be committed only once.
        return getSupportFragmentManager().beginTransaction();
    }

    // Ban user

    private void banAsProfile(final long userId) {
        // No cancel callback here; the dialog is closed by receiverUserBan.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), null, null);
        VkAccountService.startServiceUserBan(this, userId);
    }

    private void unBanAsProfile(long userId) {
        // Same as banAsProfile, with the result handled by receiverUserUnBan.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), null, null);
        VkAccountService.startServiceUserUnBan(this, userId);
    }

    // Ban guest

    @SuppressLint("StaticFieldLeak")
    private void checkisGuestBanned() {
        // Runs the lookup off the main thread. It reads the ids banned by the signed-in owner and
        // scans for the current entity's id. A null list or any exception gives false.
        // onPostExecute runs on the main thread, stores the answer and rebuilds the menu, which
        // shows the guest item.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    long[] ids = GuestVkDatabase.getInstance().getBannedUserByOwnerId(Preferences.getUser().getId());
                    if (ids != null) {
                        for (long id : ids) {
                            if (getUserEntity().getId() == id) {
                                return true;
                            }
                        }
                    }
                } catch (Throwable ignored) {
                    Tools.logCrash(TAG, "ERROR!!! checkisGuestBanned()", ignored);
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean isBanned) {
                isBannedAsGuest = isBanned;
                invalidateOptionsMenu();
            }
        }.execute();
    }

    private void banAsGuest() {
        // The cancel button cancels the stored call. The cancelled call then reaches onFailure,
        // which only hides the dialog.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), null, new LoadingDialogFragment.Callback() {
            @Override
            public void clickCancel() {
                Tools.showToast(getString(R.string.message_cancel_action), false);
                if (guestBanCall != null) {
                    guestBanCall.cancel();
                }
            }
        });

        // A new call on each attempt, including retries, so cancelling always targets the latest
        // request.
        guestBanCall = ApiFactory.getGuestsVkService()
                .setGuestBan(user.getId());

        guestBanCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A cancel from the user or from onStop is not an error, so no Retry is offered.
                if (call.isCanceled()) {
                    LoadingDialogFragment.hide(loadingDialogFragment);
                    return;
                }
                String message = getString(R.string.message_error_guest_ban);
                showError(message, new RepeatCallback() {
                    @Override
                    public void repeat() {
                        banAsGuest();
                    }
                });
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Hidden at the start of every response; showError would hide it again anyway.
                LoadingDialogFragment.hide(loadingDialogFragment);
                try {
                    BaseResponse object = response.body();

                    // A null body throws here, and the catch below treats it like any other
                    // failure.
                    if (object.isSuccess()) {
                        Tools.logE(TAG, "response = " + object.toString());

                        // The info dialog appears only while the stored preference asks for it.
                        if (Preferences.getNeedShowBannedDialog()) {
                            InfoBannedDialogFragment.show(getSupportFragmentManager().beginTransaction());
                        }

                        // With true this adds the id to the local banned table and sets
                        // isBannedAsGuest to true, which rebuilds the menu.
                        removeBanedGuests(true);

                        showCancelSnackbar(getString(R.string.message_success_guest_ban));
                    } else {
                        String message = getString(R.string.message_error_guest_ban);
                        showError(message, new RepeatCallback() {
                            @Override
                            public void repeat() {
                                banAsGuest();
                            }
                        });
                    }
                } catch (Throwable ignored) {
                    String message = getString(R.string.message_error_guest_ban);
                    showError(message, new RepeatCallback() {
                        @Override
                        public void repeat() {
                            banAsGuest();
                        }
                    });
                }
            }
        });
    }

    private void unbannedAsGuest() {
        // The same flow as banAsGuest, but cancelling also clears the field. Here the dialog is
        // hidden only on the success path; the other paths rely on showError or logout.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSupport(), "", new LoadingDialogFragment.Callback() {
            @Override
            public void clickCancel() {
                Tools.showToast(getString(R.string.message_cancel_action), false);
                unBanGuest.cancel();
                unBanGuest = null;
            }
        });

        // Stored before enqueue so the dialog's cancel button can reach it.
        unBanGuest = ApiFactory.getGuestsVkService()
                .unBanGuest(user.getId());

        unBanGuest.enqueue(new Callback<NumberResponse>() {
            @Override
            public void onFailure(final Call<NumberResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    LoadingDialogFragment.hide(loadingDialogFragment);
                    return;
                }
                showError(getString(R.string.message_error_guest_unban), new RepeatCallback() {
                    @Override
                    public void repeat() {
                        unbannedAsGuest();
                    }
                });
            }

            @Override
            public void onResponse(final Call<NumberResponse> call, Response<NumberResponse> response) {
                // A null body shows the error with Retry.
                try {
                    NumberResponse object = response.body();

                    if (object != null) {
                        if (object.isSuccess()) {
                            LoadingDialogFragment.hide(loadingDialogFragment);

                            // Success needs both the success flag and a numeric response equal to
                            // 1; any other value is treated as a failed unban.
                            if (object.getResponse() == 1) {
                                // With false this deletes the id from the local table and sets
                                // isBannedAsGuest to false.
                                removeBanedGuests(false);
                                Tools.showToast(getString(R.string.label_success_unbanned_guest), false);
                            } else {
                                showError(getString(R.string.message_error_guest_unban), new RepeatCallback() {
                                    @Override
                                    public void repeat() {
                                        unbannedAsGuest();
                                    }
                                });
                            }
                        } else {
                            // Error code 100 logs the account out through ManagerAccounts instead
                            // of offering Retry.
                            if (object.getErrorStruct().getCode() == 100) {
                                ManagerAccounts.logout(UserProfileActivity.this);
                            } else {
                                showError(getString(R.string.message_error_guest_unban), new RepeatCallback() {
                                    @Override
                                    public void repeat() {
                                        unbannedAsGuest();
                                    }
                                });
                            }
                        }
                    } else {
                        showError(getString(R.string.message_error_guest_unban), new RepeatCallback() {
                            @Override
                            public void repeat() {
                                unbannedAsGuest();
                            }
                        });
                    }
                } catch (Throwable ignored) {
                    Tools.logCrash(TAG, "ERROR!!! unbannedUser()", ignored);
                    showError(getString(R.string.message_error_guest_unban), new RepeatCallback() {
                        @Override
                        public void repeat() {
                            unbannedAsGuest();
                        }
                    });
                }
            }
        });
    }

    /**
     * The database write and the refresh run off the main thread. The returned flag is needBan
     * whatever the database outcome, so isBannedAsGuest and the menu follow the requested action.
     * For example, an unban gives false and the title returns to the ban wording.
     */
    @SuppressLint("StaticFieldLeak")
    private void removeBanedGuests(final boolean needBan) {
        Tools.log(TAG, "removeBanedGuests()");
        new AsyncTask<Boolean, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Boolean... params) {
                try {
                    final boolean ban = params[0];
                    long ownerId = Preferences.getUser().getId();

                    if (ban) {
                        // Rows are keyed by the signed-in owner and the shown user's id.
                        GuestVkDatabase.getInstance().addBannedUser(ownerId, getUserEntity().getId());
                    } else {
                        GuestVkDatabase.getInstance().deleteBannedUserById(ownerId, getUserEntity().getId());
                    }
                    // Re-reads the whole list so the shared MyGuests copy mirrors the table after
                    // the change.
                    MyGuests.setListBannedGuests(GuestVkDatabase.getInstance().getBannedUserByOwnerId(ownerId));
                } catch (Throwable ignored) {
                    Tools.logCrash(TAG, "ERROR!!! removeBanedGuests()", ignored);
                }
                return needBan;
            }

            @Override
            protected void onPostExecute(Boolean ban) {
                isBannedAsGuest = ban;
                invalidateOptionsMenu();
            }
        }.execute(needBan);
    }

    // Copy link

    private void copyUserLink() {
        // Builds the desktop profile link, unlike the mobile link used by the browser action. The
        // copy message quotes the link, then the localized success text. Nothing happens when user
        // is null.
        if (user != null) {
            String link = "https://vk.com/id" + user.getId();
            Tools.copyPaste(this, link, "\"" + link + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    // Report

    private void reportUser(VkUserReportRequest reportRequest) {
        // The result is handled by receiverUserReport. No loading dialog is shown for reports, but
        // the receiver still calls hide on the stored instance.
        VkAccountService.startServiceUserReport(this, reportRequest);
    }
}
