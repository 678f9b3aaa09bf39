/*
 * Presenter for a single video screen: its public methods start background services that load a
 * video, add or remove a like, or send a report. The results come back as local broadcasts to the
 * receiver that the base class registers. That receiver dispatches by action string to onSuccess
 * or onFailure, which cast the payload and hand it to the view. Success and failure deliver
 * different payload types for the same action; for VIDEO_BY_ID a success carries VkItems, while a
 * failure carries the LoadVideoRequest.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.contract.entity.IVideoView;
import code.service.vk.VkAccountService;
import code.service.vk.VkLikesServiceNew;
import code.service.vk.VkVideosServiceNew;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadVideoRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;

import java.io.Serializable;

public class VideoPresenter extends BasePresenter<IVideoView> {

    public VideoPresenter(Context context) {
        super(context);
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter intentFilter = new IntentFilter();
        // Each action handled in onSuccess and onFailure must be added here, because the base
        // receiver only hears actions in this filter.
        intentFilter.addAction(VkLoadRequest.VIDEO_BY_ID.toString());
        intentFilter.addAction(VkLoadRequest.LIKE_ADD.toString());
        intentFilter.addAction(VkLoadRequest.LIKE_DELETE.toString());
        intentFilter.addAction(VkLoadRequest.VK_REPORT.toString());
        return intentFilter;
    }

    @Override
    protected void onSuccess(String action, Bundle bundle, Parcelable result) {
        if (action.equals(VkLoadRequest.VIDEO_BY_ID.toString())) {
            // The cast is unchecked, and only the first video reaches the view; an empty items
            // list makes get(0) throw.
            VkItems<VkVideo> VkVideos = (VkItems<VkVideo>) result;
            view.successGetVideos(VkVideos.getItems().get(0));
        } else if (action.equals(VkLoadRequest.LIKE_ADD.toString())) {
            // For both like actions the success payload is cast to LikeObjectRequest and passed to
            // the view unchanged.
            LikeObjectRequest request = (LikeObjectRequest) result;
            view.successAddLike(request);
        } else if (action.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            LikeObjectRequest request = (LikeObjectRequest) result;
            view.successDeleteLike(request);
        } else if (action.equals(VkLoadRequest.VK_REPORT.toString())) {
            VkReportRequest request = (VkReportRequest) result;
            view.successReport(request);
        }
    }

    /**
     * Failure payloads are read as Serializable request objects, not error texts. Like and report
     * failures also pass a string resource id that the view can turn into a message.
     */
    @Override
    protected void onFailure(String action, Serializable result) {
        if (action.equals(VkLoadRequest.VIDEO_BY_ID.toString())) {
            LoadVideoRequest request = (LoadVideoRequest) result;
            view.errorGetVideos(request);
        } else if (action.equals(VkLoadRequest.LIKE_ADD.toString())) {
            LikeObjectRequest request = (LikeObjectRequest) result;
            view.errorAddLike(R.string.error_add_like, request);
        } else if (action.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            LikeObjectRequest request = (LikeObjectRequest) result;
            view.errorDeleteLike(R.string.error_delete_like, request);
        } else if (action.equals(VkLoadRequest.VK_REPORT.toString())) {
            VkReportRequest request = (VkReportRequest) result;
            view.failureReport(R.string.error_report, request);
        }
    }

    /**
     * The call only starts the service; the result arrives later as a VIDEO_BY_ID broadcast, and
     * only while the presenter is attached.
     */
    public void loadVideo(LoadVideoRequest request) {
        VkVideosServiceNew.startServiceGetVideoById(getContext(), request);
    }

    public void addLikeContent(LikeObjectRequest request) {
        VkLikesServiceNew.startServiceAddLike(getContext(), request);
    }

    public void deleteLikeContent(LikeObjectRequest request) {
        VkLikesServiceNew.startServiceDeleteLike(getContext(), request);
    }

    /**
     * The outcome comes back under the VK_REPORT action and lands in successReport or
     * failureReport.
     */
    public void reportPhoto(VkReportRequest request) {
        VkAccountService.startServiceReport(getContext(), request);
    }
}
