/*
 * Shows a paginated list of adapter items loaded through a ListPresenter, driven by a
 * LoadListRequest passed in the fragment arguments. newInstance packs the request and display
 * settings into a Bundle. initUI unpacks the request and finds a refresh listener, and
 * attachPresenter attaches the presenter and starts the first load. Pages come back through
 * successGetList, which resets the list on page 1, and each append notifies the listener. Tapping
 * an item opens a group profile.
 */
package code.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import code.activity.GroupProfileActivity;
import code.di.component.PresenterComponent;
import code.fragment.base.BaseTabListFragment;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.presentation.presenter.ListPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.list.IBaseAdapterItemView;
import code.service.vk.request.LoadListRequest;
import code.service.vk.request.base.PaginatedRequest;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.RefreshListener;
import code.view.model.base.BaseAdapterItem;

import java.util.Collection;

public class ListItemsFragment extends BaseTabListFragment<BaseAdapterItem> implements
    IBaseAdapterItemView {

    /**
     * Assigned by the members injector, not here; attachPresenter and loadList dereference it, so
     * injection must happen first.
     */
    ListPresenter presenter;

    /**
     * Read from the arguments in initUI and reused for every later page; getPaginatedRequest,
     * attachPresenter and loadMore all rely on initUI having set it.
     */
    private LoadListRequest request;

    /**
     * Stays null when neither the parent fragment nor the activity implements RefreshListener;
     * appendItems checks for that.
     */
    private RefreshListener refreshListener;

    private void loadList(LoadListRequest request) {
        Tools.log(getTAG(), "loadList(offset=" + request.getOffset() + ")");

        presenter.onLoadList(request);
    }

    /**
     * The request goes in with putSerializable, so LoadListRequest must be Serializable; initUI
     * reads back only EXTRA_REQUEST, and the other keys are left for the base class.
     */
    public static ListItemsFragment newInstance(
        @StringRes int emptyRes,
        @StringRes int titleRes,
        @PluralsRes int titleWithCountRes,
        String analyticScreenName,
        LoadListRequest request) {
        ListItemsFragment listItemsFragment = new ListItemsFragment();

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_REQUEST", request);
        args.putInt("EXTRA_EMPTY_RES", emptyRes);
        args.putInt("EXTRA_TITLE_RES", titleRes);
        args.putString("EXTRA_ANALYTIC_SCREEN_NAME", analyticScreenName);
        args.putInt("EXTRA_TITLE_WITH_COUNT_RES", titleWithCountRes);

        listItemsFragment.setArguments(args);

        return listItemsFragment;
    }

    @Override
    public void successGetList(LoadListRequest request, Collection<BaseAdapterItem> items, int total) {
        // Page 1 means a fresh load or a refresh, so old rows are dropped. Later pages are
        // appended to what is already shown.
        if (request.getPage() == 1) {
            adapter.getItems().clear();
        }

        appendItems(items, total);
    }

    @Override
    public void appendItems(Collection<BaseAdapterItem> items, int total) {
        super.appendItems(items, total);

        // Runs after every append, including an empty page, so the listener hears about each
        // completed load.
        if (refreshListener != null) {
            refreshListener.onRefreshCalled();
        }
    }

    @Override
    protected void initUI(View view, Bundle savedInstanceState) {
        // Read before the base setup so the request is in place before anything uses it.
        request = (LoadListRequest) getArguments().getSerializable("EXTRA_REQUEST");

        super.initUI(view, savedInstanceState);

        // The parent fragment takes precedence. The activity is only checked when the parent is
        // absent or is not a listener.
        if (getParentFragment() != null && getParentFragment() instanceof RefreshListener) {
            this.refreshListener = (RefreshListener) getParentFragment();
        }
        else if (getActivity() != null && getActivity() instanceof RefreshListener) {
            this.refreshListener = (RefreshListener) getActivity();
        }
    }

    @Override
    protected void sendAnalytics() {
        try {
            // Any failure, such as a null screen name or a null activity, is caught below so that
            // analytics cannot break the screen.
            if (getAnalyticScreenName().isEmpty()) return;

            Tools.trackEvent(getActivity().getApplication(), getActivity(), getAnalyticScreenName(), Analytics.Category.SCREEN, Analytics.Action.OPEN, getAnalyticScreenName(), -1L);
        } catch (Throwable ignore) { }
    }

    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected void attachPresenter() {
        Bundle extras = new Bundle();
        // The presenter receives the request's broadcast action through the extras Bundle before
        // the first load is sent.
        extras.putString("EXTRA_ACTION_BROADCAST_RECEIVER", request.getActionBroadcastReceiver());

        presenter.onAttachWithData(this, extras);

        loadList(request);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ModelView.Listener createAdapterListener() {
        return this;
    }

    @Override
    public void onModelAction(int action, Object item) {
        // Only action 1 is handled; it treats the item as a VkGroup and opens its profile. Every
        // other action code is ignored.
        switch (action) {
            case 1: {
                GroupProfileActivity.open(this, (VkGroup) item);
                break;
            }
        }
    }

    @Override
    protected PaginatedRequest getPaginatedRequest() {
        return request;
    }

    @Override
    protected void loadMore() {
        loadList(request);
    }

    @Override
    protected void refresh() {
        // Builds a new request from only the id and broadcast action instead of reusing the shared
        // request that loadMore keeps resending.
        loadList(new LoadListRequest(request.getId(), request.getActionBroadcastReceiver()));
    }

    @Override
    protected void inject(PresenterComponent component) {
        component.inject(this);
    }
}
