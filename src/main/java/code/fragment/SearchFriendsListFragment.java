/*
 * Shows the friends list for one Search as a single unpaged page with a sticky letter index. The
 * Search arrives through the arguments bundle and is read back in readBundle. attachPresenter
 * attaches the injected presenter and loads at once. The presenter answers through
 * successGetFriends, and appendItems then replaces the adapter's contents. Around that replacement
 * it signals the parent's GetSearchInterface before and its RefreshListener after. setSearch swaps
 * the filter, picks the matching empty-list message and reloads.
 */
package code.fragment;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import code.R;
import code.di.component.PresenterComponent;
import code.fragment.base.BaseTabListWithStickyIndexFragment;
import code.model.Search;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.presentation.presenter.SearchFriendsPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.presentation.view.contract.list.IFriendsView;
import code.service.vk.request.base.PaginatedRequest;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.GetSearchInterface;
import code.utils.interfaces.RefreshListener;

import java.util.ArrayList;
import java.util.Collection;

public class SearchFriendsListFragment extends BaseTabListWithStickyIndexFragment<ISimpleEntity> implements IFriendsView {

    public static final String TAG = "SearchFriendsListFragment";
    public static final String EXTRA_SEARCH = "EXTRA_SEARCH";

    private GetSearchInterface<String> searchInterface;
    private RefreshListener refreshListener;

    private Search search;

    /**
     * Package-private so the members injector in the same package can assign it; it stays null
     * until inject runs, and attachPresenter and loadList depend on it.
     */
    SearchFriendsPresenter presenter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SearchFriendsListFragment.
     */
    public static SearchFriendsListFragment newInstance(Search search, @StringRes int res) {
        Tools.log(TAG, "create(type=" + search + ")");
        SearchFriendsListFragment myFragment = new SearchFriendsListFragment();
        // Both flags are set on the instance itself, not in the arguments bundle; no paging is why
        // loadMore is empty and getPaginatedRequest returns null.
        myFragment.hasPaging = false;
        myFragment.hasStickyIndex = true;

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SEARCH, search);
        args.putInt("EXTRA_TITLE_RES", res);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onAttach(Context context) {
        // A parent fragment takes priority: if one exists but does not implement
        // GetSearchInterface, the host context is not checked at all.
        Object fragment = getParentFragment() != null ? getParentFragment() : context;
        if (fragment instanceof GetSearchInterface) {
            // The cast cannot verify the String type argument at runtime.
            searchInterface = (GetSearchInterface<String>) fragment;
        }
        super.onAttach(context);
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        // If the bundle lacks the key, search stays null and loadList passes null to the
        // presenter.
        search = bundle.getParcelable(EXTRA_SEARCH);
    }

    @Override
    protected void inject(PresenterComponent presenterComponent) {
        presenterComponent.inject(this);
    }

    @Override
    protected void attachPresenter() {
        // The view is attached before the first load so the presenter has a target for its
        // callbacks.
        presenter.onAttach(this);
        loadList();
    }

    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected PaginatedRequest getPaginatedRequest() {
        return null;
    }

    @Override
    protected ModelView.Listener createAdapterListener() {
        return this;
    }

    @Override
    protected void loadMore() {
    }

    @Override
    protected void initUI(View root, Bundle savedInstanceState) {
        Tools.log(getTAG(), "initUI2()");
        super.initUI(root, savedInstanceState);
        // Unlike searchInterface, the refresh listener is taken only from a parent fragment, never
        // from the activity.
        if (getParentFragment() != null && getParentFragment() instanceof RefreshListener) {
            refreshListener = (RefreshListener) getParentFragment();
        }
        getNoDataView().setEmptyMessageText(getString(R.string.message_empty_list_friends));
    }

    @Override
    protected void refresh() {
        Tools.log(getTAG(), "refresh()");
        loadList();
    }

    /**
     * Отправляет аналитику
     */
    @Override
    protected void sendAnalytics() {
        try {
            Application application = getActivity().getApplication();
            FragmentActivity activity = getActivity();
            String action = Analytics.ScreenName.FRIEND_LIST;
            Tools.trackEvent(application, activity,
                    action + getTitleAnalytic(),
                    Analytics.Category.SCREEN, Analytics.Action.OPEN, action + getTitleAnalytic(), -1L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Every load asks for the full list of the current search; the answer comes back through
     * successGetFriends.
     */
    private void loadList() {
        presenter.onLoadUserFriends(search);
    }

    @Override
    public Search getSearch() {
        return search;
    }

    public void setSearch(Search search) {
        this.search = search;
        // The search must not be null here because isEmpty is called on it; an empty search shows
        // the plain empty-friends text, and any other shows the no-results text.
        getNoDataView().setEmptyMessageText(getString(search.isEmpty() ? R.string.message_empty_list_friends : R.string.no_result_search));
        loadList();
    }

    @Override
    public void notifyError(CharSequence message) {
        super.notifyError(message);
    }

    @Override
    public void successGetFriends(ArrayList<VkUser> users) {
        // Copying into a new list lets a list of VkUser be passed where a Collection of
        // ISimpleEntity is expected; the user count becomes the additional offset.
        appendItems(new ArrayList<>(users), users.size());
    }

    @Override
    public void appendItems(Collection<ISimpleEntity> data, int additionalOffset) {
        if (searchInterface != null) {
            searchInterface.searchFinish();
        }
        // Clearing first makes each result replace the previous list instead of appending to it,
        // which fits a search that reloads everything.
        adapter.getItems().clear();
        super.appendItems(data, additionalOffset);

        if (refreshListener != null) {
            refreshListener.onRefreshCalled();
        }
    }

    @Override
    public void onModelAction(int action, Object object) {
    }
}
