/*
 * Presenter for a single-post screen: it loads the post from a full id string, pages its comments,
 * sends and deletes comments, uploads a photo for a comment, toggles likes and files reports. Each
 * request method disables the view's controls and hands the request to a background service.
 * Results come back as an action name plus a payload, and onSuccess and onFailure re-enable the
 * controls and then dispatch on that name to IPostDetailView. The eight actions registered in
 * provideIntentFilterToSubscribe match the branches in both callbacks.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.model.parceler.entity.remoteKtx.VkComments;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPostDetail;
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.contract.entity.IPostDetailView;
import code.service.vk.VkAccountService;
import code.service.vk.VkLikesServiceNew;
import code.service.vk.VkUploadPhotoServiceNew;
import code.service.vk.VkWallServiceNew;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadCommentsRequest;
import code.service.vk.request.SendCommentRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.UploadPhotoRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.utils.Tools;

import java.io.Serializable;

public class PostDetailPresenter extends BasePresenter<IPostDetailView> {


    public PostDetailPresenter(Context context) {
        super(context);
    }

    //region REQUESTS

    public void loadPostDetail(String requestFull) {
        // The post is identified by a single string rather than a request object, and that string
        // goes to the wall service unchanged.
        enableControls(false);
        VkWallServiceNew.startServiceGetPostById(getContext(), requestFull);
    }

    public void loadComments(LoadCommentsRequest request) {
        enableControls(false);
        VkWallServiceNew.startServiceLoadComments(getContext(), request);
    }

    public void sendComment(SendCommentRequest request) {
        enableControls(false);
        VkWallServiceNew.startServiceSendComment(getContext(), request);
    }

    public void deleteComment(VkComment request) {
        enableControls(false);
        // The comment entity itself serves as the request, and a VkComment comes back as the
        // payload on both success and failure, so the view knows which comment the result
        // concerns.
        VkWallServiceNew.startServiceDeleteComment(getContext(), request);
    }

    public void uploadCommentPhoto(UploadPhotoRequest request) {
        enableControls(false);
        // On success the view receives the resulting VkPhoto through successUploadCommentPhoto; on
        // failure it gets the same errorSendComment callback as a failed comment send.
        VkUploadPhotoServiceNew.startServiceUploadPhoto(getContext(), request);
    }

    public void addLikeContent(LikeObjectRequest request) {
        enableControls(false);
        VkLikesServiceNew.startServiceAddLike(getContext(), request);
    }

    public void deleteLikeContent(LikeObjectRequest request) {
        enableControls(false);
        VkLikesServiceNew.startServiceDeleteLike(getContext(), request);
    }

    public void reportPost(VkReportRequest request) {
        Tools.log(BasePresenter.class.getSimpleName(), "reportPost()");
        enableControls(false);
        VkAccountService.startServiceReport(getContext(), request);
    }

    //endregion

    //region IMPLEMENTATION

    @Override
    protected void onSuccess(final String actionName, Bundle data, Parcelable result) {
        // Controls come back before dispatch, so an unrecognised action name still leaves the
        // screen usable.
        enableControls(true);
        if (actionName.equals(VkLoadRequest.POST_BY_ID.toString())) {
            // Each branch casts the payload to the type its service returns for that action; a
            // mismatched type throws ClassCastException, and none of these branches catch it.
            VkPostDetail post = (VkPostDetail) result;
            view.successGetPostDetail(post);
        } else if (actionName.equals(VkLoadRequest.POST_COMMENTS.toString())) {
            VkComments comments = (VkComments) result;
            view.successGetComments(comments);
        } else if (actionName.equals(VkLoadRequest.COMMENT_DELETE.toString())) {
            VkComment item = (VkComment) result;
            view.successDeleteComment(item);
        } else if (actionName.equals(VkLoadRequest.COMMENT_SEND.toString())) {
            VkComment item = (VkComment) result;
            view.successSendComment(item);
        } else if (actionName.equals(VkLoadRequest.UPLOAD_PHOTO.toString())) {
            VkPhoto item = (VkPhoto) result;
            view.successUploadCommentPhoto(item);
        } else if (actionName.equals(VkLoadRequest.LIKE_ADD.toString())) {
            // Like and report results carry the original request object back, so the view can tell
            // which target was affected.
            view.successAddLike((LikeObjectRequest) result);
        } else if (actionName.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            view.successDeleteLike((LikeObjectRequest) result);
        } else if (actionName.equals(VkLoadRequest.VK_REPORT.toString())) {
            view.successReport((VkReportRequest) result);
        }
    }

    @Override
    protected void onFailure(String actionName, Serializable data) {
        enableControls(true);
        if (actionName.equals(VkLoadRequest.POST_BY_ID.toString())) {
            // Failures to load the post or its comments pass no payload, so the view learns only
            // that the load failed.
            view.errorGetPostDetail();
        } else if (actionName.equals(VkLoadRequest.POST_COMMENTS.toString())) {
            view.errorGetComments();
        } else if (actionName.equals(VkLoadRequest.COMMENT_DELETE.toString())) {
            // A failed delete hands back the comment, so the view knows which item the failure
            // concerns.
            VkComment item = (VkComment) data;
            view.errorDeleteComment(item);
        } else if (actionName.equals(VkLoadRequest.COMMENT_SEND.toString())) {
            view.errorSendComment();
        } else if (actionName.equals(VkLoadRequest.UPLOAD_PHOTO.toString())) {
            // Upload failures reuse the comment-send error callback, so the view cannot tell the
            // two failures apart.
            view.errorSendComment();
        } else if (actionName.equals(VkLoadRequest.LIKE_ADD.toString())) {
            // Like and report failures pass a string resource id for the message along with the
            // original request.
            view.errorAddLike(R.string.error_add_like, (LikeObjectRequest) data);
        } else if (actionName.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            view.errorDeleteLike(R.string.error_delete_like, (LikeObjectRequest) data);
        } else if (actionName.equals(VkLoadRequest.VK_REPORT.toString())) {
            view.failureReport(R.string.error_report, (VkReportRequest) data);
        }
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        // This list must name every action that onSuccess and onFailure branch on; a branch whose
        // action is missing here has no registered action to match.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(VkLoadRequest.POST_BY_ID.toString());
        intentFilter.addAction(VkLoadRequest.POST_COMMENTS.toString());
        intentFilter.addAction(VkLoadRequest.COMMENT_DELETE.toString());
        intentFilter.addAction(VkLoadRequest.COMMENT_SEND.toString());
        intentFilter.addAction(VkLoadRequest.UPLOAD_PHOTO.toString());
        intentFilter.addAction(VkLoadRequest.LIKE_ADD.toString());
        intentFilter.addAction(VkLoadRequest.LIKE_DELETE.toString());
        intentFilter.addAction(VkLoadRequest.VK_REPORT.toString());

        return intentFilter;
    }

    //endregion
}
