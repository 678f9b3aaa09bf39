/*
 * Supplies UploadClient instances from a Context provider. create wraps the provider, and
 * newInstance calls the constructor directly.
 */
package code.service.vk.upload.base;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadClient_Factory implements Factory<UploadClient> {
    private final Provider<Context> contextProvider;

    public UploadClient_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static UploadClient_Factory create(Provider<Context> contextProvider) {
      return new UploadClient_Factory(contextProvider);
    }

    public static UploadClient newInstance(Context context) {
      return new UploadClient(context);
    }

    @Override
    public UploadClient get() {
      // The context is fetched on each call, and every get builds a new UploadClient, so each call
      // also gets a new OkHttp client and UploadApi.
      return newInstance(contextProvider.get());
    }
}
