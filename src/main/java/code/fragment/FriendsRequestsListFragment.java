/*
 * Shows a paged friends list driven by a LoadListRequest from the arguments, loaded through
 * ListFriendsPresenter, which reports back through successGetFriends. readBundle reads the request
 * and initUI resets it. onStart uses it for the first load whenever the adapter is empty. loadMore
 * reuses that same object, while refresh sends a fresh request with the same id and broadcast
 * action. A page-1 result replaces the list, a later page is appended, and each result notifies a
 * RefreshListener parent when there is one.
 */
package code.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import code.R;
import code.di.component.PresenterComponent;
import code.fragment.base.BaseTabListWithStickyIndexFragment;
import code.presentation.presenter.ListFriendsPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.presentation.view.contract.list.IFriendsPagingView;
import code.service.vk.request.LoadListRequest;
import code.service.vk.request.base.PaginatedRequest;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.RefreshListener;

import java.util.Collection;

public class FriendsRequestsListFragment extends BaseTabListWithStickyIndexFragment<ISimpleEntity>
        implements IFriendsPagingView {

    public static final String TAG = "FriendsRequestsListFragment";


    ListFriendsPresenter presenter;
    /**
     * Read from EXTRA_REQUEST in readBundle. initUI, attachPresenter, onStart, loadMore and
     * refresh all dereference it, so readBundle must run before them.
     */
    private LoadListRequest request;

    private RefreshListener refreshListener;

    public FriendsRequestsListFragment() {
    }

    private void loadList(LoadListRequest request) {
        presenter.onLoadList(request);
    }

    @NonNull
    public static FriendsRequestsListFragment newInstance(@StringRes int titleRes, LoadListRequest request) {
        Tools.log(TAG, "newInstance()");
        FriendsRequestsListFragment fragment = new FriendsRequestsListFragment();
        // Paging is on, so getPaginatedRequest hands this fragment's stored request to the base
        // list. The request travels as a Serializable argument.
        fragment.hasPaging = true;
        fragment.hasStickyIndex = false;
        Bundle args = new Bundle();
        args.putInt("EXTRA_TITLE_RES", titleRes);
        args.putSerializable("EXTRA_REQUEST", request);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void successGetFriends(LoadListRequest loadListRequest, @NonNull Collection<ISimpleEntity> entities) {
        // Only page 1 clears the adapter. Page 1 with 20 rows replaces the list; page 2 with 20
        // more leaves 40.
        if (loadListRequest.getPage() == 1) {
            adapter.getItems().clear();
        }
        // The number of entities actually received is passed as requestedCount.
        super.appendItems(entities, entities.size());
        if (refreshListener != null){
            refreshListener.onRefreshCalled();
        }
    }

    @Override
    protected void loadMore() {
        // Passes the same stored request, so whatever page state it carries decides what is
        // fetched next.
        loadList(request);
    }

    @Override
    protected void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.FRIEND_LIST + getTitleAnalytic(), Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.FRIEND_LIST + getTitleAnalytic(), -1L);
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void inject(@NonNull PresenterComponent appComponent) {
        appComponent.inject(this);
    }


    @Override
    protected void attachPresenter() {
        Bundle bundle = new Bundle();
        // Only hands the presenter the request's broadcast action in a bundle. No load starts
        // here; the first load comes from onStart.
        bundle.putString("EXTRA_ACTION_BROADCAST_RECEIVER", request.getActionBroadcastReceiver());
        presenter.onAttachWithData(this, bundle);
    }

    @NonNull
    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    public void onModelAction(int action, @NonNull Object entity) {
    }

    @NonNull
    @Override
    protected ModelView.Listener createAdapterListener() {
        return this;
    }

    @Nullable
    @Override
    protected PaginatedRequest getPaginatedRequest() {
        return request;
    }

    @Override
    protected void initUI(View parent, Bundle savedInstanceState) {
        Tools.log(getTAG(), "initUI2()");
        super.initUI(parent, savedInstanceState);

        // Puts the stored request back to its starting state each time the view is built, before
        // onStart may load with it.
        request.reset();
        if (getParentFragment() != null && getParentFragment() instanceof RefreshListener){
            refreshListener = (RefreshListener) getParentFragment();
        }
        getNoDataView().setEmptyMessageText(getString(R.string.message_empty_list_friends));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only when nothing is shown, so a restart with items already present keeps them
        // without a new request.
        if (adapter.getItems().isEmpty()) {
            loadList(request);
        }
    }

    @Override
    protected void readBundle(@NonNull Bundle bundle) {
        super.readBundle(bundle);
        request = (LoadListRequest) bundle.getSerializable("EXTRA_REQUEST");
    }

    @Override
    protected void refresh() {
        Tools.log(getTAG(), "refresh()");
        // Builds a new request from the id and broadcast action alone, so the stored request's
        // paging state is left untouched by a refresh.
        loadList(new LoadListRequest(request.getId(), request.getActionBroadcastReceiver()));
    }
}
