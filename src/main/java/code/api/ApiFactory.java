/*
 * Lazily builds one shared HTTP client and one Retrofit-backed GuestsVkService, using
 * double-checked locking on the class for each. The service's Retrofit uses the main API base URL,
 * a Gson converter with a custom Ads deserializer, and the shared client. That client's
 * interceptors run in order: query parameters, then headers, then logging. recreate discards both
 * the client and the service and builds new ones.
 */
package code.api;

import androidx.annotation.NonNull;

import code.model.parceler.adsKtx.base.Ads;
import code.serialization.gson.AdsDeserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public final class ApiFactory {

    private static OkHttpClient sClient;
    /**
     * Volatile so that a thread reading outside the lock sees a fully built service once it is
     * published.
     */
    private static volatile GuestsVkService sService;

    private ApiFactory() {
        //empty
    }

    @NonNull
    public static GuestsVkService getGuestsVkService() {
        GuestsVkService service = sService;
        if (service == null) {
            synchronized (ApiFactory.class) {
                service = sService;
                if (service == null) {
                    service = buildRetrofit().create(GuestsVkService.class);
                    sService = service;
                }
            }
        }
        return service;
    }

    public static void recreate() {
        sClient = null;
        // Clearing the field first makes getClient build a new client instead of returning the old
        // one.
        sClient = getClient();
        sService = buildRetrofit().create(GuestsVkService.class);
    }

    @NonNull
    private static Retrofit buildRetrofit() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Ads.class, new AdsDeserializer())
                .create();
        return new Retrofit.Builder()
                .baseUrl("https://main-server.example/api/")
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @NonNull
    private static OkHttpClient getClient() {
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (ApiFactory.class) {
                client = sClient;
                if (client == null) {
                    client = buildClient();
                    sClient = client;
                }
            }
        }
        return client;
    }

    @NonNull
    private static OkHttpClient buildClient() {
        // Params runs before Header so it still sees the marker header that Header later removes;
        // each timeout is 100 seconds.
        return new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .addInterceptor(ParamsInterceptor.create())
                .addInterceptor(HeaderInterceptor.create())
                .addInterceptor(LoggingInterceptor.create())
                .build();
    }
}
