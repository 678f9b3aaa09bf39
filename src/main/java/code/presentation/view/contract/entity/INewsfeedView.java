/*
 * View contract for a newsfeed list that receives the results of loading news, banning sources,
 * adding and removing likes, deleting posts and reporting. Each failure callback pairs a string
 * resource id for the message with the request that failed. Most success callbacks hand back the
 * request they answer.
 */
package code.presentation.view.contract.entity;

import androidx.annotation.StringRes;

import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed;
import code.presentation.view.base.ItemListView;
import code.service.vk.request.DeletePostRequest;
import code.service.vk.request.GetNewsfeedRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.NewsfeedBanRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedItems;

public interface INewsfeedView extends ItemListView<BaseVkNewsfeed> {
    void successAddBanNewsfeed(NewsfeedBanRequest request);
    void successDeleteLike(LikeObjectRequest request);
    void failureAddBanNewsfeed(@StringRes int errorResId, NewsfeedBanRequest request);
    void failureDeleteLike(@StringRes int errorResId, LikeObjectRequest request);
    /**
     * Receives the originating request next to the loaded items, so the response can be matched to
     * the query that produced it.
     */
    void successGetListNews(GetNewsfeedRequest request, VkNewsfeedItems response);
    /**
     * Deletion success is keyed by post id only, while deletion failure receives the whole
     * DeletePostRequest.
     */
    void successDeletePost(long postId);
    void failureDeletePost(@StringRes int errorResId, DeletePostRequest request);
    void successAddLike(LikeObjectRequest request);
    void failureAddLike(@StringRes int errorResId, LikeObjectRequest request);
    void successReport(VkReportRequest request);
    void failureReport(@StringRes int errorResId, VkReportRequest request);
}
