package code.api;

import androidx.annotation.NonNull;

import code.utils.Tools;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request to the app's backend and its answer (code and time) through Tools.log. The
 * bodies are not read, so they reach the caller untouched.
 */
public final class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    @NonNull
    public static Interceptor create() {
        return new LoggingInterceptor();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Tools.log(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Tools.log(TAG, "<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000L + " ms)");
        return response;
    }
}
