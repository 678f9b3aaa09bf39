/*
 * Keeps the Firebase messaging token in preferences and reports it to the app's server and to VK
 * push registration. On a token refresh, the previous token is read from preferences before the
 * new one overwrites it. checkFcmToken then runs with that previous value. It sends an add or
 * change request only while a user access token exists and the saved send flag is false. A
 * successful reply sets that flag, so after a failure the flag stays false and a later call
 * retries.
 */
package code.service.firebase;

import android.content.Context;

import code.api.ApiFactory;
import code.model.response.base.BaseResponse;
import code.service.vk.VkAccountService;
import code.utils.Preferences;
import code.utils.Tools;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

@Deprecated
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    public static final String TAG = "MyFirebaseInstanceIDService";

    @Override
    public void onTokenRefresh() {
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Tools.logE(TAG, "onTokenRefresh: " + refreshedToken);

            // This must be read before the save below, or the change request would carry the new
            // token as the old one.
            String lastToken = Preferences.getFirebaseToken();
            Preferences.saveFirebaseToken(refreshedToken);

            checkFcmToken(this, lastToken);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! onTokenRefresh()", ex);
        }
    }

    public static void checkFcmToken(Context context, String lastToken) {
        Tools.log(TAG, "checkFcmToken(" + lastToken + ")");
        try {
            String firebaseToken = Preferences.getFirebaseToken();

            if (!Preferences.getUser().getAccessToken().isEmpty() && !Preferences.getLastSendServerFcmTokenIsOk()) {
                Call<BaseResponse> call = null;
                // A non-empty previous token selects a change request from the old token to the
                // new one. With no previous token, the new token is added. If both are empty, no
                // request is made.
                if (lastToken != null && !lastToken.isEmpty())
                    call = ApiFactory.getGuestsVkService().changeFcmToken(lastToken, firebaseToken);
                else if (!firebaseToken.isEmpty())
                    call = ApiFactory.getGuestsVkService().addFcmToken(firebaseToken);
                if (call != null) {
                    call.enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            try {
                                BaseResponse result = response.body();
                                // Only a parsed body that reports success marks the token as sent;
                                // errors and unsuccessful bodies leave the flag false.
                                if (result != null && result.isSuccess()) {
                                    Preferences.saveLastSendServerFcmTokenIsOk(true);
                                }
                            } catch (Exception ex) {
                                /* ignore */
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            // код не важен
                        }
                    });
                }
            }

            if (!firebaseToken.isEmpty() && !Preferences.getUser().getAccessToken().isEmpty()) {
                // Any non-null previous token, even an empty one, restarts VK registration. A null
                // one does so only if the last VK registration is not marked ok.
                if (lastToken != null || !Preferences.getLastRegisterDeviceForPushInVkIsOk()) {
                    VkAccountService.startServiceRegisterDeviceForPush(context);
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! checkFcmToken()", ex);
        }
    }
}
