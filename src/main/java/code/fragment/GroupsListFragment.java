/*
 * Shows a paged list of the current user's groups of one VkGroup.Type, or group search results,
 * loaded through GroupsPresenter. create() puts a LoadGroupsRequest and title resource ids into
 * the arguments. initUI reads the request back, picks up a parent RefreshListener and enters
 * non-search mode, and attachPresenter starts the first load. loadList routes each load to
 * onLoadUserGroups or onSearchGroups depending on isSearch. The presenter answers through
 * successGetGroups or successSearchGroups, and sendSearchQuery, called by a search host, switches
 * between the two modes.
 */
package code.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import code.R;
import code.activity.GroupProfileActivity;
import code.di.component.PresenterComponent;
import code.fragment.base.BaseTabListFragment;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.presentation.presenter.GroupsPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.list.IGroupsView;
import code.service.vk.request.LoadGroupsRequest;
import code.service.vk.request.SearchRequest;
import code.service.vk.request.base.PaginatedRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkSearchGroups;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.GetSearchInterface;
import code.utils.interfaces.RefreshListener;
import code.utils.interfaces.SendSearchInterface;
import code.view.model.base.BaseAdapterItem;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

public class GroupsListFragment extends BaseTabListFragment<BaseAdapterItem> implements IGroupsView, SendSearchInterface {

    @Inject
    GroupsPresenter presenter;

    private LoadGroupsRequest loadGroupsRequest;

    private SearchRequest searchRequest;

    private RefreshListener refreshListener;

    /**
     * The user id is read from Preferences when the fragment is created, not when it loads, and
     * the request travels as a Serializable under the key "LoadGroupsRequest".
     */
    public static GroupsListFragment create(VkGroup.Type groupType, @StringRes int titleResId, @PluralsRes int titleWithCountResId) {
        Tools.log("GroupsListFragment", "create(type=" + groupType + ")");
        GroupsListFragment res = new GroupsListFragment();
        Bundle args = new Bundle();
        LoadGroupsRequest loadGroupsRequest = new LoadGroupsRequest(groupType, Preferences.getUser().getId());
        args.putSerializable("LoadGroupsRequest", loadGroupsRequest);
        args.putInt("EXTRA_TITLE_RES", titleResId);
        args.putInt("EXTRA_TITLE_WITH_COUNT_RES", titleWithCountResId);
        res.setArguments(args);
        return res;
    }

    /**
     * Reads the request lazily from the arguments, so it works before initUI has run; it depends
     * on arguments set by create().
     */
    public VkGroup.Type getType() {
        if (loadGroupsRequest == null) {
            loadGroupsRequest = (LoadGroupsRequest) getArguments().getSerializable("LoadGroupsRequest");
        }
        return loadGroupsRequest.getType();
    }

    /**
     * isSearch has three states. null means no mode has been set, so the first call always
     * applies; a call with the current mode returns early without resetting paging. A real switch
     * resets the request and picks the empty text: no_result_search in search mode, no_events for
     * any type other than GROUP, else no_groups.
     */
    private void setIsSearch(boolean isSearch) {
        Tools.log(getTAG(), "setIsSearch(isSearch=" + isSearch + ")");
        if (this.isSearch != null && this.isSearch == isSearch) return;
        this.isSearch = isSearch;
        loadGroupsRequest.reset();
        if (isSearch) {
            getNoDataView().setEmptyMessageText(getString(R.string.no_result_search));
        } else if (loadGroupsRequest != null && VkGroup.Type.GROUP != loadGroupsRequest.getType()) {
            getNoDataView().setEmptyMessageText(getString(R.string.no_events));
        } else {
            getNoDataView().setEmptyMessageText(getString(R.string.no_groups));
        }
    }

    /**
     * In search mode req is ignored; the query is refreshed from the host's current text when a
     * host exists, then the stored searchRequest is sent.
     */
    private void loadList(LoadGroupsRequest req) {
        if (isSearch != null && isSearch) {
            Tools.doIfNotNull(searchInterface, s -> searchRequest.setQ(s.getSearch()));
            presenter.onSearchGroups(searchRequest);
        } else {
            presenter.onLoadUserGroups(req);
        }
    }

    @Override
    protected void inject(PresenterComponent injector) {
        injector.inject(this);
    }

    /**
     * Null when neither the parent fragment nor the context implements GetSearchInterface; every
     * use checks for null.
     */
    private GetSearchInterface<String> searchInterface;
    private Boolean isSearch = null;

    @Override
    public void onAttach(Context context) {
        // A parent fragment takes priority, so when nested, the context is never checked for the
        // interface.
        Object activity = getParentFragment() != null ? getParentFragment() : context;

        if (activity instanceof GetSearchInterface) {
            searchInterface = (GetSearchInterface<String>) activity;
        }
        super.onAttach(context);
    }

    /**
     * Depends on loadGroupsRequest already being set; the type is passed by its string form under
     * "vk_group_type".
     */
    @Override
    protected void attachPresenter() {
        Bundle savedData = new Bundle();
        savedData.putString("vk_group_type", loadGroupsRequest.getType().toString());
        presenter.onAttachWithData(this, savedData);
        loadList(loadGroupsRequest);
    }

    @Override
    protected void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.GROUP_LIST,
                    Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.GROUP_LIST, -1L);
        } catch (Throwable th) {
            // Analytics failures are ignored
        }
    }

    @Override
    protected void initUI(View v, Bundle savedInstanceState) {
        Tools.log(getTAG(), "initUI2()");
        // Assigned before super.initUI, replacing any earlier instance with the one from the
        // arguments.
        loadGroupsRequest = (LoadGroupsRequest) getArguments().getSerializable("LoadGroupsRequest");
        super.initUI(v, savedInstanceState);

        if (getParentFragment() != null && getParentFragment() instanceof RefreshListener) {
            this.refreshListener = (RefreshListener) getParentFragment();
        }

        // On a later initUI while already in non-search mode, this returns early and keeps the
        // current page.
        setIsSearch(false);
    }

    @Override
    public void onModelAction(int action, Object item) {
        // Only action 1 is handled, and its item must be a VkGroup; other actions are ignored.
        if (action == 1) GroupProfileActivity.open(this, (VkGroup) item);
    }

    @Override
    public void successGetGroups(LoadGroupsRequest request, Collection<BaseAdapterItem> data, int count) {
        // Page 1 replaces the list and later pages append to it, so a refresh answer does not
        // stack on old rows.
        if (request.getPage() == 1) adapter.getItems().clear();
        appendItems(data, count);
    }

    @Override
    public void successSearchGroups(VkSearchGroups searchGroups) {
        // Results apply only in search mode and only when the payload matches the current query,
        // ignoring case. For example, after typing "a" then "ab", a late answer with payload "a"
        // is dropped. A match replaces the whole list, with the count set to the number of groups
        // returned.
        if (isSearch != null && isSearch) {
            if (searchInterface != null && searchGroups.getPayload().equalsIgnoreCase(searchInterface.getSearch())) {
                searchInterface.searchFinish();
                ArrayList groups = new ArrayList<>(searchGroups.getGroups());
                adapter.getItems().clear();
                appendItems(groups, groups.size());
            }
        }
    }

    @Override
    public void appendItems(Collection<BaseAdapterItem> data, int count) {
        // Every append, including the empty one in sendSearchQuery, notifies the parent listener.
        super.appendItems(data, count);
        if (refreshListener != null) {
            refreshListener.onRefreshCalled();
        }
    }

    @Override
    public void notifyError(CharSequence message) {
        // Ends the host's search state on failure so it does not wait on a result that will never
        // come.
        super.notifyError(message);
        if (searchInterface != null) {
            searchInterface.searchFinish();
        }
    }

    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected ModelView.Listener createAdapterListener() {
        return this;
    }

    @Override
    protected PaginatedRequest getPaginatedRequest() {
        return loadGroupsRequest;
    }

    @Override
    protected void loadMore() {
        Tools.log(getTAG(), "loadMore(page=" + loadGroupsRequest.getPage() + ")");
        // Paging runs only in list mode; while isSearch is null or true, nothing loads.
        if ((isSearch != null && !isSearch)) {
            loadList(loadGroupsRequest);
        }
    }

    @Override
    protected void refresh() {
        Tools.log(getTAG(), "refresh()");
        // Builds a fresh request for the same type and current user and leaves the stored one
        // unchanged; in search mode loadList ignores it and reruns the search.
        loadList(new LoadGroupsRequest(loadGroupsRequest.getType(), Preferences.getUser().getId()));
    }

    @Override
    public void sendSearchQuery(String query) {
        Tools.log(getTAG(), "sendSearchQuery(query=" + query + ")");
        if (query == null) {
            searchRequest = null;
            loadGroupsRequest.reset();
            setIsSearch(false);
        } else if (searchRequest == null) {
            searchRequest = new SearchRequest(Preferences.getUser().getId(), query);
            setIsSearch(true);
        } else {
            searchRequest.setQ(query);
            setIsSearch(true);
        }

        // Clearing before the load means old rows are not shown while an empty or cancelled query
        // is pending.
        if (query == null || query.isEmpty()) {
            adapter.getItems().clear();
            appendItems(new ArrayList<>(), 0);
        }
        loadList(loadGroupsRequest);
    }
}
