/*
 * Lets the user pick a person from a list that shows friends while the search box is blank and
 * user-search results otherwise, then returns that person to the caller. Requests go out through
 * GetFriendsService and GetUserSearchService. Replies come back as broadcasts to two receivers,
 * which hand them through updateAll to every registered UpdateUserInterface listener.
 * tempSearchText is the shared state: onQueryTextChange writes it, and the receivers, loadMore and
 * update read it to decide which source is current. Picking a user ends the activity with
 * RESULT_OK and the user under "EXTRA_SELECTED_USER".
 */
package code.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.fragment.SearchUserFragment;
import code.model.Search;
import code.model.vkObjects.impl.User;
import code.service.vk.GetFriendsService;
import code.service.vk.GetUserSearchService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.SearchUserInterface;
import code.utils.interfaces.UpdateUserInterface;

import java.util.ArrayList;

@Deprecated
public class SearchUserActivity extends AppCompatActivity implements SearchUserInterface, SearchView.OnQueryTextListener {

    public static final String TAG = "SearchUserActivity";
    private static final int LAYOUT = R.layout.activity_users;

    @BindView(R.id.toolbar) protected Toolbar toolbar;

    /**
     * Filled by addListener and emptied by removeListener. Adding the same listener twice means it
     * is called twice per update.
     */
    private ArrayList<UpdateUserInterface> listeners = new ArrayList<>();

    /**
     * An empty string means friends mode. Any other value is the untrimmed query whose results are
     * being shown or awaited.
     */
    private String tempSearchText = "";

    private BroadcastReceiver receiverUsersFromSearch = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverUsersFromSearch");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // A result code of 1 means success. A missing key reads as 0, so the reply is
                    // passed on as a failure.
                    int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                    int offset = bundle.getInt("EXTRA_OFFSET", 0);
                    String query = intent.getExtras().getString("EXTRA_NEW_QUERY", "");
                    // Search results that arrive while the query is empty, or for another query,
                    // are dropped, so a late reply cannot replace the friends list or newer results.
                    if (tempSearchText.isEmpty() || !tempSearchText.equals(query)) {

                    } else {
                        ArrayList<User> list = bundle.getParcelableArrayList("EXTRA_RESULT_USERS_SEARCH");
                        // Marked as search results without an index. The total passed is still the
                        // user's friend count.
                        updateAll(1 == resultCode, list, offset, Preferences.getUser().getCountFriends(), true, false);
                    }
                } else {
                    // A broadcast with no extras is reported to listeners as a failed search.
                    updateAll(false, null, 0, Preferences.getUser().getCountFriends(), true, false);
                }
            } catch (Throwable ex) {
                Tools.logE(TAG, "ERROR!!! receiverUsersFromSearch()");
                updateAll(false, null, 0, Preferences.getUser().getCountFriends(), true, false);
            }
        }
    };

    private BroadcastReceiver receiverFriends = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverFriends");
            // Friend pages that arrive while a query is typed are ignored, so they cannot
            // overwrite the search results.
            if (!tempSearchText.isEmpty()) {
                return;
            }
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                    int offset = bundle.getInt("EXTRA_OFFSET", 0);
                    ArrayList<User> users = bundle.getParcelableArrayList("EXTRA_RESULT_ARRAY_USERS");
                    // Marked as a friends page with an index, the reverse flags of the search
                    // receiver.
                    updateAll(1 == resultCode, users, offset, Preferences.getUser().getCountFriends(), false, true);
                } else {
                    updateAll(false, null, 0, Preferences.getUser().getCountFriends(), false, true);
                }
            } catch (Throwable ex) {
                Tools.logE(TAG, "ERROR!!! receiverFriends()");
                updateAll(false, null, 0, Preferences.getUser().getCountFriends(), false, true);
            }
        }
    };

    private void initUI() {

        toolbar.setTitle(getString(R.string.title_activity_choose_user));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in fl_container with a fragment built from this activity and a new
        // Search, under the tag "FragmentSectionGuests".
        transaction.replace(R.id.fl_container, SearchUserFragment.newInstance(this, new Search()), "FragmentSectionGuests");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    public SearchUserActivity() {
        super();
    }

    public static void open(Activity activity) {
        Tools.log(TAG, "open()");
        // Request code 20 is what a caller's onActivityResult must match to read
        // "EXTRA_SELECTED_USER".
        activity.startActivityForResult(new Intent(activity, SearchUserActivity.class), 20);
    }

    public static void open(Fragment fragment) {
        Tools.log(TAG, "open()");
        fragment.startActivityForResult(new Intent(fragment.getContext(), SearchUserActivity.class), 20);
    }

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.SELECT_RELATION_PARTNER,
                    Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.SELECT_RELATION_PARTNER, -1L);
        } catch (Throwable ex) {
            // failed sending analytics
        }
    }

    /**
     * Hands one result to every listener along with getSelectedUsers, which is always empty here.
     * The flags tell listeners whether the page came from search and whether it has an index.
     */
    private void updateAll(boolean isOk, ArrayList<User> list, int offset, int countAllUsers, boolean isSearch, boolean hasIndex) {
        Tools.log(TAG, "updateAll(isOk=" + String.valueOf(isOk)
                + ", list=" + String.valueOf(list != null ? list.size() : "null")
                + ", offset=" + String.valueOf(offset)
                + ", countAllUsers=" + String.valueOf(countAllUsers)
                + ", isSearch=" + String.valueOf(isSearch)
                + ", hasIndex=" + String.valueOf(hasIndex) + ")");
        for (int index = 0; index < listeners.size(); index++) {
            listeners.get(index).updateListener(isOk, list, getSelectedUsers(), offset, countAllUsers, isSearch, hasIndex);
        }
    }

    @Override
    public void addListener(UpdateUserInterface listener) {
        listeners.add(listener);
    }

    @Override
    public int getActionType() {
        return 1;
    }

    @Override
    public ArrayList<User> getSelectedUsers() {
        // A fresh empty list on each call, so listeners never see preselected users.
        return new ArrayList<>();
    }

    @Override
    public void getUsers(UpdateUserInterface listener) {

    }

    @Override
    public void loadMore(int offset) {
        // The page source follows the current mode. For example, query "ann" and offset 200
        // request search results from 200, while an empty query requests friends from 200.
        if (tempSearchText.isEmpty()) {
            startGetFriendService(offset);
        } else {
            startSearchUserService(tempSearchText, offset);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set portrait orientation
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(LAYOUT);
        // Must run before initUI, which uses the bound toolbar.
        ButterKnife.bind(this);

        initUI();
        sendAnalytics();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem mi = menu.findItem(R.id.action_search);
        // The action view is set from the layout before getActionView, so the cast below gets the
        // SearchView from that layout.
        mi.setActionView(R.layout.simple_search_user_view_item);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(mi);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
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
    public boolean onQueryTextChange(String newText) {
        // Whitespace-only input counts as empty. Other input is stored and sent untrimmed, for
        // example "  ann" stays "  ann". The search receiver accepts only replies whose
        // EXTRA_NEW_QUERY equals this string exactly.
        tempSearchText = newText.trim().isEmpty() ? "" : newText;
        if (newText.trim().isEmpty()) {
            startGetFriendService(0);
        } else {
            startSearchUserService(newText, 0);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView itself. Results already load on
        // each text change.
        return false;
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
        // Both receivers are registered as not exported and live only between onStart and onStop,
        // so replies that arrive while stopped are lost.
        ContextCompat.registerReceiver(this, receiverUsersFromSearch, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_USER_SEARCH"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiverFriends, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_FRIENDS"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Each start reloads friends from offset 0, even when a query is active. In that case
        // receiverFriends drops the reply.
        startGetFriendService(0);
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");
        super.onStop();

        // Only the search service is stopped. A running friends request can still finish, but with
        // no receiver registered.
        stopService(new Intent(this, GetUserSearchService.class));
        // Each unregister pairs with a registration in onStart. Unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(receiverUsersFromSearch);
        unregisterReceiver(receiverFriends);
    }

    @Override
    public void removeListener(UpdateUserInterface listener) {
        listeners.remove(listener);
    }

    @Override
    public void selectUser(User user) {
        // The user is placed in the result intent as a Parcelable, and finish returns it to the
        // caller.
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_SELECTED_USER", user));
        finish();
    }

    public void startGetFriendService(int offset) {
        Tools.log(TAG, "startGetFriendService(offset=" + String.valueOf(offset) + ")");
        // Friends are requested in pages of 200 for the stored user's id.
        GetFriendsService.startServiceGetFriends(this, Preferences.getUser().getId(), offset, 200);
    }

    public void startSearchUserService(String query, int offset) {
        Tools.log(TAG, "startSearchUserService(query=" + query + ", offset=" + String.valueOf(offset) + ")");
        // Search uses the same page size of 200, and the query is passed exactly as stored.
        GetUserSearchService.startService(this, Preferences.getUser().getId(), query, offset, 200);
    }

    @Override
    public void update() {
        // Reloads the current mode from the first page, unlike loadMore, which continues from a
        // given offset.
        if (tempSearchText.isEmpty()) {
            startGetFriendService(0);
        } else {
            startSearchUserService(tempSearchText, 0);
        }
    }
}
