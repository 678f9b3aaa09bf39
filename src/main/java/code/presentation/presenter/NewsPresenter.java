/*
 * Requests the user's newsfeed lists from VkNewsfeedService and appends the returned menu items to
 * an ItemListView. loadNewsfeedLists disables controls before starting the service, and both
 * result callbacks turn them back on; a failure does nothing more than that.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.model.parceler.entity.remoteKtx.VkNewsfeedItemMenu;
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.base.ItemListView;
import code.service.vk.VkNewsfeedService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;

import java.io.Serializable;

public class NewsPresenter extends BasePresenter<ItemListView<VkNewsfeedItemMenu>> {


    public NewsPresenter(Context context) {
        super(context);
    }


    @Override
    protected void onFailure(String actionBroadcastReceiver, Serializable exception) {
        enableControls(true);
    }


    @Override
    protected void onSuccess(String actionBroadcastReceiver, Bundle foregroundInfo, Parcelable result) {
        enableControls(true);

        VkItems items = (VkItems) result;
        // The count given to the view is the size of the returned list itself, so a result holding
        // 4 lists calls appendItems with those items and 4.
        view.appendItems(items.getItems(), items.getItems().size());
    }


    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter actions = new IntentFilter();
        actions.addAction(VkLoadRequest.GET_NEWSFEED_LISTS.toString());
        return actions;
    }


    public void loadNewsfeedLists() {
        // Controls stay disabled until onSuccess or onFailure re-enables them.
        enableControls(false);
        VkNewsfeedService.startServiceGetNewsfeedLists(getContext());
    }
}
