/*
 * Rewrites each outgoing request: it removes the not_need_default_params marker if present, and
 * for URLs under the main API base it adds client, app-version and client-version headers. The
 * version headers hold a fixed app number and the device's SDK level.
 */
package code.api;

import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public final class HeaderInterceptor implements Interceptor {

    @NonNull
    public static Interceptor create() {
        return new HeaderInterceptor();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String headerName;
        String headerValue;
        // the marker header only serves as a flag and is not sent
        if (request.headers().get("not_need_default_params") != null) {
            requestBuilder.removeHeader("not_need_default_params");
        }
        // The check runs on the full URL text, so photo-server and other absolute URLs get no
        // extra headers.
        if (request.url().toString().startsWith("https://main-server.example/api/")) {
            headerName = "client";
            headerValue = "Android";
            requestBuilder.addHeader(headerName, headerValue);
            headerName = "app-version";
            headerValue = Integer.toString(175);
            requestBuilder.addHeader(headerName, headerValue);
            headerName = "client-version";
            headerValue = Integer.toString(Build.VERSION.SDK_INT);
            requestBuilder.addHeader(headerName, headerValue);
        }
        // Rebuilds with the original method and body, so only the headers change.
        return chain.proceed(requestBuilder.method(request.method(), request.body()).build());
    }
}
