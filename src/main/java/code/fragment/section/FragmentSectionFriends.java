/*
 * Hosts the friends section as a tabbed pager of five lists, the first of which also serves as a
 * filtered user search. Opening the toolbar search action switches the screen into search mode.
 * The tabs are hidden and a collapsible panel of city, sex, age and relation filters is offered.
 * Each filter widget writes its value into the search fragment's Search object. Typed text is
 * debounced through a main-thread handler before being pushed to that fragment. The progress bar
 * shown while typing is hidden again through searchFinish.
 */
package code.fragment.section;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import code.R;
import code.activity.SearchCityActivity;
import code.adapter.TabFragmentPagerAdapter;
import code.di.component.PresenterComponent;
import code.fragment.FriendsDeletedListFragment;
import code.fragment.FriendsOnlineListFragment;
import code.fragment.FriendsRequestsListFragment;
import code.fragment.SearchFriendsListFragment;
import code.fragment.base.BaseSectionFragment;
import code.fragment.base.BaseTabListWithStickyIndexFragment;
import code.fragment.dialog.SingleChoiceDialog;
import code.model.Search;
import code.model.response.user.UserProfileCountryAndCity;
import code.model.vkObjects.impl.User;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadListRequest;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.interfaces.GetSearchInterface;
import code.utils.interfaces.RefreshListener;
import code.utils.managers.ManagerAds;
import code.utils.tools.Res;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentSectionFriends extends BaseSectionFragment implements RefreshListener,
        GetSearchInterface<Search>, SearchView.OnQueryTextListener {

    public static final String TAG = "FragmentSectionFriends";

    /**
     * Created on the main looper in initUI, so onQueryTextChange must not run before initUI.
     */
    private Handler handler;

    /**
     * Debounced search step: merges the current query text into the search fragment's filters via
     * getSearch and hands the result back to that fragment.
     */
    private Runnable runnable = () -> this.searchFragment.setSearch(getSearch());

    private static final int LAYOUT = R.layout.fragment_tabs;
    @BindView(R.id.vp_friends_fragment)
    protected ViewPager pager;
    @BindView(R.id.tl_friend_fragment)
    protected TabLayout tabLayout;
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.ll_top_panel_friend_fragment)
    protected LinearLayout llPanelSearchParams;
    @BindView(R.id.v_divider_ll_top_panel_friend_fragment)
    protected View vDivider;
    @BindView(R.id.rl_search_params) protected RelativeLayout rlSearchParams;
    @BindView(R.id.tv_search_params) protected TextView tvSearchParams;
    @BindView(R.id.tv_title_city_search) protected TextView tvTitleCity;
    @BindView(R.id.tv_city_search) protected TextView tvCitySearch;
    @BindView(R.id.tv_title_sex_search) protected TextView tvTitleSex;
    @BindView(R.id.rb_all_sex_search_params) protected AppCompatRadioButton rbAllSexSearch;
    @BindView(R.id.rb_female_sex_search_params) protected AppCompatRadioButton rbFemaleSexSearch;
    @BindView(R.id.rb_male_sex_search_params) protected AppCompatRadioButton rbMaleSexSearch;
    @BindView(R.id.tv_title_age_search) protected TextView tvTitleAge;
    @BindView(R.id.sc_age_search) protected SwitchCompat scAge;
    @BindView(R.id.s_age_from_search) protected AppCompatSpinner sAgeFromSearch;
    @BindView(R.id.s_age_to_search) protected AppCompatSpinner sAgeToSearch;
    @BindView(R.id.tv_title_relation_search) protected TextView tvTitleRelation;
    @BindView(R.id.tv_relation_search) protected TextView tvRelationSearch;

    @BindView(R.id.iv_indicator_search_params) protected ImageView ivIconIndicatorSearchParams;

    @BindView(R.id.view_back) protected View viewBack;
    @BindView(R.id.pb_fr_friend) protected ProgressBar pb;
    @BindView(R.id.app_bar_layout) protected AppBarLayout appBarLayout;

    private EditText etSearch;

    private SearchFriendsListFragment searchFragment;
    protected SearchView searchView;
    protected MenuItem menuItemDone;
    private TabFragmentPagerAdapter<BaseTabListWithStickyIndexFragment<ISimpleEntity>> pagerFriendsAdapter;
    private ArrayList<String> listRelations = new ArrayList<>();
    private ArrayList<User> selectedUsers = new ArrayList<>();
    /**
     * Spinner labels for the lower age bound. Index 0 is the "no bound" placeholder and indices 1
     * to 87 hold ages 14 to 100, so index = age - 13.
     */
    private String[] arrayAgeFrom = new String[88];
    private String[] arrayAgeTo = new String[88];

    private ViewPropertyAnimator llPanelAnimator = null;
    private ViewPropertyAnimator ivIndicatorAnimator = null;
    private ViewPropertyAnimator blackoutAnimator = null;

    /**
     * True while the toolbar search action is expanded; it gates the debounced query updates in
     * onQueryTextChange.
     */
    private boolean isSearch = false;
    /**
     * Tracks whether the filter panel is slid open; it decides between toggling the panel and
     * collapsing search.
     */
    private boolean isSearchParamsOpen = false;
    /**
     * Holds the chosen city title, or an empty string when the returned city id is 0.
     */
    private String tempCity = "";
    private int countAllUsers = -1;

    public FragmentSectionFriends() {}

    public static Fragment newInstance() {
        return new FragmentSectionFriends();
    }

    @Override
    protected int getLayout() {
        return LAYOUT;
    }

    @Override
    protected LivePresenter<?> getPresenter() {
        return null;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void initUI(View rootView, Bundle savedInstanceState) {
        // Must exist before any query text arrives, since onQueryTextChange posts to it.
        handler = new Handler(Looper.getMainLooper());
        getMainActivity().setToolbar(toolbar);
        getMainActivity().setTitle(R.string.title_friends_screen);
        // Builds the pager adapter and attaches it to the pager before setupWithViewPager, so the
        // tab strip is filled from the adapter's page titles.
        setSearchVisibility(false);
        tabLayout.setupWithViewPager(pager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        setHasOptionsMenu(true);

        arrayAgeFrom[0] = "От";
        // Fills slots 1 to 87. For example, i = 14 goes to slot 1 and i = 100 goes to slot 87,
        // matching the age - 13 mapping used by the spinners.
        for (int i = 14; i <= 100; i++) arrayAgeFrom[i - 13] = "от " + String.valueOf(i);
        arrayAgeTo[0] = "До"; for (int i = 14; i <= 100; i++) arrayAgeTo[i - 13] = "до " + String.valueOf(i);
        ManagerAds.tryShowAllSectionsInterstitialAds(getActivity());
    }

    @Override
    protected void inject(PresenterComponent component) {
        component.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tools.log(TAG, "onActivityResult(requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data + ")");
        switch (requestCode) {
            // result of the city selection screen
            case 19:
                // A cancelled or empty result leaves the current city filter untouched.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        UserProfileCountryAndCity userInfoByVk = data.getParcelableExtra("EXTRA_SELECTED_CITY");
                        tvCitySearch.setText(userInfoByVk.getTitle());
                        // A city id of 0 clears the filter while the label still shows the
                        // returned title. Any failure reading the extra is silently ignored.
                        tempCity = userInfoByVk.getId() == 0 ? "" : userInfoByVk.getTitle();
                        searchFragment.setSearch(searchFragment.getSearch().setCity(tempCity));
                    } catch (Throwable ignored) {}
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only activities implementing ActivityListener are told to change their menu state.
        if (context instanceof ActivityListener)
            ((ActivityListener) context).setVisibleScopeMenu(false, 1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        try {
            MenuItem mSearch = menu.findItem(R.id.action_search);
            mSearch.setActionView(R.layout.simple_search_user_view_item);
            mSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    Tools.logI(getTAG(), "onMenuItemActionCollapse()");
                    // While the filter panel is open, returning false keeps the search action
                    // expanded and only closes the panel. A second collapse then leaves search
                    // mode.
                    if (isSearchParamsOpen) { hidePanelSearchParams(); return false; } else setSearchVisibility(false);
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    Tools.logI(getTAG(), "onMenuItemActionExpand()");
                    setSearchVisibility(true);
                    return true;
                }
            });
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) mSearch.getActionView();
            // Wires the action view to the activity's searchable configuration and routes text
            // events to this fragment.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchView.setOnQueryTextListener(this);

            // Kept so getSearch can read the typed query; it stays null if the action view has no
            // such field, and getSearch then uses an empty query.
            etSearch = searchView.findViewById(R.id.search_src_text);
            // Always consumes the IME action. The keyboard is hidden only when the trimmed text is
            // non-empty.
            Tools.doIfNotNull(etSearch, search -> search.setOnEditorActionListener((v, id, event) -> {
                if (id == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText().toString().trim()))
                    Tools.hideKeyboard(getActivity());
                return true;
            }));
        } catch (Throwable th) {
            Tools.logCrash(getTAG(), "ERROR!!! onCreateOptionsMenu()", th);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Tools.log(getTAG(), "onQueryTextSubmit(query=" + query + ")");
        // Returning false leaves the submit to SearchView's default handling. Results are driven
        // by text changes instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Tools.log(getTAG(), "onQueryTextChange(newText=" + newText + ")");
        // Outside search mode, typing is ignored. Inside it, each keystroke cancels the pending
        // update and reschedules it 200 ms later, so only a pause in typing triggers a search. The
        // progress bar stays visible until searchFinish.
        if (isSearch) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 200);
            pb.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onRefreshCalled() {
        // Re-reads every tab title from the adapter so titles reflecting loaded counts stay
        // current after a refresh.
        for (int i = 0; i < tabLayout.getTabCount(); i++) tabLayout.getTabAt(i).setText(pagerFriendsAdapter.getPageTitle(i));
    }

    @Override
    protected void sendAnalytics() {
        // Tracking failures are swallowed so they cannot break the screen.
        try {
            Tools.trackEvent(
                    getActivity().getApplication(),
                    getActivity(),
                    Analytics.ScreenName.FRIENDS,
                    Analytics.Category.SECTION,
                    Analytics.Action.GO,
                    Analytics.Label.SECTION_FRIENDS,
                    -1L
            );
        } catch (Throwable ignored) {}
    }

    @Override
    public Search getSearch() {
        // Starts from the search fragment's current filters and overwrites only the query with the
        // trimmed text field content.
        Search search = searchFragment.getSearch();
        return search.setQ(etSearch == null ? "" : etSearch.getText().toString().trim());
    }

    @Override
    public void searchFinish() {
        // Null-checked because it can be reached before views are bound, such as from
        // setSearchVisibility during initUI.
        if (pb != null) pb.setVisibility(View.GONE);
    }

    private void hidePanelSearchParams() {
        Tools.log(TAG, "hidePanelSearchParams()");
        isSearchParamsOpen = false;
        // Cancels any in-flight show animation first so both directions never run on the same
        // views at once.
        stopAllAnimation();
        llPanelAnimator = llPanelSearchParams.animate().translationY(0).setDuration(300);
        ivIndicatorAnimator = ivIconIndicatorSearchParams.animate().rotation(0).setDuration(300);
        // Cleanup runs at the end of the fade: the blackout and divider are hidden and the app
        // bar's elevation, zeroed when the panel opened, is restored.
        blackoutAnimator = viewBack.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewBack.setAlpha(0);
                vDivider.setVisibility(View.GONE);
                viewBack.setVisibility(View.GONE);
                ViewCompat.setElevation(appBarLayout, getResources().getDimensionPixelOffset(R.dimen.app_bar_layout_elevation));
                super.onAnimationEnd(animation);
            }
        });
    }

    @OnClick
    public void clickBlackout() {
        hidePanelSearchParams();
    }

    @OnClick
    public void clickSearchParams() {
        if (isSearchParamsOpen) hidePanelSearchParams(); else showPanelSearchParams();
    }

    /**
     * Loads the relation labels for the given sex, female when sex is 1 and male otherwise, and
     * shows the label at the relation index. An index outside the list throws, and the throw is
     * caught and logged.
     */
    private void setRelationStatus(int sex, int relation) {
        try {
            // Reuses the list instance because the relation dialog receives this same list.
            if (listRelations != null) listRelations.clear(); else listRelations = new ArrayList<>();
            listRelations.addAll(Res.getListStringByResIds(getContext(), sex == 1 ? R.array.relation_search_woman : R.array.relation_search_man));
            tvRelationSearch.setText(listRelations.get(relation));
        } catch (Throwable throwable) {
            Tools.logCrash(TAG, "ERROR!!! setRelationStatus()", throwable);
        }
    }

    /**
     * Toggles search mode. On the first call it also builds the five tabs, with the search
     * fragment first.
     */
    private void setSearchVisibility(boolean isSearch) {
        this.isSearch = isSearch;
        boolean update = false;
        if (pagerFriendsAdapter == null) {
            // Marks the first build so the freshly created search fragment is not reset a second
            // time below.
            update = true;
            searchFragment = SearchFriendsListFragment.newInstance(new Search(), R.string.label_title_all);
            List<BaseTabListWithStickyIndexFragment<ISimpleEntity>> list = new ArrayList<>();
            list.add(searchFragment);
            list.add(FriendsOnlineListFragment.newInstance(R.string.label_title_online));
            list.add(FriendsDeletedListFragment.newInstance(R.string.label_title_deleted));
            // Both request tabs load for the stored current user, differing only in the request
            // kind.
            list.add(FriendsRequestsListFragment.newInstance(R.string.label_title_requests, new LoadListRequest(Preferences.getUser().getId(), VkLoadRequest.GET_FRIENDS_REQUESTS.toString())));
            list.add(FriendsRequestsListFragment.newInstance(R.string.label_title_sent_requests, new LoadListRequest(Preferences.getUser().getId(), VkLoadRequest.GET_FRIENDS_SENT_REQUESTS.toString())));
            pagerFriendsAdapter = new TabFragmentPagerAdapter<>(getChildFragmentManager(), list);
        }
        if (isSearch) {
            // Search results live in the first page, so the pager is moved there before the tab
            // strip is hidden.
            if (tabLayout.getSelectedTabPosition() != 0) pager.setCurrentItem(0);
            tabLayout.setVisibility(View.GONE);
            rlSearchParams.setVisibility(View.VISIBLE);
        } else {
            searchFinish();
            // Leaving search mode discards all filters and the query by giving the search fragment
            // a fresh Search.
            if (!update) searchFragment.setSearch(new Search());
            tabLayout.setVisibility(View.VISIBLE);
            rlSearchParams.setVisibility(View.GONE);
        }
        // The adapter is attached only once; later calls just pass the mode to it.
        if (pager.getAdapter() == null) pager.setAdapter(pagerFriendsAdapter);
        pagerFriendsAdapter.setSingleMode(isSearch);
    }

    private void showPanelSearchParams() {
        Tools.log(TAG, "showPanelSearchParams()");
        isSearchParamsOpen = true;
        stopAllAnimation();
        // Flattens the app bar so the sliding panel appears joined to it. Elevation is restored
        // when the hide animation ends.
        ViewCompat.setElevation(appBarLayout, 0);
        vDivider.setVisibility(View.VISIBLE);
        // Slides the panel down by its own measured height. The indicator rotates 180 degrees and
        // the backdrop fades to 30 percent opacity, all over 300 ms.
        llPanelAnimator = llPanelSearchParams.animate().translationY(llPanelSearchParams.getHeight()).setDuration(300);
        ivIndicatorAnimator = ivIconIndicatorSearchParams.animate().rotation(180).setDuration(300);
        viewBack.setVisibility(View.VISIBLE);
        viewBack.setAlpha(0f);
        blackoutAnimator = viewBack.animate().alpha(0.3f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewBack.setAlpha(0.3f);
                super.onAnimationEnd(animation);
            }
        });
        // Refreshes every filter widget from the current Search each time the panel opens.
        setupPanelSearch(searchFragment.getSearch());
    }

    private void setupPanelSearch(Search search) {
        // Shows a placeholder text when no city is set.
        tvCitySearch.setText(search.cityIsEmpty() ? getString(R.string.text_empty_city) : search.getCity());
        switch (search.getSex()) {
            case 1: rbFemaleSexSearch.setChecked(true); break;
            case 2: rbMaleSexSearch.setChecked(true); break;
            // Sex codes: 1 is female and 2 is male. 0 and any other value fall back to the "all"
            // button.
            case 0: default: rbAllSexSearch.setChecked(true); break;
        }
        scAge.setChecked(search.isWithIndeterminateAge());

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, arrayAgeFrom);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sAgeFromSearch.setAdapter(spinnerArrayAdapter);
        // Maps a stored age to its spinner slot. For example, ageFrom 18 gives position 5, and
        // selectedAgeFrom maps position 5 back to 5 + 13 = 18, so a selection event from this call
        // writes back the same age.
        sAgeFromSearch.setSelection(search.ageFromIsEmpty() ? 0 : search.getAgeFrom() - 13);

        spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, arrayAgeTo);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sAgeToSearch.setAdapter(spinnerArrayAdapter);
        sAgeToSearch.setSelection(search.ageToIsEmpty() ? 0 : search.getAgeTo() - 13);

        // Reloads the relation labels for the current sex and shows the stored relation.
        setRelationStatus(search.getSex(), search.getRelation());
    }

    private void stopAllAnimation() {
        Tools.log(TAG, "stopAllAnimation()");
        if (llPanelAnimator != null) llPanelAnimator.cancel();
        if (ivIndicatorAnimator != null) ivIndicatorAnimator.cancel();
        if (blackoutAnimator != null) blackoutAnimator.cancel();
    }

    @OnClick
    public void clickSelectCitySearch() {
        // The result arrives in onActivityResult under request code 19.
        SearchCityActivity.open(this, -1L);
    }

    @OnClick
    public void clickSelectRelationSearch() {
        // Offers the relation labels last loaded by setRelationStatus.
        SingleChoiceDialog.show(getTransaction(), listRelations, 1, new SingleChoiceDialog.Callback() {
            @Override
            protected void selectItem(int selectID) {
                // Updates the label first, then stores the chosen index in the filters.
                setRelationStatus(searchFragment.getSearch().getSex(), selectID);
                searchFragment.setSearch(searchFragment.getSearch().setRelation(selectID));
            }
        });
    }

    @OnClick
    public void selectSexSearch(View view) {
        // Maps the clicked radio button to a sex code: female is 1, male is 2, and anything else
        // is 0.
        searchFragment.setSearch(searchFragment.getSearch().setSex(R.id.rb_female_sex_search_params == view.getId() ? 1 : R.id.rb_male_sex_search_params == view.getId() ? 2 : 0));
        // Switches the relation label set to match the new sex while keeping the same relation
        // index.
        setRelationStatus(searchFragment.getSearch().getSex(), searchFragment.getSearch().getRelation());
    }

    @OnCheckedChanged
    void onGenderSelected(CompoundButton button, boolean checked) {
        Tools.log(TAG, "onGenderSelected(checked=" + checked + ")");
        // Stores the switch state as 1 or 0 in the indeterminate-age filter.
        searchFragment.setSearch(searchFragment.getSearch().setWithIndeterminateAge(checked ? 1 : 0));
    }

    @OnItemSelected
    void selectedAgeFrom(int selectedId) {
        Tools.log(TAG, "selectedAgeFrom(position=" + selectedId + ")");
        // Position 0 is the "no bound" placeholder and is stored as -1. Any other position p
        // becomes age p + 13, so position 1 gives 14.
        searchFragment.setSearch(searchFragment.getSearch().setAgeFrom(selectedId == 0 ? -1 : selectedId + 13));
    }

    @OnItemSelected
    void selectedAgeTo(int selectedId) {
        Tools.log(TAG, "selectedAgeTo(position=" + selectedId + ")");
        // Same mapping as the lower bound: position 0 is stored as -1, and position 87 becomes age
        // 100.
        searchFragment.setSearch(searchFragment.getSearch().setAgeTo(selectedId == 0 ? -1 : selectedId + 13));
    }

}
