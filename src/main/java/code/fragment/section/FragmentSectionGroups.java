/*
 * Runs the Groups section screen: a two-tab pager of group lists (groups first, then events) plus
 * a toolbar search action. Expanding the search action moves the pager to its first tab and hides
 * the tabs. Typed text is debounced by 500 ms on a main-thread Handler and sent to the first tab's
 * list, and the progress bar stays visible until searchFinish is called. Collapsing the search
 * clears the query and restores the tabs. initUI must run before any text change, because it
 * creates the handler and the adapter that the delayed search uses.
 */
package code.fragment.section;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import code.R;
import code.adapter.TabFragmentPagerAdapter;
import code.di.component.PresenterComponent;
import code.fragment.GroupsListFragment;
import code.fragment.base.BaseSectionFragment;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.presentation.presenter.base.LivePresenter;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.interfaces.GetSearchInterface;
import code.utils.interfaces.RefreshListener;
import code.utils.managers.ManagerAds;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Класс контроллера раздела "Группы"
 */
public class FragmentSectionGroups extends BaseSectionFragment
        implements RefreshListener, GetSearchInterface<String>, SearchView.OnQueryTextListener {

    public final static String TAG = "FragmentSectionGroups";
    private final static int LAYOUT = R.layout.fragment_tabs;

    @BindView(R.id.view_pager) protected ViewPager pager;
    @BindView(R.id.tab_layout) protected TabLayout tabs;
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.progress_bar_status) protected ProgressBar pb;

    private TabFragmentPagerAdapter<GroupsListFragment> pagerGroupsAdapter;
    /**
     * True while the search action view is expanded; text changes are ignored otherwise.
     */
    private boolean isSearch = false;
    /**
     * Query field of the SearchView, found in onCreateOptionsMenu; it stays null until then, or if
     * that setup fails.
     */
    private EditText etSearch;
    private Handler handler;
    /**
     * When the debounce delay runs out, sends the current trimmed text to the first tab, which is
     * the groups list.
     */
    private Runnable runnable = () -> pagerGroupsAdapter.getItem(0).sendSearchQuery(getSearch());

    /**
     * Сервис завершил поиск
     */
    @Override
    public void searchFinish() {
        // Also called when search is closed, so the progress bar does not stay visible after a
        // search is abandoned.
        pb.setVisibility(View.GONE);
    }

    /**
     * This section uses no presenter, and attachPresenter has nothing to attach.
     */
    @Override
    protected LivePresenter<?> getPresenter() {
        return null;
    }

    @Override
    protected void attachPresenter() {}

    @Override
    protected int getLayout() {
        return LAYOUT;
    }

    /**
     * Создаёт фрагмент раздела "Группы"
     *
     * @return фрагмент раздела
     */
    public static Fragment newInstance() {
        return new FragmentSectionGroups();
    }

    /**
     * Отслеживается переход пользователя
     */
    @Override
    protected void sendAnalytics() {
        // Any failure is swallowed, including a missing activity while detached, so a tracking
        // error does not propagate out of this method.
        try {
            Tools.trackEvent(getActivity().getApplication(),
                    getActivity(),
                    Analytics.ScreenName.GROUPS,
                    Analytics.Category.SECTION,
                    Analytics.Action.GO,
                    Analytics.Label.SECTION_GROUPS,
                    -1L);
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    protected void inject(PresenterComponent component) {
        component.inject(this);
    }

    @Override
    protected void initUI(View layout, Bundle savedInstanceState) {
        // Created here because onQueryTextChange posts to it; it is bound to the main looper, so
        // the delayed search runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        getMainActivity().setToolbar(toolbar);
        getMainActivity().setTitle(R.string.title_groups_screen);
        // Builds the adapter and attaches it before setupWithViewPager, so the pager already has
        // its adapter when the tabs are linked to it.
        setSearchVisibility(false);
        tabs.setupWithViewPager(pager);
        setHasOptionsMenu(true);
        ManagerAds.tryShowAllSectionsInterstitialAds(getActivity());
    }

    private void setSearchVisibility(boolean isShow) {
        this.isSearch = isShow;
        // Marks the call that creates the adapter; on that call no query has been sent yet.
        boolean isFirstLoad = false;
        // The adapter is created once and reused on every search toggle; tab 0 is GROUP and tab 1
        // is EVENT.
        if (pagerGroupsAdapter == null) {
            List<GroupsListFragment> fragments = new ArrayList<>();
            fragments.add(GroupsListFragment.create(VkGroup.Type.GROUP, R.string.groups, R.plurals.groups));
            fragments.add(GroupsListFragment.create(VkGroup.Type.EVENT, R.string.events, R.plurals.events));
            pagerGroupsAdapter = new TabFragmentPagerAdapter<>(getChildFragmentManager(), fragments);
            isFirstLoad = true;
        }
        if (isShow) {
            // Search only targets tab 0, so the pager is moved there before the tabs are hidden.
            if (tabs.getSelectedTabPosition() != 0) {
                pager.setCurrentItem(0);
            }
            tabs.setVisibility(View.GONE);
        } else {
            searchFinish();
            // A freshly created adapter has no search to reset
            if (!isFirstLoad) {
                pagerGroupsAdapter.getItem(0).sendSearchQuery(null);
            }
            tabs.setVisibility(View.VISIBLE);
        }
        // Set only once, because calling setAdapter again would drop and recreate the pager's
        // pages.
        if (pager.getAdapter() == null) {
            pager.setAdapter(pagerGroupsAdapter);
        }
        pagerGroupsAdapter.setSingleMode(isShow);
    }

    @Override
    public String getSearch() {
        // Returns an empty string before the menu exists; otherwise returns the field text
        // trimmed, so "  cats " becomes "cats".
        return etSearch == null ? "" : etSearch.getText().toString().trim();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Tools.log(getTAG(), "onQueryTextSubmit(query=" + query + ")");
        // False leaves the SearchView's default submit handling in place; the search key is
        // handled by the editor action listener set in onCreateOptionsMenu.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Tools.log(getTAG(), "onQueryTextChange(newText=" + newText + ")");
        if (isSearch) {
            // Cancels the previous pending search so only the last change within 500 ms is sent.
            // Typing at 0, 200 and 400 ms sends one query at about 900 ms.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 500);
            // Shown immediately; only searchFinish hides it.
            pb.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host activities that implement ActivityListener are told setVisibleScopeMenu(false, 1);
        // other hosts are left alone.
        if (context instanceof ActivityListener) {
            ((ActivityListener) context).setVisibleScopeMenu(false, 1);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate menu resource file.
        inflater.inflate(R.menu.menu_search, menu);
        // Any failure while building the search view is logged and ignored, which can leave the
        // menu item without a working search field and etSearch null.
        try {
            // Get the search menu action item.
            MenuItem searchItem = menu.findItem(R.id.action_search).setActionView(R.layout.simple_search_user_view_item).
                    setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                        // Returning true lets the action view collapse; setSearchVisibility(false)
                        // restores the tabs and clears the query.
                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem item) {
                            Tools.logI(getTAG(), "onMenuItemActionCollapse()");
                            setSearchVisibility(false);
                            return true;
                        }

                        @Override
                        public boolean onMenuItemActionExpand(MenuItem item) {
                            Tools.logI(getTAG(), "onMenuItemActionExpand()");
                            setSearchVisibility(true);
                            return true;
                        }
                    });
            // Get SearchView object.
            SearchManager mSearchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setSearchableInfo(mSearchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            searchView.setOnQueryTextListener(this);
            etSearch = searchView.findViewById(R.id.search_src_text);
            Tools.doIfNotNull(etSearch, text ->
                    text.setOnEditorActionListener((v, actionId, event) -> {
                        // The search key with non-blank text sends the query at once, without
                        // waiting for the 500 ms delay.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH &&
                                !TextUtils.isEmpty(v.getText().toString().trim())) {
                            pagerGroupsAdapter.getItem(0).sendSearchQuery(getSearch());
                            Tools.hideKeyboard(getActivity());
                        }
                        // Returns true for every editor action, so the field consumes them even
                        // when nothing was sent.
                        return true;
                    }));
        } catch (Throwable t) {
            Tools.logCrash(getTAG(), "ERROR!!! onCreateOptionsMenu()", t);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRefreshCalled() {
        // Re-reads each tab's label from the adapter's current page title; tabs and adapter pages
        // share positions, so this needs the adapter built in initUI.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).setText(pagerGroupsAdapter.getPageTitle(i));
        }
    }
}
