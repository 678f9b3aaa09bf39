/*
 * Loads member and friend-request lists for a list screen and hands them to an
 * IBaseAdapterItemView. onAttachData stores the broadcast action to listen for,
 * provideIntentFilterToSubscribe turns it into the subscription filter, and onLoadList starts the
 * VK service that matches the request's action. onSuccess unwraps the item wrapper from the
 * service response and passes the items and total count to the view, and any other payload falls
 * back to onFailure's generic error.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.model.parceler.entity.remoteKtx._wrappers.VkItemsBaseAdapterItemWrapper;
import code.presentation.presenter.base.BaseListPresenter;
import code.presentation.view.contract.list.IBaseAdapterItemView;
import code.service.vk.VkFriendsService;
import code.service.vk.VkGroupsService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadListRequest;
import code.service.vk.response.base.BaseServiceResponse;
import code.utils.tools.Res;
import code.view.model.base.BaseAdapterItem;

import java.io.Serializable;

public class ListPresenter extends BaseListPresenter<BaseAdapterItem, IBaseAdapterItemView> {
    /**
     * Bundle key under which onAttachData expects the name of the action to subscribe to.
     */
    public static final String EXTRA_ACTION_BROADCAST_RECEIVER = "EXTRA_ACTION_BROADCAST_RECEIVER";



    /**
     * Action name read from the attached data; stays null until onAttachData runs, or when the
     * bundle lacks the key.
     */
    private String actionBroadcastReceiver = null;



    public ListPresenter(Context context) {
        super(context);
    }


    @Override
    protected void onFailure(String actionBroadcastReceiver, Serializable exception) {
        enableControls(true);
        view.notifyError(Res.getString(R.string.error_default));
    }


    @Override
    protected void onSuccess(String actionBroadcastReceiver, Bundle foregroundInfo, Parcelable result) {
        enableControls(true);

        BaseServiceResponse response = (BaseServiceResponse) result;
        if (response.getResponse() instanceof VkItemsBaseAdapterItemWrapper) {
            VkItemsBaseAdapterItemWrapper items = ((VkItemsBaseAdapterItemWrapper) response.getResponse());
            view.successGetList(((LoadListRequest) response.getRequest()), items.getItemsCustom(),
                    items.getCount());
        } else {
            // A response whose payload is not a list wrapper is shown as the same generic error,
            // with no exception passed along.
            this.onFailure(actionBroadcastReceiver, null);
        }
    }


    @Override
    public void onAttachData(Bundle data) {
        actionBroadcastReceiver = data.getString(EXTRA_ACTION_BROADCAST_RECEIVER, null);
    }


    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter actions = new IntentFilter();
        // The field is read when the filter is built, so the filter only holds the action if
        // onAttachData ran first; otherwise it is empty.
        if (actionBroadcastReceiver != null) {
            actions.addAction(actionBroadcastReceiver);
        }
        return actions;
    }


    public void onLoadList(LoadListRequest request) {
        // Action names are compared ignoring case; a request whose action matches none of the
        // three names starts no service at all.
        if (VkLoadRequest.GET_MEMBERS_ALL_GROUP.toString().equalsIgnoreCase(
                request.getActionBroadcastReceiver())) {
            VkGroupsService.startServiceGetGroupMembersAll(getContext(), request);
        } else if (VkLoadRequest.GET_MEMBERS_FRIEND_GROUP.toString().equalsIgnoreCase(
                request.getActionBroadcastReceiver())) {
            VkGroupsService.startServiceGetGroupMembersFriends(getContext(), request);
        } else if (VkLoadRequest.GET_FRIENDS_REQUESTS.toString().equalsIgnoreCase(
                request.getActionBroadcastReceiver())) {
            VkFriendsService.startServiceGetRequestsFriends(getContext(), request);
        }
    }
}
