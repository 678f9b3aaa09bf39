/*
 * Drives a screen that lists newsfeed bans. loadNewsfeedLists and deleteBanNewsfeed disable the
 * controls and start VkNewsfeedService, and the results come back as broadcasts for the two
 * actions declared in provideIntentFilterToSubscribe. onSuccess and onFailure re-enable the
 * controls first, then dispatch on the action string and pass the payload, cast to the type that
 * action carries, to the matching view callback. An action matching neither branch only re-enables
 * the controls.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.presentation.presenter.base.BaseListPresenter;
import code.presentation.view.contract.entity.INewsfeedBannedView;
import code.service.vk.VkNewsfeedService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.requestKtx.NewsfeedBanRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedBannedItems;
import code.utils.Tools;
import code.utils.tools.Res;
import code.view.model.base.BaseAdapterItem;

import java.io.Serializable;

/**
 * Презентер для работы с баннами в ленте новостей
 */
public class BannedNewsfeedListPresenter extends BaseListPresenter<BaseAdapterItem, INewsfeedBannedView> {

    public BannedNewsfeedListPresenter(Context context) {
        super(context);
    }

    /**
     * The payload type depends on the action: VkNewsfeedBannedItems for GET_NEWSFEED_BANNED and
     * NewsfeedBanRequest for NEWSFEED_DELETE_BAN, so a cast only holds when the action matches its
     * branch.
     */
    @Override
    protected void onSuccess(String action, Bundle params, Parcelable object) {
        enableControls(true);
        if (action.equals(VkLoadRequest.GET_NEWSFEED_BANNED.toString())) {
            view.successGetList((VkNewsfeedBannedItems) object);
        } else if (action.equals(VkLoadRequest.NEWSFEED_DELETE_BAN.toString())) {
            view.successDeleteBan((NewsfeedBanRequest) object);
        }
    }

    /**
     * A failed list load only shows a message, while a failed delete casts the failure payload to
     * NewsfeedBanRequest and passes it back with the error string resource id.
     */
    @Override
    protected void onFailure(String action, Serializable object) {
        enableControls(true);
        if (action.equals(VkLoadRequest.GET_NEWSFEED_BANNED.toString())) {
            enableControls(true);
            view.notifyError(Res.getString(R.string.error_get_ban_list));
        } else if (action.equals(VkLoadRequest.NEWSFEED_DELETE_BAN.toString())) {
            view.failureDeleteBan(R.string.error_delete_ban, (NewsfeedBanRequest) object);
        }
    }

    public void loadNewsfeedLists() {
        this.enableControls(false);
        VkNewsfeedService.startServiceGetBanned(getContext());
    }

    /**
     * Controls stay disabled until a success or failure broadcast for NEWSFEED_DELETE_BAN calls
     * enableControls(true).
     */
    public void deleteBanNewsfeed(NewsfeedBanRequest entity) {
        Tools.log("BasePresenter", "deleteBanNewsfeed()");
        this.enableControls(false);
        VkNewsfeedService.startServiceDeleteBan(getContext(), entity);
    }

    /**
     * Both actions handled in onSuccess and onFailure must be registered here, or their broadcasts
     * would not reach this presenter.
     */
    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(VkLoadRequest.GET_NEWSFEED_BANNED.toString());
        filter.addAction(VkLoadRequest.NEWSFEED_DELETE_BAN.toString());
        return filter;
    }
}
