/*
 * Shows a paged list of VkBoard items for the VkGroup passed in the arguments, loaded through
 * GroupBoardsPresenter, which delivers results to this fragment as an IBoardsView. initUI reads
 * the group and builds a LoadGroupBoardsRequest from its id. attachPresenter then binds the
 * presenter and starts the first load, so it depends on initUI having run. refresh and loadMore
 * send the same request object again.
 */
package code.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import code.di.component.PresenterComponent;
import code.fragment.base.BaseListFragment;
import code.model.parceler.entity.remoteKtx.VkBoard;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.presentation.presenter.GroupBoardsPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.contract.list.IBoardsView;
import code.service.vk.request.LoadGroupBoardsRequest;
import code.service.vk.request.base.PaginatedRequest;
import code.utils.Analytics;
import code.utils.Tools;

public class GroupBoardsFragment extends BaseListFragment<VkBoard> implements IBoardsView{

    private VkGroup vkGroup;
    /**
     * Package-private so GroupBoardsFragment_MembersInjector can assign it.
     */
    GroupBoardsPresenter presenter;


    /**
     * One request object for the fragment's whole life. The first load, refresh and loadMore all
     * pass it, and getPaginatedRequest exposes it to the base list.
     */
    private LoadGroupBoardsRequest loadGroupBoardsRequest;

    public GroupBoardsFragment() {
    }


    @Override
    public void onModelAction(int viewId, @NonNull Object entity) {
    }

    @Override
    protected void sendAnalytics() {
        try {
            // Any failure is swallowed, such as getActivity() returning null while detached, so
            // analytics cannot affect the screen.
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.ScreenName.GROUP_WALL, Analytics.Category.SCREEN, Analytics.Action.OPEN,
                    Analytics.ScreenName.GROUP_WALL, -1L);
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void inject(@NonNull PresenterComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void refresh() {
        // Refresh and loadMore call the same presenter method with the same request, so any
        // difference between them lies in that request's state.
        presenter.onLoadUserGroups(loadGroupBoardsRequest);
    }

    @Override
    protected void loadMore() {
        presenter.onLoadUserGroups(loadGroupBoardsRequest);
    }


    @Override
    protected void attachPresenter() {
        presenter.onAttach(this);
        presenter.onLoadUserGroups(loadGroupBoardsRequest);
    }

    @NonNull
    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }


    @Nullable
    @Override
    protected PaginatedRequest getPaginatedRequest() {
        return loadGroupBoardsRequest;
    }

    @Override
    protected void initUI(View parent, Bundle savedInstanceState) {
        super.initUI(parent, savedInstanceState);
        // Requires a VkGroup under the key VkGroup.Static.getTAG(). Without arguments, or without
        // that entry, reading the id on the next line throws a NullPointerException.
        vkGroup = getArguments().getParcelable(VkGroup.Static.getTAG());
        loadGroupBoardsRequest = new LoadGroupBoardsRequest(vkGroup.getId());
    }

}
