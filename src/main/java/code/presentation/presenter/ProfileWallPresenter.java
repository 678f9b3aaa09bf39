/*
 * List presenter for a wall of posts: it loads wall pages through the groups service, deletes
 * posts, toggles likes and reports posts. Each request disables the view's controls and starts a
 * service; the result comes back keyed by an action name, and onSuccess or onFailure re-enable the
 * controls and dispatch to IWallView. Wall loads return a BaseServiceResponse that bundles the
 * original request with the response, so a page can be matched to the request that asked for it. A
 * response of an unexpected shape is routed through onFailure.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx._wrappers.LongWrapper;
import code.model.parceler.entity.remoteKtx._wrappers.VkItemsBaseAdapterItemWrapper;
import code.presentation.presenter.base.BaseListPresenter;
import code.presentation.view.contract.list.IWallView;
import code.service.vk.VkAccountService;
import code.service.vk.VkGroupsService;
import code.service.vk.VkLikesServiceNew;
import code.service.vk.VkWallServiceNew;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.DeletePostRequest;
import code.service.vk.request.LoadGroupWallRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.service.vk.response.base.BaseServiceResponse;
import code.utils.Tools;
import code.utils.tools.Res;

import java.io.Serializable;

public class ProfileWallPresenter extends BaseListPresenter<VkPost, IWallView> {

    /**
     * Log tag for every Tools.log and Tools.logE call in this class.
     */
    public static final String TAG = ProfileWallPresenter.class.getSimpleName();

    public ProfileWallPresenter(Context context) {
        super(context);
    }

    //region IMPLEMENTATION

    @Override
    protected void onSuccess(final String actionName, Bundle data, Parcelable result) {
        Tools.log(TAG, "onSuccess()");
        // Re-enabled before dispatch; the GROUP_WALL fallback below calls onFailure, which
        // re-enables the controls again.
        enableControls(true);

        if (actionName.equals(VkLoadRequest.GROUP_WALL.toString())) {

            final BaseServiceResponse response = (BaseServiceResponse) result;
            // Only a VkItemsBaseAdapterItemWrapper is usable as a page; any other response object,
            // including null, falls through to the else branch.
            if (response.getResponse() instanceof VkItemsBaseAdapterItemWrapper) {
                VkItemsBaseAdapterItemWrapper items = (VkItemsBaseAdapterItemWrapper) response.getResponse();
                // The request is cast back to LoadGroupWallRequest and passed with the custom
                // items and the count the wrapper reports, so the view can tell which page these
                // items fill.
                view.successGetList((LoadGroupWallRequest)response.getRequest(), items.getItemsCustom(), items.getCount());
            } else {
                // Passing null data works here because the GROUP_WALL branch of onFailure never
                // reads data and just shows the default error.
                onFailure(actionName, null);
            }

        } else if (actionName.equals(VkLoadRequest.POST_DELETE.toString())) {
            try {
                // A payload other than LongWrapper is ignored, and the view gets no callback at
                // all.
                if (!(result instanceof LongWrapper)) {
                    return;
                }
                // Exceptions from unwrapping the id or from the view's handler are logged under
                // TAG and swallowed.
                view.successDeletePost(((LongWrapper) result).getValue());
            } catch (Throwable e) {
                Tools.logE(TAG, "!!ERROR onSuccess() VkLoadRequest.POST_DELETE", e);
            }

        } else if (actionName.equals(VkLoadRequest.LIKE_ADD.toString())) {
            // Like and report results return the original request, which tells the view which post
            // the result applies to.
            view.successAddLike((LikeObjectRequest) result);
        } else if (actionName.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            view.successDeleteLike((LikeObjectRequest) result);
        } else if (actionName.equals(VkLoadRequest.VK_REPORT.toString())) {
            view.successReport((VkReportRequest) result);
        }
    }

    @Override
    protected void onFailure(String actionName, Serializable data) {
        Tools.log(TAG, "onFailure()");
        enableControls(true);

        if (actionName.equals(VkLoadRequest.GROUP_WALL.toString())) {
            // A failed wall load shows a generic default message, and the request is not handed
            // back to the view.
            view.notifyError(Res.getString(R.string.error_default));
        } else if (actionName.equals(VkLoadRequest.POST_DELETE.toString())) {
            // A failed delete passes the DeletePostRequest back with an error resource id; a
            // payload of another type throws ClassCastException.
            view.failureDeletePost(R.string.error_delete_post,(DeletePostRequest)data);
        } else if (actionName.equals(VkLoadRequest.LIKE_ADD.toString())) {
            view.failureAddLike(R.string.error_add_like, (LikeObjectRequest) data);
        } else if (actionName.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            view.failureDeleteLike(R.string.error_delete_like, (LikeObjectRequest) data);
        } else if (actionName.equals(VkLoadRequest.VK_REPORT.toString())) {
            view.failureReport(R.string.error_report, (VkReportRequest) data);
        }
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        Tools.log(TAG, "provideIntentFilterToSubscribe()");

        // Each of the five actions added here has a branch in both onSuccess and onFailure, so the
        // three lists have to stay in step.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(VkLoadRequest.GROUP_WALL.toString());
        intentFilter.addAction(VkLoadRequest.POST_DELETE.toString());
        intentFilter.addAction(VkLoadRequest.LIKE_ADD.toString());
        intentFilter.addAction(VkLoadRequest.LIKE_DELETE.toString());
        intentFilter.addAction(VkLoadRequest.VK_REPORT.toString());
        return intentFilter;
    }

    //endregion

    //region PUBLIC

    public void loadWall(LoadGroupWallRequest request) {

        enableControls(false);
        // Wall pages come from the groups service, while delete, like and report use the wall,
        // likes and account services.
        VkGroupsService.startServiceGetGroupWall(getContext(), request);
    }

    public void addLikeContent(LikeObjectRequest request) {
        Tools.log(TAG, "addLikeContent()");

        enableControls(false);
        VkLikesServiceNew.startServiceAddLike(getContext(), request);
    }

    public void deleteLikeContent(LikeObjectRequest request) {
        Tools.log(TAG, "deleteLikeContent()");

        enableControls(false);
        VkLikesServiceNew.startServiceDeleteLike(getContext(), request);
    }

    public void deletePost(DeletePostRequest request) {
        Tools.log(TAG, "deletePost()");

        enableControls(false);
        VkWallServiceNew.startServiceDeletePost(getContext(), request);
    }

    public void reportNewsfeed(VkReportRequest request) {
        Tools.log(TAG, "reportNewsfeed()");
        enableControls(false);
        // Sends any VkReportRequest through the account service; its result arrives under
        // VK_REPORT.
        VkAccountService.startServiceReport(getContext(), request);
    }

    //endregion
}
