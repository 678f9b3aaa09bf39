/*
 * Sets the presenter field of a PhotoDetailActivity. injectMembers asks the provider for a
 * presenter on each call and passes it to the static injectPresenter, which only assigns the
 * field. The provider therefore decides whether activities share one presenter instance.
 */
package code.activity;

import code.presentation.presenter.PhotoDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoDetailActivity_MembersInjector implements MembersInjector<PhotoDetailActivity> {
   private final Provider<PhotoDetailPresenter> presenterProvider;

   public PhotoDetailActivity_MembersInjector(Provider<PhotoDetailPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
   }

   public static MembersInjector<PhotoDetailActivity> create(Provider<PhotoDetailPresenter> presenterProvider) {
      return new PhotoDetailActivity_MembersInjector(presenterProvider);
   }

   public void injectMembers(PhotoDetailActivity instance) {
      injectPresenter(instance, this.presenterProvider.get());
   }

   public static void injectPresenter(PhotoDetailActivity instance, PhotoDetailPresenter presenter) {
      instance.presenter = presenter;
   }
}
