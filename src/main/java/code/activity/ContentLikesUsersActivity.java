/*
 * Shows users linked to one content item across three tabs, each a ContentLikesUsersFragment given
 * its tab index 0 to 2 plus the content type, owner id and item id from the launching intent.
 * Callers start it through either open overload, which packs those three extras and starts it for
 * a result. onCreate then locks phones to portrait, binds views, reads the extras, builds the
 * toolbar and tabs, and records an analytics screen event, in that order. Most lifecycle overrides
 * only log and call super.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.adapter.ViewPagerAdapter;
import code.fragment.ContentLikesUsersFragment;
import code.utils.Analytics;
import code.utils.Tools;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ContentLikesUsersActivity extends AppCompatActivity
    implements TabLayout.OnTabSelectedListener {
  /**
   * The calling activity's onActivityResult later receives request code 20.
   */
  public static void open(Activity activity, String type, long ownerId, long itemId) {
    Tools.log(TAG, "open()");
    Intent intent = new Intent(activity, ContentLikesUsersActivity.class)
        .putExtra(EXTRA_TYPE_CONTENT, type)
        .putExtra(EXTRA_OWNER_ID, ownerId)
        .putExtra(EXTRA_ITEM_ID, itemId);
    activity.startActivityForResult(intent, 20);
  }

  /**
   * The result goes to the fragment's own onActivityResult with the same code 20; getContext
   * supplies the context, so the fragment must be attached.
   */
  public static void open(Fragment fragment, String type, long ownerId, long itemId) {
    Tools.log(TAG, "open()");
    Intent intent = new Intent(fragment.getContext(), ContentLikesUsersActivity.class)
        .putExtra(EXTRA_TYPE_CONTENT, type)
        .putExtra(EXTRA_OWNER_ID, ownerId)
        .putExtra(EXTRA_ITEM_ID, itemId);
    fragment.startActivityForResult(intent, 20);
  }

  /**
   * The same keys are written by open and read by getBundle, so both sides must stay in step.
   */
  public static final String EXTRA_ITEM_ID = "EXTRA_ITEM_ID";
  public static final String EXTRA_OWNER_ID = "EXTRA_OWNER_ID";
  public static final String EXTRA_TYPE_CONTENT = "EXTRA_TYPE_CONTENT";
  private static final int LAYOUT = R.layout.activity_content_likes_users;
  public static final String TAG = "FriendsActivity";

  @BindView(R.id.app_bar_layout) protected AppBarLayout appBarLayout;
  @BindView(R.id.toolbar) protected Toolbar toolbar;
  @BindView(R.id.tab_layout) protected TabLayout tabLayout;
  @BindView(R.id.viewpager) protected ViewPager viewPager;

  private long itemId;
  private long ownerId;
  private String type;
  private ViewPagerAdapter viewPagerAdapter;

  /**
   * Missing keys read as null for type and 0 for the ids; with no extras at all the activity is
   * finished and the fields keep those defaults.
   */
  private void getBundle(Bundle bundle) {
    if (bundle != null) {
      type = bundle.getString(EXTRA_TYPE_CONTENT);
      ownerId = bundle.getLong(EXTRA_OWNER_ID);
      itemId = bundle.getLong(EXTRA_ITEM_ID);
    } else {
      finish();
    }
  }

  private void initUI() {
    Tools.log(TAG, "initUI()");
    toolbar.setTitle(getString(R.string.title_activity_content_likes_users));
    // The toolbar has to become the action bar before getSupportActionBar is used, otherwise that
    // call returns null.
    setSupportActionBar(toolbar);
    //включить кнопку назад в панели
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Fragments are added in order, so page positions 0, 1 and 2 match the index each fragment
    // receives in newInstance.
    viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    viewPagerAdapter.addFragment(ContentLikesUsersFragment
            .newInstance(0, type, ownerId, itemId),
        "\u041e\u0426\u0415\u041d\u0418\u041b\u0418");
    viewPagerAdapter.addFragment(ContentLikesUsersFragment
            .newInstance(1, type, ownerId, itemId),
        "\u0414\u0420\u0423\u0417\u042c\u042f");
    viewPagerAdapter.addFragment(ContentLikesUsersFragment
            .newInstance(2, type, ownerId, itemId),
        "\u041f\u041e\u0414\u0415\u041b\u0418\u041b\u0418\u0421\u042c");
    viewPager.setAdapter(viewPagerAdapter);
    // setupWithViewPager builds one tab per page from the adapter's titles, so the strings passed
    // to addFragment become the tab labels.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.addOnTabSelectedListener(this);
  }

  /**
   * Any Throwable from tracking is caught and dropped so a failing analytics call cannot abort
   * onCreate.
   */
  private void sendAnalytics() {
    try {
      Tools.trackEvent(getApplication(), this, Analytics.ScreenName.USER_FRIENDS_LIKES,
          Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.USER_FRIENDS_LIKES, -1L);
    } catch (Throwable t) {
    }
  }


  /**
   * Returns a new transaction that is not committed; the caller must commit it for changes to
   * apply.
   */
  public FragmentTransaction getTransaction() {
    Tools.log(TAG, "getTransaction()");
    return getSupportFragmentManager().beginTransaction();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // на телефонах фиксируем портретную ориентацию экрана
    if (!getResources().getBoolean(R.bool.isTablet)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    setContentView(LAYOUT);
    // Binding looks views up in the window, so it must follow setContentView.
    ButterKnife.bind(this);

    // Extras must be read before initUI, which passes type and both ids to the fragments.
    getBundle(getIntent().getExtras());
    initUI();
    sendAnalytics();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    Tools.log(TAG, "onDestroy");
    super.onDestroy();
  }

  //реализация слушателя MENU
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home item is the toolbar's up arrow enabled in initUI; sending it to onBackPressed makes
    // it act like the back button.
    switch (item.getItemId()) {
      case android.R.id.home:
        //закрытие текущего окна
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
    super.onStart();
  }

  @Override
  protected void onStop() {
    Tools.log(TAG, "onStop");
    super.onStop();
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }
}
