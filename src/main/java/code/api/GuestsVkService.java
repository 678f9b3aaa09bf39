/*
 * Declares the Retrofit endpoints of the backend and of outside upload and download addresses.
 * Relative paths route through an index.php r query value and resolve against the base URL set in
 * ApiFactory. Absolute paths go to the photo server, and @Url methods take the full address at
 * call time. Calls marked with the not_need_default_params header skip the auth and app query
 * parameters that ParamsInterceptor otherwise appends, and HeaderInterceptor strips that marker
 * before sending.
 */
package code.api;

import code.model.VkUploadAvatarServerResponse;
import code.model.VkUploadMessagePhotoServerResponse;
import code.model.parceler.entity.remoteKtx.LongPollServer;
import code.model.response.AppParamsResponse;
import code.model.response.NumberResponse;
import code.model.response.ban.GuestBanGetResponse;
import code.model.response.base.BaseResponse;
import code.model.response.photolike.StatisticsResponse;
import code.model.response.photolike.like.LikeBaseResponse;
import code.model.response.photolike.offers.OffersResponse;
import code.model.response.photolike.photo.ObjectLikesResponse;
import code.model.response.recognition.attachments.AttachmentPhotosResponse;
import code.model.response.recognition.coins.CoinBaseResponse;
import code.model.response.recognition.confession.RecognitionsResponse;
import code.model.response.recognition.score.ScoreBaseResponse;
import code.model.response.subscription.offers.CheckSubscriptionResponse;
import code.model.response.subscription.offers.SubscriptionOffersResponse;
import code.model.response.trap.GuestTrapGetResponse;
import code.model.response.trap.GuestTrapPostResponse;
import code.model.response.user.ProfileRegDateResponse;
import code.model.response.user.UserDataResponse;
import code.model.response.userVkForPosting.GetUsersWithPostResponse;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface GuestsVkService {
    @GET("index.php?r=fcm/add-token")
    Call<BaseResponse> addFcmToken(@Query("token") String token);

    /**
     * Sends the previous token as oldToken and the new one as token.
     */
    @GET("index.php?r=fcm/change-token")
    Call<BaseResponse> changeFcmToken(@Query("oldToken") String oldToken, @Query("token") String token);

    @GET("index.php?r=app/get-params")
    Call<AppParamsResponse> getAppParams();

    /**
     * This is a form-encoded POST, so the ids go in the request body as one uids field rather than
     * in the URL. The caller decides the format of the string.
     */
    @POST("index.php?r=wall-posts/check-users")
    @FormUrlEncoded
    Call<GetUsersWithPostResponse> getUsersWithPost(@Field("uids") String usersIds);

    @GET("index.php?r=user/need-show-mobile-bonus")
    Call<NumberResponse> needShowBonus();

    @GET("index.php?r=confession/get")
    Call<RecognitionsResponse> getConfession();

    @GET("index.php?r=user/get-confession-bonus")
    Call<CoinBaseResponse> getConfessionBonus(@Query("time") String time);

    /**
     * Both purchase checks pass the product or subscription id together with its purchase token as
     * query values.
     */
    @GET("index.php?r=mob-purchases/check")
    Call<ScoreBaseResponse> checkPurchases(@Query("productId") String productId, @Query("purchaseToken") String purchaseToken);

    @GET("index.php?r=mob-purchases/check-subscriptions")
    Call<CheckSubscriptionResponse> checkSubscriptions(@Query("subscriptionId") String subscriptionId, @Query("purchaseToken") String purchaseToken);

    @GET("index.php?r=confession/set-and-get-coins")
    Call<CoinBaseResponse> setConfession(@Query("to_user") long userId, @Query("type") int type, @Query("answer") int answer);

    @FormUrlEncoded
    @POST("index.php?r=confession/set-fake")
    Call<BaseResponse> setFakeConfession(@Field("data") String data);

    @GET("index.php?r=user/get-coins-count")
    Call<CoinBaseResponse> getCoinsCount();

    @GET("index.php?r=confession/get-offers")
    Call<OffersResponse> getOffersCoins();

    @GET("index.php?r=confession/pay-and-open")
    Call<CoinBaseResponse> openConfession(@Query("id") long confessionId);

    /**
     * This call carries auth_key, viewer_id and standalone_id itself, so the marker header stops
     * the interceptor from appending the same names a second time.
     */
    @Headers("not_need_default_params: true")
    @GET("index.php?r=user/get-user-data")
    Call<UserDataResponse> getUserData(@Query("auth_key") String authKey, @Query("viewer_id") String viewerId, @Query("standalone_id") String standalonId);

    /**
     * Same route with an extra data value; both overloads pass the auth parameters themselves.
     */
    @Headers("not_need_default_params: true")
    @GET("index.php?r=user/get-user-data")
    Call<UserDataResponse> getUserData(@Query("data") String data, @Query("auth_key") String authKey, @Query("viewer_id") String viewerId, @Query("standalone_id") String standalonId);
    // user trap
    @GET("index.php?r=user/get-trap-data")
    Call<UserDataResponse> getTrapData();

    @GET("index.php?r=user/get-like-bonus")
    Call<LikeBaseResponse> getLikeBonus(@Query("time") String time);

    @GET("index.php?r=user/get-posting-bonus")
    Call<LikeBaseResponse> getLikeBonusByPosting5Posts(@Query("time") String time);

    @GET("index.php?r=user/get-advertising-bonus")
    Call<LikeBaseResponse> getLikeBonusByRewardAds();

    @GET("index.php?r=user/get-profile-reg-date")
    Call<ProfileRegDateResponse> getProfileDate();

    @GET("index.php?r=user/set-user-group")
    Call<NumberResponse> setUserGroup(@Query("group_id") long groupId);

    // guests ban
    @GET("index.php?r=guests-ban/get")
    Call<GuestBanGetResponse> getGuestsBan();

    /**
     * Ban and unban both take the guest id as the guest query value; unban is typed to a
     * NumberResponse rather than a BaseResponse.
     */
    @GET("index.php?r=guests-ban/set")
    Call<BaseResponse> setGuestBan(@Query("guest") long guestId);

    @GET("index.php?r=guests-ban/unban")
    Call<NumberResponse> unBanGuest(@Query("guest") long guestId);

    /**
     * The guest-trap routes are all GETs, including post, and only set takes an argument.
     */
    @GET("index.php?r=guests-trap/get")
    Call<GuestTrapGetResponse> getGuestsTrap();

    @GET("index.php?r=guests-trap/post")
    Call<GuestTrapPostResponse> postGuestsTrap();

    @GET("index.php?r=guests-trap/set")
    Call<BaseResponse> setGuestTrap(@Query("user") long userId);

    /**
     * An absolute URL replaces the base URL, so these photolike calls reach the photo server.
     * HeaderInterceptor skips its client headers there, but ParamsInterceptor still appends
     * default parameters because no marker is set.
     */
    @GET("https://photo-server.example/api/index.php?r=photolike/get-statistics")
    Call<StatisticsResponse> getStatisticsPhotolike();

    @GET("https://photo-server.example/api/index.php?r=user/get-likes-count")
    Call<LikeBaseResponse> getLikesCountPhotolike();

    /**
     * limit is sent as an int and type as free text; nothing here checks the values.
     */
    @GET("https://photo-server.example/api/index.php?r=photolike/add")
    Call<ObjectLikesResponse> addPhotoPhotolike(@Query("id") long id, @Query("owner_id") long ownerId, @Query("url") String url,
                                               @Query("limit") int limit, @Query("type") String type);

    /**
     * Start, stop, change-limit and delete each pass one id as the id query value.
     */
    @GET("https://photo-server.example/api/index.php?r=photolike/ad-start")
    Call<ObjectLikesResponse> startAdPhotolike(@Query("id") long dbId);

    @GET("https://photo-server.example/api/index.php?r=photolike/ad-stop")
    Call<ObjectLikesResponse> stopAdPhotolike(@Query("id") long adPhotolikeId);

    @GET("https://photo-server.example/api/index.php?r=photolike/change-limit")
    Call<ObjectLikesResponse> changeLimitPhotolike(@Query("id") long idDB, @Query("limit") int limit);

    @GET("https://photo-server.example/api/index.php?r=photolike/ad-delete")
    Call<BaseResponse> deletePhotolike(@Query("id") long adPhotolikeId);

    /**
     * componentJson is sent as a plain query value, so Retrofit URL-encodes the JSON text.
     */
    @GET("index.php?r=post-attachment/get")
    Call<AttachmentPhotosResponse> postAttachment(@Query("component") String componentJson);

    @GET("index.php?r=wall-posts/save-post")
    Call<BaseResponse> saveWallPost(@Query("uid") long postUid);

    // mob photolike
    @GET("index.php?r=mob-photolike/get-offers")
    Call<OffersResponse> getOffersPhotolike();

    @GET("index.php?r=subscription/get-no-ads-offers")
    Call<SubscriptionOffersResponse> getSubscriptionNoAdsOffers();

    //vk methods
    @GET
    @Headers("not_need_default_params: true")
    Call<LongPollServer> connectToLongPollServer(@Url String baseUrl);

    /**
     * Like connectToLongPollServer above, these calls take the whole address at call time, skip
     * the default parameters, and return the raw ResponseBody without Gson parsing.
     */
    @GET
    @Headers("not_need_default_params: true")
    Call<ResponseBody> executeVkGetProfile(@Url String vkApiMethodUrl);

    @GET
    @Headers("not_need_default_params: true")
    Call<ResponseBody> downloadOriginalVkContent(@Url String url);

    @Multipart
    @POST
    @Headers("not_need_default_params: true")
    Call<VkUploadMessagePhotoServerResponse> getServerUploadMessagePhoto(@Url String uploadUrl, @Part okhttp3.MultipartBody.Part photo);

    /**
     * Same upload shape as the message photo, parsed into the avatar response type.
     */
    @Multipart
    @POST
    @Headers("not_need_default_params: true")
    Call<VkUploadAvatarServerResponse> getServerUploadPhoto(@Url String uploadUser, @Part okhttp3.MultipartBody.Part photo);
}
