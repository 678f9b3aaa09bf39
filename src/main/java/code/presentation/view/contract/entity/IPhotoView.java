/*
 * View contract for a photo list screen that covers paged photo loading, loading photos by id,
 * likes, saving to an album and reporting. Every failure carries the request that failed. Like,
 * save and report failures also carry a string resource id for the message.
 */
package code.presentation.view.contract.entity;

import androidx.annotation.StringRes;

import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.presentation.view.base.BasicView;
import code.service.vk.request.LoadPhotosByIdRequest;
import code.service.vk.request.LoadPhotosRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.SavePhotoToAlbumRequest;
import code.service.vk.requestKtx.VkReportRequest;

import java.util.List;

public interface IPhotoView extends BasicView {
    void successDeleteLike(LikeObjectRequest request);
    void failureSavePhotoToAlbum(@StringRes int errorResId, SavePhotoToAlbumRequest request);
    void successAddLike(LikeObjectRequest request);
    void errorDeleteLike(@StringRes int errorResId, LikeObjectRequest request);
    void errorGetPhotos(LoadPhotosRequest request);
    /**
     * Receives the loaded photos together with the offset and full count that belong to the paged
     * result.
     */
    void successGetPhotos(List<VkPhoto> photos, int offset, int fullCount);
    void errorGetAllPhotos(LoadPhotosByIdRequest request);
    void successGetAllPhotos(List<VkPhoto> vkPhotos);
    void successSavePhotoToAlbum(SavePhotoToAlbumRequest request);
    void successReport(VkReportRequest request);
    void failureReport(@StringRes int errorResId, VkReportRequest request);
    void errorAddLike(@StringRes int errorResId, LikeObjectRequest request);
}
