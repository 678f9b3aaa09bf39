/*
 * Dagger factory for FriendsOnlinePresenter: get pulls a Context from the provider each time and
 * passes it to newInstance, which constructs a new presenter.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsOnlinePresenter_Factory implements Factory<FriendsOnlinePresenter> {
  private final Provider<Context> contextProvider;

  public FriendsOnlinePresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FriendsOnlinePresenter get() {
    return newInstance(contextProvider.get());
  }

  public static FriendsOnlinePresenter_Factory create(Provider<Context> contextProvider) {
    return new FriendsOnlinePresenter_Factory(contextProvider);
  }

  public static FriendsOnlinePresenter newInstance(Context context) {
    return new FriendsOnlinePresenter(context);
  }
}
