/*
 * View contract for a photo detail screen that receives results of loading the photo and its
 * comments, sending and deleting comments, uploading a comment photo, liking and reporting.
 * Callbacks come in success and error pairs.
 */
package code.presentation.view.contract.entity;

import androidx.annotation.StringRes;

import code.model.parceler.entity.remoteKtx.VkComment;
import code.model.parceler.entity.remoteKtx.VkComments;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPhotoDetail;
import code.presentation.view.base.BasicView;
import code.service.vk.request.LoadCommentsRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.VkReportRequest;

public interface IPhotoDetailView extends BasicView {
    void errorGetPhotoDetail();
    void successGetPhotoDetail(VkPhotoDetail photoDetail);

    /**
     * The comment-load error receives the LoadCommentsRequest, unlike the photo-detail error,
     * which receives nothing.
     */
    void errorGetComments(LoadCommentsRequest request);
    void successGetComments(VkComments vkComments);

    void successSendComment(VkComment comment);
    void errorSendComment();

    void successUploadCommentPhoto(VkPhoto vkPhoto);
    void errorUploadCommentPhoto();

    void successDeleteComment(VkComment comment);
    /**
     * The delete error receives the comment that the deletion was attempted on.
     */
    void errorDeleteComment(VkComment comment);

    void successAddLike(LikeObjectRequest request);
    /**
     * Like errors carry a string resource id for the message and the LikeObjectRequest that
     * failed.
     */
    void errorAddLike(@StringRes int errorResId, LikeObjectRequest request);

    void successDeleteLike(LikeObjectRequest request);
    void errorDeleteLike(@StringRes int errorResId, LikeObjectRequest request);

    void successReport(VkReportRequest request);
    void failureReport(@StringRes int errorResId, VkReportRequest request);
}
