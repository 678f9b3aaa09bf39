/*
 * Loads a group's discussion boards. onLoadUserGroups disables the controls and starts
 * VkBoardsService with the given LoadGroupBoardsRequest. The GROUP_BOARDS broadcast then delivers
 * a VkItems result, whose items and total count are appended to the view. Both success and failure
 * re-enable the controls before notifying the view.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.model.parceler.entity.remoteKtx.VkBoard;
import code.presentation.presenter.base.BaseListPresenter;
import code.presentation.view.contract.list.IBoardsView;
import code.service.vk.VkBoardsService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadGroupBoardsRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.utils.tools.Res;

import java.io.Serializable;

/**
 * Презентер для списка тем обсужденя сообщества
 */
public class GroupBoardsPresenter extends BaseListPresenter<VkBoard, IBoardsView> {

    public GroupBoardsPresenter(Context context) {
        super(context);
    }

    /**
     * The action is not checked here, and the payload is cast straight to VkItems. This relies on
     * GROUP_BOARDS being the only subscribed action.
     */
    @Override
    protected void onSuccess(String action, Bundle params, Parcelable object) {
        enableControls(true);
        VkItems data = (VkItems) object;
        view.appendItems(data.getItems(), data.getCount());
    }

    /**
     * The failure payload is ignored, and a generic error message is shown.
     */
    @Override
    protected void onFailure(String action, Serializable object) {
        enableControls(true);
        view.notifyError(Res.getString(R.string.error_default));
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(VkLoadRequest.GROUP_BOARDS.toString());
        return filter;
    }

    /**
     * Controls stay disabled until a GROUP_BOARDS success or failure arrives.
     */
    public void onLoadUserGroups(LoadGroupBoardsRequest request) {
        this.enableControls(false);
        VkBoardsService.startServiceGetGroupBoards(getContext(), request);
    }

}
