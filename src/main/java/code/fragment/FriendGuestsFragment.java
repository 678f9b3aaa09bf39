/*
 * Shows the guests recorded for one friend's profile as a paged grid with pull-to-refresh. Pages
 * are requested by starting GetFriendGuestsService with the user id, offset and count. Results
 * come back as a broadcast whose action ends with that user id; the receiver registered in onStart
 * hands them to updateListGuests. That method pairs guests with user records on a background
 * thread, merges them into currentListGuestItems without repeats, sorts and filters them, and
 * pushes view models to the adapter. changeStateData switches among three SwipeRefreshLayouts
 * (loading, data, empty), and canUseFragment guards view access between onCreateView and
 * onDestroyView.
 */
package code.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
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
import code.fragment.dialog.LoadingDialogFragment;
import code.model.Guest;
import code.model.GuestItem;
import code.model.response.base.BaseResponse;
import code.model.vkObjects.impl.UserSimple;
import code.service.vk.GetFriendGuestsService;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.tools.ToolsGuests;
import code.view.model.GuestItemViewModel;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class FriendGuestsFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener,
        AdapterGuests.AdapterGuestClickListener {
    public static final String TAG = "FriendGuestsFragment";

    public static final int LAYOUT = R.layout.fragment_friend_guests;

    @BindView(R.id.swipe_refresh_layout_date_friend_guests) protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_friend_guests) protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_friend_guests) protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    @BindView(R.id.tv_header_friend_guests) protected TextView tvHeader;
    @BindView(R.id.rv_friend_guests) protected RecyclerView recyclerView;
    @BindView(R.id.tv_text_empty_friend_guests) protected TextView tvError;
    /**
     * The one of the three layouts now visible; spinner start and stop calls go to it, so it must
     * follow every change of the visible layout.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    /**
     * Set in onCreateView and cleared in onDestroyView; non-null means the bound view fields can
     * be used.
     */
    private Unbinder unbinder;

    private UserSimple userSimple;
    /**
     * Text form of the user id, used in log lines and as the suffix of the broadcast action; it
     * stays "-1" until onCreate reads the arguments.
     */
    private String idStr = "-1";
    /**
     * Offset of the last requested page; loadMore advances it by count before requesting, while
     * onRefresh and onStart reuse it unchanged.
     */
    private int offset = 0;
    private final int count = 10;

    private AdapterGuests adapterGuests;
    private Toolbar toolbar;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Every guest item received so far; each broadcast adds to it rather than replacing it.
     */
    private ArrayList<GuestItem> currentListGuestItems = new ArrayList<>();

    private LoadingDialogFragment loadingDialogFragment;

    public FriendGuestsFragment() {
        // Required empty public constructor
    }

    private BroadcastReceiver receiverFetchFriendGuests = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverFetchFriendGuests");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A result code of 0 means failure; any other value is treated as success.
                if (bundle.getInt("EXTRA_RESULT_CODE") == 0) {
                    Tools.logE(TAG, "FAILURE_RESULT");
                    showError();
                    // Keeps showing the data layout if the adapter already holds items, otherwise
                    // switches to the empty layout.
                    changeStateData(adapterGuests.getItemCount() > 0 ? 1 : 2);
                } else {
                    Tools.log(TAG, "SUCCESS_RESULT");
                    ArrayList<Guest> listGuests = bundle.getParcelableArrayList("EXTRA_RESULT_ARRAY_GUESTS");
                    ArrayList<UserSimple> listUsers = bundle.getParcelableArrayList("EXTRA_RESULT_ARRAY_USERS");
                    // Both lists are needed to pair each guest with a user; if either extra is
                    // missing, the broadcast is ignored.
                    if (listGuests != null && listUsers != null) {
                        updateListGuests(listGuests, listUsers);
                    }
                }
            }
        }
    };

    private boolean canUseFragment() {
        return unbinder != null;
    }

    // state: 0 - loading, 1 - data, anything else - empty
    private void changeStateData(int state) {
        // Returns once the views are unbound, because the bound fields are null then.
        if (false == canUseFragment()) {
            return;
        }
        // Stops the spinner on the layout being left before currentSwipeRefreshLayout moves to the
        // new one.
        currentSwipeRefreshLayout.setRefreshing(false);
        switch (state) {
            case 0: {
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                // Only the loading layout has pull-to-refresh turned off; the data and empty
                // layouts stay enabled.
                currentSwipeRefreshLayout.setEnabled(false);
            }
            break;
            case 1: {
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
            }
            break;
            default: {
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
            }
            break;
        }
    }

    /**
     * Must run after view binding, as in onViewCreated; it wires listeners, the grid and the
     * adapter, then shows the loading state.
     */
    private void initUI() {
        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);
        // Matches the loading layout that changeStateData(0) makes visible at the end of this
        // method.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;

        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // userSimple is null when no arguments were given, and the header is then left as it is.
        if (userSimple != null) {
            tvHeader.setText(userSimple.getFirstName() + " " + userSimple.getLastName());
        }

        adapterGuests = new AdapterGuests(getActivity(), new ArrayList<>(), this);
        // Portrait uses a 3-column staggered grid with adapter type 1, landscape uses 2 columns
        // with type 2; this layout manager replaces the linear one set above.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapterGuests.setAdapterType(1);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        } else {
            adapterGuests.setAdapterType(2);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }

        // The toolbar comes only through setToolbar, not the argument bundle, so it can be null;
        // tapping it scrolls the list back to the top.
        if (null != toolbar) {
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (false == canUseFragment()) {
                        return;
                    }
                    try {
                        recyclerView.smoothScrollToPosition(0);
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! toolbar onClick()", e);
                    }
                }
            });
        }

        recyclerView.swapAdapter(adapterGuests, false);

        // Starts in the loading state; onStart's request then fills the list through the receiver.
        changeStateData(0);
    }

    /**
     * Starts GetFriendGuestsService for one page; its answer arrives through
     * receiverFetchFriendGuests, not as a return value. It falls back to getContext when no
     * activity is attached, and failures to start are only logged.
     */
    private void loadMoreData(long idUserVk, int offset, int count) {
        if (false == canUseFragment()) {
            return;
        }
        try {
            Context context = getActivity() != null ? getActivity() : getContext();
            context.startService(new Intent(context, GetFriendGuestsService.class)
                    .putExtra("EXTRA_VK_USER_ID", idUserVk)
                    .putExtra("EXTRA_OFFSET", offset)
                    .putExtra("EXTRA_COUNT", count));
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! loadMoreData()", e);
        }
    }

    /**
     * The user goes into the arguments bundle that onCreate reads; the toolbar is set straight on
     * the instance.
     */
    public static FriendGuestsFragment newInstance(UserSimple userSimple, Toolbar toolbar) {
        Tools.logE(TAG, "newInstance()");
        FriendGuestsFragment friendGuestsFragment = new FriendGuestsFragment();
        friendGuestsFragment.setToolbar(toolbar);
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_USER_VK_STRUCT", userSimple);
        friendGuestsFragment.setArguments(args);
        return friendGuestsFragment;
    }

    private void sendAnalytics() {
        // Any failure while tracking is ignored so that opening the screen never fails on
        // analytics.
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.FRIEND_GUESTS, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.FRIEND_GUESTS, -1L);
        } catch (Throwable e) {
        }
    }

    /**
     * Sends a request for the given user id without waiting; the empty callbacks ignore both the
     * response and network failure, and only errors while building the call are logged.
     */
    private void setGuestTrap(long idGuest) {
        try {
            Call<BaseResponse> call = ApiFactory.getGuestsVkService().setGuestTrap(idGuest);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                }
            });
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! setGuestTrap()", e);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void updateListGuests(ArrayList<Guest> listGuests,
                                  ArrayList<UserSimple> listUsers) {
        // Pairing runs in doInBackground; merging runs in onPostExecute on the main thread, the
        // only place that touches currentListGuestItems and the views.
        new AsyncTask<Object, Void, ArrayList<GuestItem>>() {

            // Linear search that returns null when no user matches, so guests without a user
            // record are dropped below.
            private UserSimple getUserVkStructById(long idUser, ArrayList<UserSimple> listUsers) {
                for (UserSimple userVkStruct : listUsers) {
                    if (userVkStruct.getId() == idUser) {
                        return userVkStruct;
                    }
                }
                return null;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected ArrayList<GuestItem> doInBackground(Object... params) {
                ArrayList<GuestItem> listResult = new ArrayList<>();
                // On any exception, the items built so far are returned instead of failing the
                // task.
                try {
                    ArrayList<Guest> listGuests = (ArrayList<Guest>) params[0];
                    ArrayList<UserSimple> listUsers = (ArrayList<UserSimple>) params[1];
                    for (Guest guest : listGuests) {
                        UserSimple userSimple = getUserVkStructById(guest.getIdGuest(), listUsers);
                        if (userSimple != null) {
                            GuestItem guestItem = new GuestItem(userSimple, guest.getDate());
                            listResult.add(guestItem);
                        }
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! updateListGuests doInBackground()", e);
                }
                return listResult;
            }

            @Override
            protected void onPostExecute(ArrayList<GuestItem> listResult) {
                try {
                    boolean isAdd = false;
                    // A new item is skipped when a stored one has the same id and the same time,
                    // so a page fetched again adds nothing, while one user with two different
                    // visit times stays twice.
                    for (GuestItem newGuestItem : listResult) {
                        isAdd = true;
                        for (GuestItem innerGuestItem : currentListGuestItems) {
                            if (newGuestItem.getId() == innerGuestItem.getId() &&
                                    newGuestItem.getTime() == innerGuestItem.getTime()) {
                                isAdd = false;
                                break;
                            }
                        }
                        if (isAdd) {
                            currentListGuestItems.add(newGuestItem);
                        }
                    }

                    ToolsGuests.sortGuestItemByDate(currentListGuestItems);

                    // The filtered result replaces the list, so later merges compare against the
                    // filtered items.
                    currentListGuestItems = ToolsGuests.getFilterListGuestItems(currentListGuestItems);

                    List<GuestItemViewModel> listModels = new ArrayList<>();
                    for (GuestItem guestItem : currentListGuestItems) {
                        listModels.add(new GuestItemViewModel(guestItem, 1));
                    }
                    currentSwipeRefreshLayout.setRefreshing(false);
                    adapterGuests.changeAllViewModels(listModels);
                    adapterGuests.notifyDataSetChanged();

                    if (listModels.size() > 0) {
                        changeStateData(1);
                        // Fetches more while fewer than 15 items are shown and offset is below 20;
                        // with count 10 the first call moves offset from 0 to 10, the next from 10
                        // to 20, and then the check stops.
                        if (listModels.size() < 15 && offset < 100 / 5) {
                            loadMore();
                        }
                    } else {
                        changeStateData(2);
                    }
                    try {
                        // The title gets the count in parentheses, e.g. 7 items gives the screen
                        // title followed by "(7)"; with no items there is no suffix.
                        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_guests_screen) + (listModels.size() > 0 ? "(" + Integer.toString(listModels.size()) + ")" : ""));
                        }
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! updateListGuests onPostExecute2()", e);
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! updateListGuests onPostExecute()", e);
                }
            }
        }.execute(listGuests, listUsers);
    }

    /**
     * Only logs; no delete action is taken here.
     */
    @Override
    public void clickDeleteAdapterGuest(UserSimple user) {
        Tools.logE(TAG, "clickDeleteAdapterGuest");
    }

    /**
     * Passes the click to the hosting activity, which must be a FriendGuestsActivity or the cast
     * throws.
     */
    @Override
    public void clickFriendsAdapterGuest(UserSimple user) {
        Tools.logE(TAG, "clickFriendsAdapterGuest(" + (user != null ? Long.toString(user.getId()) : "") + ")");
        ((FriendGuestsActivity) getActivity()).clickFriendsAdapterGuest(user);
    }

    @Override
    public void clickOpenProfileAdapterGuest(GuestItem guestItem) {
        // Sends the request for the guest's id, then opens a profile built only from that id.
        try {
            setGuestTrap(guestItem.getId());
            UserProfileActivity.open(this, new UserSimple().setId(guestItem.getId()));
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! clickOpenProfileAdapterGuest()", e);
        }
    }

    @Override
    public void clickProfileAdapterGuest(UserSimple user) {
        UserProfileActivity.open(this, user);
    }

    /**
     * Only logs; no statistics screen is opened.
     */
    @Override
    public void clickStatisticsAdapterGuest(UserSimple user) {
        Tools.logE(TAG, "clickStatisticsAdapterGuest()");
    }

    /**
     * Advances to the next page before requesting it.
     */
    public void loadMore() {
        Tools.log(TAG, "loadMore()");
        try {
            if (currentSwipeRefreshLayout != null) {
                currentSwipeRefreshLayout.setRefreshing(true);
            }
            offset += count;
            // Needs userSimple to be set; without it the call throws and the error is only logged.
            loadMoreData(userSimple.getId(), offset, count);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! loadMore()", e);
        }
    }

    @Override
    public void onAttach(Context context) {
        Tools.logE(TAG, "onAttach(" + idStr + ")");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.logE(TAG, "onCreate(" + idStr + ")");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userSimple = getArguments().getParcelable("EXTRA_USER_VK_STRUCT");
            // Assumes the argument holds a user; idStr must be set here, before onStart uses it in
            // the broadcast action.
            idStr = Long.toString(userSimple.getId());
            setGuestTrap(userSimple.getId());
            sendAnalytics();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.logE(TAG, "onCreateView(" + idStr + ")");
        View rootView = inflater.inflate(R.layout.fragment_friend_guests, container, false);
        // Setting unbinder here is what makes canUseFragment return true.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Tools.logE(TAG, "onDestroyView(" + idStr + ")");
        super.onDestroyView();
        // Nulling the unbinder after the single unbind keeps canUseFragment false until the next
        // onCreateView.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDetach() {
        Tools.logE(TAG, "onDetach(" + idStr + ")");
        super.onDetach();
    }

    @Override
    public void onPause() {
        Tools.logE(TAG, "onPause(" + idStr + ")");
        super.onPause();
    }

    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh()");

        // Fetches the page at the current offset again without advancing it; repeated items are
        // dropped by the merge in updateListGuests.
        currentSwipeRefreshLayout.setRefreshing(true);
        loadMoreData(userSimple.getId(), offset, count);
    }

    @Override
    public void onResume() {
        Tools.logE(TAG, "onResume(" + idStr + ")");

        super.onResume();
    }

    @Override
    public void onStart() {
        Tools.logE(TAG, "onStart(" + idStr + ")");
        super.onStart();
        // The action carries the user id, so this fragment only receives results for its own user;
        // registration here is paired with unregistration in onStop.
        this.getActivity().registerReceiver(receiverFetchFriendGuests, new IntentFilter("ru.pluspages.guests.BROADCAST_UPDATE_LIST_FRIEND_GUESTS_" + idStr));
        // Each start, including a return from another screen, requests the page at the current
        // offset.
        loadMoreData(userSimple.getId(), offset, count);
    }

    @Override
    public void onStop() {
        Tools.logE(TAG, "onStop(" + idStr + ")");
        super.onStop();
        // Stops results from reaching the fragment while it is stopped.
        this.getActivity().unregisterReceiver(receiverFetchFriendGuests);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_guests_screen));
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onViewCreated()", e);
        }
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void showError() {
        Tools.log(TAG, "showError()");
        // Skipped once the view is gone; the Retry action runs onRefresh.
        if (canUseFragment() && getView() != null) {
            Snackbar.make(getView(), getString(R.string.text_error_get_guest), Snackbar.LENGTH_LONG).
                    setAction(R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRefresh();
                        }
                    }).
                    show();
        }
    }

}
