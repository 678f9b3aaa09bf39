/*
 * Shows the followers of one user, identified by a long id from the launching intent, in a
 * SearchUserFragment that uses this activity as its SearchUserInterface. Pages are requested
 * through VkUserProfileService with a page size of 200. Results come back as a broadcast, which
 * the receiver unpacks and forwards through updateAll to every registered UpdateUserInterface
 * listener. The receiver is registered in onStart and unregistered in onStop, and each onStart
 * requests the first page again; onStop also stops GetUserSearchService.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.fragment.SearchUserFragment;
import code.model.Search;
import code.model.vkObjects.impl.User;
import code.model.vkObjects.impl.UserSimple;
import code.service.vk.GetUserSearchService;
import code.service.vk.VkUserProfileService;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.SearchUserInterface;
import code.utils.interfaces.UpdateUserInterface;

import java.util.ArrayList;

public class FollowersActivity extends AppCompatActivity implements SearchUserInterface {

    public static final String TAG = "FollowersActivity";

    private static final String EXTRA_ID = "EXTRA_ID";
    private static final int LAYOUT = R.layout.activity_users;

    /**
     * The user whose followers are loaded, passed on with every page request. It stays 0 when the
     * extras lack EXTRA_ID.
     */
    private long id;

    @BindView(R.id.toolbar) protected Toolbar toolbar;

    /**
     * Filled by addListener. ArrayList.add accepts the same listener twice, in which case that
     * listener is notified twice.
     */
    private ArrayList<UpdateUserInterface> listeners = new ArrayList<>();

    /**
     * Handles the followers broadcast. Every path, including missing extras and exceptions, ends
     * in an updateAll call, so listeners hear back even on failure.
     */
    private BroadcastReceiver receiverFollowers = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverFollowers");
            try {
                boolean isSuccess;
                ArrayList<User> result;
                int offset, countAllObjects;
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Counts as success only when the result code is exactly 1. A missing key
                    // reads as 0 and so counts as failure.
                    isSuccess = (1 == bundle.getInt("EXTRA_RESULT_CODE"));
                    countAllObjects = bundle.getInt("EXTRA_COUNT_ALL_OBJECTS");
                    offset = bundle.getInt("EXTRA_OFFSET", 0);
                    // May be null when the key is missing; it is passed to listeners as is.
                    result = bundle.getParcelableArrayList("EXTRA_RESULT_USERS");
                    // Both origin flags are always false here. Listeners learn the page position
                    // only from offset, for example 200 for the second page.
                    updateAll(isSuccess, result, offset, countAllObjects, false, false);
                } else {
                    updateAll(false, null, 0, 0, false, false);
                }
            } catch (Throwable e) {
                // Any failure while reading the extras, such as a wrongly typed list, is reported
                // to listeners as a failure with a null list.
                Tools.logE(TAG, "ERROR!!! receiverFollowers()");
                updateAll(false, null, 0, 0, false, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets keep free rotation.
        if(!getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LAYOUT);
        ButterKnife.bind(this);
        // finish() in getBundle only schedules closing, so initUI and analytics still run for an
        // intent without extras.
        getBundle(getIntent().getExtras());
        initUI();
        sendAnalytics();
    }

    private void getBundle(Bundle bundle){
        if (bundle != null)
            id = bundle.getLong(EXTRA_ID);
        else finish();
    }

    private void initUI(){
        toolbar.setTitle(getString(R.string.title_activity_followers));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // The fragment gets this activity as its callback host and an empty Search.
        trans.replace(R.id.fl_container, SearchUserFragment.newInstance(this, new Search()),
                "FragmentSectionGuests");
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        trans.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();
        // Registering here and unregistering in onStop limits delivery to the visible period.
        // Results broadcast while the activity is stopped are not received.
        registerReceiver(receiverFollowers,
                new IntentFilter("ru.pluspages.guests.BROADCAST_GET_FOLLOWERS"));
        // Every start, including a return from another screen, reloads from offset 0.
        startGetFriendService(0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Tools.log(TAG, "onPrepareOptionsMenu()");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        Tools.log(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
        stopService(new Intent(this, GetUserSearchService.class));
        unregisterReceiver(receiverFollowers);
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG, "onRestart()");
        super.onRestart();
    }

    public static void open(Activity activity, long id){
        Tools.log(TAG, "open()");
        // Opened for result with request code 20.
        activity.startActivityForResult(
                new Intent(activity, FollowersActivity.class).putExtra(EXTRA_ID, id),
                20);
    }

    public static void open(Fragment fragment, long id){
        Tools.log(TAG, "open()");
        fragment.startActivityForResult(
                new Intent(fragment.getContext(), FollowersActivity.class).putExtra(EXTRA_ID, id),
                20);
    }

    @Override
    public void loadMore(int offset) {
        Tools.log(TAG, "loadMore(offset="+offset+")");
        startGetFriendService(offset);
    }

    public void startGetFriendService(int offset){
        // Requests up to 200 followers starting at offset, so loadMore(200) asks for the second
        // page.
        VkUserProfileService.startServiceGetFollowers(this, id, offset, 200);
    }

    @Override
    public int getActionType() {
        return 0;
    }

    @Override
    public void selectUser(User user) {
        Tools.log(TAG, "selectUser(user="+user.getId()+")");
        UserProfileActivity.open(this, new UserSimple(user));
    }

    @Override
    public void getUsers(UpdateUserInterface listener) {
        // The listener argument is not used. The answer reaches every registered listener through
        // the broadcast.
        startGetFriendService(0);
    }

    @Override
    public ArrayList<User> getSelectedUsers() {
        // Returns a fresh empty list on each call, and updateAll passes that list with every
        // update.
        return new ArrayList<>();
    }

    @Override
    public void addListener(UpdateUserInterface listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(UpdateUserInterface listener) {
        listeners.remove(listener);
    }

    @Override
    public void update() {
        Tools.log(TAG, "update()");
        startGetFriendService(0);
    }

    private void updateAll(boolean isSuccess, @Nullable ArrayList<User> users,
                           int offset, int countAll, boolean fromLoadMore, boolean fromFirst) {
        // Listeners are called in registration order.
        for (int i=0; i<listeners.size(); i++)
            listeners.get(i).updateListener(isSuccess, users, getSelectedUsers(),
                    offset, countAll, fromLoadMore, fromFirst);
    }

    private void sendAnalytics() {
        // Analytics errors are swallowed so they cannot break opening the screen.
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.USER_FOLLOWERS,
                    Analytics.Category.SCREEN, Analytics.Action.OPEN,
                    Analytics.ScreenName.USER_FOLLOWERS, -1L);
        } catch (Throwable ignored) {}
    }
}
