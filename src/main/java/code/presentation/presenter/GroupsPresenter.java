/*
 * Serves the user's groups or events list and the group search. onAttachData reads the group type
 * from the extras, and provideIntentFilterToSubscribe uses that type to choose which broadcasts to
 * hear, so the type must be set before the filter is built. onLoadUserGroups and onSearchGroups
 * disable the controls and start VkGroupsService. onSuccess then routes a search reply to the
 * search callback and any other reply to the list callback.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx._wrappers.VkItemsBaseAdapterItemWrapper;
import code.presentation.presenter.base.BaseListPresenter;
import code.presentation.view.contract.list.IGroupsView;
import code.service.vk.VkGroupsService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadGroupsRequest;
import code.service.vk.request.SearchRequest;
import code.service.vk.response.base.BaseServiceResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkSearchGroups;
import code.utils.Tools;
import code.utils.tools.Res;
import code.view.model.base.BaseAdapterItem;

import java.io.Serializable;

public class GroupsPresenter extends BaseListPresenter<BaseAdapterItem, IGroupsView> {

    /**
     * Stays null until onAttachData runs. While it is null, or for any type other than EVENT or
     * GROUP, the subscription filter holds no actions.
     */
    private VkGroup.Type type = null;

    public GroupsPresenter(Context context) {
        super(context);
    }

    @Override
    public void onAttachData(Bundle extras) {
        // A missing extra defaults to GROUP. A string that names no Type constant makes valueOf
        // throw IllegalArgumentException, and null extras throw NullPointerException.
        this.type = VkGroup.Type.valueOf(extras.getString("vk_group_type", VkGroup.Type.GROUP.toString()));
    }

    @Override
    protected void onSuccess(String action, Bundle params, Parcelable object) {
        enableControls(true);
        // Search replies carry VkSearchGroups directly. List replies arrive wrapped in
        // BaseServiceResponse, which also holds the LoadGroupsRequest that was passed along with
        // the items and total count.
        if (action.equals(VkLoadRequest.SEARCH_GROUPS.toString())) {
            view.successSearchGroups((VkSearchGroups) object);
        } else {
            BaseServiceResponse response = (BaseServiceResponse) object;
            // Any other inner response type is sent to onFailure with a null payload, which shows
            // the generic error.
            if (response.getResponse() instanceof VkItemsBaseAdapterItemWrapper) {
                VkItemsBaseAdapterItemWrapper result = (VkItemsBaseAdapterItemWrapper) response.getResponse();
                ((IGroupsView) view).successGetGroups((LoadGroupsRequest) response.getRequest(), result.getItemsCustom(), result.getCount());
            } else {
                onFailure(action, null);
            }
        }
    }

    /**
     * Every failure, including the one forwarded from onSuccess, re-enables the controls and shows
     * the same message.
     */
    @Override
    protected void onFailure(String action, Serializable object) {
        enableControls(true);
        view.notifyError(Res.getString(R.string.error_default));
    }

    public void onLoadUserGroups(LoadGroupsRequest request) {
        Tools.log("BasePresenter", "onLoadUserGroups(offset=" + String.valueOf(request.getOffset()) + ")");
        this.enableControls(false);
        VkGroupsService.startServiceGetUserGroups(getContext(), request);
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter filter = new IntentFilter();
        // EVENT subscribes to one action and GROUP to two, so an events screen never receives
        // SEARCH_GROUPS replies.
        if (type == VkGroup.Type.EVENT) {
            filter.addAction(VkLoadRequest.EVENTS_GET_FOR_USER.toString());
        } else if (type == VkGroup.Type.GROUP) {
            filter.addAction(VkLoadRequest.GROUPS_GET_FOR_USER.toString());
            filter.addAction(VkLoadRequest.SEARCH_GROUPS.toString());
        }
        return filter;
    }

    /**
     * Shares the list's disable-controls step. The reply comes back under SEARCH_GROUPS, which is
     * registered only for the GROUP type.
     */
    public void onSearchGroups(SearchRequest searchData) {
        Tools.log("BasePresenter", "onLoadUserGroups(q=" + searchData.getQ() + ", offset=" + String.valueOf(searchData.getOffset()) + ")");
        this.enableControls(false);
        VkGroupsService.startServiceSearchGroups(getContext(), searchData);
    }

}
