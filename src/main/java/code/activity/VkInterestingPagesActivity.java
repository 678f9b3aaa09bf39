/*
 * Shows a paged list of interesting pages for one user id, loaded 200 at a time by a background
 * service request whose results come back as a broadcast. onStart registers the receiver and calls
 * loadMore(0), and loadMore records the offset, sets isLoading and starts the service request. The
 * receiver turns each result into an item view model, appends it to list, and switches between the
 * loading, data and empty swipe-refresh containers through changeStateData. Scrolling near the end
 * asks for the next page until isLastPage is set, while pull-to-refresh and the error snackbar's
 * retry both go back through loadMore. Tapping an item opens a web address built from the page's
 * screen name.
 */
package code.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.R;
import code.adapter.AdapterVkInterestingPages;
import code.model.VkInterestingPage;
import code.service.vk.VkUserProfileService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.view.model.VkInterestingPageItemViewModel;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Iterator;

public class VkInterestingPagesActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener,
                AdapterVkInterestingPages.Callback
{
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final int LAYOUT = R.layout.activity_vk_interesting_pages;
    public static final String TAG = "VkInterestingPagesActivity";
    /**
     * Created in initUI with an empty list, so it must exist before the first broadcast or scroll
     * event reaches it.
     */
    private AdapterVkInterestingPages adapter;
    /**
     * Whichever of the three swipe-refresh containers is currently visible, so changeStateData can
     * stop its spinner before switching to another one.
     */
    private SwipeRefreshLayout currentSRL;
    /**
     * 0 means loading, 1 means data and any other value means empty. The value is stored here but
     * never read in this class.
     */
    private int currentState;
    private long id;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.rv_interesting_pages)
    protected RecyclerView recyclerView;
    private ArrayList<VkInterestingPageItemViewModel> list = new ArrayList();
    private String tempSearchText = "";
    /**
     * Start index of the latest request. The receiver overwrites it from EXTRA_OFFSET, and the
     * snackbar retry resends it.
     */
    private int offset = 0;
    /**
     * True while a service request is in flight, so scroll events do not start a second request
     * for the same page.
     */
    private boolean isLoading = false;
    /**
     * Set by the receiver once the adapter holds at least the total count the service reported,
     * which stops further paging.
     */
    private boolean isLastPage = false;
    @BindView(R.id.swipe_refresh_layout_data)
    protected SwipeRefreshLayout srlDate;
    @BindView(R.id.swipe_refresh_layout_loading)
    protected SwipeRefreshLayout srlLoading;
    @BindView(R.id.swipe_refresh_layout_empty)
    protected SwipeRefreshLayout srlEmpty;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_empty)
    protected TextView tvEmpty;
    private RecyclerView.OnScrollListener recyclerViewScroll = new RecyclerView.OnScrollListener()
    {
        public void onScrolled(RecyclerView view, int dx, int dy)
        {
            super.onScrolled(view, dx, dy);
            // Paging only runs when no request is pending and more items remain.
            if ((!VkInterestingPagesActivity.this.isLoading) && (!VkInterestingPagesActivity.this.isLastPage))
            {
                int itemCount = VkInterestingPagesActivity.this.layoutManager.getItemCount();
                int lastVisiblePosition = VkInterestingPagesActivity.this.layoutManager.findLastVisibleItemPosition();
                // Fires when the visible rows reach the end of the adapter. It also requires at
                // least 200 items, one full page, so a short first page never pages. Example:
                // itemCount 200, 10 children, last visible 190 gives 200 >= 200, so loadMore(200)
                // runs.
                if ((VkInterestingPagesActivity.this.layoutManager.getChildCount() + lastVisiblePosition >= itemCount) && (lastVisiblePosition >= 0) && (itemCount >= 200)) {
                    // Uses the adapter's item count as the next offset, so each request starts
                    // right after the rows already shown.
                    VkInterestingPagesActivity.this.loadMore(VkInterestingPagesActivity.this.adapter.getItemCount());
                }
            }
        }
    };
    private BroadcastReceiver receiverGetInterestingPages = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            Tools.log("VkInterestingPagesActivity", "receiverGetInterestingPages");
            try
            {
                // Cleared first, so any outcome below, including an exception, lets scrolling or
                // retry request again.
                VkInterestingPagesActivity.this.isLoading = false;
                Bundle extras = intent.getExtras();
                if (extras != null)
                {
                    int resultCode = extras.getInt("EXTRA_RESULT_CODE");
                    int countAllObjects = extras.getInt("EXTRA_COUNT_ALL_OBJECTS");
                    // Takes the offset the service echoes back, so the retry and the offset == 0
                    // check refer to the request that just finished.
                    VkInterestingPagesActivity.this.offset = extras.getInt("EXTRA_OFFSET");
                    if (resultCode == 1)
                    {
                        ArrayList pages = extras.getParcelableArrayList("EXTRA_RESULT_USER_PAGES");
                        // An empty successful page only shows the error. The empty screen is used
                        // only when nothing has loaded yet, so rows already on screen stay
                        // visible.
                        if (pages.isEmpty())
                        {
                            if (VkInterestingPagesActivity.this.list.isEmpty())
                            {
                                VkInterestingPagesActivity.this.changeStateData(2);
                                VkInterestingPagesActivity.this.showError(VkInterestingPagesActivity.this.getString(R.string.message_error_empty_fail));
                            }
                            else
                            {
                                VkInterestingPagesActivity.this.showError(VkInterestingPagesActivity.this.getString(R.string.message_error_empty_fail));
                            }
                        }
                        else
                        {
                            ArrayList<VkInterestingPageItemViewModel> viewModels = new ArrayList();
                            Iterator iterator = pages.iterator();
                            while (iterator.hasNext()) {
                                viewModels.add(new VkInterestingPageItemViewModel((VkInterestingPage)iterator.next()));
                            }
                            // Offset 0 means a fresh load, such as the first load or a
                            // pull-to-refresh, so earlier rows are dropped before the new ones are
                            // appended.
                            if (VkInterestingPagesActivity.this.offset == 0) {
                                VkInterestingPagesActivity.this.list.clear();
                            }
                            VkInterestingPagesActivity.this.list.addAll(viewModels);
                            // Hands the accumulated list to the adapter and, because it is
                            // non-empty, switches to the data state.
                            VkInterestingPagesActivity.this.setUpList(VkInterestingPagesActivity.this.list);
                        }
                        // Example: the service reports 150 objects in total and 150 rows are
                        // loaded, so 150 >= 150 marks the last page and onScrolled stops paging.
                        VkInterestingPagesActivity.this.isLastPage = VkInterestingPagesActivity.this.adapter.getItemCount() >= countAllObjects;
                        return;
                    }
                    // Any result code other than 1 is treated as a failure: the empty container is
                    // shown along with a retry snackbar.
                    VkInterestingPagesActivity.this.changeStateData(2);
                    VkInterestingPagesActivity.this.showError(VkInterestingPagesActivity.this.getString(R.string.message_error_empty_fail));
                    return;
                }
                // A broadcast with no extras carries no result, so it is handled the same way as a
                // failure.
                VkInterestingPagesActivity.this.changeStateData(2);
                VkInterestingPagesActivity.this.showError(VkInterestingPagesActivity.this.getString(R.string.message_error_empty_fail));
                return;
            }
            catch (Throwable e)
            {
                Tools.logCrash("VkInterestingPagesActivity", "ERROR!!! receiverGetDocs()", e);
                VkInterestingPagesActivity.this.changeStateData(2);
                VkInterestingPagesActivity.this.showError(VkInterestingPagesActivity.this.getString(R.string.message_error_empty_fail));
            }
        }
    };

    /**
     * Shows exactly one of the three containers and makes it currentSRL. The argument 0 shows
     * loading, 1 shows data, and anything else falls to default and shows the empty container.
     */
    private void changeStateData(int state)
    {
        Tools.log("VkInterestingPagesActivity", "changeStateData(" + Integer.toString(state) + ")");
        this.currentState = state;
        // Stops the spinner on the container being left, so a pull-to-refresh indicator does not
        // keep spinning after the state changes.
        this.currentSRL.setRefreshing(false);
        switch (state)
        {
            default:
                this.srlLoading.setVisibility(8);
                this.srlDate.setVisibility(8);
                this.srlEmpty.setVisibility(0);
                this.currentSRL = this.srlEmpty;
                return;
            case 0:
                this.srlEmpty.setVisibility(8);
                this.srlDate.setVisibility(8);
                this.srlLoading.setVisibility(0);
                this.currentSRL = this.srlLoading;
                // The loading container is disabled, so it cannot be pulled to refresh while a
                // load is pending. The other two containers are never disabled here.
                this.currentSRL.setEnabled(false);
                return;
            case 1:
                this.srlEmpty.setVisibility(8);
                this.srlLoading.setVisibility(8);
                this.srlDate.setVisibility(0);
                this.currentSRL = this.srlDate;
                return;
        }
    }

    private void getBundle(Bundle bundle)
    {
        try
        {
            if (bundle != null)
            {
                // If the intent carries no EXTRA_ID, the stored current user's id is used as the
                // default.
                this.id = bundle.getLong("EXTRA_ID", Preferences.getUser().getId());
                return;
            }
            Tools.logE("VkInterestingPagesActivity", "bundle == null");
            // A missing bundle ends the activity. onCreate still goes on to initUI and
            // sendAnalytics afterwards.
            finish();
            return;
        }
        catch (Throwable e)
        {
            Tools.logCrash("VkInterestingPagesActivity", "ERROR!!! getBundle()", e);
            finish();
        }
    }

    private void initUI()
    {
        try
        {
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.srlDate.setOnRefreshListener(this);
            this.srlLoading.setOnRefreshListener(this);
            this.srlEmpty.setOnRefreshListener(this);
            this.srlDate.setColorSchemeResources(R.color.colorAccent);
            this.srlLoading.setColorSchemeResources(R.color.colorAccent);
            this.srlEmpty.setColorSchemeResources(R.color.colorAccent);
            // The loading container is made current before the first changeStateData call, because
            // that method calls setRefreshing on currentSRL.
            this.currentSRL = this.srlLoading;
            this.adapter = new AdapterVkInterestingPages(this, new ArrayList(), this);
            this.layoutManager = new LinearLayoutManager(this);
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter starts empty. Rows arrive only through the receiver and setUpList.
            this.recyclerView.swapAdapter(this.adapter, false);
            this.recyclerView.addOnScrollListener(this.recyclerViewScroll);
            // Starts in the loading state until the first broadcast arrives.
            changeStateData(0);
            return;
        }
        catch (Throwable e)
        {
            Tools.logCrash("VkInterestingPagesActivity", "ERROR!!! initUI()", e);
            finish();
        }
    }

    /**
     * Single entry point for every request: first load, refresh, paging and retry.
     */
    private void loadMore(int offset)
    {
        Tools.logE("VkInterestingPagesActivity", "loadMore(" + Integer.toString(offset) + ")");
        // Offset 0 empties the adapter and goes back to the loading screen, so a refresh rebuilds
        // the list from the start.
        if (offset == 0)
        {
            ((AdapterVkInterestingPages)this.recyclerView.getAdapter()).clearListItems().notifyDataSetChanged();
            changeStateData(0);
        }
        this.offset = offset;
        this.isLoading = true;
        // Asks for 200 items starting at offset. The matching threshold in onScrolled and the page
        // size must stay equal.
        VkUserProfileService.startServiceGetUserInterestingPages(this, this.id, offset, 200);
    }

    public static void open(Activity activity)
    {
        Tools.log("VkInterestingPagesActivity", "open()");
        // Opens the screen for the stored current user with request code 22.
        activity.startActivityForResult(new Intent(activity, VkInterestingPagesActivity.class).putExtra("EXTRA_ID", Preferences.getUser().getId()), 22);
    }

    public static void open(Fragment fragment, long id)
    {
        Tools.log("VkInterestingPagesActivity", "open()");
        // Opens the screen for any given user id, with the fragment receiving the result for
        // request code 22.
        fragment.startActivityForResult(new Intent(fragment.getContext(), VkInterestingPagesActivity.class).putExtra("EXTRA_ID", id), 22);
    }

    private void sendAnalytics()
    {
        try
        {
            String screenName = Analytics.ScreenName.VK_INTERESTING_PAGES;
            Tools.trackEvent(getApplication(), this, screenName, Analytics.Category.SCREEN, Analytics.Action.OPEN, screenName, -1L);
            return;
        }
        catch (Throwable e) {}
    }

    /**
     * A null argument does nothing. An empty list leads to state 2, the empty screen, and a
     * non-empty one leads to state 1, the data screen.
     */
    private void setUpList(ArrayList<VkInterestingPageItemViewModel> viewModels)
    {
        if (viewModels == null) {
            return;
        }
        try
        {
            this.adapter.addAllViewModels(viewModels);
            int state = 2;
            if (!viewModels.isEmpty()) {
                state = 1;
            }
            changeStateData(state);
            return;
        }
        catch (Throwable e)
        {
            Tools.logCrash("VkInterestingPagesActivity", "ERROR!!! setUpList()", e);
        }
    }

    public void clickOnPage(VkInterestingPage page)
    {
        try
        {
            // Opens the page with a generic VIEW intent, so any installed app that handles the
            // address can show it.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://vk.com/" + page.getPage().getScreenName())));
            return;
        }
        catch (Throwable e)
        {
            Tools.logCrash("VkInterestingPagesActivity", "ERROR!!! clickOnPage", e);
        }
    }

    /**
     * A tap on the toolbar scrolls the list back to the top.
     */
    @OnClick({R.id.toolbar})
    public void clickToolbar()
    {
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            // Phones are locked to portrait. Tablets, detected through the isTablet resource, keep
            // free rotation.
            setRequestedOrientation(1);
        }
        setContentView(LAYOUT);
        // Views must be bound before getBundle and initUI, because initUI uses the bound toolbar,
        // containers and RecyclerView.
        ButterKnife.bind(this);
        getBundle(getIntent().getExtras());
        initUI();
        sendAnalytics();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    protected void onDestroy()
    {
        Tools.log("VkInterestingPagesActivity", "onDestroy");
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    protected void onPause()
    {
        Tools.log("VkInterestingPagesActivity", "onPause");
        super.onPause();
    }

    public boolean onPrepareOptionsMenu(Menu menu)
    {
        Tools.log("VkInterestingPagesActivity", "onPrepareOptionsMenu()");
        return super.onPrepareOptionsMenu(menu);
    }

    public void onRefresh()
    {
        Tools.log("VkInterestingPagesActivity", "onRefresh()");
        // A pull on any container reloads from the first page.
        loadMore(0);
    }

    protected void onRestart()
    {
        Tools.log("VkInterestingPagesActivity", "onRestart");
        super.onRestart();
    }

    protected void onResume()
    {
        Tools.log("VkInterestingPagesActivity", "onResume");
        super.onResume();
    }

    protected void onStart()
    {
        Tools.log("VkInterestingPagesActivity", "onStart");
        super.onStart();
        // Registered here and unregistered in onStop, so results are only handled while the
        // activity is started.
        registerReceiver(this.receiverGetInterestingPages, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_USER_INTERESTING_PAGES"));
        // Each start reloads from offset 0. Coming back to the screen therefore refreshes the
        // whole list.
        loadMore(0);
    }

    protected void onStop()
    {
        Tools.log("VkInterestingPagesActivity", "onStop");
        super.onStop();
        unregisterReceiver(this.receiverGetInterestingPages);
    }

    public boolean showError(String message)
    {
        Tools.log("VkInterestingPagesActivity", "showError()");
        // The retry action resends the last recorded offset, which repeats the failed page rather
        // than starting over.
        Snackbar.make(findViewById(android.R.id.content), message, 0).setAction(R.string.retry, new View.OnClickListener()
        {
            public void onClick(View view)
            {
                VkInterestingPagesActivity.this.loadMore(VkInterestingPagesActivity.this.offset);
            }
        }).show();
        return true;
    }
}
