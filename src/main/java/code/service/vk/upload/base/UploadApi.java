/*
 * Declares the multipart photo upload call. @Url sends it to the full address given with each call
 * instead of the client's base URL.
 */
package code.service.vk.upload.base;

import code.service.vk.upload.response.VkUploadedPhotos;

import retrofit2.Call;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface UploadApi {
    @Multipart
    @POST
    Call<VkUploadedPhotos> uploadPhoto(@Url String url, @PartMap MultipartRequestParams params);
}
