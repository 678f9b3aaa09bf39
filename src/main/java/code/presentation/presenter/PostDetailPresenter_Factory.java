/*
 * Dagger Factory that builds a PostDetailPresenter from a Context, taking the Context from its
 * provider on each get() call, so every call creates a new presenter instance.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostDetailPresenter_Factory implements Factory<PostDetailPresenter> {
  private final Provider<Context> contextProvider;

  public PostDetailPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PostDetailPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static PostDetailPresenter_Factory create(Provider<Context> contextProvider) {
    return new PostDetailPresenter_Factory(contextProvider);
  }

  public static PostDetailPresenter newInstance(Context context) {
    return new PostDetailPresenter(context);
  }
}
