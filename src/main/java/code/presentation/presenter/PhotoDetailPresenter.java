/*
 * Backs the photo detail screen: loading a photo and its comments, deleting and sending comments,
 * uploading a photo for a comment, adding and removing likes and reporting the photo. Each public
 * method disables controls and starts one VK service, and each of the eight actions involved is
 * registered in provideIntentFilterToSubscribe. onSuccess and onFailure re-enable controls, branch
 * on the action string and cast the payload to the type that action carries before calling the
 * matching IPhotoDetailView method.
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
import code.model.parceler.entity.remoteKtx.VkPhotoDetail;
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.contract.entity.IPhotoDetailView;
import code.service.vk.VkAccountService;
import code.service.vk.VkLikesServiceNew;
import code.service.vk.VkPhotosService;
import code.service.vk.VkUploadPhotoServiceNew;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadCommentsRequest;
import code.service.vk.request.SendCommentRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.UploadPhotoRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.utils.Tools;

import java.io.Serializable;

public class PhotoDetailPresenter extends BasePresenter<IPhotoDetailView> {

    public PhotoDetailPresenter(Context context) {
        super(context);
    }


    @Override
    protected void onFailure(String actionBroadcastReceiver, Serializable exception) {
        enableControls(true);
        // Branches use exact string matches, and an unlisted action only re-enables controls.
        // Photo load, comment send and upload failures call view methods with no payload, while
        // the others cast the failure payload to the request or comment involved, so a
        // COMMENT_DELETE failure passes its VkComment back to errorDeleteComment.
        if (actionBroadcastReceiver.equals(VkLoadRequest.PHOTO_BY_ID.toString())) {
            view.errorGetPhotoDetail();
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.PHOTO_COMMENTS.toString())) {
            view.errorGetComments((LoadCommentsRequest) exception);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.COMMENT_DELETE.toString())) {
            view.errorDeleteComment((VkComment) exception);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.COMMENT_SEND.toString())) {
            view.errorSendComment();
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.UPLOAD_PHOTO.toString())) {
            // An upload failure is reported through the same view method as a failed comment send.
            view.errorSendComment();
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.LIKE_ADD.toString())) {
            view.errorAddLike(R.string.error_add_like, (LikeObjectRequest) exception);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            view.errorDeleteLike(R.string.error_delete_like, (LikeObjectRequest) exception);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.VK_REPORT.toString())) {
            view.failureReport(R.string.error_report, (VkReportRequest) exception);
        }
    }


    @Override
    protected void onSuccess(String actionBroadcastReceiver, Bundle foregroundInfo, Parcelable result) {
        enableControls(true);

        // Each success payload is cast to the type that action returns: VkPhotoDetail for the
        // photo, VkComments for a comment page, a single VkComment for delete and send, VkPhoto
        // for an upload, and the request objects for likes and reports.
        if (actionBroadcastReceiver.equals(VkLoadRequest.PHOTO_BY_ID.toString())) {
            view.successGetPhotoDetail(((VkPhotoDetail) result));
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.PHOTO_COMMENTS.toString())) {
            view.successGetComments((VkComments) result);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.COMMENT_DELETE.toString())) {
            view.successDeleteComment((VkComment) result);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.COMMENT_SEND.toString())) {
            view.successSendComment((VkComment) result);
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.UPLOAD_PHOTO.toString())) {
            view.successUploadCommentPhoto(((VkPhoto) result));
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.LIKE_ADD.toString())) {
            view.successAddLike(((LikeObjectRequest) result));
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            view.successDeleteLike(((LikeObjectRequest) result));
        } else if (actionBroadcastReceiver.equals(VkLoadRequest.VK_REPORT.toString())) {
            view.successReport((VkReportRequest) result);
        }
    }


    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        // These eight actions must stay in step with the branches in onSuccess and onFailure; an
        // action added here without a branch only re-enables controls.
        IntentFilter actions = new IntentFilter();
        actions.addAction(VkLoadRequest.PHOTO_BY_ID.toString());
        actions.addAction(VkLoadRequest.PHOTO_COMMENTS.toString());
        actions.addAction(VkLoadRequest.COMMENT_DELETE.toString());
        actions.addAction(VkLoadRequest.COMMENT_SEND.toString());
        actions.addAction(VkLoadRequest.UPLOAD_PHOTO.toString());
        actions.addAction(VkLoadRequest.LIKE_ADD.toString());
        actions.addAction(VkLoadRequest.LIKE_DELETE.toString());
        actions.addAction(VkLoadRequest.VK_REPORT.toString());
        return actions;
    }


    /**
     * The given string is handed unchanged to VkPhotosService.startServiceGetPhotoById.
     */
    public void loadPhotoDetail(String bodyUrl) {
        enableControls(false);
        VkPhotosService.startServiceGetPhotoById(getContext(), bodyUrl);
    }


    public void loadComments(LoadCommentsRequest loadCommentsRequest) {
        enableControls(false);
        VkPhotosService.startServiceLoadComments(getContext(), loadCommentsRequest);
    }


    /**
     * The comment object itself is the request, and on success or failure the view receives a
     * VkComment back.
     */
    public void deleteComment(VkComment deleteComment) {
        enableControls(false);
        VkPhotosService.startServiceDeleteComment(getContext(), deleteComment);
    }


    public void sendComment(SendCommentRequest sendCommentRequest) {
        enableControls(false);
        VkPhotosService.startServiceSendComment(getContext(), sendCommentRequest);
    }


    /**
     * Its result comes back under the UPLOAD_PHOTO action, where success gives the view a VkPhoto
     * for the comment.
     */
    public void uploadCommentPhoto(UploadPhotoRequest uploadCommentPhoto) {
        enableControls(false);
        VkUploadPhotoServiceNew.startServiceUploadPhoto(getContext(), uploadCommentPhoto);
    }


    public void addLikeContent(LikeObjectRequest addLikeRequest) {
        enableControls(false);
        VkLikesServiceNew.startServiceAddLike(getContext(), addLikeRequest);
    }


    public void deleteLikeContent(LikeObjectRequest deleteLikeRequest) {
        enableControls(false);
        VkLikesServiceNew.startServiceDeleteLike(getContext(), deleteLikeRequest);
    }


    public void reportPhoto(VkReportRequest reportRequest) {
        // Only this method logs; controls stay disabled until a VK_REPORT result re-enables them.
        Tools.log("BasePresenter", "reportPhoto()");

        enableControls(false);
        VkAccountService.startServiceReport(getContext(), reportRequest);
    }
}
