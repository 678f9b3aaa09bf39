/*
 * Appends auth_key, viewer_id and standalone_id query parameters to each request that lacks the
 * not_need_default_params marker. It then passes the resulting URL to Crypt with a logging
 * callback before the request is sent on.
 */
package code.api;

import androidx.annotation.NonNull;

import code.GuestsVkApp;
import code.R;
import code.utils.Crypt;
import code.utils.Tools;

import com.vk.sdk.VKAccessToken;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public class ParamsInterceptor implements Interceptor {
    public static final String TAG = "ParamsInterceptor";

    @NonNull
    public static Interceptor create() {
        return new ParamsInterceptor();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl origUrl = request.url();
        boolean needDefaultParams = request.headers().get("not_need_default_params") == null;
        if (needDefaultParams) {
            VKAccessToken currentToken;
            // Any Throwable while reading the VK token, errors included, counts as no token, so
            // auth_key and viewer_id go out as empty strings.
            try {
                currentToken = VKAccessToken.currentToken();
            } catch (Throwable tr) {
                currentToken = null;
            }
            // standalone_id is read from an integer resource, so it is sent even when there is no
            // token.
            HttpUrl newUrl = origUrl.newBuilder()
                    .addQueryParameter("auth_key", currentToken != null ? currentToken.accessToken : "")
                    .addQueryParameter("viewer_id", currentToken != null ? currentToken.userId : "")
                    .addQueryParameter("standalone_id", String.valueOf(GuestsVkApp.getContext().getResources().getInteger(R.integer.com_vk_sdk_AppId))).build();
            request = request.newBuilder().url(newUrl).build();
        }

        // Runs after the rewrite, so the bytes handed over include the appended parameters.
        Crypt.doWithEncryptWithBase64(request.url().toString().getBytes(), Tools::logCrashlytics);
        return chain.proceed(request);
    }
}
