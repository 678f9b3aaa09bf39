/*
 * On each get, builds a JsonMapper by taking a GsonMapperImpl from mapperProvider and passing it
 * through AppModule.provideMapper. The null check turns a null result into a NullPointerException
 * with the given message. Whether two calls return the same mapper depends on mapperProvider, not
 * on this class.
 */
package code.di.module;

import code.serialization.mapper.GsonMapperImpl;
import code.serialization.mapper.JsonMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMapperFactory implements Factory<JsonMapper> {
    private final AppModule module;
    private final Provider<GsonMapperImpl> mapperProvider;

    public AppModule_ProvideMapperFactory(AppModule module, Provider<GsonMapperImpl> mapperProvider) {
        this.module = module;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public JsonMapper get() {
        // The provider is asked again on every call; nothing is cached here.
        return provideMapper(module, mapperProvider.get());
    }

    public static AppModule_ProvideMapperFactory create(AppModule module, Provider<GsonMapperImpl> mapperProvider) {
        return new AppModule_ProvideMapperFactory(module, mapperProvider);
    }

    public static JsonMapper provideMapper(AppModule instance, GsonMapperImpl mapper) {
        return Preconditions.checkNotNull(instance.provideMapper(mapper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
