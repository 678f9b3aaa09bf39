/*
 * Shows the current user's banned guests in a pull-to-refresh list and lets the user unban them.
 * Loading takes two steps: loadData fetches the ban list, passes it to the database and hands the
 * guest ids to VkUserProfileService, whose results come back by broadcast to receiverGetUsersData,
 * which fills the adapter. Three SwipeRefreshLayouts stand for the loading, data and
 * empty-or-error states; changeStateData shows one of them and records it in
 * currentSwipeRefreshLayout. Unbanning runs a second request behind a loading dialog, then removes
 * the id from both the cached response and the adapter, or reloads everything if that fails. The
 * receiver and both requests are tied to the span between onStart and onStop.
 */
package code.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.R;
import code.activity.settings.FAQQuestionsActivity;
import code.adapter.AdapterBannedUsers;
import code.api.ApiFactory;
import code.database.GuestVkDatabase;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.BannedUser;
import code.model.FAQSectionItem;
import code.model.response.NumberResponse;
import code.model.response.ban.GuestBanGetResponse;
import code.model.response.recognition.confession.RecognitionStruct;
import code.model.vkObjects.impl.UserSimple;
import code.service.vk.VkUserProfileService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.Res;
import code.view.VerticalSpaceItemDecoration;
import code.view.model.BannedUserItemViewModel;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the refresh listener for all three layouts and as the adapter's listener for profile
 * and unban taps.
 */
public class BannedUsersActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterBannedUsers.AdapterBannedUserListener {
    private static final int LAYOUT = R.layout.activity_banned_users;
    public static final String TAG = "BannedUsersActivity";
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.swipe_refresh_layout_date_banned_users)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_banned_users)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_banned_users)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    /**
     * The layout whose spinner is live; changeStateData stops its spinner before switching, and it
     * starts as the loading layout in initUI.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    @BindView(R.id.rv_banned_users)
    protected RecyclerView recyclerView;
    private AdapterBannedUsers adapterBannedUsers;
    /**
     * Pending ban-list request, kept so onStop can cancel it; each loadData replaces it with a new
     * call.
     */
    private Call<GuestBanGetResponse> getGuestsBan;
    /**
     * Body of the last ban-list response, or null before the first one; removeUserById edits its
     * guest list and returns it as the activity result.
     */
    private GuestBanGetResponse guestBanGetResponse;
    /**
     * Pending unban request, cancelled from onStop or from the loading dialog's cancel button.
     */
    private Call<NumberResponse> unBanGuest;
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Started for a result with request code 11; after an unban the screen sets RESULT_OK with the
     * updated response under EXTRA_BANNED_GUEST.
     */
    public static void open(Activity activity) {
        Tools.log(TAG, "open()");
        activity.startActivityForResult(new Intent(activity, BannedUsersActivity.class), 11);
    }

    /**
     * Same as the activity variant, but the result goes to the fragment's onActivityResult.
     */
    public static void open(Fragment fragment) {
        Tools.log(TAG, "open()");
        fragment.startActivityForResult(new Intent(fragment.getContext(), BannedUsersActivity.class),
                11);
    }

    // 0 - loading, 1 - data, any other value - empty list or error
    private void changeStateData(int mode) {
        // The spinner of the layout being left is stopped first, because that layout is hidden
        // below and would otherwise keep its refreshing flag.
        Tools.log(TAG, "changeStateData(" + Integer.toString(mode) + ")");
        currentSwipeRefreshLayout.setRefreshing(false);
        switch (mode) {
            case 0:
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                // Pull-to-refresh is switched off only here, on the loading layout; the data and
                // empty cases leave their layouts' enabled flag unchanged.
                currentSwipeRefreshLayout.setEnabled(false);
                break;
            case 1:
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                break;
            // Callers pass 2 for an empty list and 3 for errors; both show the same layout, and
            // the error paths also show a snackbar.
            default:
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
        }
    }

    @Override
    public void clickAdapterUserProfile(long userId) {
        // The profile screen gets a user object that carries only the id.
        UserProfileActivity.open(this, new UserSimple().setId(userId));
    }

    @Override
    public void clickAdapterUserUnBanned(long userId) {
        unbannedUser(userId);
    }

    @OnClick(R.id.toolbar)
    public void clickToolbar() {
        if (recyclerView != null) {
            // The null check covers taps that arrive after the binding has cleared the field.
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Returns a new transaction on each call; unbannedUser passes it to
     * LoadingDialogFragment.show.
     */
    public FragmentTransaction getTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    private void initUI() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);
        // The initial state is loading; changeStateData(0) at the end repeats this and turns off
        // the loading layout's pull gesture.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter starts empty, and rows are added only in receiverGetUsersData.
        adapterBannedUsers = new AdapterBannedUsers(this, new ArrayList<>(), this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(Res.dpToPx(
                4)));
        // No adapter is set yet, so swapping here works like setAdapter.
        recyclerView.swapAdapter(adapterBannedUsers, false);
        changeStateData(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets may rotate.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(LAYOUT);
        // Binding must come before initUI, which uses the bound views; it also wires toolbar taps
        // to clickToolbar.
        ButterKnife.bind(this);
        initUI();
        sendAnalytics();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Tools.log(TAG, "onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // The shared activity_main menu is inflated, and only its FAQ item is made visible here.
        menu.findItem(R.id.action_faq).setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Tools.log(TAG, "onOptionsItemSelected()");
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_faq:
                // Opens the FAQ screen on the section built from index 1.
                FAQQuestionsActivity.open(this, new FAQSectionItem(getResources(), 1));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause");
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Tools.log(TAG, "onPrepareOptionsMenu()");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        // A pull on any layout that allows it starts a full reload; the loading layout is
        // disabled, so pulls come from the data or empty layouts.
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

    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart");
        super.onStart();
        // Registered here and unregistered in onStop, so profile results that arrive while the
        // screen is stopped are missed; the reload below covers that.
        registerReceiver(receiverGetUsersData, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_USERS_DATA"));
        ManagerAccounts.onStart(this);
        // The list reloads on every start, including a return from the profile or FAQ screens.
        loadData();
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");
        // Pending calls are cancelled so their callbacks don't update a stopped screen; an unban
        // cancelled this way ends silently in onFailure.
        if (getGuestsBan != null) {
            getGuestsBan.cancel();
            getGuestsBan = null;
        }
        if (unBanGuest != null) {
            unBanGuest.cancel();
            unBanGuest = null;
        }
        super.onStop();
        unregisterReceiver(receiverGetUsersData);
        ManagerAccounts.onStop(this);
    }

    public boolean showError(String error) {
        Tools.log(TAG, "showError()");
        // The snackbar's retry action runs loadData again.
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).setAction(R.string.retry,
                (View view) -> BannedUsersActivity.this.loadData()).show();
        return true;
    }

    private void loadData() {
        Tools.logE(TAG, "loadData()");
        getGuestsBan = ApiFactory.getGuestsVkService().getGuestsBan();
        getGuestsBan.enqueue(new Callback<GuestBanGetResponse>() {
            @Override
            public void onFailure(Call<GuestBanGetResponse> call, Throwable t) {
                // A network failure moves to the error state and offers a retry.
                changeStateData(3);
                showError(getString(R.string.message_error_empty_fail));
            }

            @Override
            public void onResponse(Call<GuestBanGetResponse> call, Response<GuestBanGetResponse> response) {
                try {
                    // The body is cached even when the request was not successful; removeUserById
                    // checks isSuccess before using it.
                    guestBanGetResponse = response.body();
                    if (guestBanGetResponse != null) {
                        if (guestBanGetResponse.isSuccess()) {
                            ArrayList<RecognitionStruct> recognitionStructs = new ArrayList<>();
                            // The ban array is written to the database before the profile request,
                            // so the stored list matches the server even if that request never
                            // comes back.
                            GuestVkDatabase.updateListBannedUserInBaseTask(Preferences.getUser().getId(),
                                    guestBanGetResponse.getGuestsBanArray());
                            // Each guest id becomes a RecognitionStruct that carries only
                            // fromUser. The screen stays in its current state until the broadcast
                            // arrives.
                            for (Long userId : guestBanGetResponse.getGuests()) {
                                recognitionStructs.add(new RecognitionStruct().setFromUser(userId));
                            }
                            VkUserProfileService.startServiceGetUsersData(BannedUsersActivity.this, recognitionStructs);
                        } else if (guestBanGetResponse.getErrorStruct().getCode() == 100) {
                            ManagerAccounts.logout(BannedUsersActivity.this);
                        } else {
                            changeStateData(3);
                            showError(getString(R.string.message_error_empty_fail));
                        }
                    } else {
                        changeStateData(3);
                        showError(getString(R.string.message_error_empty_fail));
                    }
                } catch (Throwable t) {
                    Tools.logCrash(TAG, "ERROR!!! openAnswer()", t);
                    changeStateData(3);
                    showError(getString(R.string.message_error_empty_fail));
                }
            }
        });
    }

    /**
     * Receives the profile results requested by loadData and turns each struct into a BannedUser
     * and a row view model. A non-empty result fills the adapter and shows the data layout. An
     * empty one shows the empty layout without a snackbar, and a missing bundle or an exception
     * shows the error state with a retry.
     */
    private BroadcastReceiver receiverGetUsersData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverGetUsersData()");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    ArrayList<RecognitionStruct> inputArrayList = bundle.getParcelableArrayList(
                            "EXTRA_RESULT_ARRAY_USERS_DATA");
                    ArrayList<BannedUser> outputUsers = new ArrayList<>();
                    // A bundle without the extra gives null here, which makes the loop throw; the
                    // catch below then reports it as an error.
                    for (RecognitionStruct recognitionStruct : inputArrayList) {
                        outputUsers.add(new BannedUser(recognitionStruct));
                    }
                    if (outputUsers.size() > 0) {
                        List<BannedUserItemViewModel> viewModels = new ArrayList<>();
                        for (BannedUser bannedUser : outputUsers) {
                            viewModels.add(new BannedUserItemViewModel().setUser(bannedUser));
                        }
                        currentSwipeRefreshLayout.setRefreshing(false);
                        adapterBannedUsers.addAllViewModelsList(viewModels, true);
                        adapterBannedUsers.notifyDataSetChanged();
                        changeStateData(1);
                    } else {
                        changeStateData(2);
                    }
                } else {
                    changeStateData(3);
                    showError(getString(R.string.message_error_empty_fail));
                }
            } catch (Throwable t) {
                Tools.logCrash(TAG, "ERROR!!! receiverGetUsersData()", t);
                changeStateData(3);
                showError(getString(R.string.message_error_empty_fail));
            }
        }
    };

    /**
     * Returns true only when the id was removed from the cached response and also from the
     * adapter. Example: guests [5, 7] and currentId 7 remove index 1, so isDataUpdate is true; if
     * the adapter also drops 7 the result is true, and if not it is false and the caller reloads.
     */
    private boolean removeUserById(long currentId) {
        Tools.log(TAG, "removeUserById(" + Long.toString(currentId) + ")");
        boolean isSuccess = false;
        try {
            boolean isDataUpdate = false;
            if (guestBanGetResponse != null && guestBanGetResponse.isSuccess()) {
                // The loop stops at the first match, so removing inside the indexed loop is safe
                // and at most one copy is removed.
                for (int i = 0; i < guestBanGetResponse.getGuests().size(); i++) {
                    long userId = guestBanGetResponse.getGuests().get(i);
                    if (currentId == userId) {
                        guestBanGetResponse.getGuests().remove(i);
                        isDataUpdate = true;
                        break;
                    }
                }
                // until the adapter has answered, a failure reports whether the data was updated
                isSuccess = isDataUpdate;
                // The result is set whenever the cached response is successful, even if the id was
                // not found.
                setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_BANNED_GUEST", guestBanGetResponse));
            }
            // With no adapter the method returns false, which makes unbannedUser reload.
            if (adapterBannedUsers == null) {
                return false;
            }
            isSuccess = adapterBannedUsers.removeById(currentId) && isDataUpdate;
            // Removing the last row switches to the empty layout.
            if (adapterBannedUsers.getItemCount() == 0) {
                changeStateData(2);
            }
        } catch (Throwable t) {
            // After an exception, isSuccess keeps whatever value it held when the exception was
            // thrown.
            Tools.logCrash(TAG, "ERROR!!! removeUserById(" + Long.toString(currentId) + ")", t);
        }
        return isSuccess;
    }

    /**
     * Tracking errors are swallowed, so they cannot break onCreate.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.BANNED_USERS, Analytics.Category.SCREEN,
                    Analytics.Action.OPEN, Analytics.ScreenName.BANNED_USERS, -1L);
        } catch (Throwable t) {
        }
    }

    /**
     * Shows a cancellable loading dialog, then sends the unban request. A response of 1 counts as
     * success, and the user is removed locally; a failed local removal leads to a full reload.
     */
    private void unbannedUser(long userId) {
        Tools.logE(TAG, "unbannedUser( " + userId + " )");
        // The cancel callback reads unBanGuest when tapped, so it sees the call assigned just
        // below.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), "",
                new LoadingDialogFragment.Callback() {
                    @Override
                    public void clickCancel() {
                        Tools.showToast(getString(R.string.message_cancel_action), false);
                        unBanGuest.cancel();
                        unBanGuest = null;
                    }
                });
        unBanGuest = ApiFactory.getGuestsVkService().unBanGuest(userId);
        unBanGuest.enqueue(new Callback<NumberResponse>() {
            @Override
            public void onFailure(Call<NumberResponse> call, Throwable t) {
                LoadingDialogFragment.hide(loadingDialogFragment);
                // A cancelled call, from the dialog or from onStop, only hides the dialog and
                // shows no toast.
                if (call.isCanceled()) {
                    return;
                }
                Tools.showToast(getString(R.string.label_empty_main_pay_feelings), false);
            }

            @Override
            public void onResponse(Call<NumberResponse> call, Response<NumberResponse> response) {
                try {
                    NumberResponse numberResponse = response.body();
                    // The dialog is hidden before the body is checked, so every outcome below
                    // closes it.
                    LoadingDialogFragment.hide(loadingDialogFragment);
                    if (numberResponse != null) {
                        if (numberResponse.isSuccess()) {
                            if (numberResponse.getResponse() == 1) {
                                // When local removal fails, a full reload brings the list back in
                                // line; when it succeeds, the smaller ban array is saved. The
                                // success toast appears in both cases.
                                if (!removeUserById(userId)) {
                                    BannedUsersActivity.this.loadData();
                                } else {
                                    GuestVkDatabase.updateListBannedUserInBaseTask(Preferences.getUser().getId(),
                                            guestBanGetResponse.getGuestsBanArray());
                                }
                                Tools.showToast(getString(R.string.label_success_unbanned_guest), false);
                            } else {
                                Tools.showToast(getString(R.string.label_empty_main_pay_feelings), false);
                            }
                        } else if (numberResponse.getErrorStruct().getCode() == 100) {
                            ManagerAccounts.logout(BannedUsersActivity.this);
                        } else {
                            Tools.showToast(getString(R.string.label_empty_main_pay_feelings), false);
                        }
                    } else {
                        Tools.showToast(getString(R.string.label_empty_main_pay_feelings), false);
                    }
                } catch (Throwable t) {
                    // The dialog is hidden again in case the exception came before the first hide.
                    LoadingDialogFragment.hide(loadingDialogFragment);
                    Tools.logCrash(TAG, "ERROR!!! unbannedUser()", t);
                    Tools.showToast(getString(R.string.label_empty_main_pay_feelings), false);
                }
            }
        });
    }
}
