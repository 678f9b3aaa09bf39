/*
 * Shows the user's guests in a three-column grid and switches between three swipe-refresh panels
 * for loading, data and empty states. Guest lists come from MyGuests, either read directly or
 * pushed through an update listener registered in onStart. A background AsyncTask turns each list
 * into view models through VkUsers lookups, and fillAdapter applies the result on the main thread.
 * A broadcast receiver copies the GetGuestsService running flag into Preferences and shows or
 * dismisses an indefinite snackbar. Deleting a guest sends a ban request, then reloads the ban
 * list and re-renders the list.
 */
package code.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.activity.FriendGuestsActivity;
import code.activity.UserProfileActivity;
import code.adapter.AdapterGuests;
import code.api.ApiFactory;
import code.database.GuestVkDatabase;
import code.fragment.dialog.InfoBannedDialogFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.Guest;
import code.model.GuestItem;
import code.model.MyGuests;
import code.model.VkUsers;
import code.model.response.ban.GuestBanGetResponse;
import code.model.response.base.BaseResponse;
import code.model.vkObjects.impl.UserSimple;
import code.service.vk.GetGuestsService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.view.model.GuestItemViewModel;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class GuestsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterGuests.AdapterGuestClickListener {

    public static final String TAG = "GuestsFragment";
    public static final String TITLE = "Гости";
    public static final int LAYOUT = R.layout.fragment_guests;
    private Unbinder unbinder;
    private LinearLayoutManager linearLayoutManager;
    private AdapterGuests adapterGuests;
    private LoadingDialogFragment loadingDialogFragment;
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    /**
     * Random per instance and used only in log lines, so lifecycle logs from different fragment
     * instances can be told apart.
     */
    private int number = 0;
    /**
     * Both calls are kept in fields so that onStop can cancel them. guestBanCall can also be
     * cancelled from the loading dialog.
     */
    private Call<GuestBanGetResponse> callGetBan;
    private Call<BaseResponse> guestBanCall;
    /**
     * Holds the last indefinite search snackbar made by showSbFindGuests, so that hideSbFindGuests
     * can dismiss it.
     */
    private Snackbar snackbar = null;

    @BindView(R.id.swipe_refresh_layout_date_guests)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_guests)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_guests)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    @BindView(R.id.rv_guests)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_text_empty_guests)
    protected TextView tvError;
    /**
     * Not bound from the layout and not saved in the arguments. If the system recreates the
     * fragment through the no-arg constructor, this stays null and initUI adds no scroll-to-top
     * click.
     */
    private Toolbar toolbar;

    public GuestsFragment() {
        number = new Random().nextInt();
        Tools.log(TAG, "GuestsFragment(" + String.valueOf(number) + ")");
    }

    public static GuestsFragment newInstance(Toolbar toolbar) {
        Tools.log(TAG, "newInstance()");
        GuestsFragment guestsFragment = new GuestsFragment();
        Bundle args = new Bundle();
        // The toolbar goes into a field, not into the arguments bundle, which stays empty.
        guestsFragment.setToolbar(toolbar);
        guestsFragment.setArguments(args);
        return guestsFragment;
    }

    /**
     * MyGuests calls this with a fresh list. The list is filtered before loading, and it is
     * ignored once the view is gone.
     */
    private MyGuests.UpdateListener MyGuestsUpdate = new MyGuests.UpdateListener() {
        @Override
        public void onUpdate(ArrayList<Guest> listGuests) {
            if (canUseFragment()) {
                loadDataAndSetAdapter(MyGuests.getFilterListGuests(listGuests));
            }
        }
    };

    /**
     * Reads EXTRA_STATUS_RUNNING, which defaults to false when absent. Intents with no extras at
     * all only produce an error toast.
     */
    private BroadcastReceiver receiverStatusGetGuestsService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverStatusGetGuestsService");
            Bundle extras = intent.getExtras();
            if (extras != null) {
                boolean isRunningService = extras.getBoolean("EXTRA_STATUS_RUNNING", false);
                // The flag must be stored before the snackbar is hidden. The snackbar's
                // onDismissed reads it to decide whether to show the "finished" message.
                Preferences.setIsRunningGuestsService(isRunningService);
                if (isRunningService) {
                    showSbFindGuests();
                } else {
                    hideSbFindGuests();
                }
            } else {
                Tools.showToast(getString(R.string.error_post_trap), true);
            }
        }
    };

    /**
     * unbinder is set in onCreateView and nulled in onDestroyView. So this is true only while the
     * bound views exist, and every late async callback checks it before touching the UI.
     */
    private boolean canUseFragment() {
        return unbinder != null;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach(" + String.valueOf(number) + ")");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate(" + String.valueOf(number) + ")");
        super.onCreate(savedInstanceState);
        sendAnalytics();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView(" + String.valueOf(number) + ")");
        View view = inflater.inflate(R.layout.fragment_guests, container, false);
        // Binding must come before initUI, which uses the bound swipe layouts and RecyclerView.
        unbinder = ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView(" + String.valueOf(number) + ")");
        super.onDestroyView();
        unbinder.unbind();
        // Clearing the unbinder makes canUseFragment return false, so AsyncTask and Retrofit
        // callbacks that finish after this point leave the UI alone.
        unbinder = null;
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach(" + String.valueOf(number) + ")");
        super.onDetach();
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart(" + String.valueOf(number) + ")");
        super.onStart();
        // Registration here must stay paired with the unregister call in onStop, because Android
        // throws when unregistering a receiver that is not registered.
        getActivity().registerReceiver(receiverStatusGetGuestsService, new IntentFilter("ru.pluspages.guests.BROADCAST_STATUS_GUESTS_SERVICE"));
        // Broadcasts sent while the fragment was stopped were not received, so the snackbar state
        // is restored from the persisted flag.
        if (Preferences.getIsRunningGuestsService()) {
            showSbFindGuests();
        } else {
            hideSbFindGuests();
        }
        MyGuests.addListener(MyGuestsUpdate);
        changeStateData(CHANGE_STATE_LOADING);
        // Passing null makes the loader read MyGuests itself and mark the data as cached. An empty
        // result then keeps the loading panel instead of showing the empty one.
        loadDataAndSetAdapter(null);
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop(" + String.valueOf(number) + ")");
        getActivity().unregisterReceiver(receiverStatusGetGuestsService);
        MyGuests.removeListener(MyGuestsUpdate);
        // Dismissing fires the onDismissed callback from showSbFindGuests, which can still show
        // the short "finished" snackbar while the view exists.
        hideSbFindGuests();

        super.onStop();
        // Pending ban requests are cancelled so their callbacks do not keep working after the
        // screen stops.
        if (guestBanCall != null) {
            guestBanCall.cancel();
        }
        if (callGetBan != null) {
            callGetBan.cancel();
        }
    }

    /**
     * Fetches the current ban list. When it is non-empty, the ban ids are saved for the logged-in
     * user and MyGuests' banned list is replaced. Any readable response then reloads the filtered
     * list, and loadDataAndSetAdapter also hides the loading dialog.
     */
    private void removeBanedGuests() {
        Tools.log(TAG, "removeBanedGuests()");
        callGetBan = ApiFactory.getGuestsVkService().getGuestsBan();
        callGetBan.enqueue(new Callback<GuestBanGetResponse>() {
            @Override
            public void onResponse(Call<GuestBanGetResponse> call, Response<GuestBanGetResponse> response) {
                try {
                    GuestBanGetResponse guestBanGetResponses = response.body();
                    if (guestBanGetResponses != null
                            && guestBanGetResponses.getGuests() != null
                            && !guestBanGetResponses.getGuests().isEmpty()) {
                        // Only a non-null, non-empty guest list updates storage. An empty ban list
                        // leaves the stored bans as they were, but the list below is still
                        // reloaded.
                        GuestVkDatabase.updateListBannedUserInBaseTask(Preferences.getUser().getId(), guestBanGetResponses.getGuestsBanArray());
                        MyGuests.setListBannedGuests(guestBanGetResponses.getGuests());
                    }
                    loadDataAndSetAdapter(MyGuests.getFilterListGuests());
                } catch (Exception e) {
                    failGuestBan();
                }
            }

            @Override
            public void onFailure(Call<GuestBanGetResponse> call, Throwable t) {
                failGuestBan();
            }
        });
    }

    /**
     * Needs an attached activity, because getActivity is used without a null check.
     */
    private FragmentTransaction getTransaction() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    /**
     * Hides the loading dialog and shows the error toast only while the view is bound. Otherwise
     * it does nothing.
     */
    private void failGuestBan() {
        if (canUseFragment()) {
            LoadingDialogFragment.hide(loadingDialogFragment);
            Tools.showToast(getString(R.string.message_error_guest_ban), true);
        }
    }

    private void initUI() {
        Tools.log(TAG, "initUI()");
        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);

        // Loading is the first current panel, so the first changeStateData call has a layout whose
        // refresh spinner it can stop.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        currentSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        // This linear layout manager stays only until fillAdapter first installs the adapter and
        // swaps in a three-column staggered grid.
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        if (toolbar != null) {
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar listener outlives the view, and unbind nulls recyclerView, hence
                    // the check.
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            });
        }
    }

    /**
     * States for changeStateData. Exactly one of the three panels is visible after each recognised
     * call.
     */
    private static final int CHANGE_STATE_LOADING = 0;
    private static final int CHANGE_STATE_DATE = 1;
    private static final int CHANGE_STATE_EMPTY = 2;
    /**
     * First stops the spinner of the panel shown now, then shows the requested panel and makes it
     * current. Unknown values stop the spinner and change nothing else.
     */
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");
        if (!canUseFragment()) {
            return;
        }
        try {
            currentSwipeRefreshLayout.setRefreshing(false);
            switch (state) {
                case CHANGE_STATE_LOADING: {
                    swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                    swipeRefreshLayoutDate.setVisibility(View.GONE);
                    swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                    currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                    // The loading panel cannot be pulled to refresh. The data and empty panels are
                    // never disabled here.
                    currentSwipeRefreshLayout.setEnabled(false);
                    break;
                }
                case CHANGE_STATE_DATE: {
                    swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                    swipeRefreshLayoutLoading.setVisibility(View.GONE);
                    swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                    currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                    break;
                }
                case CHANGE_STATE_EMPTY: {
                    swipeRefreshLayoutDate.setVisibility(View.GONE);
                    swipeRefreshLayoutLoading.setVisibility(View.GONE);
                    swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                    currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                    break;
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! changeStateData()", e);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void loadDataAndSetAdapter(final ArrayList<Guest> lisGuests) {
        Tools.log(TAG, "loadDataAndSetAdapter START");
        LoadingDialogFragment.hide(loadingDialogFragment);
        new AsyncTask<Void, Void, List<GuestItemViewModel>>() {
            // Set only when the list is read from MyGuests here; fillAdapter uses it to choose
            // between the loading and empty panels.
            boolean isDataCashed = false;

            @Override
            protected List<GuestItemViewModel> doInBackground(Void... params) {
                List<GuestItemViewModel> listGuestItem = new ArrayList<>();
                try {
                    ArrayList<Guest> modelsGuests;
                    if (lisGuests != null) {
                        modelsGuests = lisGuests;
                    } else {
                        modelsGuests = MyGuests.getFilterListGuests();
                        isDataCashed = true;
                    }
                    UserSimple userSimple;
                    // Guests with no cached VkUsers entry, or whose user is banned or deleted, are
                    // skipped. For example, 5 guests with one unknown and one deleted yield 3
                    // items.
                    for (Guest modelGuest : modelsGuests) {
                        userSimple = VkUsers.getVkUser(modelGuest.getIdGuest());
                        if (userSimple != null && !userSimple.isBannedOrDeleted()) {
                            listGuestItem.add(new GuestItemViewModel(new GuestItem(userSimple, modelGuest.getDate()), 0));
                        }
                    }

                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! loadDataAndSetAdapter doInBackground()", e);
                }
                return listGuestItem;
            }

            @Override
            protected void onPostExecute(List<GuestItemViewModel> result) {
                // The view may have been destroyed while the background work ran.
                if (canUseFragment()) {
                    fillAdapter(result, isDataCashed);
                }
            }
        }.execute();
    }

    /**
     * A non-empty list sets the toolbar count and shows the data panel. An empty list shows the
     * loading or empty panel, and any error falls back to the empty panel.
     */
    private void fillAdapter(List<GuestItemViewModel> listModels, boolean isDataCashed) {
        Tools.log(TAG, "fillAdapter()");
        if (!canUseFragment()) {
            return;
        }
        try {
            if (listModels.size() > 0) {
                setTitleToolbar(listModels.size());
                // After the view is recreated, the new RecyclerView has no adapter, so the
                // mismatch forces a new adapter and grid manager instead of updating the old
                // adapter.
                if (adapterGuests == null || recyclerView.getAdapter() != adapterGuests) {
                    adapterGuests = new AdapterGuests(getActivity(), listModels, this);
                    adapterGuests.setAdapterType(1);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    // swapAdapter is passed false, so existing item views are kept rather than
                    // removed and recycled.
                    recyclerView.swapAdapter(adapterGuests, false);
                } else {
                    adapterGuests.changeAllViewModels(listModels);
                    adapterGuests.notifyDataSetChanged();
                }
                changeStateData(CHANGE_STATE_DATE);
            } else {
                // An empty cached list keeps the loading state
                if (isDataCashed) {
                    changeStateData(CHANGE_STATE_LOADING);
                } else {
                    changeStateData(CHANGE_STATE_EMPTY);
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! fillAdapter()", e);
            changeStateData(CHANGE_STATE_EMPTY);
        }
    }

    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh(" + String.valueOf(number) + ")");
        loadDataAndSetAdapter(MyGuests.getFilterListGuests());
        GetGuestsService.start(getActivity(), null);
    }

    @Override
    public void clickProfileAdapterGuest(final UserSimple userSimple) {
        UserProfileActivity.open(this, userSimple);
    }

    @Override
    public void clickDeleteAdapterGuest(UserSimple userSimple) {
        // Shows a cancellable loading dialog before the request. Its cancel button aborts
        // guestBanCall.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction()
                , null, new LoadingDialogFragment.Callback() {
                    @Override
                    public void clickCancel() {
                        if (guestBanCall != null) {
                            guestBanCall.cancel();
                        }
                    }
                });

        guestBanCall = ApiFactory.getGuestsVkService().setGuestBan(userSimple.getId());
        guestBanCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    // A null body throws here, and the catch turns that into failGuestBan. The
                    // dialog then stays open until removeBanedGuests reloads the list.
                    if (response.body().isSuccess()) {
                        Tools.logE(TAG, "response = " + response.body().toString());
                        if (Preferences.getNeedShowBannedDialog()) {
                            InfoBannedDialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction());
                        }
                        removeBanedGuests();
                    } else {
                        failGuestBan();
                    }
                } catch (Exception e) {
                    failGuestBan();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                failGuestBan();
            }
        });
    }

    @Override
    public void clickFriendsAdapterGuest(UserSimple userSimple) {
        FriendGuestsActivity.open(this, userSimple);
    }

    @Override
    public void clickOpenProfileAdapterGuest(GuestItem guestItem) {
        try {
            Tools.catchGuest(guestItem.getId());
            UserProfileActivity.open(this, new UserSimple().setId(guestItem.getId()));
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! clickOpenProfileAdapterGuest()", e);
        }
    }

    @Override
    public void clickStatisticsAdapterGuest(UserSimple userSimple) {
    }

    /**
     * Called from onCreate. Any failure, such as a missing activity, is swallowed.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.ScreenName.GUEST, Analytics.Category.SCREEN,
                    Analytics.Action.OPEN, Analytics.ScreenName.GUEST, -1L);
        } catch (Throwable e) {
        }
    }

    /**
     * Appends the count when it is non-zero, so 12 guests give the screen title plus " (12)", and
     * 0 gives the bare title. Needs an AppCompatActivity with an action bar; otherwise the error
     * is logged.
     */
    private void setTitleToolbar(int count) {
        try {
            String title = getContext().getString(R.string.title_guests_screen) +
                    (count != 0 ? " (" + String.valueOf(count) + ")" : "");
            ((AppCompatActivity) getActivity()).
                    getSupportActionBar().setTitle(title);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! setTitleToolbar()", e);
        }
    }

    /**
     * Does nothing if no snackbar has been made yet.
     */
    private void hideSbFindGuests() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * Public and returns early without a view. Each call makes a new indefinite snackbar and
     * replaces the field. When that snackbar is dismissed while the view is bound and the service
     * flag is false, a short "finished" snackbar follows.
     */
    public void showSbFindGuests() {
        Tools.logE(TAG, "showSbFindGuests()");
        if (getView() == null || !canUseFragment()) {
            return;
        }
        snackbar = Snackbar.make(getView(), getString(R.string.label_sb_search_start_new_guests), Snackbar.LENGTH_INDEFINITE).
                addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        if (canUseFragment() && !Preferences.getIsRunningGuestsService()) {
                            Snackbar.make(GuestsFragment.this.getView(),
                                    getString(R.string.label_sb_search_finish_new_guests),
                                    Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
        snackbar.show();
    }

}
