/*
 * On each get, supplies an UploadApi by taking an UploadClient from clientProvider and returning
 * that client's getApi result through AppModule.provideUploadApi. A null API becomes a
 * NullPointerException with the given message. Nothing is cached, so each call repeats both steps.
 */
package code.di.module;

import code.service.vk.upload.base.UploadApi;
import code.service.vk.upload.base.UploadClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUploadApiFactory implements Factory<UploadApi> {
    private final AppModule module;
    private final Provider<UploadClient> clientProvider;

    public AppModule_ProvideUploadApiFactory(AppModule module, Provider<UploadClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override
    public UploadApi get() {
        // The client is fetched before its API is read, so a failing client provider stops the
        // call before AppModule is reached.
        return provideUploadApi(module, clientProvider.get());
    }

    public static AppModule_ProvideUploadApiFactory create(AppModule module, Provider<UploadClient> clientProvider) {
        return new AppModule_ProvideUploadApiFactory(module, clientProvider);
    }

    public static UploadApi provideUploadApi(AppModule instance, UploadClient client) {
        return Preconditions.checkNotNull(instance.provideUploadApi(client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
