package code.service.vk;

import android.content.Context;
import android.graphics.Bitmap;
import code.R;
import code.api.ApiFactory;
import code.database.GuestVkDatabase;
import code.model.Guest;
import code.model.VkUploadAvatarResponse;
import code.model.VkUploadMessagePhotoResponse;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.response.user.UserDataResponse;
import code.model.response.user.UserDataStruct;
import code.model.vkObjects.impl.User;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.ToolsGuests;
import code.utils.tools.ToolsString;
import code.utils.tuples.Pair;
import code.utils.tuples.Quartet;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vk.sdk.CustomVKAccessToken;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiModel;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKApiUserFull;
import com.vk.sdk.api.model.VKList;
import com.vk.sdk.api.model.VKWallPostResult;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

class UtilForServices {

	static boolean setStatus(WaitingByPriority waitingByPriority, int priority, String TAG, String text) {
		// The result lives in a one-element array so the anonymous listener can set it. The
		// request runs synchronously, so the listener has finished before the value is returned
		// below.
		final boolean[] result = {false};

		waitingByPriority.waiting(priority);

		// This call requires VKAccessToken.currentToken() to be non-null, since its userId is read
		// here.
		VKRequest request = new VKRequest("status.set", VKParameters.from("owner_id", VKAccessToken.currentToken().userId, "text", text), VKApiModel.class);

		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                result[0] = true;
            }
        });
		return result[0];
	}

	static boolean tryAddedGuest(
			ArrayList<Guest> tempList,
			long idGuest,
			long time,
			long idVkon,
			long cycleTime
	) {
		// A guest is accepted only with a positive id that differs from the owner's. Its time must
		// also be strictly later than cycleTime. Rejected input returns false and leaves the list
		// untouched.
		if (idGuest > 0 && idGuest != idVkon) {
			if (time > cycleTime) {
				return tempList.add(new Guest().setIdGuest(idGuest).setIdOwnerVk(idVkon).setDate(time));
			}
		}

		return false;
	}

	static boolean uploadAttachPhotoComment(WaitingByPriority waitingByPriority, int priority, String TAG, Bitmap bitmap, ArrayList<VkPhoto> photos) {
		final ArrayList<VkPhoto> tempList = new ArrayList<>();

		waitingByPriority.waiting(priority);
		VKRequest request = VKApi.uploadWallPhotoRequest(new VKUploadImage(bitmap, VKImageParameters.jpgImage(0.9f)), 0, 0);
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				// The bitmap is recycled only on completion, so the caller must not use it after a
				// successful upload.
				Tools.recycleBitmap(bitmap);

				if (response.json != null && !response.json.isNull("response"))
					try {
						JSONArray jsonArray = response.json.optJSONArray("response");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int iPar = 0; iPar < jsonArray.length(); iPar++) {
								// Every returned photo is parsed, but only the first one is handed
								// to the caller.
								tempList.add(new Gson().fromJson(jsonArray.getJSONObject(iPar).toString(), VkPhoto.class));
							}
						}
					} catch (Throwable t) {
						Tools.logCrash(TAG, "ERROR!!! uploadAttachPhotoComment()", t);
					}
			}

			@Override
			public void onError(VKError error) {
				super.onError(error);
			}
		});

		// Only the first uploaded photo is appended. The method returns true exactly when at least
		// one photo was parsed.
		if (tempList.size() > 0) {
			photos.add(tempList.get(0));
		}

		return !tempList.isEmpty();
	}

	static Boolean uploadAvatarPhoto(WaitingByPriority waitingByPriority, int priority, String TAG, String server, String hash, String photo, VkUploadAvatarResponse avatarResponse) {
		final Boolean[] result = {Boolean.FALSE};
		// The response is parsed into a scratch object first. The caller's avatarResponse is
		// changed only after a full, successful parse.
		final VkUploadAvatarResponse newAvatarResponse = new VkUploadAvatarResponse();

		waitingByPriority.waiting(priority);

		VKRequest request = new VKRequest("photos.saveOwnerPhoto", VKParameters.from(
				"server", server,
				"hash", hash,
				"photo", photo,
				"v", "5.131"
		));
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				// Missing keys come back from optString as "" and from optInt as 0. They do not
				// cause failure.
				if (response.json != null && !response.json.isNull("response")) {
					try {
						JSONObject resJson = response.json.getJSONObject("response");

						newAvatarResponse
								.setPhotoHash(resJson.optString("photo_hash"))
								.setPhotoSrc(resJson.optString("photo_src"))
								.setPhotoSrcBig(resJson.optString("photo_src_big"))
								.setPhotoSrcSmall(resJson.optString("photo_src_small"))
								.setSaved(resJson.optInt("saved"))
								.setPostId(resJson.optInt("post_id"));

						result[0] = Boolean.TRUE;
					} catch (Throwable t) {
						Tools.logCrash(TAG, "ERROR!!! uploadAvatarPhoto() onComplete", t);
						result[0] = Boolean.FALSE;
					}
				} else
					result[0] = Boolean.FALSE;
			}

			@Override
			public void onError(VKError error) {
				if (error != null) {
					try {
						if (error.apiError != null) {
							int errorCode = error.apiError.errorCode;
						}
					} catch (Throwable t) {
						Tools.logCrash(TAG, "uploadAvatarPhoto() onError", t);
					}

				}
			}
		});

		if (result[0]) {
			avatarResponse.setPhotoHash(newAvatarResponse.getPhotoHash())
					.setPhotoSrc(newAvatarResponse.getPhotoSrc())
					.setPhotoSrcBig(newAvatarResponse.getPhotoSrcBig())
					.setPhotoSrcSmall(newAvatarResponse.getPhotoSrcSmall())
					.setSaved(newAvatarResponse.getSaved())
					.setPostId(newAvatarResponse.getPostId());
		}

		return result[0];
	}

	static Boolean uploadMessagePhoto(WaitingByPriority waitingByPriority, int priority, String TAG, String server, String hash, String photo, VkUploadMessagePhotoResponse photoResponse) {
		final Boolean[] result = {Boolean.FALSE};
		// The scratch object keeps photoResponse unchanged unless every field was parsed.
		final VkUploadMessagePhotoResponse newPhotoResponse = new VkUploadMessagePhotoResponse();

		waitingByPriority.waiting(priority);

		VKRequest request = new VKRequest("photos.saveMessagesPhoto", VKParameters.from(
				"server", server,
				"hash", hash,
				"photo", photo,
				"v", "5.131"
		));
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				if (response.json != null && !response.json.isNull("response")) {
					try {
						String photoThumb;
						String photoBig;

						// The response is an array, and only its first element is used. An empty
						// array throws and the result is FALSE.
						JSONObject obj = response.json.getJSONArray("response").getJSONObject(0);

						// The thumbnail prefers photo_130 and falls back to photo_75. The big
						// image prefers photo_807, then photo_604, then the thumbnail.
						if (!obj.isNull("photo_130")) {
							photoThumb = obj.getString("photo_130");
						} else {
							photoThumb = obj.optString("photo_75");
						}

						if (!obj.isNull("photo_807")) {
							photoBig = obj.getString("photo_807");
						} else if (!obj.isNull("photo_604")) {
							photoBig = obj.getString("photo_604");
						} else {
							photoBig = photoThumb;
						}

						long idPhoto = obj.optLong("id");
						long idAlbum = obj.optLong("album_id");
						long idOwner = obj.optLong("owner_id");
						long photoDate = obj.optLong("date");
						String text = obj.optString("text");
						String photoHash = obj.optString("photo_hash");

						// The API date is in seconds and is stored in milliseconds. For example,
						// 1600000000 becomes 1600000000000.
						newPhotoResponse.setId(idPhoto)
								.setAlbumId(idAlbum)
								.setOwnerId(idOwner)
								.setPhotoSrcBig(photoBig)
								.setPhotoThumb(photoThumb)
								.setText(text)
								.setDate(photoDate * 1000)
								.setPhotoHash(photoHash);

						result[0] = Boolean.TRUE;
					} catch (Exception e) {
						result[0] = Boolean.FALSE;
					}
				}
				else {
					result[0] = Boolean.FALSE;
				}
			}

			@Override
			public void onError(VKError error) {
				if (error != null) {
					try {
						if (error.apiError != null) {
							if (error.apiError.errorCode == 129) {
								result[0] = Boolean.FALSE;
								return;
							}
						}
					} catch (Throwable t) {
						Tools.logCrash(TAG, "getServerForUploadPhoto()", t);
					}
				}
			}
		});

		if (result[0]) {
			photoResponse
					.setId(newPhotoResponse.getId())
					.setAlbumId(newPhotoResponse.getAlbumId())
					.setOwnerId(newPhotoResponse.getOwnerId())
					.setPhotoSrcBig(newPhotoResponse.getPhotoSrcBig())
					.setPhotoThumb(newPhotoResponse.getPhotoThumb())
					.setText(newPhotoResponse.getText())
					.setDate(newPhotoResponse.getDate())
					.setPhotoHash(newPhotoResponse.getPhotoHash());
		}

		return result[0];
	}

	static boolean uploadWallPhoto(WaitingByPriority waitingByPriority, int priority, String TAG, Bitmap bitmap, ArrayList<VkPhoto> photo) {
		final ArrayList<VkPhoto> tempList = new ArrayList<>();

		waitingByPriority.waiting(priority);
		VKRequest request = VKApi.uploadWallPhotoRequest(new VKUploadImage(bitmap, VKImageParameters.jpgImage(0.9f)), 0, 0);
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				Tools.recycleBitmap(bitmap);

				if (response.json != null && !response.json.isNull("response"))
					try {
						JSONArray jsonArray = response.json.optJSONArray("response");
						if (jsonArray != null && jsonArray.length() > 0) {
							// Only the first element of the response array is parsed.
							tempList.add(new Gson().fromJson(jsonArray.getJSONObject(0).toString(), VkPhoto.class));
						}
					} catch (Throwable t) {
						Tools.logCrash(TAG, "ERROR!!! uploadWallPhoto()", t);
					}
			}
		});

		if (tempList.size() > 0) {
			photo.add(tempList.get(0));
		}

		return !tempList.isEmpty();
	}

	static boolean wallPost(WaitingByPriority waitingByPriority, int priority, String TAG, Object att, String text) {
		final boolean[] result = {false};

		waitingByPriority.waiting(priority);

		VKRequest request = VKApi.wall().post(VKParameters.from(
				"attachments", att,
				"message", text
		));
		request.setModelClass(VKWallPostResult.class);
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				// Any completed call counts as success, whatever the response body holds.
				result[0] = true;
			}
		});

		return result[0];
	}

	static boolean wallPostFriend(WaitingByPriority waitingByPriority, int priority, String TAG, long idGuest, Object att, String text) {
		final boolean[] result = {false};

		waitingByPriority.waiting(priority);
		VKRequest request;

		// Leaving out owner_id for id 0 posts to the current user's own wall.
		if (idGuest == 0) {
			request = VKApi.wall().post(VKParameters.from(
					"attachments", att,
					"message", text
			));

		} else {
			request = VKApi.wall().post(VKParameters.from(
					"owner_id", idGuest,
					"attachments", att,
					"message", text
			));
		}
		request.setModelClass(VKWallPostResult.class);
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				Tools.logE(TAG, "post on wall user = https://vk.com/id" + idGuest);
				result[0] = true;
			}

			@Override
			public void onError(VKError error) {
				super.onError(error);
			}
		});

		return result[0];
	}

	/**
	 * The fields are a success flag (success == 1), the new post id, the repost count and the like
	 * count. Any failure leaves the defaults (false, 0, 0, 0).
	 */
	static Quartet<Boolean, Long, Integer, Integer> wallRepost(WaitingByPriority waitingByPriority, int priority, final String TAG, String post_object, String message) {
		Quartet<Boolean, Long, Integer, Integer> result = new Quartet<>(false, 0L, 0, 0);

		waitingByPriority.waiting(priority);

		VKRequest request = new VKRequest("wall.repost", VKParameters.from(
				"object", post_object,
				"message", message,
				"v", "5.131"
		));
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				if (response != null && response.json != null && !response.json.isNull("response")) {
					JSONObject jsonObject = response.json.optJSONObject("response");

					if (jsonObject != null)

						try {
							result
									.setVal0(jsonObject.optInt("success") == 1)
									.setVal1(jsonObject.optLong("post_id"))
									.setVal2(jsonObject.optInt("reposts_count"))
									.setVal3(jsonObject.optInt("likes_count"));

						} catch (Throwable t) {
							Tools.logCrash(TAG, "ERROR!! wallRepost", t);
						}
				}
			}
		});
		return result;
	}

	static Pair<UserDataStruct, User> loadUserData(Context context, WaitingByPriority waitingByPriority, int priority, final String TAG, boolean isUpdateProfileData, String accessToken, boolean isNewParseProfile) {
		Pair<UserDataStruct, User> result = new Pair<>(null, null);
		UserDataStruct userDataStruct = null;

		try {
			Pair<User, String> infoUser;
			Response<UserDataResponse> userDataResponse = null;
			Call<UserDataResponse> responseCall;
			VKAccessToken vkAccessToken = null;

			// An explicit token string wins over the SDK's current token for both the token and
			// the user id. With neither, both stay empty strings.
			if (accessToken != null && !accessToken.isEmpty()) {
				vkAccessToken = CustomVKAccessToken.tokenFromUrlString(accessToken);
			}

			String idApi = String.valueOf(context.getResources().getInteger(R.integer.com_vk_sdk_AppId));
			String tokenSend = "";
			String idGuest = "";

			if (vkAccessToken != null) {
				tokenSend = vkAccessToken.accessToken;
			} else if (VKAccessToken.currentToken() != null) {
				tokenSend = VKAccessToken.currentToken().accessToken;
			}

			if (vkAccessToken != null) {
				idGuest = vkAccessToken.userId;
			} else if (VKAccessToken.currentToken() != null) {
				idGuest = VKAccessToken.currentToken().userId;
			}

			// The profile is loaded first when requested, and its "serv" string is passed on to
			// getUserData.
			if (isUpdateProfileData) {

				if (vkAccessToken != null) {
					infoUser = getVKProfile(waitingByPriority, priority, TAG, vkAccessToken.accessToken, isNewParseProfile);
				} else {
					infoUser = getVKProfile(waitingByPriority, priority, TAG);
				}
				result.setVal1(infoUser.getVal0());
				responseCall = ApiFactory.getGuestsVkService().getUserData(infoUser.getVal1(), tokenSend, idGuest, idApi);
			} else {
				responseCall = ApiFactory.getGuestsVkService().getUserData(tokenSend, idGuest, idApi);
			}

			try {
				userDataResponse = responseCall.execute();
			} catch (IOException e) {
				Tools.connectException(e);
			} catch (Throwable t) {
				Tools.logCrash(TAG, "ERROR!!! loadUserData() 2", t);
			}

			if (userDataResponse != null && userDataResponse.body() != null) {
				if (userDataResponse.body().isSuccess()) {
					userDataStruct = userDataResponse.body().getStruct();
				}
			}

			// In the old parse mode, results are persisted to Preferences and the banned list in
			// the database. In the new mode nothing is persisted; only the returned User gets the
			// token, group id and start time.
			if (!isNewParseProfile) {
				if (result.getVal1() != null) {
					Preferences.saveUser(result.getVal1());
				}
				if (userDataStruct != null) {
					Preferences.updateUser(context, userDataStruct);
					GuestVkDatabase.updateListBannedUserInBase(userDataStruct.getUid(), userDataStruct.getGuestsBanArray());
				}
			} else {
				if (result.getVal1() != null) {
					result.getVal1().setAccessToken(tokenSend);
					if (userDataStruct != null) {
						result.getVal1().setGroupId(userDataStruct.getGroupId()).setStartTime(userDataStruct.getStartTime());
					}
				}
			}
		} catch (Throwable t) {
			Tools.logCrash(TAG, "ERROR!!! loadUserData()", t);
		}

		// val0 is null when the call failed, had no body, or was not a success. val1 is set only
		// when a profile was loaded.
		return result.setVal0(userDataStruct);
	}

	static Pair<User, String> getVKProfile(WaitingByPriority waitingByPriority, int priority, final String TAG, String accessToken, boolean isNewParseProfile) {
		Pair<User, String> result = new Pair<>(null, "");
		JsonObject _resMain;
		String strJson = "";
		String url = "https://api.vk.com/method/execute.getProfile?func_v=3&access_token=" + accessToken + "&v=5.131";

		Call<ResponseBody> call = ApiFactory.getGuestsVkService().executeVkGetProfile(url);

		waitingByPriority.waiting(priority);

		try {
			// A null body throws inside this try, so strJson stays empty and the result keeps
			// (null, "").
			strJson = call.execute().body().string();
		} catch (IOException e) {
			Tools.connectException(e);
		} catch (Throwable t) {
			Tools.logCrash(TAG, "ERROR!!! getVKProfile() 2", t);
		}

		try {
			if (strJson != null && !strJson.isEmpty()) {
				JsonParser parser = new JsonParser();

				_resMain = parser.parse(strJson).getAsJsonObject();

				JsonElement element = _resMain.get("response");

				if (element != null) {
					JsonObject object = element.getAsJsonObject();
					result.setVal1(new JSONObject(object.get("serv").toString()).toString());
					JSONObject jsonObject = new JSONObject(object.get("user").toString());

					// The old mode updates the stored user from Preferences in place, while the
					// new mode fills a fresh User.
					result.setVal0(User.parseAndSet(!isNewParseProfile ? Preferences.getUser() : new User(), jsonObject));
				}
			}
		} catch (Throwable t) {
			Tools.logCrash(TAG, "ERROR!! getVKProfile()", t);
		}

		return result;
	}

	public static void fillUsers(WaitingByPriority waitingByPriority, int priority, final String TAG, long[] listId, ArrayList<VKApiUserFull> resultList) {
		Tools.log(TAG, "fillUsers()");

		// A null or empty id list does nothing. The temp list is passed only as working space.
		if (listId != null && listId.length > 0) {
			try {
				ArrayList<VKApiUserFull> temp = new ArrayList<>();

				String str = ToolsString.getListUniqueIdsByListGuests(listId).toString();
				str = ToolsString.getFormattingStringElementsForRequest(str);

				getUsersByIds(waitingByPriority, priority, TAG, str, temp, resultList);
			} catch (Throwable t) {
				Tools.logE(TAG, "ERROR!!! fillUsers()", t);
			}
		}
	}

	static boolean getGuestsFromWall(
			WaitingByPriority waitingByPriority,
			int priority,
			final String TAG,
			final ArrayList<Guest> list,
			long ownerId,
			int offsetPosts,
			final int loopStep,
			final int loopStepLikes,
			final long timeLimitSearchGuest,
			final long cycleTime
	) {
		Tools.log(TAG, "getGuestsFromWall()");

		int listSize = list.size();
		String resultFuncIdsLikes = "";
		String resultFuncIdsReturnLikes = "";
		String resultFuncIdsComments = "";
		String resultFuncIdsReturnComments = "";
		String resultFuncIdsReposts = "";
		String resultFuncIdsReturnReposts = "";

		try {
			String code;
			ArrayList<VKApiPost> listPosts = new ArrayList<>();

			waitingByPriority.waiting(priority);
			VKRequest request = VKApi.wall().get(VKParameters.from("owner_id", ownerId, "filter", "all", "count", loopStep, "offset", offsetPosts, "extended", 1));
			Tools.logCrashlytics(Tools.getUrlForFirebase(request.getPreparedRequest()));
			request.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    VKAccessToken.currentToken();

                    for (VKApiPost post : ((VKList<VKApiPost>) response.parsedModel)) {
                        listPosts.add(post);
                        // The post author is offered as a guest with cycleTime 0, so any positive
                        // date passes. post.date is in seconds and is multiplied by 1000 to give
                        // milliseconds.
                        tryAddedGuest(list, post.from_id, post.date * 1000, ownerId, 0);
                    }
                }
            });

			// Build VKScript code for execute requests: one call per post with likes, comments or reposts
			for (int iWall = 0; iWall < listPosts.size(); iWall++) {
				String strInc = Integer.toString(iWall);

				VKApiPost post = listPosts.get(iWall);

				// Only likes are limited by timeLimitSearchGuest, and the limit is compared with
				// post.date in seconds. Comments and reposts are requested for every post that has
				// any.
				if (post.likes_count > 0 && post.date > timeLimitSearchGuest) {
					// Each variable name carries the post's index, so keys stay unique within one
					// execute script. Post 3 yields likes3, comments3 and reposts3.
					resultFuncIdsLikes += "var likes" + strInc + " = API.likes.getList({\"owner_id\":" + Long.toString(ownerId) + ", \"type\":\"post\", \"item_id\":" + post.getId() + ", \"filter\":\"likes\", \"skip_own\":1, \"count\":" + Integer.toString(loopStepLikes) + ", \"extended\":1}); ";
					resultFuncIdsReturnLikes += "\"likes" + strInc + "\":likes" + strInc + ", ";
				}
				if (post.comments_count > 0) {
					resultFuncIdsComments += "var comments" + strInc + " = API.wall.getComments({\"owner_id\":" + Long.toString(ownerId) + ", \"post_id\":" + post.getId() + ", \"sort\":\"desc\", \"offset\":0, \"count\":100}); ";
					resultFuncIdsReturnComments += "\"comments" + strInc + "\":comments" + strInc + ", ";
				}
				if (post.reposts_count > 0) {
					resultFuncIdsReposts += "var reposts" + strInc + " = API.wall.getReposts({\"owner_id\":" + Long.toString(ownerId) + ", \"post_id\":" + post.getId() + ", \"offset\":0, \"count\":100}); ";
					resultFuncIdsReturnReposts += "\"reposts" + strInc + "\":reposts" + strInc + ", ";
				}
			}

			// The last two characters of the return list are always a trailing ", ". For example,
			// "\"likes0\":likes0, " becomes return {"likes0":likes0};. If no post qualified, the
			// script stays an empty string.
			resultFuncIdsLikes = resultFuncIdsLikes + (!resultFuncIdsLikes.isEmpty() ? "return {" + resultFuncIdsReturnLikes.substring(0, resultFuncIdsReturnLikes.length() - 2) + "};" : "");
			resultFuncIdsComments = resultFuncIdsComments + (!resultFuncIdsComments.isEmpty() ? "return {" + resultFuncIdsReturnComments.substring(0, resultFuncIdsReturnComments.length() - 2) + "};" : "");
			resultFuncIdsReposts = resultFuncIdsReposts + (!resultFuncIdsReposts.isEmpty() ? "return {" + resultFuncIdsReturnReposts.substring(0, resultFuncIdsReturnReposts.length() - 2) + "};" : "");

			waitingByPriority.waiting(priority);
			code = resultFuncIdsLikes;
			// Likes also receive the post list and cycleTime, while comments and reposts do not.
			makeLikesRequestAndGetGuests(TAG, list, code, loopStep, listPosts, ownerId, cycleTime);

			waitingByPriority.waiting(priority);
			code = resultFuncIdsComments;
			makeCommentsRequestAndGetGuests(TAG, list, code, loopStep, ownerId);

			code = resultFuncIdsReposts;
			makeRepostsRequestAndGetGuests(waitingByPriority, priority, TAG, list, code, loopStep, ownerId, 0);

			ToolsGuests.sortGuestByDate(list);
		} catch (Throwable t) {
			Tools.logCrash(TAG, "ERROR!!! getGuestsFromWall()", t);
		}

		// True exactly when at least one guest was added, because sorting does not change the
		// size.
		return listSize != list.size();
	}
}
