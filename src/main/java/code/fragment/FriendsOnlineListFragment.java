/*
 * Shows a single unpaged list of online friends, with a sticky index, loaded through
 * FriendsOnlinePresenter. Attaching the presenter starts the first load, and refresh repeats it.
 * Each result arrives in appendItems, which replaces the adapter's contents and then notifies the
 * parent fragment when that parent is a RefreshListener. The presenter comes from
 * FriendsOnlineListFragment_MembersInjector during inject and must be set before attachPresenter
 * or refresh run.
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
import code.presentation.presenter.FriendsOnlinePresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.service.vk.request.base.PaginatedRequest;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.RefreshListener;

import java.util.Collection;

public class FriendsOnlineListFragment extends BaseTabListWithStickyIndexFragment<ISimpleEntity> {

    public static final String TAG = "FriendsOnlineListFragment";


    /**
     * Package-private so the members injector in the same package can write it; it is null until
     * inject has run.
     */
    FriendsOnlinePresenter presenter;

    /**
     * Assigned in initUI only when the parent fragment implements RefreshListener; when it is
     * null, notifications are skipped.
     */
    private RefreshListener refreshListener;

    public FriendsOnlineListFragment() {
    }

    private void loadList() {
        presenter.onLoadFriendsOnline();
    }

    @NonNull
    public static FriendsOnlineListFragment newInstance(@StringRes int titleRes) {
        Tools.log(TAG, "newInstance()");
        FriendsOnlineListFragment fragment = new FriendsOnlineListFragment();
        fragment.hasPaging = false;
        // Keeps the sticky index but has no paging: everything comes in one load, so loadMore is
        // empty and getPaginatedRequest returns null.
        fragment.hasStickyIndex = true;
        Bundle args = new Bundle();
        args.putInt("EXTRA_TITLE_RES", titleRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void appendItems(@NonNull Collection<ISimpleEntity> items, int requestedCount) {
        // Every load replaces the list. If 15 friends are online after a refresh, exactly 15 rows
        // remain, not the earlier rows plus 15.
        adapter.getItems().clear();
        super.appendItems(items, requestedCount);
        if (refreshListener != null){
            refreshListener.onRefreshCalled();
        }
    }

    @Override
    protected void loadMore() {
    }

    @Override
    protected void sendAnalytics() {
        try {
            // Any failure is swallowed, for example getActivity() returning null while detached,
            // so the screen is unaffected.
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
        // The presenter is bound before the first load is requested.
        presenter.onAttach(this);
        loadList();
    }

    @NonNull
    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    public void notifyError(CharSequence message) {
        super.notifyError(message);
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
        return null;
    }

    @Override
    protected void initUI(View parent, Bundle savedInstanceState) {
        Tools.log(getTAG(), "initUI2()");
        super.initUI(parent, savedInstanceState);

        if (getParentFragment() != null && getParentFragment() instanceof RefreshListener){
            refreshListener = (RefreshListener) getParentFragment();
        }
        // Sets the text shown when no friends are online.
        getNoDataView().setEmptyMessageText(getString(R.string.message_empty_list_friends));
    }

    @Override
    protected void refresh() {
        Tools.log(getTAG(), "refresh()");
        loadList();
    }
}
