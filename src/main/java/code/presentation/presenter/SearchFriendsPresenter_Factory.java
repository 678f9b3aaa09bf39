/*
 * Dagger Factory that builds a SearchFriendsPresenter from a Context, taking the Context from its
 * provider on each get() call, so every call constructs a new, separate presenter instance.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFriendsPresenter_Factory implements Factory<SearchFriendsPresenter> {
  private final Provider<Context> contextProvider;

  public SearchFriendsPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchFriendsPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static SearchFriendsPresenter_Factory create(Provider<Context> contextProvider) {
    return new SearchFriendsPresenter_Factory(contextProvider);
  }

  public static SearchFriendsPresenter newInstance(Context context) {
    return new SearchFriendsPresenter(context);
  }
}
