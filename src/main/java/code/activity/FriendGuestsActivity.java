/*
 * Shows guest data for a user, taken as a UserSimple from the launching intent, in
 * FriendGuestsFragment screens stacked in one container. Each openFragment call replaces the
 * container with a new fragment and pushes it onto the back stack, so clickFriendsAdapterGuest
 * drills into another user and back returns to the previous one. currentFragment follows the top
 * fragment so the menu's load-more action reaches it. After recreation, currentFragment is taken
 * from the fragment the FragmentManager restored instead of opening a new one. onStop stops
 * GetFriendGuestsService.
 */
package code.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.activity.settings.FAQQuestionsActivity;
import code.fragment.FriendGuestsFragment;
import code.model.FAQSectionItem;
import code.model.vkObjects.impl.UserSimple;
import code.service.vk.GetFriendGuestsService;
import code.utils.Analytics;
import code.utils.Tools;

public class FriendGuestsActivity extends AppCompatActivity {

    public static final String TAG = "FriendGuestsActivity";

    private static final String EXTRA_USER_VK_STRUCT = "EXTRA_USER_VK_STRUCT";
    private static final int LAYOUT = R.layout.activity_friend_guests;

    @BindView(R.id.toolbar) protected Toolbar toolbar;

    /**
     * The fragment that receives load-more requests. It is null until a fragment is opened or
     * restored.
     */
    private FriendGuestsFragment currentFragment;
    /**
     * Shared holder for the latest transaction. Each use begins a new one, so it carries no state
     * between calls.
     */
    private FragmentTransaction trans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LAYOUT);
        ButterKnife.bind(this);
        initUI();
        sendAnalytics();
    }

    private void initUI() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the FragmentManager has already restored the fragment and its back stack.
        // Reading the extras again would push a duplicate.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_container_friend_guests);
        if(restored instanceof FriendGuestsFragment)
            currentFragment = (FriendGuestsFragment) restored;
        else
            getBundle(getIntent().getExtras());
    }

    private void getBundle(Bundle bundle) {
        if(bundle != null) {
            UserSimple userSimple = bundle.getParcelable(EXTRA_USER_VK_STRUCT);
            // Without a user in the extras, no fragment is opened and the activity stays open with
            // an empty container. Only missing extras finish it.
            if(userSimple != null) {
                Tools.log(TAG, "UserSimple:\n" + userSimple.toString());
                openFragment(userSimple);
            }
        } else {
            Tools.logE(TAG, "bundle == null");
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.friend_guests_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_load_more_guests:
                // Ignored when no fragment is shown.
                if(currentFragment != null)
                    currentFragment.loadMore();
                return true;
            case R.id.action_faq:
                FAQQuestionsActivity.open(this, new FAQSectionItem(getResources(), 1));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        Tools.log(TAG,"onStop");
        super.onStop();
        stopService(new Intent(this, GetFriendGuestsService.class));
    }

    @Override
    protected void onStart() {
        Tools.log(TAG,"onStart");
        super.onStart();
    }

    @Override
    protected void onPause() {
        Tools.log(TAG,"onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Tools.log(TAG,"onResume");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Tools.log(TAG,"onDestroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Tools.log(TAG,"onBackPressed");
        try {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            Tools.log(TAG,"count = "+count);
            // One entry means only the first user's fragment is left. super.onBackPressed would
            // just pop it, so finish() closes the activity rather than leaving an empty container.
            if(count == 1) {
                super.onBackPressed();
                finish();
            } else {
                // Popping immediately updates the container before findFragmentById reads it, so
                // currentFragment points at the fragment now visible.
                getSupportFragmentManager().popBackStackImmediate();
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fl_container_friend_guests);
                if(shown instanceof FriendGuestsFragment)
                    currentFragment = (FriendGuestsFragment) shown;
                removeCurrentFragment();
            }
        } catch (Throwable e){
            // Any error during back navigation is logged, and the press otherwise has no effect.
            Tools.logCrash(TAG, "ERROR!!! onBackPressed()", e);
        }
    }

    @Override
    protected void onRestart() {
        Tools.log(TAG,"onRestart");
        super.onRestart();
    }

    private void openFragment(UserSimple userSimple) {
        try {
            // Each new fragment is given the activity's toolbar.
            currentFragment = FriendGuestsFragment.newInstance(userSimple, toolbar);
            trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.fl_container_friend_guests, currentFragment);
            // Every fragment, the first included, is pushed under the same name. The back stack
            // count therefore equals the number of users opened, for example 2 after one
            // drill-down.
            trans.addToBackStack("frag1");
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            trans.commit();
        } catch (Throwable ignored){}
    }

    private void removeCurrentFragment() {
        // Looks up a fragment by the tag "frag1" and removes it if found; otherwise an empty
        // transaction is committed.
        trans = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag("frag1");
        if(frag != null)
            trans.remove(frag);
        trans.commit();
    }

    public static void open(Activity activity, UserSimple userSimple){
        Tools.log(TAG, "open()");
        // Opened for result with request code 2.
        activity.startActivityForResult(
                new Intent(activity, FriendGuestsActivity.class)
                        .putExtra(EXTRA_USER_VK_STRUCT, userSimple),
                2);
    }

    public static void open(Fragment fragment, UserSimple userSimple){
        Tools.log(TAG, "open()");
        fragment.startActivityForResult(
                new Intent(fragment.getContext(), FriendGuestsActivity.class)
                        .putExtra(EXTRA_USER_VK_STRUCT, userSimple),
                2);
    }

    public void clickFriendsAdapterGuest(UserSimple userSimple) {
        Tools.logE(TAG, "clickFriendsAdapterGuest");
        // Pushes a screen for the tapped user on top of the current one, and back returns to the
        // current one.
        openFragment(userSimple);
    }

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.FRIEND_GUESTS,
                    Analytics.Category.SCREEN, Analytics.Action.OPEN,
                    Analytics.ScreenName.FRIEND_GUESTS, -1L);
        } catch (Throwable ignored) {}
    }
}
