package code.api;

import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;

import va.b0_2;
import va.d0_2;
import va.w_2;

/**
 * Adds client identification only to main-server requests, and drops the not_need_default_params
 * marker from every request.
 */
public final class HeaderInterceptor implements w_2 {

    @NonNull
    public static w_2 create() {
        return new HeaderInterceptor();
    }

    @Override
    public d0_2 intercept(w_2.a_2 chain) throws IOException {
        b0_2 request = chain.request();
        b0_2.a_2 requestBuilder = request.i();
        String headerName;
        String headerValue;
        // the marker header only serves as a flag and is not sent
        if (request.f().b("not_need_default_params") != null) {
            requestBuilder.k("not_need_default_params");
        }
        // This prefix must match ApiFactory's base URL. Requests to any other host get none of
        // these values.
        if (request.k().toString().startsWith("https://main-server.example/api/")) {
            headerName = "client";
            headerValue = "Android";
            requestBuilder.g(headerName, headerValue);
            headerName = "app-version";
            // app-version is a fixed 175 and is not read from the build.
            headerValue = Integer.toString(175);
            requestBuilder.g(headerName, headerValue);
            headerName = "client-version";
            headerValue = Integer.toString(Build.VERSION.SDK_INT);
            requestBuilder.g(headerName, headerValue);
        }
        return chain.a(requestBuilder.i(request.h(), request.a()).b());
    }
}
