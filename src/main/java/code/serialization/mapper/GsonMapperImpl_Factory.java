/*
 * Supplies GsonMapperImpl objects to Dagger. create returns one shared factory from a lazily
 * loaded holder, while get and newInstance build a new mapper on every call.
 */
package code.serialization.mapper;

import dagger.internal.Factory;

public final class GsonMapperImpl_Factory implements Factory<GsonMapperImpl> {
    @Override
    public GsonMapperImpl get() {
        return newInstance();
    }

    public static GsonMapperImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static GsonMapperImpl newInstance() {
        return new GsonMapperImpl();
    }

    private static final class InstanceHolder {
        private static final GsonMapperImpl_Factory INSTANCE = new GsonMapperImpl_Factory();

        static GsonMapperImpl_Factory getInstance() {
            return INSTANCE;
        }
    }
}
