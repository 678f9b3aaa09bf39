/*
 * Presenter for a photo screen: each public request method disables the view's controls and starts
 * a background service call, and onSuccess or onFailure later match the returned action name
 * against VkLoadRequest values to re-enable the controls and pass the typed payload to IPhotoView.
 * It covers paging album photos, loading photos by id, adding and removing likes, reporting a
 * photo, and saving a photo to an album. The six action names registered in
 * provideIntentFilterToSubscribe are the same six that both callbacks branch on, so a new request
 * type needs an entry in all three places.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.R;
import code.model.parceler.entity.remoteKtx._wrappers.ListVkPhotoWrapper;
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.contract.entity.IPhotoView;
import code.service.vk.VkAccountService;
import code.service.vk.VkLikesServiceNew;
import code.service.vk.VkPhotosService;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.request.LoadPhotosByIdRequest;
import code.service.vk.request.LoadPhotosRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.SavePhotoToAlbumRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkPhotoItems;
import code.utils.Tools;

import java.io.Serializable;

public class PhotoPresenter extends BasePresenter<IPhotoView> {


    public PhotoPresenter(Context context) {
        super(context);
    }

    //region REQUESTS

    public void loadPhotos(LoadPhotosRequest request) {
        // Controls stay disabled from here until a result for this action reaches onSuccess or
        // onFailure, which both re-enable them first.
        enableControls(false);
        VkPhotosService.startServiceGetPhotosByAlbumId(getContext(), request);
    }

    public void loadAllPhotos(LoadPhotosByIdRequest request) {
        enableControls(false);
        VkPhotosService.startServiceGetPhotosById(getContext(), request);
    }

    public void addLikeContent(LikeObjectRequest request) {
        enableControls(false);
        VkLikesServiceNew.startServiceAddLike(getContext(), request);
    }

    public void deleteLikeContent(LikeObjectRequest request) {
        enableControls(false);
        VkLikesServiceNew.startServiceDeleteLike(getContext(), request);
    }

    public void reportPhoto(VkReportRequest request) {
        Tools.log(BasePresenter.class.getSimpleName(), "reportPhoto()");
        enableControls(false);
        VkAccountService.startServiceReport(getContext(), request);
    }

    public void savePhotoToAlbum(SavePhotoToAlbumRequest request) {
        Tools.log(BasePresenter.class.getSimpleName(), "savePhotoToAlbum()");
        enableControls(false);
        VkPhotosService.startServiceSaveToAlbum(getContext(), request);
    }

    //endregion

    //region IMPLEMENTATION

    @Override
    protected void onSuccess(String actionName, Bundle result, Parcelable data) {
        // Re-enabled before any dispatch, so the screen becomes usable again even for an unmatched
        // action name or the early return in the PHOTOS_BY_ID branch.
        enableControls(true);


        if (actionName.equals(VkLoadRequest.GET_PHOTOS_BY_ALBUM_ID.toString())) {
            // The payload carries its own offset and count range, which are forwarded so the view
            // can place this page; a payload of another type throws ClassCastException here,
            // outside any try.
            VkPhotoItems items = (VkPhotoItems) data;
            view.successGetPhotos(items.getItems(), items.getOffset(), items.getCountRange());
        } else if (actionName.equals(VkLoadRequest.PHOTOS_BY_ID.toString())) {
            try {
                // A payload that is not a ListVkPhotoWrapper is dropped silently, and the view
                // gets neither a success nor an error callback.
                if (!(data instanceof ListVkPhotoWrapper)) {
                    return;
                }
                view.successGetAllPhotos(((ListVkPhotoWrapper) data).getList());
            } catch (Throwable e) {
                Tools.logE(BasePresenter.class.getSimpleName(), "!!ERROR onSuccess() VkLoadRequest.PHOTOS_BY_ID", e);
            }

        } else if (actionName.equals(VkLoadRequest.LIKE_ADD.toString())) {
            // For likes, reports and saves the success payload is the request object itself, which
            // tells the view which item the result belongs to.
            view.successAddLike((LikeObjectRequest) data);
        } else if (actionName.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            view.successDeleteLike((LikeObjectRequest) data);
        } else if (actionName.equals(VkLoadRequest.VK_REPORT.toString())) {
            view.successReport((VkReportRequest) data);
        } else if (actionName.equals(VkLoadRequest.PHOTO_SAVE_TO_ALBUM.toString())) {
            view.successSavePhotoToAlbum((SavePhotoToAlbumRequest) data);
        }
    }

    @Override
    protected void onFailure(String actionName, Serializable data) {
        enableControls(true);
        // On failure the view gets the original request, cast from the Serializable payload, so it
        // knows which load failed; a payload of another type throws ClassCastException.
        if (actionName.equals(VkLoadRequest.GET_PHOTOS_BY_ALBUM_ID.toString())) {
            view.errorGetPhotos((LoadPhotosRequest) data);
        } else if (actionName.equals(VkLoadRequest.PHOTOS_BY_ID.toString())) {
            view.errorGetAllPhotos((LoadPhotosByIdRequest) data);
        } else if (actionName.equals(VkLoadRequest.LIKE_ADD.toString())) {
            // Like, report and save failures also pass a string resource id for the message the
            // view shows.
            view.errorAddLike(R.string.error_add_like, (LikeObjectRequest) data);
        } else if (actionName.equals(VkLoadRequest.LIKE_DELETE.toString())) {
            view.errorDeleteLike(R.string.error_delete_like, (LikeObjectRequest) data);
        } else if (actionName.equals(VkLoadRequest.VK_REPORT.toString())) {
            view.failureReport(R.string.error_report, (VkReportRequest) data);
        } else if (actionName.equals(VkLoadRequest.PHOTO_SAVE_TO_ALBUM.toString())) {
            view.failureSavePhotoToAlbum(R.string.error_save_photo_to_album, (SavePhotoToAlbumRequest) data);
        }
    }

    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        // Each action added here pairs with one branch in onSuccess and one in onFailure; an
        // action registered without a branch only reaches the enableControls(true) call at the top
        // of each callback.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(VkLoadRequest.GET_PHOTOS_BY_ALBUM_ID.toString());
        intentFilter.addAction(VkLoadRequest.PHOTOS_BY_ID.toString());
        intentFilter.addAction(VkLoadRequest.LIKE_ADD.toString());
        intentFilter.addAction(VkLoadRequest.LIKE_DELETE.toString());
        intentFilter.addAction(VkLoadRequest.VK_REPORT.toString());
        intentFilter.addAction(VkLoadRequest.PHOTO_SAVE_TO_ALBUM.toString());

        return intentFilter;
    }

    //endregion
}
