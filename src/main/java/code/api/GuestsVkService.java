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

import nb.b_2;

import pb.c_2;
import pb.e;
import pb.f;
import pb.k;
import pb.l;
import pb.o_2;
import pb.q_2;
import pb.t_2;
import pb.y_2;

import va.e0_2;

/**
 * Relative paths resolve against ApiFactory's main base URL. Methods given a full URL go to other
 * hosts and get no main-server headers from HeaderInterceptor.
 */
public interface GuestsVkService {
    @f("index.php?r=fcm/add-token")
    b_2<BaseResponse> addFcmToken(@t_2("token") String token);

    /**
     * Sends the previous token alongside the new one so the server can tell which registration to
     * replace.
     */
    @f("index.php?r=fcm/change-token")
    b_2<BaseResponse> changeFcmToken(@t_2("oldToken") String oldToken, @t_2("token") String token);

    @f("index.php?r=app/get-params")
    b_2<AppParamsResponse> getAppParams();

    /**
     * All user ids travel in a single uids string value.
     */
    @o_2("index.php?r=wall-posts/check-users")
    @e
    b_2<GetUsersWithPostResponse> getUsersWithPost(@c_2("uids") String usersIds);

    @f("index.php?r=user/need-show-mobile-bonus")
    b_2<NumberResponse> needShowBonus();

    @f("index.php?r=confession/get")
    b_2<RecognitionsResponse> getConfession();

    /**
     * The time value is passed as text, not as a number.
     */
    @f("index.php?r=user/get-confession-bonus")
    b_2<CoinBaseResponse> getConfessionBonus(@t_2("time") String time);

    @f("index.php?r=mob-purchases/check")
    b_2<ScoreBaseResponse> checkPurchases(@t_2("productId") String productId, @t_2("purchaseToken") String purchaseToken);

    @f("index.php?r=mob-purchases/check-subscriptions")
    b_2<CheckSubscriptionResponse> checkSubscriptions(@t_2("subscriptionId") String subscriptionId, @t_2("purchaseToken") String purchaseToken);

    @f("index.php?r=confession/set-and-get-coins")
    b_2<CoinBaseResponse> setConfession(@t_2("to_user") long userId, @t_2("type") int type, @t_2("answer") int answer);

    @e
    @o_2("index.php?r=confession/set-fake")
    b_2<BaseResponse> setFakeConfession(@c_2("data") String data);

    @f("index.php?r=user/get-coins-count")
    b_2<CoinBaseResponse> getCoinsCount();

    @f("index.php?r=confession/get-offers")
    b_2<OffersResponse> getOffersCoins();

    @f("index.php?r=confession/pay-and-open")
    b_2<CoinBaseResponse> openConfession(@t_2("id") long confessionId);

    /**
     * Marked not_need_default_params, which ParamsInterceptor checks before adding its defaults.
     * This call supplies auth_key, viewer_id and standalone_id as its own arguments.
     */
    @k("not_need_default_params: true")
    @f("index.php?r=user/get-user-data")
    b_2<UserDataResponse> getUserData(@t_2("auth_key") String authKey, @t_2("viewer_id") String viewerId, @t_2("standalone_id") String standalonId);

    /**
     * Overload that also sends a data value, with the same explicit credentials.
     */
    @k("not_need_default_params: true")
    @f("index.php?r=user/get-user-data")
    b_2<UserDataResponse> getUserData(@t_2("data") String data, @t_2("auth_key") String authKey, @t_2("viewer_id") String viewerId, @t_2("standalone_id") String standalonId);
    // user trap
    @f("index.php?r=user/get-trap-data")
    b_2<UserDataResponse> getTrapData();

    @f("index.php?r=user/get-like-bonus")
    b_2<LikeBaseResponse> getLikeBonus(@t_2("time") String time);

    @f("index.php?r=user/get-posting-bonus")
    b_2<LikeBaseResponse> getLikeBonusByPosting5Posts(@t_2("time") String time);

    @f("index.php?r=user/get-advertising-bonus")
    b_2<LikeBaseResponse> getLikeBonusByRewardAds();

    @f("index.php?r=user/get-profile-reg-date")
    b_2<ProfileRegDateResponse> getProfileDate();

    @f("index.php?r=user/set-user-group")
    b_2<NumberResponse> setUserGroup(@t_2("group_id") long groupId);

    // guests ban
    @f("index.php?r=guests-ban/get")
    b_2<GuestBanGetResponse> getGuestsBan();

    @f("index.php?r=guests-ban/set")
    b_2<BaseResponse> setGuestBan(@t_2("guest") long guestId);

    @f("index.php?r=guests-ban/unban")
    b_2<NumberResponse> unBanGuest(@t_2("guest") long guestId);

    @f("index.php?r=guests-trap/get")
    b_2<GuestTrapGetResponse> getGuestsTrap();

    @f("index.php?r=guests-trap/post")
    b_2<GuestTrapPostResponse> postGuestsTrap();

    @f("index.php?r=guests-trap/set")
    b_2<BaseResponse> setGuestTrap(@t_2("user") long userId);

    /**
     * Full URL on the photo host. The main-server headers are not added here, but the default
     * params still are, since there is no marker.
     */
    @f("https://photo-server.example/api/index.php?r=photolike/get-statistics")
    b_2<StatisticsResponse> getStatisticsPhotolike();

    @f("https://photo-server.example/api/index.php?r=user/get-likes-count")
    b_2<LikeBaseResponse> getLikesCountPhotolike();

    /**
     * The limit is sent as an int and the type as text. The id and owner_id identify the photo
     * being added.
     */
    @f("https://photo-server.example/api/index.php?r=photolike/add")
    b_2<ObjectLikesResponse> addPhotoPhotolike(@t_2("id") long id, @t_2("owner_id") long ownerId, @t_2("url") String url,
                                               @t_2("limit") int limit, @t_2("type") String type);

    @f("https://photo-server.example/api/index.php?r=photolike/ad-start")
    b_2<ObjectLikesResponse> startAdPhotolike(@t_2("id") long dbId);

    @f("https://photo-server.example/api/index.php?r=photolike/ad-stop")
    b_2<ObjectLikesResponse> stopAdPhotolike(@t_2("id") long adPhotolikeId);

    @f("https://photo-server.example/api/index.php?r=photolike/change-limit")
    b_2<ObjectLikesResponse> changeLimitPhotolike(@t_2("id") long idDB, @t_2("limit") int limit);

    @f("https://photo-server.example/api/index.php?r=photolike/ad-delete")
    b_2<BaseResponse> deletePhotolike(@t_2("id") long adPhotolikeId);

    @f("index.php?r=post-attachment/get")
    b_2<AttachmentPhotosResponse> postAttachment(@t_2("component") String componentJson);

    @f("index.php?r=wall-posts/save-post")
    b_2<BaseResponse> saveWallPost(@t_2("uid") long postUid);

    // mob photolike
    @f("index.php?r=mob-photolike/get-offers")
    b_2<OffersResponse> getOffersPhotolike();

    @f("index.php?r=subscription/get-no-ads-offers")
    b_2<SubscriptionOffersResponse> getSubscriptionNoAdsOffers();

    //vk methods
    @f
    @k("not_need_default_params: true")
    b_2<LongPollServer> connectToLongPollServer(@y_2 String baseUrl);

    @f
    @k("not_need_default_params: true")
    b_2<e0_2> executeVkGetProfile(@y_2 String vkApiMethodUrl);

    @f
    @k("not_need_default_params: true")
    b_2<e0_2> downloadOriginalVkContent(@y_2 String url);

    /**
     * The upload URL is passed in whole, and the photo goes as a separate part.
     */
    @l
    @o_2
    @k("not_need_default_params: true")
    b_2<VkUploadMessagePhotoServerResponse> getServerUploadMessagePhoto(@y_2 String uploadUrl, @q_2 va.y_2.c_2 photo);

    @l
    @o_2
    @k("not_need_default_params: true")
    b_2<VkUploadAvatarServerResponse> getServerUploadPhoto(@y_2 String uploadUser, @q_2 va.y_2.c_2 photo);
}
