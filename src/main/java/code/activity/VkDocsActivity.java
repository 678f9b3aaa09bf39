/*
 * Shows a VK user's documents in a searchable list and either opens the tapped document or hands
 * it back to the caller. Each onStart registers a broadcast receiver and starts a background fetch
 * through VkDocsService. The receiver turns the returned VkDoc list into view models, keeps them
 * in list and passes a title-filtered copy to the adapter. Three SwipeRefreshLayout containers
 * stand for the loading, data and empty states. changeStateData shows one of them at a time and
 * records it as currentSRL, so pull-to-refresh or the error Snackbar's retry can start the fetch
 * again. The public static open checks the access token for the docs scope before launching the
 * screen for a result.
 */
package code.activity;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import code.GuestsVkApp;
import code.R;
import code.adapter.AdapterVkDocs;
import code.fragment.dialog.ErrorNeedLogoutDialogFragment;
import code.fragment.dialog.NotEnoughVKPermissionDialogFragment;
import code.model.VkDoc;
import code.service.vk.VkDocsService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ToDoInterface;
import code.view.model.VkDocItemViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.vk.sdk.VKAccessToken;

import java.util.ArrayList;

public class VkDocsActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        SearchView.OnQueryTextListener, AdapterVkDocs.Callback {
    public static final String TAG = "VkDocsActivity";

    private static final int LAYOUT = R.layout.activity_vk_docs;
    private static final String EXTRA_ID = "EXTRA_ID";

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.swipe_refresh_layout_data)
    protected SwipeRefreshLayout srlDate;
    @BindView(R.id.swipe_refresh_layout_loading)
    protected SwipeRefreshLayout srlLoading;
    @BindView(R.id.swipe_refresh_layout_empty)
    protected SwipeRefreshLayout srlEmpty;
    @BindView(R.id.rv_docs)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    protected TextView tvEmpty;

    private ArrayList<VkDocItemViewModel> list = new ArrayList<>();
    private int currentState;
    private AdapterVkDocs adapter;
    private String tempSearchText = "";

    private long id;
    private int typeSelectionDoc = 0;

    private SwipeRefreshLayout currentSRL;

    /**
     * Runs for each broadcast from the docs service. Result code 1 with a non-empty list replaces
     * list and reapplies the current search text. Result code 1 with an empty list goes to the
     * empty state. A missing bundle, any other code or any exception goes to the empty state and
     * also shows a retry Snackbar.
     */
    private BroadcastReceiver receiverGetDocs = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverGetDocs");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("EXTRA_RESULT_CODE") == 1) {
                        ArrayList<VkDoc> vkDocArrayList =
                                bundle.getParcelableArrayList("EXTRA_RESULT_USER_DOCS");
                        if (vkDocArrayList.size() > 0) {
                            list.clear();
                            for (VkDoc docItem : vkDocArrayList) {
                                list.add(new VkDocItemViewModel(docItem));
                            }
                            // Filtering with tempSearchText keeps a query typed before the fetch
                            // finished applied to the fresh results; with the initial empty string
                            // every title matches.
                            setUpList(filter(list, tempSearchText));
                        } else {
                            list.clear();
                            changeStateData(2);
                        }
                    } else {
                        changeStateData(2);
                        showError(getString(R.string.message_error_empty_fail));
                    }
                } else {
                    changeStateData(2);
                    showError(getString(R.string.message_error_empty_fail));
                }
            } catch (Throwable throwable) {
                Tools.logCrash(TAG, "ERROR!!! receiverGetDocs()",
                        throwable);
                changeStateData(2);
                showError(getString(R.string.message_error_empty_fail));
            }
        }
    };

    // 0 - loading, 1 - data, anything else - empty
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");
        currentState = state;
        // Stops the spinner on the layout that was active before the switch, because currentSRL is
        // reassigned below. currentSRL must already be set, which initUI does before its first
        // call.
        currentSRL.setRefreshing(false);
        switch (state) {
            case 1:
                srlEmpty.setVisibility(View.GONE);
                srlLoading.setVisibility(View.GONE);
                srlDate.setVisibility(View.VISIBLE);
                currentSRL = srlDate;
                break;
            // default sits before case 0 in the source, but case 0 and case 1 still match exactly,
            // so any other value, such as the 2 used throughout this class, lands here.
            default:
                srlEmpty.setVisibility(View.VISIBLE);
                srlLoading.setVisibility(View.GONE);
                srlDate.setVisibility(View.GONE);
                currentSRL = srlEmpty;
                break;
            case 0:
                srlEmpty.setVisibility(View.GONE);
                srlLoading.setVisibility(View.VISIBLE);
                srlDate.setVisibility(View.GONE);
                currentSRL = srlLoading;
                // Pull-to-refresh is turned off on the loading layout, so it can't be pulled to
                // start a second fetch.
                currentSRL.setEnabled(false);
                break;
        }
    }

    private void getBundle(Bundle bundle) {
        try {
            if (bundle != null) {
                // id falls back to the saved user's id only when the extras lack EXTRA_ID.
                // typeSelectionDoc defaults to 0, and any value other than 1 makes clickOnDoc open
                // the link instead of returning it.
                id = bundle.getLong(EXTRA_ID, Preferences.getUser().getId());
                typeSelectionDoc = bundle.getInt("EXTRA_TYPE_SELECTION_DOC");
            } else {
                Tools.logE(TAG, "bundle == null");
                finish();
            }
        } catch (Throwable throwable) {
            Tools.logCrash(TAG, "ERROR!!! getBundle()",
                    throwable);
            finish();
        }
    }

    private void initUI() {
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            srlDate.setOnRefreshListener(this);
            srlLoading.setOnRefreshListener(this);
            srlEmpty.setOnRefreshListener(this);
            srlDate.setColorSchemeResources(R.color.colorAccent);
            srlLoading.setColorSchemeResources(R.color.colorAccent);
            srlEmpty.setColorSchemeResources(R.color.colorAccent);
            currentSRL = srlLoading;
            // The adapter starts empty; rows arrive only through setUpList once the receiver has
            // data.
            adapter = new AdapterVkDocs(this,
                    new ArrayList<VkDocItemViewModel>(), this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.swapAdapter(adapter, false);
            // Starts in the loading state; the fetch itself is started by onStart, which runs
            // after onCreate.
            changeStateData(0);
        } catch (Throwable throwable) {
            Tools.logCrash(TAG, "ERROR!!! initUI()", throwable);
            finish();
        }
    }

    private void loadData() {
        VkDocsService.startServiceGetUserDocs(this, id);
    }

    /**
     * Does a case-insensitive substring match on each document title and returns a new list, so
     * list itself is never trimmed. An empty query keeps every model. For example, the query "Rep"
     * keeps "Annual report.pdf", because both strings are lower-cased before contains is called.
     */
    private ArrayList<VkDocItemViewModel> filter(ArrayList<VkDocItemViewModel> models,
                                                 String query) {
        String lowerCaseQuery = query.toLowerCase();

        ArrayList<VkDocItemViewModel> filteredModelList = new ArrayList<>();
        for (VkDocItemViewModel model : models) {
            final String text = model.getDocItem().getTitle().toLowerCase();
            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Hands the filtered models to the adapter. It picks the data state when any remain and state
     * 2 (empty) otherwise. A null list is ignored, and adapter exceptions are only logged.
     */
    private void setUpList(ArrayList<VkDocItemViewModel> vkDocsList) {
        if (vkDocsList != null) {
            try {
                adapter.addAllViewModels(vkDocsList);
                changeStateData(vkDocsList.isEmpty() ? 2 : 1);
            } catch (Throwable throwable) {
                Tools.logCrash(TAG, "ERROR!!! setUpList()",
                        throwable);
            }
        }
    }

    /**
     * Sends one screen-open event; any exception from tracking is swallowed so onCreate carries
     * on.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getApplication(),
                    this,
                    Analytics.ScreenName.VK_DOCS,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    Analytics.ScreenName.VK_DOCS,
                    -1L);
        } catch (Throwable throwable) {
        }
    }

    /**
     * In selection mode (typeSelectionDoc 1), the chosen doc is returned as EXTRA_SELECTED_DOC
     * with RESULT_OK and the screen closes. Otherwise the doc's URL is opened with ACTION_VIEW. If
     * that throws, for instance when no app handles the link, the URL goes to Tools.copyPaste
     * along with a quoted message.
     */
    @Override
    public void clickOnDoc(VkDoc selectedDoc) {
        try {
            if (typeSelectionDoc != 1) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(selectedDoc.getUrl())));
            } else {
                setResult(RESULT_OK, new Intent()
                        .putExtra("EXTRA_SELECTED_DOC", selectedDoc));
                finish();
            }
        } catch (Throwable throwable) {
            Tools.copyPaste(this,
                    selectedDoc.getUrl(),
                    "\"" + selectedDoc.getUrl()
                            + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    /**
     * Tapping the toolbar scrolls the list back to its first row.
     */
    @OnClick(R.id.toolbar)
    public void clickToolbar() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isTablet resource decides the orientation: phones are locked to portrait, and
        // tablets may rotate.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(LAYOUT);
        // Views must be bound before initUI touches them. getBundle runs first so that id and
        // typeSelectionDoc are set before onStart starts any fetch.
        ButterKnife.bind(this);
        getBundle(getIntent().getExtras());
        initUI();
        sendAnalytics();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action view is set here before the SearchView is read back from the item, so the
        // cast below relies on this layout's root being a SearchView.
        searchItem.setActionView(R.layout.simple_search_user_view_item);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.hint_search_vk_docs));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Only text changes drive filtering; onQueryTextSubmit returns false, which leaves submit
        // to the SearchView's default handling.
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
        if (item.getItemId() == android.R.id.home) {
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
    public boolean onQueryTextChange(String query) {
        // The query is stored so that a later broadcast filters its new results with it too.
        tempSearchText = query;
        setUpList(filter(list, query));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh()");
        loadData();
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
        // Registered in onStart and removed in onStop, so the two calls stay balanced. A result
        // sent while the activity is stopped is not received, which is why loadData runs again on
        // every start. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, receiverGetDocs,
                new IntentFilter("ru.pluspages.guests.BROADCAST_GET_USER_DOCS"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        loadData();
    }

    @Override
    protected void onStop() {
        Tools.log(TAG, "onStop");
        super.onStop();
        unregisterReceiver(receiverGetDocs);
    }

    /**
     * The Snackbar's retry action calls loadData again; the method always returns true.
     */
    public boolean showError(String message) {
        Tools.log(TAG, "showError()");
        Snackbar
                .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                }).show();
        return true;
    }

    /**
     * Launches the screen for a result with request code 21 and passes the owner id and the
     * selection mode. The Fragment or Activity reaches Tools.startActivityForResult as a plain
     * Object.
     */
    private static void open(Object context, long id, int typeSelectionDoc) {
        Tools.log(TAG, "open()");
        Tools.startActivityForResult(context,
                new Intent(GuestsVkApp.getContext(), VkDocsActivity.class)
                        .putExtra(EXTRA_ID, id)
                        .putExtra("EXTRA_TYPE_SELECTION_DOC", typeSelectionDoc),
                21
        );
    }

    public static void open(final Object context,
                            final long id,
                            final int typeSelectionDoc,
                            final FragmentTransaction fragmentTransaction,
                            final ToDoInterface toDoInterface) {
        Tools.log(TAG, "open()");
        try {
            if (!(context instanceof Fragment) && !(context instanceof Activity)) {
                Tools.logCrash(TAG, "ERROR!!! open()",
                        new ClassCastException());
            } else {
                Tools.doWithVKAccessToken(accessToken -> {
                    if (Tools.checkAccessTokenHasScope(accessToken, true, "docs")) {
                        open(context, id, typeSelectionDoc);
                    } else {
                        NotEnoughVKPermissionDialogFragment.show(
                                fragmentTransaction,
                                "docs",
                                toDoInterface::todo);
                    }
                }, () -> {
                    ErrorNeedLogoutDialogFragment.show(fragmentTransaction,
                            toDoInterface::todo);
                });
            }
        } catch (Throwable throwable) {
            Tools.logCrash(TAG, "ERROR!!! open()", throwable);
        }
    }
}
