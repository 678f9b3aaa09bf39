/*
 * Sets the presenter field of a PlayVideoHTMLActivity. injectMembers fetches a presenter from the
 * provider on every call and passes it to the static injectPresenter, which only assigns the
 * field. Whether instances share a presenter depends on the provider.
 */
package code.activity;

import code.presentation.presenter.VideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayVideoHTMLActivity_MembersInjector implements MembersInjector<PlayVideoHTMLActivity> {
   private final Provider<VideoPresenter> presenterProvider;

   public PlayVideoHTMLActivity_MembersInjector(Provider<VideoPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
   }

   public static MembersInjector<PlayVideoHTMLActivity> create(Provider<VideoPresenter> presenterProvider) {
      return new PlayVideoHTMLActivity_MembersInjector(presenterProvider);
   }

   public void injectMembers(PlayVideoHTMLActivity instance) {
      injectPresenter(instance, this.presenterProvider.get());
   }

   public static void injectPresenter(PlayVideoHTMLActivity instance, VideoPresenter presenter) {
      instance.presenter = presenter;
   }
}
