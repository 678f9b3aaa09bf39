/*
 * Sets PhotoActivity's presenter field from a Dagger Provider. injectMembers asks the provider for
 * a presenter on each call, so whether instances are shared depends on how that provider is
 * scoped. The static injectPresenter can also be called directly with an existing instance.
 */
package code.activity;

import code.presentation.presenter.PhotoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoActivity_MembersInjector implements MembersInjector<PhotoActivity> {
    private final Provider<PhotoPresenter> presenterProvider;

    public PhotoActivity_MembersInjector(Provider<PhotoPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PhotoActivity> create(Provider<PhotoPresenter> presenterProvider) {
        return new PhotoActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PhotoActivity instance) {
        // Call this before the activity uses presenter; until then the field is unset.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(PhotoActivity instance, PhotoPresenter presenter) {
        // A direct write, so the presenter field in PhotoActivity must not be private.
        instance.presenter = presenter;
    }
}
