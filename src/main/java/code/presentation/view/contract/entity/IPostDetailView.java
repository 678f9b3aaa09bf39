/*
 * View contract for a post detail screen that parallels the photo detail contract: post and
 * comment loading, sending, deleting and photo upload for comments, likes and reporting.
 */
package code.presentation.view.contract.entity;

import androidx.annotation.StringRes;

import code.model.parceler.entity.remoteKtx.VkComment;
import code.model.parceler.entity.remoteKtx.VkComments;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPostDetail;
import code.presentation.view.base.BasicView;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.VkReportRequest;

public interface IPostDetailView extends BasicView {
    void successGetPostDetail(VkPostDetail postDetail);
    void errorGetPostDetail();

    void successGetComments(VkComments vkComments);
    /**
     * Unlike the photo detail contract, the comment-load error here carries no request.
     */
    void errorGetComments();

    void successSendComment(VkComment comment);
    void errorSendComment();

    void successUploadCommentPhoto(VkPhoto vkPhoto);
    void errorUploadCommentPhoto();

    void successDeleteComment(VkComment comment);
    void errorDeleteComment(VkComment comment);

    void successAddLike(LikeObjectRequest request);
    void successReport(VkReportRequest request);
    /**
     * Report and like failures get a string resource id for the message and the request that
     * failed.
     */
    void failureReport(@StringRes int errorResId, VkReportRequest request);
    void errorAddLike(@StringRes int errorResId, LikeObjectRequest request);

    void successDeleteLike(LikeObjectRequest request);
    void errorDeleteLike(@StringRes int errorResId, LikeObjectRequest request);
}
