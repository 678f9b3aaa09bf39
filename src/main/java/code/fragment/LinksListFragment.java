/*
 * Shows a group's links in a non-paged BaseListFragment list, fed by GroupInfoPresenter. The group
 * id and type travel in a serialized LoadGroupsLinksRequest in the arguments, which initUI
 * restores before the base setup runs. Loading asks the presenter for the group's info, and
 * successGetGroupInfo shows only its links. Tapping a link opens it in a viewer activity, falling
 * back to copying the URL.
 */
package code.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import code.R;
import code.di.component.PresenterComponent;
import code.fragment.base.BaseListFragment;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkLinkGroupProfile;
import code.presentation.presenter.GroupInfoPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.IGroupInfoView;
import code.service.vk.request.LoadGroupsLinksRequest;
import code.service.vk.request.base.PaginatedRequest;
import code.utils.Analytics;
import code.utils.Tools;
import code.view.model.base.BaseAdapterItem;

import java.util.ArrayList;

public class LinksListFragment extends BaseListFragment<BaseAdapterItem> implements IGroupInfoView {

    public static final String TAG = "LinksListFragment";

    private LoadGroupsLinksRequest request;

    @Inject
    GroupInfoPresenter presenter;
    public static LinksListFragment create(long groupId, int type) {
        LinksListFragment fragment = new LinksListFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in initUI.
        args.putSerializable("LoadGroupsLinksRequest", new LoadGroupsLinksRequest(type, groupId));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject(PresenterComponent component) {
        component.inject(this);
    }

    @Override
    protected void initUI(View view, Bundle bundle) {
        // Paging is turned off and the request restored before the base setup runs.
        hasPaging = false;
        request = (LoadGroupsLinksRequest) getArguments().getSerializable("LoadGroupsLinksRequest");
        super.initUI(view, bundle);
    }

    @Override
    protected ModelView.Listener createAdapterListener() {
        return this;
    }

    @Override
    protected PaginatedRequest getPaginatedRequest() {
        return null;
    }

    @Override
    protected void loadMore() {
        loadList(request);
    }

    @Override
    protected void refresh() {
        loadList(new LoadGroupsLinksRequest(request.getType(), request.getGroupId()));
    }

    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected void attachPresenter() {
        presenter.onAttach(this);
        loadList(request);
    }

    private void loadList(LoadGroupsLinksRequest request) {
        presenter.loadGroupInfo(request.getGroupId());
    }

    @Override
    public void onModelAction(int action, Object value) {

        // Only action 1 with a link value is handled; other actions are ignored. If no activity
        // can open the URL or starting it fails, the URL is copied to the clipboard with a notice
        // instead.
        if (action == 1 && value instanceof VkLinkGroupProfile) {
            VkLinkGroupProfile links = (VkLinkGroupProfile) value;
            String url = links.getUrl();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Throwable e) {
                Tools.copyPaste(getContext(), url, "\"" + url + "\" " + getString(R.string.message_success_text_copy));
            }
        }
    }

    @Override
    public void successGetGroupInfo(VkGroup vkGroup) {
        // A non-empty list replaces the adapter's items, so a refresh does not duplicate them. An
        // empty list changes nothing and leaves earlier items shown.
        ArrayList items = new ArrayList<>(vkGroup.getLinks());
        if(!items.isEmpty()){
            adapter.getItems().clear();
            appendItems(items, items.size());
        }
    }

    @Override
    public void failureGetGroupInfo() {
        notifyError(getString(R.string.label_empty_message_profile_info));
    }

    @Override
    protected void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.ScreenName.LINKS_LIST, Analytics.Category.SCREEN,
                    Analytics.Action.OPEN, Analytics.ScreenName.LINKS_LIST, -1L);
        } catch (Throwable e) {
        }
    }

}
