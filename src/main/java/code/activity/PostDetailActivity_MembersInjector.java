/*
 * Sets the presenter field of a PostDetailActivity. injectMembers takes a presenter from the
 * provider on each call and hands it to the static injectPresenter, which only assigns the field.
 * The provider alone decides whether activities share a presenter.
 */
package code.activity;

import code.presentation.presenter.PostDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostDetailActivity_MembersInjector implements MembersInjector<PostDetailActivity> {
   private final Provider<PostDetailPresenter> presenterProvider;

   public PostDetailActivity_MembersInjector(Provider<PostDetailPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
   }

   public static MembersInjector<PostDetailActivity> create(Provider<PostDetailPresenter> presenterProvider) {
      return new PostDetailActivity_MembersInjector(presenterProvider);
   }

   public void injectMembers(PostDetailActivity instance) {
      injectPresenter(instance, this.presenterProvider.get());
   }

   public static void injectPresenter(PostDetailActivity instance, PostDetailPresenter presenter) {
      instance.presenter = presenter;
   }
}
