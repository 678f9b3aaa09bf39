/*
 * Shows a paged list of users tied to one content item, chosen by a filter type, owner id, item id
 * and item type read from the arguments. onStart registers a broadcast receiver and asks for
 * offset 0 through updateData, which calls startServiceGetLikes to hand the request to
 * VkLikesService in pages of 100. The reply arrives as a broadcast carrying users, offset, total
 * count and filter type. The receiver then replaces or appends rows and calls changeStateData to
 * show one of three swipe-refresh layouts: loading, data or empty. Scrolling near the end pages
 * on, with isLoading and isLastPage as gates, and pull-to-refresh restarts at offset 0.
 */
package code.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.activity.UserProfileActivity;
import code.adapter.AdapterUsers;
import code.model.vkObjects.impl.User;
import code.model.vkObjects.impl.UserSimple;
import code.service.vk.VkLikesService;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.tools.Res;
import code.view.VerticalSpaceItemDecoration;

import java.util.ArrayList;

/**
 * Acts as the refresh listener for all three swipe layouts and as the adapter callback for taps on
 * a user row.
 */
public class ContentLikesUsersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterUsers.Callback {
    /**
     * Inflated in onCreateView; the bound view ids below must exist in this layout.
     */
    public final static int LAYOUT = R.layout.fragment_content_likes_users;
    public final static String TAG = "ContentLikesUsersFragment";

    /**
     * Only one of these three layouts is visible at a time; changeStateData decides which one.
     */
    @BindView(R.id.swipe_refresh_layout_empty_likes_users)   protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    @BindView(R.id.swipe_refresh_layout_loading_likes_users) protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_date_likes_users)    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.rv_likes_users)                           protected RecyclerView        recyclerView;
    @BindView(R.id.tv_text_empty_likes_users)                protected TextView            tvError;
    private Unbinder unbinder;
    /**
     * Holds the visible layout, so its spinner can be stopped on the next state change; initUI
     * sets it to the loading layout first.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;

    // --- Arguments ---
    public static final String TITLE_LIKES   = "ОЦЕНИЛИ";
    public static final String TITLE_COPIES  = "ПОДЕЛИЛИСЬ";
    public static final String TITLE_FRIENDS = "ДРУЗЬЯ";
    /**
     * Its int value is sent to the service and later compared with EXTRA_FILTER_TYPE in the reply.
     */
    private static final String ARG_TYPE = "ARG_TYPE";         // 0 - likes, 1 - friends, 2 - reposts
    private static final String ARG_TYPE_ITEM = "ARG_TYPE_ITEM";
    private static final String ARG_OWNER_ID = "ARG_OWNER_ID";
    private static final String ARG_ITEM_ID = "ARG_ITEM_ID";
    // --- Controls ---
    private int type = -1;
    /**
     * Matches the fallback that onCreate uses when the argument string is missing.
     */
    private String itemType = "video";
    /**
     * Stays 0 when the fragment has no arguments bundle.
     */
    private long ownerId = 0;
    private long itemId = 0;

    // --- Adapters ---
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rebuilt in initUI each time the view is created.
     */
    private AdapterUsers adapter;

    // --- Global variable ---
    private ArrayList<User> list = new ArrayList<>();

    // --- Stats variable ---
    private boolean isLoading = false;
    /**
     * Set after each page by comparing the adapter size with countAllUsers, e.g. 200 rows against
     * a total of 200 makes it true and stops paging.
     */
    private boolean isLastPage = false;
    /**
     * Taken from EXTRA_SIZE in each successful reply.
     */
    private int countAllUsers = 0;

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // ---- Constructor ----

    // Required empty public constructor
    public ContentLikesUsersFragment() {
        // The framework recreates fragments through this no-argument constructor, so every setting
        // must travel in the arguments bundle read in onCreate.
        Tools.log(TAG,"FansFragment()");
    }

    /**
     * Puts all four values in the arguments so they survive recreation; filterType becomes the
     * type field and the type string becomes itemType.
     */
    public static ContentLikesUsersFragment newInstance(int filterType, String type, long ownerId, long itemId) {
        Tools.log(TAG,"newInstance()");
        ContentLikesUsersFragment fragment = new ContentLikesUsersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, filterType);
        args.putString(ARG_TYPE_ITEM, type);
        args.putLong(ARG_OWNER_ID, ownerId);
        args.putLong(ARG_ITEM_ID, itemId);
        fragment.setArguments(args);
        return fragment;
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // -- Work with views and layout --

    private String getContentLikesUsersLabel() {
        // Used as the analytics label: types 0 to 2 get their own string, and any other type, or a
        // fragment not yet added, gets the generic activity title.
        Tools.logE(TAG,"getCountLikesUsersLabel()");
        if (isAdded()) {
            switch (type) {
                case 0:
                    return getString(R.string.label_user_likes);
                case 1:
                    return getString(R.string.label_user_friends);
                case 2:
                    return getString(R.string.label_user_reposts);
            }
        }
        return getString(R.string.title_activity_content_likes_users);
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // -- Actions --

    private void loadMore(int skip) {
        // skip is the offset of the page to request.
        Tools.logE(TAG,"loadMore(" + Integer.toString(skip) + ")");
        // On a first page the old rows are cleared and the loading layout shown before the
        // request, so stale users are not visible meanwhile.
        if (skip == 0) {
            ((AdapterUsers)recyclerView.getAdapter()).clearListItems().notifyDataSetChanged();
            changeStateData(0);
        }
        // Blocks the scroll listener from sending a second request until the receiver clears this
        // flag.
        isLoading = true;
        updateData(skip);
    }

    private void loadMoreListItems(@Nullable ArrayList<User> items, int skip) {
        Tools.log(TAG,"loadMoreListItems(list=" + (items != null  ? items.size() : "null") + ", offset=" + String.valueOf(skip) + ")");
        // On a first page the insert starts at 0; otherwise it starts at the current size, e.g.
        // 100 rows plus 100 new ones gives notifyItemRangeInserted(100, 100).
        int countBefore = skip == 0 ? 0 : adapter.getItemCount();
        // The third argument is true only for the first page.
        adapter.addAllViewModels(items, new ArrayList<>(), skip == 0, false);
        adapter.notifyItemRangeInserted(countBefore, adapter.getItemCount() - countBefore);
        isLastPage = adapter.getItemCount() >= countAllUsers;
    }

    private void updateListItems(@Nullable ArrayList<User> items) {
        Tools.log(TAG,"updateListItems(list=" + (items != null  ? items.size() : "null") + ")");
        // Passes true as the third argument and then refreshes the whole list, so the given list
        // stands for the full contents.
        adapter.addAllViewModels(items, new ArrayList<>(), true, false);
        adapter.notifyDataSetChanged();
        isLastPage = adapter.getItemCount() >= countAllUsers;
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // ---- Data Binding ----

    public void updateData(int offset) {
        // Types 0, 1 and 2 are passed straight through; any other value, including the default -1,
        // sends no request. Nothing is sent while the fragment is not added.
        Tools.logE(TAG,"updateData()");
        if (isAdded()) {
            switch (type) {
                case 0:
                    startServiceGetLikes(offset, 0);
                    break;
                case 1:
                    startServiceGetLikes(offset, 1);
                    break;
                case 2:
                    startServiceGetLikes(offset, 2);
                    break;
            }
        }
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // ---- Update UI ----

    private void changeStateData(int state) {
        // State 0 shows loading and 1 shows data; any other value, such as 2 or 3 from the
        // receiver, shows the empty layout. The old spinner is stopped before
        // currentSwipeRefreshLayout is replaced.
        Tools.log(TAG,"changeStateData(" + Integer.toString(state) + ")");
        currentSwipeRefreshLayout.setRefreshing(false);
        switch (state) {
            case 0: {
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                // Prevents a pull gesture while the first page is loading; nothing here enables it
                // again.
                currentSwipeRefreshLayout.setEnabled(false);
            } break;
            case 1: {
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
            } break;
            default: {
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);
                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
            } break;
        }
    }

    /**
     * Must run after views are bound, since every step uses the bound fields.
     */
    private void initUI() {
        Tools.log(TAG,"initUI()");
        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);

        // Gives changeStateData a layout to stop before its first call.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        currentSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        // Starts with an empty list; rows come only from the receiver.
        adapter = new AdapterUsers(getActivity(), new ArrayList<>(), 0, this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds 4 dp of vertical space between rows.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(Res.dpToPx(4)));
        recyclerView.addOnScrollListener(recyclerViewScroll);
        recyclerView.swapAdapter(adapter, false);

        // The cast fails if the host is not an AppCompatActivity, and the title call fails with no
        // action bar; both are caught so the list still works.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_content_likes_users);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickAdapterUser(User user) {
        // Wraps the tapped user in a UserSimple and opens the profile screen from this fragment.
        UserProfileActivity.open(this, new UserSimple(user));
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // ---- Broadcast Receiver and other listeners ----

    private RecyclerView.OnScrollListener recyclerViewScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // isLoading stops duplicate requests, and isLastPage stops paging once the total is
            // reached.
            if (!isLoading && !isLastPage) {
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Near the end when children plus last visible position reach the total, e.g. 8
                // children, last visible 193, total 200 gives 201 ≥ 200. Paging starts only once
                // the list holds at least one full page of 100 items.
                if (linearLayoutManager.getChildCount() + lastVisibleItemPosition >= totalItemCount
                        && lastVisibleItemPosition >= 0 && totalItemCount >= 100) {
                    // The next offset is the current row count, e.g. after 100 rows the request
                    // asks for offset 100.
                    loadMore(adapter.getItemCount());
                }
            }
        }
    };

    /**
     * Clears isLoading first on every broadcast, even one that is then ignored. Replies are used
     * only when their filter type equals this fragment's type and that type is not -1.
     */
    private BroadcastReceiver receiverGetLikesUserList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG,"receiverGetLikesUserList");
            try {
                isLoading = false;
                Bundle data = intent.getExtras();
                if (data != null) {
                    // A null list is treated as a failed request below.
                    ArrayList<User> list = data.getParcelableArrayList("EXTRA_RESULT_ARRAY_USERS");
                    int offset = data.getInt("EXTRA_OFFSET", 0);
                    int allCount = data.getInt("EXTRA_SIZE", 0);
                    int type = data.getInt("EXTRA_FILTER_TYPE", -1);
                    if (ContentLikesUsersFragment.this.type != -1 && ContentLikesUsersFragment.this.type == type) {
                        if (list != null) {
                            // Copied so later changes to the broadcast's list cannot reach the
                            // fragment's own list.
                            ArrayList<User> tempList = new ArrayList<>();
                            tempList.addAll(list);
                            countAllUsers = allCount;
                            // Offset 0 replaces both the field list and the adapter, then shows
                            // state 2 (empty) if no users came back, or state 1 if some did.
                            if (offset == 0) {
                                ContentLikesUsersFragment.this.list.clear();
                                ContentLikesUsersFragment.this.list.addAll(tempList);
                                updateListItems(ContentLikesUsersFragment.this.list);
                                changeStateData(ContentLikesUsersFragment.this.list.isEmpty() ? 2 : 1);
                            } else {
                                // A later page is appended to the field list and inserted after
                                // the existing rows.
                                ContentLikesUsersFragment.this.list.addAll(tempList);
                                loadMoreListItems(tempList, offset);
                                changeStateData(1);
                            }
                        } else {
                            // A failed first page shows the empty layout; a failed later page
                            // keeps the current rows, shows a toast and stays on the data layout.
                            if (offset == 0) {
                                ContentLikesUsersFragment.this.list.clear();
                                changeStateData(3);
                            } else {
                                Tools.showToast(getString(R.string.text_message_error_get_list), false);
                                changeStateData(1);
                            }
                        }
                    }
                } else {
                    // A broadcast with no extras is treated as a failed first page.
                    ContentLikesUsersFragment.this.list.clear();
                    changeStateData(3);
                }
            } catch (Throwable t) {
                // Any throwable while handling the reply leads to the empty layout.
                Tools.logCrash(TAG, "ERROR!!! receiverGetLikesUserList()", t);
                // The local list is out of scope in this catch, so this clears the field list.
                list.clear();
                changeStateData(3);
            }
        }
    };

    /**
     * Starts a new transaction on the host activity's fragment manager; the caller must commit it.
     */
    public FragmentTransaction getTransaction() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    /**
     * Any failure while sending analytics is swallowed, so it cannot stop the screen from opening.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.ScreenName.USER_FRIENDS_LIKES,Analytics.Category.SCREEN,
                    Analytics.Action.OPEN, getContentLikesUsersLabel(), -1L);
        } catch (Throwable t) {
            // No actions
        }
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // ---- Service Calling ----

    /**
     * Call service with action: get likes
     */
    private void startServiceGetLikes(int offset, int type) {
        // The page size of 100 matches the 100-row threshold in the scroll listener.
        VkLikesService.startServiceGetLikesItem(getActivity(), itemType, ownerId, itemId, type, offset, 100);
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // ---- Fragment lifecycle ----

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG,"onCreate()");
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay, including type -1, so updateData sends
        // nothing.
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so a bundle without it selects type 0.
            type = getArguments().getInt(ARG_TYPE);
            itemType = getArguments().getString(ARG_TYPE_ITEM, "video");
            ownerId = getArguments().getLong(ARG_OWNER_ID, 0);
            itemId = getArguments().getLong(ARG_ITEM_ID, 0);
        }
        Tools.log(TAG,"type=" + Integer.toString(type));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG,"onCreateView(" + Integer.toString(type) + ")");
        // Inflate the layout for this fragment
        View view = inflater.inflate(LAYOUT, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG,"onViewCreated(" + Integer.toString(type) + ")");
        super.onViewCreated(view, savedInstanceState);
        // Runs once per view creation, so a recreated view gets a new adapter and sends the
        // analytics event again.
        initUI();
        sendAnalytics();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG,"onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG,"onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG,"onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        Tools.log(TAG,"onStart(" + Integer.toString(type) + ")");
        super.onStart();
        // Registered before updateData(0) so the reply cannot arrive with no receiver. The
        // receiver is not exported, so only broadcasts from inside the app reach it. Every onStart
        // reloads from offset 0.
        ContextCompat.registerReceiver(getActivity(), receiverGetLikesUserList,
                new IntentFilter("ru.pluspages.guests.BROADCAST_GET_USER_LIKES_LIST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        updateData(0);
    }

    @Override
    public void onResume() {
        Tools.log(TAG,"onResume(" + Integer.toString(type) + ")");
        super.onResume();
    }

    @Override
    public void onPause() {
        Tools.log(TAG,"onPause(" + Integer.toString(type) + ")");
        super.onPause();
    }

    @Override
    public void onStop() {
        Tools.log(TAG,"onStop(" + Integer.toString(type) + ")");
        super.onStop();
        // Pairs with the registration in onStart; no broadcast reaches the fragment after onStop.
        getActivity().unregisterReceiver(receiverGetLikesUserList);
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG,"onDestroyView(" + Integer.toString(type) + ")");
        super.onDestroyView();
        // Sets the view fields to null; the receiver is already unregistered in onStop, which runs
        // earlier.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG,"onDestroy(" + Integer.toString(type) + ")");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG,"onDetach(" + Integer.toString(type) + ")");
        super.onDetach();
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    // ---- Listeners ----

    @Override
    public void onRefresh() {
        Tools.log(TAG,"onRefresh(" + Integer.toString(type) + ")");
        // Calls updateData directly rather than loadMore, so current rows stay visible and
        // isLoading is not set until the offset-0 reply replaces them.
        updateData(0);
    }
}
