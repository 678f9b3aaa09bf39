/*
 * Wall list view typed on VkPost that handles loading, likes, reports and post deletion. Its load
 * callback delivers BaseAdapterItem collections together with the group wall request and a count.
 */
package code.presentation.view.contract.list;

import androidx.annotation.StringRes;

import code.model.parceler.entity.remoteKtx.VkPost;
import code.presentation.view.base.ItemListView;
import code.service.vk.request.DeletePostRequest;
import code.service.vk.request.LoadGroupWallRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.view.model.base.BaseAdapterItem;

import java.util.Collection;

public interface IWallView extends ItemListView<VkPost>{
    void successGetList(LoadGroupWallRequest request, Collection<BaseAdapterItem> collection, int count);
    void successDeleteLike(LikeObjectRequest request);
    /**
     * Like and report failures get a string resource id for the message plus the request that
     * failed.
     */
    void failureDeleteLike(@StringRes int errorResId, LikeObjectRequest request);
    void successAddLike(LikeObjectRequest request);
    void failureAddLike(@StringRes int errorResId, LikeObjectRequest request);
    void successReport(VkReportRequest request);
    void failureReport(@StringRes int errorResId, VkReportRequest request);
    /**
     * Deletion success gets only the post id, while deletion failure gets a string resource id and
     * the DeletePostRequest.
     */
    void successDeletePost(long postId);
    void failureDeletePost(@StringRes int errorResId, DeletePostRequest request);
}
