/*
 * Shows one friend-request list through a presenter whose broadcast action is chosen when data is
 * attached. onAttachData stores the action from EXTRA_ACTION_BROADCAST_RECEIVER, and the filter
 * subscribes to that action alone. onLoadList picks the VkFriendsService call by comparing the
 * request's action with the incoming and sent request types. Replies that are
 * VkItemsISimpleEntityWrapper are appended with their total count, and anything else is reported
 * as a generic error.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.model.parceler.entity.remoteKtx._wrappers.VkItemsISimpleEntityWrapper;
import code.presentation.presenter.base.BaseListPresenter;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.presentation.view.contract.list.IFriendsPagingView;
import code.service.vk.VkFriendsService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadListRequest;
import code.utils.tools.Res;

import java.io.Serializable;

/**
 * Презентер для списка друзей
 */
public class ListFriendsPresenter extends BaseListPresenter<ISimpleEntity, IFriendsPagingView> {

    /**
     * Bundle key read in onAttachData. Its value becomes the only action in the subscription
     * filter.
     */
    public static final String EXTRA_ACTION_BROADCAST_RECEIVER = "EXTRA_ACTION_BROADCAST_RECEIVER";

    /**
     * Null until onAttachData runs, or when the extra is absent. In that case the filter is empty.
     */
    private String actionBroadcastReceiver = null;

    public ListFriendsPresenter(Context context) {
        super(context);
    }

    @Override
    public void onAttachData(Bundle extras) {
        this.actionBroadcastReceiver = extras.getString(EXTRA_ACTION_BROADCAST_RECEIVER, null);
    }

    @Override
    protected void onSuccess(String action, Bundle params, Parcelable object) {
        enableControls(true);
        // instanceof is false for null, so a null payload also falls into the failure branch.
        if (object instanceof VkItemsISimpleEntityWrapper) {
            VkItemsISimpleEntityWrapper data = (VkItemsISimpleEntityWrapper) object;
            ((IFriendsPagingView) view).appendItems(data.getItemsCustom(), data.getCount());
        } else {
            onFailure(action, null);
        }
    }

    @Override
    protected void onFailure(String action, Serializable object) {
        enableControls(true);
        view.notifyError(Res.getString(R.string.error_default));
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter filter = new IntentFilter();
        if (actionBroadcastReceiver != null) {
            filter.addAction(actionBroadcastReceiver);
        }
        return filter;
    }

    /**
     * The match ignores case. If the request's action is null or matches neither type, no service
     * is started. This method does not disable the controls before starting a service.
     */
    public void onLoadList(LoadListRequest data) {
        if (VkLoadRequest.GET_FRIENDS_REQUESTS.toString().equalsIgnoreCase(data.getActionBroadcastReceiver())) {
            VkFriendsService.startServiceGetRequestsFriends(getContext(), data);
        } else if (VkLoadRequest.GET_FRIENDS_SENT_REQUESTS.toString().equalsIgnoreCase(data.getActionBroadcastReceiver())) {
            VkFriendsService.startServiceGetSentRequestsFriends(getContext(), data);
        }
    }
}
