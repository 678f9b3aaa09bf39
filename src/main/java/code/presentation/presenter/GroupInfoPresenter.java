/*
 * Fetches one group's details. loadGroupInfo disables the controls and starts VkGroupsService for
 * the given id. On a GROUP_INFO broadcast, the result is cast to VkGroup and passed to the view,
 * or the view's failure callback runs instead. Either outcome re-enables the controls first.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.model.parceler.entity.remoteKtx.VkGroup;
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.contract.entity.IGroupInfoView;
import code.service.vk.VkGroupsService;
import code.service.vk.base.VkLoadRequest;

import java.io.Serializable;

public class GroupInfoPresenter extends BasePresenter<IGroupInfoView> {

    public GroupInfoPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onSuccess(String action, Bundle params, Parcelable object) {
        enableControls(true);
        VkGroup groups = (VkGroup) object;
        view.successGetGroupInfo(groups);
    }

    /**
     * The failure payload is ignored. The view is only told that the load failed.
     */
    @Override
    protected void onFailure(String action, Serializable object) {
        enableControls(true);
        view.failureGetGroupInfo();
    }

    public void loadGroupInfo(long groupId) {
        this.enableControls(false);
        VkGroupsService.startServiceGetGroupInfo(getContext(), groupId);
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(VkLoadRequest.GROUP_INFO.toString());
        return filter;
    }
}
