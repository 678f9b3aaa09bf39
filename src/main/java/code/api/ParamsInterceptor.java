package code.api;

import androidx.annotation.NonNull;

import code.GuestsVkApp;
import code.R;
import code.utils.Crypt;
import code.utils.Tools;

import com.vk.sdk.VKAccessToken;

import java.io.IOException;

import va.b0_2;
import va.d0_2;
import va.v_2;
import va.w_2;

/**
 * Appends auth_key, viewer_id and standalone_id to the request URL unless the request carries the
 * not_need_default_params marker.
 */
public class ParamsInterceptor implements w_2 {
    public static final String TAG = "ParamsInterceptor";

    @NonNull
    public static w_2 create() {
        return new ParamsInterceptor();
    }

    @Override
    public d0_2 intercept(w_2.a_2 chain) throws IOException {
        b0_2 request = chain.request();
        v_2 origUrl = request.k();
        boolean needDefaultParams = request.f().b("not_need_default_params") == null;
        if (needDefaultParams) {
            VKAccessToken currentToken;
            // Any failure reading the token, not only a missing one, falls back to empty auth_key
            // and viewer_id. The request still goes out.
            try {
                currentToken = VKAccessToken.currentToken();
            } catch (Throwable tr) {
                currentToken = null;
            }
            // standalone_id comes from the com_vk_sdk_AppId integer resource and is sent as
            // decimal text.
            v_2 newUrl = origUrl.k()
                    .b("auth_key", currentToken != null ? currentToken.accessToken : "")
                    .b("viewer_id", currentToken != null ? currentToken.userId : "")
                    .b("standalone_id", String.valueOf(GuestsVkApp.getContext().getResources().getInteger(R.integer.com_vk_sdk_AppId))).c();
            request = request.i().s(newUrl).b();
        }

        Crypt.doWithEncryptWithBase64(request.k().toString().getBytes(), Tools::logCrashlytics);
        return chain.a(request);
    }
}
