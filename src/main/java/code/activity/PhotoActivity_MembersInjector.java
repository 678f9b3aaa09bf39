package code.activity;

import code.presentation.presenter.PhotoPresenter;

import s6.b_2;

import v6.a_2;

/**
 * Sets PhotoActivity's presenter from the provider, taking a new get() on each injectMembers call.
 */
public final class PhotoActivity_MembersInjector implements b_2<PhotoActivity> {
    private final a_2<PhotoPresenter> presenterProvider;

    public PhotoActivity_MembersInjector(a_2<PhotoPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static b_2<PhotoActivity> create(a_2<PhotoPresenter> presenterProvider) {
        return new PhotoActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PhotoActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * A plain field write, so presenter in PhotoActivity must not be private.
     */
    public static void injectPresenter(PhotoActivity instance, PhotoPresenter presenter) {
        instance.presenter = presenter;
    }
}
