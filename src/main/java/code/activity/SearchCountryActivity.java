/*
 * Shows a searchable list of countries and returns the one the user taps to the caller as an
 * activity result. The list comes from the launching intent, or, when that is empty, from a
 * background service started here whose answer arrives by broadcast to a receiver registered only
 * between onStart and onStop. The full list and the current query are kept in fields; every change
 * to either goes through filter and then setUpList, which feeds the adapter, rebuilds the sticky
 * letter index and shows exactly one of three pull-to-refresh layouts (loading, data, empty).
 * Views exist only after ButterKnife.bind in onCreate, and searchView only after the options menu
 * is created.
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
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.adapter.AdapterCountriesList;
import code.model.response.user.UserProfileCountryAndCity;
import code.service.vk.VkUserProfileService;
import code.utils.Analytics;
import code.utils.Tools;
import code.view.stickyIndex.StickyIndex;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for pull-to-refresh on all three layouts, for search text changes, and for
 * row taps from the adapter.
 */
public class SearchCountryActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, AdapterCountriesList.Callback {

    public final static String TAG = "SearchCountryActivity";
    private final static int LAYOUT = R.layout.activity_search_country;
    /**
     * Intent extra key written by both open methods and read back in getBundle.
     */
    private final static String EXTRA_COUNTRIES_LIST = "EXTRA_COUNTRIES_LIST";

    //====================
    // Views
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.sticky_index_container) protected StickyIndex indexContainer;
    @BindView(R.id.swipe_refresh_layout_date_search_country) protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_search_country) protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_search_country) protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    @BindView(R.id.rv_search_country) protected RecyclerView recyclerView;
    /**
     * Not bound from the layout; assigned in onCreateOptionsMenu, so it stays null until the menu
     * is built.
     */
    protected SearchView searchView;


    private AdapterCountriesList adapterCountriesList;
    private LinearLayoutManager layoutManager;

    /**
     * Whichever of the three layouts is currently visible, so code that stops the spinner always
     * targets the right one.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;

    /**
     * Full unfiltered list; filtered views are always rebuilt from it rather than stored.
     */
    private ArrayList<UserProfileCountryAndCity> list = new ArrayList<>();
    //====================
    // Данные для поиска
    private String tempSearchText = "";

    //====================
    // Broadcast
    private BroadcastReceiver receiverCountries = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverCities");
            // Result code 1 means success; a missing bundle, any other code, a missing list or any
            // exception all end in the empty state with a retry snackbar.
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                    if (1 == resultCode) {
                        currentSwipeRefreshLayout.setRefreshing(false);
                        ArrayList<UserProfileCountryAndCity> list = bundle.getParcelableArrayList("EXTRA_RESULT_USER_PROFILE_COUNTRIES");
                        if (list != null) {
                            // The new data replaces the contents in place, so the field keeps the
                            // same list object it held before.
                            SearchCountryActivity.this.list.clear();
                            SearchCountryActivity.this.list.addAll(list);
                            // The query typed before the fetch finished is reapplied, so the
                            // result matches what the search box shows.
                            ArrayList<UserProfileCountryAndCity> listFilter = filter(SearchCountryActivity.this.list, tempSearchText);
                            setUpList(listFilter);
                        } else {
                            changeStateData(2);
                            showError(getString(R.string.message_error_empty_fail));
                        }
                    } else {
                        changeStateData(2);
                        showError(getString(R.string.message_error_empty_fail));
                    }
                } else {
                    changeStateData(2);
                    showError(getString(R.string.message_error_empty_fail));
                }
            } catch (Throwable e) {
                changeStateData(2);
                showError(getString(R.string.message_error_empty_fail));
                Tools.logE(TAG, "receiverCountries()");
            }
        }
    };

    /**
     * Case-insensitive prefix match on the title: with "al", "Algeria" and "Albania" pass but
     * "Nepal" does not. An empty query passes every item, since every string starts with "".
     */
    private ArrayList<UserProfileCountryAndCity> filter(ArrayList<UserProfileCountryAndCity> list, String string) {
        string = string.toLowerCase();
        final ArrayList<UserProfileCountryAndCity> filteredModelList = new ArrayList<>();
        for (UserProfileCountryAndCity model : list) {
            final String text = model.getTitle().toLowerCase();
            if (text.startsWith(string)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    // 0 - loading, 1 - data, anything else - empty
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");
        // Stops the spinner on the outgoing layout before another one becomes current, otherwise
        // it could keep spinning while hidden.
        currentSwipeRefreshLayout.setRefreshing(false);
        SwipeRefreshLayout inVisible;
        SwipeRefreshLayout visible;
        switch (state) {
            // Any unknown state falls through to the empty state.
            default:
            case 2:
                inVisible = swipeRefreshLayoutLoading;
                inVisible.setVisibility(View.GONE);
                inVisible = swipeRefreshLayoutDate;
                inVisible.setVisibility(View.GONE);
                visible = swipeRefreshLayoutEmpty;
                visible.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = visible;
                break;
            case 1:
                inVisible = swipeRefreshLayoutEmpty;
                inVisible.setVisibility(View.GONE);
                inVisible = swipeRefreshLayoutLoading;
                inVisible.setVisibility(View.GONE);
                visible = swipeRefreshLayoutDate;
                visible.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = visible;
                break;
            case 0:
                inVisible = swipeRefreshLayoutEmpty;
                inVisible.setVisibility(View.GONE);
                inVisible = swipeRefreshLayoutDate;
                inVisible.setVisibility(View.GONE);
                visible = swipeRefreshLayoutLoading;
                visible.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = visible;
                // The loading layout is disabled so it cannot be pulled while a fetch is already
                // running.
                visible.setEnabled(false);
                break;
        }
    }

    /**
     * A null bundle leaves the field's initial empty list; a bundle without the key also ends up
     * with an empty list, never null.
     */
    private void getBundle(Bundle bundle) {
        if (bundle != null) {
            list = bundle.getParcelableArrayList(EXTRA_COUNTRIES_LIST);
            if (list == null) {
                list = new ArrayList<>();
            }
        }
    }

    /**
     * One entry per item, the upper-cased first letter of its title, in list order: ["austria",
     * "Belgium"] gives ['A', 'B'].
     */
    private char[] getIndexList(List<UserProfileCountryAndCity> items) {
        char[] indexes = new char[items.size()];
        for (int i = 0; i < items.size(); i++) {
            indexes[i] = Character.toUpperCase(items.get(i).getTitle().charAt(0));
        }
        return indexes;
    }

    private void hideKeyboard() {
        // Taking focus off the search field is what dismisses the soft keyboard here.
        searchView.clearFocus();
    }

    /**
     * Must run after ButterKnife.bind, since it touches every bound view.
     */
    private void initUI() {
        toolbar.setTitle(getString(R.string.title_activity_choose_country));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);

        // Starts on the loading layout, matching the changeStateData(0) call at the end of this
        // method.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
        currentSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        adapterCountriesList = new AdapterCountriesList(list, this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.swapAdapter(adapterCountriesList, false);

        // Lets the sticky index follow and drive the list's scrolling.
        indexContainer.setOnScrollListener(recyclerView);

        changeStateData(0);
    }

    /**
     * Starts for a result with request code 18; on success the chosen country comes back under
     * "EXTRA_SELECTED_COUNTRY".
     */
    public static void open(Activity activity, ArrayList<UserProfileCountryAndCity> list) {
        Tools.log(TAG, "open()");
        Intent intent = new Intent(activity, SearchCountryActivity.class).putExtra(EXTRA_COUNTRIES_LIST, list);
        activity.startActivityForResult(intent, 18);
    }

    /**
     * Starting through the fragment delivers the result to that fragment rather than only to its
     * host activity.
     */
    public static void open(Fragment fragment, ArrayList<UserProfileCountryAndCity> list) {
        Tools.log(TAG, "open()");
        Intent intent = new Intent(fragment.getContext(), SearchCountryActivity.class).putExtra(EXTRA_COUNTRIES_LIST, list);
        fragment.startActivityForResult(intent, 18);
    }

    private void sendAnalytics() {
        // Failures are swallowed so analytics can never stop the screen from opening.
        try {
            Tools.trackEvent(getApplication(),
                    this,
                    Analytics.ScreenName.SEARCH_COUNTRY,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    Analytics.ScreenName.SEARCH_COUNTRY,
                    -1L);
        } catch (Throwable e) {}
    }

    /**
     * Single render path for both fetched and filtered data; an empty list switches to the empty
     * layout, a non-empty one to the data layout.
     */
    private void setUpList(ArrayList<UserProfileCountryAndCity> list) {
        if (list == null) return;
        try {
            adapterCountriesList.changeAllViewModels(list, tempSearchText.isEmpty());
            setVisibilityIndexList(list);
            changeStateData(list.isEmpty() ? 2 : 1);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! setUpList()", e);
        }
    }

    private void setVisibilityIndexList(List<UserProfileCountryAndCity> listIndex) {
        // A fresh layout manager starts at position 0, so each new result set is shown from the
        // top.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        indexContainer.setDataSet(getIndexList(listIndex));
        // The index appears only for long unfiltered lists: 25 items with no query shows it, while
        // the same 25 items under the query "a" hide it.
        indexContainer.setVisibility(listIndex.size() > 20 && tempSearchText.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets may rotate.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(LAYOUT);
        ButterKnife.bind(this);

        // Must read the extras before initUI, which hands the list to the adapter.
        getBundle(getIntent().getExtras());

        initUI();

        sendAnalytics();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // Replaces the menu item's action view with a custom layout, which is then read back as
        // the SearchView.
        searchItem.setActionView(R.layout.simple_search_country_view_item);

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));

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
        // The toolbar's up arrow acts like back, so the caller gets no selected country.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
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
    public boolean onQueryTextChange(String s) {
        // Each keystroke refilters the full list and stores the query so later fetches and
        // restarts reuse it.
        tempSearchText = s;
        ArrayList<UserProfileCountryAndCity> listFilter = filter(list, tempSearchText);
        setUpList(listFilter);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens as
        // text changes.
        return false;
    }

    @Override
    public void onRefresh() {
        // Shared by all three layouts; the answer comes back through receiverCountries.
        VkUserProfileService.startServiceGetCountries(this);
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
        // The receiver is registered before any fetch starts here, so its answer cannot arrive
        // before something is listening.
        registerReceiver(receiverCountries, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_USER_PROFILE_COUNTRIES"));
        // With data already present, from extras or an earlier fetch, the list is re-rendered with
        // the current query instead of fetched again.
        if (list == null || list.isEmpty()) {
            VkUserProfileService.startServiceGetCountries(this);
        } else {
            setUpList(filter(list, tempSearchText));
        }
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");
        super.onStop();
        // Paired with the registration in onStart; broadcasts sent while the screen is stopped are
        // not received.
        unregisterReceiver(receiverCountries);
    }

    @Override
    public void selectCountry(UserProfileCountryAndCity country) {
        // Only this path returns RESULT_OK; closing by back or up leaves the default cancelled
        // result.
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_SELECTED_COUNTRY", country));
        hideKeyboard();
        finish();
    }

    /**
     * Shows a long snackbar whose retry action restarts the fetch; the method always returns true.
     */
    public boolean showError(final String message) {
        Tools.log(TAG, "showError()");

        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VkUserProfileService.startServiceGetCountries(SearchCountryActivity.this);
            }
        });
        snackbar.show();
        return true;
    }

}
