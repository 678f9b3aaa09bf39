/*
 * Builds the Retrofit UploadApi once per instance from an OkHttp client, body logging for
 * debuggable builds, and Gson for reading JSON replies.
 */
package code.service.vk.upload.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class UploadClient {
    private static final String BASE_URL = "http://api.vk.com";
    private UploadApi api;

    public UploadClient(Context context) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // FLAG_DEBUGGABLE is set only for debuggable builds, so full request and response bodies
        // are logged only in those builds.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logger);
        }


        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit's builder needs a base URL even though uploadPhoto supplies a full address
        // through @Url.
        builder.baseUrl(BASE_URL);
        builder.client(clientBuilder.build());
        builder.addConverterFactory(GsonConverterFactory.create());
        api = builder.build().create(UploadApi.class);

    }

    public UploadApi getApi() {
        return api;
    }
}
