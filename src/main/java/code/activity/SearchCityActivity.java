/*
 * Lets the user pick a city for a given country and returns it to the caller as an activity
 * result. The country id from the launch intent picks the source. CITY_FROM_BASE reads cities from
 * ListsDatabase on an AsyncTask, and any other id starts GetCitiesByIdService, whose reply arrives
 * as a broadcast in receiverCities. Both paths end in setListCities, which fills the adapter and
 * switches between the loading, data and empty layouts through changeStateData. Each change of
 * search text, each pull-to-refresh and each onStart repeat the request with the latest query, and
 * tapping an item calls selectCountry, which sets the result and closes the screen.
 */
package code.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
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
import code.database.ListsDatabase;
import code.model.response.user.UserProfileCountryAndCity;
import code.service.vk.GetCitiesByIdService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.view.stickyIndex.StickyIndex;

import java.util.ArrayList;
import java.util.List;

public class SearchCityActivity
        extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, AdapterCountriesList.Callback {

    public static final String TAG = "SearchCityActivity";
    private static final int LAYOUT = R.layout.activity_search_city;
    private static final String EXTRA_COUNTRIES_ID = "EXTRA_COUNTRIES_ID";
    /**
     * Sentinel country id that makes startGetCityService read cities from the local database
     * instead of starting the service.
     */
    public static final long CITY_FROM_BASE = -1;

    /**
     * Receives GetCitiesByIdService replies while the activity is started. Result code 1 shows the
     * list, and any other code, missing extras or an exception switches to the empty layout via
     * state 3. The index decision uses the query text that is current when the reply arrives.
     */
    private BroadcastReceiver receiverCities = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverCities");
            try {
                Bundle b = intent.getExtras();
                if (b != null) {
                    int resultCode = b.getInt("EXTRA_RESULT_CODE");
                    ArrayList<UserProfileCountryAndCity> userProfileCityList = b.getParcelableArrayList("EXTRA_RESULT_USER_PROFILE_CITIES");

                    // все успешно
                    if (1 == resultCode) {
                        setListCities(userProfileCityList, tempSearchText.isEmpty());
                    } else {
                        // ошибка
                        changeStateData(3);
                    }
                } else {
                    changeStateData(3);
                }
            } catch (Throwable e) {
                changeStateData(3);
                Tools.logE(TAG, "receiverCities()");
            }
        }
    };

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.swipe_refresh_layout_date_search_city)
    protected SwipeRefreshLayout swipeRefreshLayoutDate;
    @BindView(R.id.swipe_refresh_layout_loading_search_city)
    protected SwipeRefreshLayout swipeRefreshLayoutLoading;
    @BindView(R.id.swipe_refresh_layout_empty_search_city)
    protected SwipeRefreshLayout swipeRefreshLayoutEmpty;
    @BindView(R.id.rv_search_city)
    protected RecyclerView recyclerView;
    @BindView(R.id.sticky_index_container)
    protected StickyIndex indexContainer;

    protected SearchView searchView;

    /**
     * Whichever of the three swipe layouts is visible. changeStateData stops its spinner before
     * switching, so it must be set before the first state change; initUI does this.
     */
    private SwipeRefreshLayout currentSwipeRefreshLayout;
    private long countryId = 0;
    /**
     * Last query typed, reused by pull-to-refresh and by onStart so a returning activity repeats
     * the same search; empty means all cities of the country.
     */
    private String tempSearchText = "";
    private LinearLayoutManager layoutManager;
    private AdapterCountriesList adapterCountriesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Non-tablet devices are locked to portrait.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        // Extras are read before initUI and before the first fetch in onStart, which needs
        // countryId.
        setContentView(LAYOUT);
        ButterKnife.bind(this);

        getBundle(getIntent().getExtras());
        initUI();
        sendAnalytics();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // The menu item's action view is replaced by a custom layout that is then cast to
        // SearchView, so that layout's root must be a SearchView. The searchable info comes from
        // this activity's own component.
        item.setActionView(R.layout.simple_search_city_view_item);

        searchView = (SearchView) MenuItemCompat.getActionView(item);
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
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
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
    public boolean onQueryTextChange(String newText) {
        // Every keystroke stores the text and starts a new request with it.
        tempSearchText = newText;
        startGetCityService(tempSearchText);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView's default behaviour.
        return false;
    }

    @Override
    public void onRefresh() {
        // Pulling any of the three layouts repeats the last query.
        startGetCityService(tempSearchText);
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

        // The receiver is registered before the fetch starts, so the service's reply cannot arrive
        // unheard; onStop undoes both.
        this.registerReceiver(receiverCities, new IntentFilter("ru.pluspages.guests.BROADCAST_GET_USER_PROFILE_CITIES"));

        startGetCityService(tempSearchText);
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");

        super.onStop();

        // Stopping the service and unregistering pair with onStart, so no broadcast reaches the
        // activity while it is stopped.
        this.stopService(new Intent(this, GetCitiesByIdService.class));
        this.unregisterReceiver(receiverCities);
    }

    /**
     * Launches the screen for a result with request code 19; the caller reads the chosen city from
     * "EXTRA_SELECTED_CITY" in onActivityResult. Pass CITY_FROM_BASE to list cities from the local
     * database.
     */
    public static void open(Fragment fragment, long countriesId) {
        Tools.log(TAG, "open()");

        fragment.startActivityForResult(
                new Intent(fragment.getContext(), SearchCityActivity.class)
                        .putExtra(EXTRA_COUNTRIES_ID, countriesId),
                19);
    }

    public static void open(Activity activity, long countriesId) {
        Tools.log(TAG, "open()");

        activity.startActivityForResult(
                new Intent(activity, SearchCityActivity.class)
                        .putExtra(EXTRA_COUNTRIES_ID, countriesId),
                19);
    }

    /**
     * Returns the tapped item as the result with RESULT_OK; the placeholder row yields an item
     * with id 0. Clearing the search view's focus before finish drops the soft keyboard.
     */
    @Override
    public void selectCountry(UserProfileCountryAndCity userProfileCity) {
        // отдаем результаты обратно
        Intent intent = new Intent();
        intent.putExtra("EXTRA_SELECTED_CITY", userProfileCity);

        setResult(RESULT_OK, intent);

        hideKeyboard();

        finish();
    }

    /**
     * Stops the spinner of the current layout, then shows exactly one of the three layouts and
     * makes it current. State 0 is loading and 1 is data. Every other value, such as 2 for an
     * empty list or 3 for an error, shows the empty layout.
     */
    private void changeStateData(int stateId) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(stateId) + ")");

        currentSwipeRefreshLayout.setRefreshing(false);

        switch (stateId) {
            case 0:
                // режим загрузки данных
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);

                swipeRefreshLayoutLoading.setVisibility(View.VISIBLE);

                currentSwipeRefreshLayout = swipeRefreshLayoutLoading;
                // The loading layout cannot be pulled, so a refresh cannot start while the first
                // load runs.
                currentSwipeRefreshLayout.setEnabled(false);
                break;

            case 1:
                // режим отображения данных
                swipeRefreshLayoutEmpty.setVisibility(View.GONE);
                swipeRefreshLayoutLoading.setVisibility(View.GONE);

                swipeRefreshLayoutDate.setVisibility(View.VISIBLE);

                currentSwipeRefreshLayout = swipeRefreshLayoutDate;
                break;

            default:
                // режим отображения "пустышки", заглушки
                swipeRefreshLayoutLoading.setVisibility(View.GONE);
                swipeRefreshLayoutDate.setVisibility(View.GONE);

                swipeRefreshLayoutEmpty.setVisibility(View.VISIBLE);

                currentSwipeRefreshLayout = swipeRefreshLayoutEmpty;
                break;
        }
    }

    /**
     * Builds one letter per list entry, the upper-cased first character of its title, in list
     * order so positions match the adapter rows. For example, titles "berlin" and "Athens" give
     * {'B','A'}. An empty title throws, which setListCities catches and turns into the empty
     * layout.
     */
    private char[] getIndexList(List<UserProfileCountryAndCity> userProfileCities) {
        char[] myArray = new char[userProfileCities.size()];

        for (int i = 0; i < userProfileCities.size(); i++) {
            myArray[i] = Character.toUpperCase(userProfileCities.get(i).getTitle().charAt(0));
        }

        return myArray;
    }

    /**
     * getLong yields 0 when the key is absent; with no extras at all the activity is finished.
     */
    private void getBundle(Bundle b) {
        if (null != b) {
            countryId = b.getLong(EXTRA_COUNTRIES_ID);
        } else {
            finish();
        }
    }

    private void hideKeyboard() {
        searchView.clearFocus();
    }

    private void initUI() {
        toolbar.setTitle(getString(R.string.title_activity_choose_city));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayoutDate.setOnRefreshListener(this);
        swipeRefreshLayoutLoading.setOnRefreshListener(this);
        swipeRefreshLayoutEmpty.setOnRefreshListener(this);

        // Must be set before changeStateData(0) below, which first stops this layout's spinner.
        currentSwipeRefreshLayout = swipeRefreshLayoutLoading;

        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutDate.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutLoading.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayoutEmpty.setColorSchemeResources(R.color.colorAccent);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);

        // Starts with an empty adapter; setListCities fills it later.
        adapterCountriesList = new AdapterCountriesList(new ArrayList<UserProfileCountryAndCity>(), this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.swapAdapter(adapterCountriesList, false);
        indexContainer.setOnScrollListener(recyclerView);

        changeStateData(0);
    }

    /**
     * Queries ListsDatabase off the UI thread and delivers the result on the UI thread. On any
     * exception the result stays an empty list, so the screen falls back to the empty layout
     * (state 2). The user's own city is moved to the top first. The index is never shown on this
     * path because isEmptySearch is passed as false.
     */
    private void loadCities(String newQuery) {
        new AsyncTask<Object, Void, ArrayList<UserProfileCountryAndCity>>() {
            @Override
            protected ArrayList<UserProfileCountryAndCity> doInBackground(Object... params) {
                ArrayList<UserProfileCountryAndCity> result = new ArrayList<>();

                try {
                    String searchQuery = (String) params[0];
                    result = ListsDatabase.getInstance().getCities(searchQuery);
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! loadUsersFromBaseTask()", e);
                }

                return result;
            }

            @Override
            protected void onPostExecute(ArrayList<UserProfileCountryAndCity> dataList) {
                trySetMyCityInTop(dataList);
                setListCities(dataList, false);
            }
        }.execute(newQuery);
    }

    /**
     * Reports that this screen opened; any failure is swallowed, so analytics cannot stop the
     * activity from starting.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getApplication(),
                    this,
                    Analytics.ScreenName.SEARCH_CITY,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    Analytics.ScreenName.SEARCH_CITY,
                    -1L);
        } catch (Throwable e) {
            // nothing do
        }
    }

    /**
     * Mutates the given list by inserting a placeholder row with id 0 at the front, then hands the
     * list to the adapter. Null or empty input shows the empty layout (state 2), and any exception
     * shows it via state 3.
     */
    private void setListCities(ArrayList<UserProfileCountryAndCity> userProfileCityList, boolean isEmptySearch) {
        try {
            if ((null != userProfileCityList) && (!userProfileCityList.isEmpty())) {
                // добавляю "Не указан"
                userProfileCityList.add(0, new UserProfileCountryAndCity().setId(0L).setTitle(getString(R.string.text_empty_city)));

                adapterCountriesList.changeAllViewModels(userProfileCityList, isEmptySearch);
                // A fresh layout manager shows the new list from its first row.
                layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);

                // отображаю индекс если достаточно большой список и ищу все города
                if ((userProfileCityList.size() > 20) && isEmptySearch) {
                    indexContainer.setDataSet(getIndexList(userProfileCityList));
                    indexContainer.setVisibility(View.VISIBLE);
                } else {
                    indexContainer.setVisibility(View.GONE);
                }

                changeStateData(1);
            } else {
                changeStateData(2);
            }
        } catch (Throwable e) {
            changeStateData(3);
        }
    }

    private void startGetCityService(String newQuery) {
        // The local path replies through loadCities, and the service path replies through the
        // broadcast that receiverCities catches.
        if (countryId == CITY_FROM_BASE) {
            loadCities(newQuery);
        } else {
            this.startService(new Intent(this, GetCitiesByIdService.class)
                    .putExtra("EXTRA_ID", countryId)
                    .putExtra("EXTRA_NEW_QUERY", newQuery));
        }
    }

    // ставим город пользователя в начало списка
    private void trySetMyCityInTop(ArrayList<UserProfileCountryAndCity> userProfileCityList) {
        try {
            // Moves the first row whose title equals the user's saved city, ignoring case, to the
            // front and stops. For example, saved city "paris" turns [Lyon, Paris, Nice] into
            // [Paris, Lyon, Nice]. An empty saved city leaves the order as it is, and any
            // exception is logged.
            String myCity = Preferences.getUser().getCity();
            if (!myCity.isEmpty()) {
                for (int i = 0; i < userProfileCityList.size(); i++) {
                    UserProfileCountryAndCity userProfileCity = userProfileCityList.get(i);
                    if (userProfileCity.getTitle().equalsIgnoreCase(myCity)) {
                        userProfileCityList.remove(i);
                        userProfileCityList.add(0, userProfileCity);

                        return;
                    }
                }
            }
        } catch (Throwable throwable) {
            Tools.logCrash(TAG, "ERROR!!! trySetMyCityInTop()", throwable);
        }
    }
}
