/*
 * On each get, supplies a CommonFilePicker by taking a MultipickerImpl from pickerProvider and
 * passing it through AppModule.providePicker. A null result becomes a NullPointerException
 * carrying the given message. Whether callers share one picker is decided by pickerProvider, since
 * this class keeps no instance of its own.
 */
package code.di.module;

import code.model.parceler.attachment.base.picker.CommonFilePicker;
import code.model.parceler.attachment.base.picker.MultipickerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePickerFactory implements Factory<CommonFilePicker> {
    private final AppModule module;
    private final Provider<MultipickerImpl> pickerProvider;

    public AppModule_ProvidePickerFactory(AppModule module, Provider<MultipickerImpl> pickerProvider) {
        this.module = module;
        this.pickerProvider = pickerProvider;
    }

    @Override
    public CommonFilePicker get() {
        // A new provider lookup happens on every call.
        return providePicker(module, pickerProvider.get());
    }

    public static AppModule_ProvidePickerFactory create(AppModule module, Provider<MultipickerImpl> pickerProvider) {
        return new AppModule_ProvidePickerFactory(module, pickerProvider);
    }

    public static CommonFilePicker providePicker(AppModule instance, MultipickerImpl picker) {
        return Preconditions.checkNotNull(instance.providePicker(picker), "Cannot return null from a non-@Nullable @Provides method");
    }
}
