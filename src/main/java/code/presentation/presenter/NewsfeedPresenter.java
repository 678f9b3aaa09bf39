/*
 * Drives the newsfeed screen: loading feed pages, deleting posts, adding and removing likes,
 * banning sources from the feed and reporting content. Each public action disables controls, logs
 * under TAG and starts the matching VK service, and the six actions it starts are the six
 * registered in provideIntentFilterToSubscribe. onSuccess and onFailure re-enable controls, then
 * branch on the action string, cast the payload to the type that action carries and call the
 * matching INewsfeedView success or failure method.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.model.parceler.entity.remoteKtx._wrappers.LongWrapper;
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.contract.entity.INewsfeedView;
import code.service.vk.VkAccountService;
import code.service.vk.VkLikesServiceNew;
import code.service.vk.VkNewsfeedService;
import code.service.vk.VkWallServiceNew;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.DeletePostRequest;
import code.service.vk.request.GetNewsfeedRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.NewsfeedBanRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.service.vk.response.base.BaseServiceResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedItems;
import code.utils.Tools;
import code.utils.tools.Res;

import java.io.Serializable;

public class NewsfeedPresenter extends BasePresenter<INewsfeedView> {

    /**
     * Tag used by every Tools log call in this class.
     */
    public static final String TAG = "NewsfeedPresenter";



    public NewsfeedPresenter(Context context) {
        super(context);
    }


    @Override
    protected void onFailure(String actionBroadcastReceiver, Serializable exception) {
        enableControls(true);
        // Branches compare exact, case-sensitive action strings, and an action outside the six
        // known ones only re-enables controls. Apart from the feed load, the failure payload is
        // cast to that action's request type, so a LIKE_DELETE failure hands its LikeObjectRequest
        // to failureDeleteLike together with R.string.error_delete_like.
        if (actionBroadcastReceiver.equals(VkLoadRequest.GET_NEWSFEED.toString())) {
            view.notifyError(Res.getString(R.string.error_default));
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.POST_DELETE.toString())) {
            view.failureDeletePost(R.string.error_delete_post, (DeletePostRequest) exception);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.LIKE_ADD.toString())) {
            view.failureAddLike(R.string.error_add_like, (LikeObjectRequest) exception);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            view.failureDeleteLike(R.string.error_delete_like, (LikeObjectRequest) exception);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.NEWSFEED_ADD_BAN.toString())) {
            view.failureAddBanNewsfeed(R.string.error_add_ban, (NewsfeedBanRequest) exception);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.VK_REPORT.toString())) {
            view.failureReport(R.string.error_report, (VkReportRequest) exception);
        }
    }


    @Override
    protected void onSuccess(String actionBroadcastReceiver, Bundle foregroundInfo, Parcelable result) {
        enableControls(true);

        if (actionBroadcastReceiver.equals(VkLoadRequest.GET_NEWSFEED.toString())) {
            // A feed result arrives wrapped in a BaseServiceResponse that carries both the
            // GetNewsfeedRequest and the VkNewsfeedItems page, and both are passed to the view
            // together.
            BaseServiceResponse response = (BaseServiceResponse) result;
            view.successGetListNews(((GetNewsfeedRequest) response.getRequest()), (VkNewsfeedItems) response.getResponse());
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.POST_DELETE.toString())) {
            // A deletion result is handled only when the payload is a LongWrapper, whose value
            // goes to the view; anything thrown while doing so, including by the view, is logged
            // instead of propagated.
            try {
                if (result instanceof LongWrapper) {
                    view.successDeletePost(((LongWrapper) result).getValue());
                }
            } catch (Throwable t) {
                Tools.logE(TAG, "!!ERROR onSuccess() VkLoadRequest.POST_DELETE", t);
            }
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.LIKE_ADD.toString())) {
            // For likes, bans and reports the payload is cast to that action's request type and
            // passed to the view as it is.
            view.successAddLike(((LikeObjectRequest) result));
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            view.successDeleteLike(((LikeObjectRequest) result));
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.NEWSFEED_ADD_BAN.toString())) {
            view.successAddBanNewsfeed(((NewsfeedBanRequest) result));
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.VK_REPORT.toString())) {
            view.successReport((VkReportRequest) result);
        }
    }


    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        // These strings must match the ones checked in onSuccess and onFailure; a new action added
        // here also needs a branch in both callbacks.
        IntentFilter actions = new IntentFilter();
        actions.addAction(VkLoadRequest.GET_NEWSFEED.toString());
        actions.addAction(VkLoadRequest.POST_DELETE.toString());
        actions.addAction(VkLoadRequest.LIKE_ADD.toString());
        actions.addAction(VkLoadRequest.LIKE_DELETE.toString());
        actions.addAction(VkLoadRequest.NEWSFEED_ADD_BAN.toString());
        actions.addAction(VkLoadRequest.VK_REPORT.toString());
        return actions;
    }


    public void loadNewsfeed(GetNewsfeedRequest loadNewsfeedRequest) {
        Tools.log(TAG, "onLoadUserGroups(startFrom=" + loadNewsfeedRequest.getStartFrom() + ")");

        // Controls stay disabled until a result for this action reaches onSuccess or onFailure.
        enableControls(false);
        VkNewsfeedService.startServiceGetNewsfeed(getContext(), loadNewsfeedRequest);
    }


    public void deletePost(DeletePostRequest deleteRequest) {
        Tools.log(TAG, "deletePost()");

        enableControls(false);
        VkWallServiceNew.startServiceDeletePost(getContext(), deleteRequest);
    }


    public void addLikeContent(LikeObjectRequest addLikeRequest) {
        Tools.log(TAG, "addLikeContent()");

        enableControls(false);
        VkLikesServiceNew.startServiceAddLike(getContext(), addLikeRequest);
    }


    public void deleteLikeContent(LikeObjectRequest deleteLikeRequest) {
        Tools.log(TAG, "deleteLikeContent()");

        enableControls(false);
        VkLikesServiceNew.startServiceDeleteLike(getContext(), deleteLikeRequest);
    }


    public void addBanNewsfeed(NewsfeedBanRequest newsfeedBanRequest) {
        Tools.log(TAG, "addBanNewsfeed()");

        enableControls(false);
        VkNewsfeedService.startServiceAddBan(getContext(), newsfeedBanRequest);
    }


    public void reportNewsfeed(VkReportRequest reportRequest) {
        Tools.log(TAG, "reportNewsfeed()");

        enableControls(false);
        VkAccountService.startServiceReport(getContext(), reportRequest);
    }
}
