/*
 * View callbacks for a video screen that cover video loading, adding and removing likes, and
 * reporting, each as a success and error pair.
 */
package code.presentation.view.contract.entity;

import androidx.annotation.StringRes;

import code.model.parceler.entity.remoteKtx.VkVideo;
import code.presentation.view.base.BasicView;
import code.service.vk.request.LoadVideoRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.VkReportRequest;

public interface IVideoView extends BasicView {
    void successGetVideos(VkVideo response);
    /**
     * Load errors receive only the request, while like and report errors also get a string
     * resource id for the message.
     */
    void errorGetVideos(LoadVideoRequest request);

    void successAddLike(LikeObjectRequest request);
    void errorAddLike(@StringRes int errorResId, LikeObjectRequest request);

    void successDeleteLike(LikeObjectRequest request);
    void errorDeleteLike(@StringRes int errorResId, LikeObjectRequest request);

    void successReport(VkReportRequest request);
    void failureReport(@StringRes int errorResId, VkReportRequest request);
}
