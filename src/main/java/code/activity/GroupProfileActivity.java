/*
 * Shows a community's profile screen: a collapsing header with name, member info and avatar above
 * a tabbed pager of info, photos and wall fragments. The group arrives wrapped in the launching
 * intent. onStart either shows it directly when it is a full object or asks the injected presenter
 * to load it by id, and the view callbacks successGetGroupInfo and failureGetGroupInfo update the
 * screen. changeStateData switches among the loading, content and empty views, and currentState
 * records which one is shown so that later errors do not hide content already on screen. The
 * options menu copies or opens the group link and starts a report, and a broadcast receiver
 * registered only between onStart and onStop shows a report outcome as a toast or as a retryable
 * error.
 */
package code.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import code.R;
import code.activity.base.BasePresenterActivity;
import code.adapter.base.BaseTabbedPagerAdapter;
import code.di.component.PresenterComponent;
import code.fragment.GroupInfoFragment;
import code.fragment.ProfilePhotosFragment;
import code.fragment.ProfileWallFragment;
import code.fragment.base.BasePresenterFragment;
import code.fragment.dialog.SingleChoiceDialog;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx._wrappers.VkEntityWrapper;
import code.presentation.presenter.GroupInfoPresenter;
import code.presentation.view.contract.entity.IGroupInfoView;
import code.service.vk.VkAccountService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.requestKtx.VkUserReportRequest;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.RepeatCallback;
import code.utils.interfaces.SelectedFragmentCallback;
import code.utils.interfaces.TabSelectedCallback;
import code.utils.tools.Res;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsVk;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import static java.lang.Math.abs;

public class GroupProfileActivity
        extends BasePresenterActivity
        implements AppBarLayout.OnOffsetChangedListener, TabLayout.OnTabSelectedListener, IGroupInfoView, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "GroupProfileActivity";
    private static final int LAYOUT = R.layout.activity_group_profile;
    /**
     * Intent extra key under which open stores the wrapped group and initUI reads it back.
     */
    private static final String EXTRA_OBJECT = "EXTRA_OBJECT";

    @BindView(R.id.ctlLayout)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appBar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.vScrim)
    protected View vScrim;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.tvToolbar)
    protected TextView tvToolbar;
    @BindView(R.id.rlProfilePanel)
    protected RelativeLayout rlProfilePanel;
    @BindView(R.id.tvFullName)
    protected TextView tvFullName;
    @BindView(R.id.ivBtnChangePhoto)
    protected ImageView ivBtnChangePhoto;
    @BindView(R.id.ivAvatar)
    protected ImageView ivAvatar;
    @BindView(R.id.ivIconUsers)
    protected ImageView ivIconUsers;
    @BindView(R.id.tvCountMembers)
    protected TextView tvCountMembers;
    @BindView(R.id.clMain)
    protected CoordinatorLayout clMain;
    @BindView(R.id.srlLoading)
    protected SwipeRefreshLayout srlLoading;
    @BindView(R.id.srlEmpty)
    protected SwipeRefreshLayout srlEmpty;

    /**
     * Filled by the members injector through inject(); attached in onStart and detached in onStop.
     */
    @Inject
    GroupInfoPresenter presenter;

    /**
     * Tab indices used as the fragment page argument and by getEmptyPageTitle. The wall fragment
     * is built with PAGE_POSTS yet sits at adapter position 2, which is why position 2 gets the
     * posts title.
     */
    private static final int PAGE_INFO = 0;
    private static final int PAGE_PHOTOS = 1;
    private static final int PAGE_THEMES = 2;
    private static final int PAGE_POSTS = 3;

    //данные
    private VkGroup vkGroup;

    /**
     * 0 means loading, 1 content and 2 empty; it starts at loading and only changeStateData
     * changes it.
     */
    private int currentState = 0;
    private TabsAdapter adapter;
    /**
     * Created in initUI and used to post the report result after a one-second delay.
     */
    private Handler handler;
    //receivers
    private BroadcastReceiver receiverUserReport = new BroadcastReceiver() {
        // Handles a report outcome. A REQUEST_RESULT_CODE of 1 shows a success toast; any other
        // value, including 0 when the key is missing, shows an error whose retry resends the same
        // request through reportUser.
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverUserReport");
            try {
                Bundle b = intent.getExtras();
                if (b != null) {
                    //Полученный результат
                    int result = b.getInt("REQUEST_RESULT_CODE");
                    VkUserReportRequest vkUserReportRequest = b.getParcelable("REQUEST_RESULT_PAYLOAD");
                    if (result == 1) {
                        Tools.showToast(getString(R.string.success_report), true);
                    } else {
                        showError(getString(R.string.error_report),
                                () -> reportUser(vkUserReportRequest));
                    }
                }
            } catch (Throwable th) {
                // Any failure while reading the extras is logged and the broadcast is ignored.
                Tools.logCrash(TAG, "ERROR!!! receiverReportVideo()", th);
            }
        }
    };

    /*
        ALGORITHM
     */

    //состояние данных
    private void changeStateData(int newState) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(newState) + ")");
        // Stops the empty view's pull-to-refresh spinner on every transition, including the one
        // started by clickEmpty.
        srlEmpty.setRefreshing(false);
        // Case order does not matter in a switch. 0 shows the loading view, 2 shows the empty
        // view, and 1 or any other value shows the main content, so exactly one of the three is
        // visible afterwards.
        switch (newState) {
            case 0:
                clMain.setVisibility(View.GONE);
                srlEmpty.setVisibility(View.GONE);
                srlLoading.setVisibility(View.VISIBLE);
                break;
            default:
                srlLoading.setVisibility(View.GONE);
                srlEmpty.setVisibility(View.GONE);
                clMain.setVisibility(View.VISIBLE);
                break;
            case 2:
                clMain.setVisibility(View.GONE);
                srlLoading.setVisibility(View.GONE);
                srlEmpty.setVisibility(View.VISIBLE);
                break;
        }
        currentState = newState;
    }

    //копирование ссылки профиля
    private void copyUserLink() {
        if (vkGroup != null) {
            // The group id is taken as an absolute value, so an id of -123 yields club123 in the
            // copied link.
            String uri = "https://vk.com/club" + Math.abs(vkGroup.getId());
            Tools.copyPaste(this, uri, "\"" + uri + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    //создание новых fragment
    private BasePresenterFragment createFragment(Class<? extends BasePresenterFragment> fragmentClass,
                                                 int index) {
        try {
            // Needs a public no-argument constructor. Any reflection or bundle failure is logged
            // and null is returned instead of a fragment.
            BasePresenterFragment fragment = fragmentClass.newInstance();
            Bundle bundle = new Bundle();
            // Each fragment receives the corrected id, the group itself and its page index as
            // arguments.
            bundle.putLong("EXTRA_ID", vkGroup.getCorrectId());
            bundle.putParcelable(VkGroup.Static.getTAG(), vkGroup);
            bundle.putInt("page", index);
            fragment.setArguments(bundle);
            return fragment;
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR!!! createFragment()", th);
            return null;
        }
    }

    private SelectedFragmentCallback getCallback() {
        // Compares against the adapter item at the selected tab each time the check runs, not when
        // it is created.
        return fragment -> fragment.equals(adapter.getItem(tabLayout.getSelectedTabPosition()));
    }

    public static void open(Object o, VkGroup vkGroup) {
        // Wraps the group so that initUI can unwrap it from EXTRA_OBJECT.
        VkEntityWrapper vkWall = VkEntityWrapper.Companion.parseVkEntity(vkGroup);

        // Activity is tested before Context because an Activity is also a Context. Activity and
        // Fragment callers start the screen for a result with request code 31, a plain Context
        // starts it without one, and any other object starts nothing.
        if (o instanceof Activity) {
            Activity c = (Activity) o;
            c.startActivityForResult(new Intent(c, GroupProfileActivity.class)
                    .putExtra(EXTRA_OBJECT, vkWall), 31);
        } else if (o instanceof Fragment) {
            Fragment fragment = (Fragment) o;
            fragment.startActivityForResult(new Intent(fragment.getContext(), GroupProfileActivity.class)
                    .putExtra(EXTRA_OBJECT, vkWall), 31);
        } else if (o instanceof Context) {
            Context c = (Context) o;
            c.startActivity(new Intent(c, GroupProfileActivity.class)
                    .putExtra(EXTRA_OBJECT, vkWall));
        }
    }

    private void reportUser(VkUserReportRequest vkUserReportRequest) {
        VkAccountService.startServiceUserReport(this, vkUserReportRequest);
    }

    private void setBottomMargin(View v, int margin) {
        // The view's layout params must be FrameLayout.LayoutParams or a subclass, or the cast
        // throws and initUI's catch logs it. Only the bottom margin changes.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin);
        v.setLayoutParams(params);
    }

    private void showError(RepeatCallback callback) {
        // Switches to the empty view unless content is already shown.
        if (currentState != 1) {
            changeStateData(2);
        }
        // Snackbar failures are swallowed. The retry action runs the given callback, which from
        // failureGetGroupInfo is loadData.
        try {
            String message = getString(R.string.label_empty_message_profile_info);
            Snackbar.make(findViewById(android.R.id.content),
                    message,
                    Snackbar.LENGTH_LONG)
                    .setAction(R.string.retry, v -> {
                        callback.repeat();
                    })
                    .show();
        } catch (Throwable ignore) {
        }
    }

    private void updateAvatar(String url, ImageView ivUser) {
        updateProfilePhoto(url, ivUser);
    }

    private void updateAvatar(Uri uri, ImageView ivUser) {
        updateProfilePhoto(uri, ivUser);
    }

    private void updateGroup(VkGroup vkGroup) {
        // Stored before the avatar load because updateProfilePhoto reads vkGroup to decide whether
        // to blur.
        this.vkGroup = vkGroup;

        this.tvToolbar.setText(vkGroup.getTitleName());
        this.tvToolbar.setSelected(true);
        this.tvFullName.setText(vkGroup.getTitleName());
        this.tvCountMembers.setText(vkGroup.getGroupInfoUser());
        updateAvatar(vkGroup.getAvatar(), ivAvatar);

        // Ends in the content state, whether the group came from the intent or from the presenter.
        changeStateData(1);
    }

    private void updateProfilePhoto(Object photo, ImageView view) {
        // The avatar cross-fades in, skips the memory cache and loads at high priority.
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
        RequestOptions options =
                new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);
        // Blurs the avatar when adult content is inaccessible for this group.
        if (ToolsVk.isAccessDeniedToAdultContent(vkGroup.isAdultGroup())) {
            options.transform(ToolsImage.getBlurTransformation(this));
        }
        ToolsImage.loadImage(this, photo,
                view, null,
                options,
                transitionOptions, null);
    }

    /*
        STANDARD METHODS
     */

    @OnClick(R.id.ivBtnChangePhoto)
    public void clickChangePhoto() {
        // Opens a chat with the group by wrapping it in a new VkDialog.
        ChatActivity.open(this, new VkDialog().setVkEntity(vkGroup));
    }

    @OnClick(R.id.tvEmpty)
    public void clickEmpty() {
        // Shows the spinner on the empty view; the next changeStateData call turns it off.
        srlEmpty.setRefreshing(true);
        loadData();
    }

    /*
        OVERRIDE METHODS
     */

    @Override
    public void enableControls(boolean enabled, int position) {

    }

    @Override
    public void failureGetGroupInfo() {
        // Keeps content that is already shown visible on failure; only the loading or empty state
        // becomes empty.
        if (currentState != 1) {
            changeStateData(2);
        }
        showError(this::loadData);
    }

    @Override
    protected int getLayout() {
        return LAYOUT;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    /*
        LIFECICLE
     */

    @Override
    protected androidx.appcompat.widget.Toolbar initToolbar() {
        return toolbar;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        try {
            handler = new Handler();
            toolbar.setTitle("");

            // Unwraps the group written by open. If the extra is missing, the call on the null
            // wrapper throws, and the rest of the setup is skipped and logged.
            VkEntityWrapper vkWall = (VkEntityWrapper)
                    getIntent().getParcelableExtra(EXTRA_OBJECT);
            vkGroup = (VkGroup) vkWall.getVkEntityByType(vkWall.getTypeWrappedEntity());
            // The loading view cannot be pulled. Only the empty view reacts to a pull, through
            // onRefresh.
            srlLoading.setEnabled(false);
            srlLoading.setRefreshing(false);
            srlEmpty.setOnRefreshListener(this);
            srlEmpty.setColorSchemeResources(R.color.colorAccent);

            appBarLayout.addOnOffsetChangedListener(this);
            // Defaults for the layout without tabs; the tabs branch below replaces them.
            int bottomMargin = 0;
            int scrimVisibleHeightTrigger =
                    getResources()
                            .getDimensionPixelOffset(R.dimen.scrim_visible_height_trigger_user_profile_without_tabs);
            //params
            CoordinatorLayout.LayoutParams appBarLayoutParamsL =
                    (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            //viewPager
            adapter =
                    new TabsAdapter(getSupportFragmentManager(),
                            Arrays.asList(createFragment(GroupInfoFragment.class, PAGE_INFO),
                                    ProfilePhotosFragment.newInstance(vkGroup.getCorrectId(), getCallback(), vkGroup.isAdultGroup()),
                                    createFragment(ProfileWallFragment.class, PAGE_POSTS)));
            // Three pages: info at 0, photos at 1 and wall at 2. The photos fragment receives the
            // selected-tab check from getCallback.
            viewPager.setAdapter(adapter);
            // Opens on the wall page, the third item.
            viewPager.setCurrentItem(2);
            // With a single page, the tab strip is hidden and the shorter app bar is used.
            // Otherwise the strip is linked to the pager, tab selections are listened for, and the
            // tab height is reserved as the bottom margin.
            if (adapter.getCount() == 1) {
                tabLayout.setVisibility(View.GONE);
                appBarLayoutParamsL.height = getResources().getDimensionPixelOffset(R.dimen.height_app_bar_user_profile_without_tabs);
            } else {//if tabLayout is visible
                bottomMargin = getResources().getDimensionPixelOffset(R.dimen.height_tab_layout_user_profile);
                scrimVisibleHeightTrigger = getResources().getDimensionPixelOffset(R.dimen.scrim_visible_height_trigger_user_profile_with_tabs);
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.addOnTabSelectedListener(this);
                appBarLayoutParamsL.height =
                        getResources().getDimensionPixelOffset(R.dimen.height_app_bar_user_profile_with_tabs);
            }
            appBarLayout.setLayoutParams(appBarLayoutParamsL);
            collapsingToolbarLayout.setScrimVisibleHeightTrigger(scrimVisibleHeightTrigger);
            // Lifts the toolbar, avatar and profile panel by the tab height so they sit above the
            // strip; without tabs the margin stays 0.
            setBottomMargin(toolbar, bottomMargin);
            setBottomMargin(ivAvatar, bottomMargin);
            setBottomMargin(rlProfilePanel, bottomMargin);
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR!!! initUI()", th);
        }
    }

    @Override
    protected void inject(PresenterComponent presenterComponent) {
        presenterComponent.inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Tools.log(TAG, "onCreateOptionsMenu()");
        super.onCreateOptionsMenu(menu);
        // Reuses the friend profile menu, hiding the edit and guests items and showing the
        // complain item.
        getMenuInflater().inflate(R.menu.friend_profile, menu);
        menu.findItem(R.id.action_change_user_profile).setVisible(false);
        menu.findItem(R.id.action_guests).setVisible(false);
        menu.findItem(R.id.action_complain).setVisible(true);
        return true;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int appBarTotalScrollRange = appBarLayout.getTotalScrollRange();
        int currentAppBarOffset = abs(verticalOffset);
    }

    //клики по меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_copy_link) {
            copyUserLink();
            return true;
        } else if (item.getItemId() == R.id.action_open_browser) {
            try {
                if (vkGroup != null) {
                    // Opens the group's page on the mobile site. If starting the activity throws,
                    // for instance when no app can handle it, the link is copied instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://m.vk.com/club" + abs(vkGroup.getId()))));
                }
            } catch (Throwable th) {
                copyUserLink();
            }
            return true;
        } else if (item.getItemId() == R.id.action_complain) {
            try {
                // Report reasons come from the report_users string array, and the chosen position
                // is mapped to a report type.
                ArrayList<String> itemsValue
                        = new ArrayList<>(Res.getListStringByResIds(this, R.array.report_users));
                SingleChoiceDialog.show(getTransaction(),
                        itemsValue,
                        5,
                        new SingleChoiceDialog.Callback() {
                            @Override
                            protected void selectItem(int position) {
                                try {
                                    String message = VkUserReportRequest.Static.getTypeByPosition(position);
                                    Long ourId = vkGroup.getCorrectId();
                                    VkUserReportRequest vkUserReportRequest = new VkUserReportRequest(ourId, message);
                                    // Posts the report result for this group id one second later
                                    // through publishFakeReportResult. A failure while building
                                    // the request is logged and nothing is posted.
                                    handler.postDelayed(
                                            () -> VkAccountService.publishFakeReportResult(GroupProfileActivity.this, vkUserReportRequest),
                                            1000);
                                } catch (Throwable th) {
                                    Tools.logCrash(TAG, "ERROR!!! SingleChoiceDialog.show(" + position + ")", th);
                                }
                            }
                        });
            } catch (Throwable th) {
                Tools.logE(TAG, "SingleChoiceDialog.TYPE_REPORT", th);
            }
            return true;
        }
        // Items not handled here go to the base activity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Tools.log(TAG, "onPrepareOptionsMenu()");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefresh() {
        // Pulling the empty view reloads the group.
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached here and detached in onStop, so loading runs only while the screen is started.
        presenter.onAttach(this);

        // A full group from the intent is shown without a request; otherwise the presenter loads
        // it by id.
        if (vkGroup != null && vkGroup.isFullObject()) {
            updateGroup(vkGroup);
        } else {
            loadData();
        }

        // Registered here and unregistered in onStop, so report results are handled only while the
        // screen is started.
        Tools.registerReceiver(this, receiverUserReport, VkLoadRequest.VK_USER_REPORT.toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onDetach();
        Tools.unregisterReceiver(this, receiverUserReport);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Tools.logE("FragmentSectionUserProfile", "onTabSelected(" + Integer.toString(tab.getPosition()) + ")");
        if (adapter != null) {
            // Uses the tab strip's selected position rather than tab.getPosition(). Only fragments
            // implementing TabSelectedCallback are told they are shown.
            if (adapter.getItem(tabLayout.getSelectedTabPosition())
                    instanceof TabSelectedCallback) {
                ((TabSelectedCallback) adapter.getItem(tabLayout.getSelectedTabPosition())).onFragmentShow();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    protected void sendAnalytics() {
        try {
            // Logs a screen-open event; tracking failures are ignored.
            Tools.trackEvent(getApplication(), this,
                    Analytics.ScreenName.GROUP_PROFILE,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    Analytics.ScreenName.GROUP_PROFILE,
                    -1L);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void successGetGroupInfo(VkGroup vkGroup) {
        // Presenter success callback: shows the loaded group and switches to the content state.
        updateGroup(vkGroup);
    }

    /**
     * Unlike the one-argument overload, this shows the given message without changing the data
     * state. The report receiver uses it.
     */
    private void showError(String message, VideoDetailActivity.RepeatCallback callback) {
        Tools.log(TAG, "showError(" + message + ")");
        Snackbar.make(findViewById(android.R.id.content),
                message,
                Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, v -> {
                    callback.repeat();
                })
                .show();
    }

    /**
     * Pager adapter over the given fragment list; the titles are read from resources once, in the
     * constructor.
     */
    private class TabsAdapter extends BaseTabbedPagerAdapter<Fragment> {
        private String titleInfo = "";
        private String titlePhoto = "";
        private String titleThemes = "";
        private String titlePost = "";

        public TabsAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm, fragments);
            //titles
            this.titleInfo = Res.getString(R.string.info);
            this.titlePhoto = Res.getString(R.string.photo);
            this.titlePost = Res.getString(R.string.posts);
            this.titleThemes = Res.getString(R.string.themes);
        }

        @Override
        protected CharSequence getEmptyPageTitle(int position) {
            // Titles by position: 0 gets info, 1 photo, 2 posts (matching the wall fragment at
            // position 2), and any other position themes.
            switch (position) {
                case PAGE_INFO:
                    return titleInfo;
                case PAGE_PHOTOS:
                    return titlePhoto;
                case PAGE_THEMES:
                    return titlePost;
            }
            return titleThemes;
        }

        @Override
        protected CharSequence getPageTitleWithCounter(int position, int counter) {
            return null;
        }
    }

    /**
     * Requests the group by absolute id, so -42 is sent as 42; vkGroup must be set before this is
     * called.
     */
    private void loadData() {
        presenter.loadGroupInfo(abs(vkGroup.getId()));
    }
}
