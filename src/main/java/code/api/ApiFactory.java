package code.api;

import androidx.annotation.NonNull;

import code.model.parceler.adsKtx.base.Ads;
import code.serialization.gson.AdsDeserializer;

import h3.f;
import h3.g_2;

import java.util.concurrent.TimeUnit;

import nb.c0_2;

import ob.a_2;

import va.z_2;

/**
 * Holds one client and one GuestsVkService shared across the app.
 */
public final class ApiFactory {

    private static z_2 sClient;
    private static volatile GuestsVkService sService;

    private ApiFactory() {
        //empty
    }

    @NonNull
    public static GuestsVkService getGuestsVkService() {
        // Double-checked locking. Because sService is volatile, a thread that reads it as non-null
        // sees a fully built service.
        GuestsVkService service = sService;
        if (service == null) {
            synchronized (ApiFactory.class) {
                service = sService;
                if (service == null) {
                    service = buildRetrofit().b(GuestsVkService.class);
                    sService = service;
                }
            }
        }
        return service;
    }

    public static void recreate() {
        // The cached client is cleared first so getClient() builds a new one, and the service is
        // then rebuilt on top of it.
        sClient = null;
        sClient = getClient();
        sService = buildRetrofit().b(GuestsVkService.class);
    }

    @NonNull
    private static c0_2 buildRetrofit() {
        // AdsDeserializer is attached for Ads.class in this Gson setup.
        f gson = new g_2()
                .c(Ads.class, new AdsDeserializer())
                .b();
        // Relative endpoint paths are joined to this base. HeaderInterceptor matches the same
        // prefix, so both must change together.
        return new c0_2.b_2()
                .b("https://main-server.example/api/")
                .f(getClient())
                .a(a_2.g(gson))
                .d();
    }

    @NonNull
    private static z_2 getClient() {
        z_2 client = sClient;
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
    private static z_2 buildClient() {
        return new z_2.a_2()
                .d(100, TimeUnit.SECONDS)
                .U(100, TimeUnit.SECONDS)
                .L(100, TimeUnit.SECONDS)
                .a(HeaderInterceptor.create())
                .a(LoggingInterceptor.create())
                .a(ParamsInterceptor.create())
                .b();
    }
}
