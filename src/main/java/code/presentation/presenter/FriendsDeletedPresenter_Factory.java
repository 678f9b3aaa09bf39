/*
 * Dagger factory for FriendsDeletedPresenter: get takes a fresh Context from the provider and
 * passes it to newInstance, so every call returns a new presenter instead of a shared one.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsDeletedPresenter_Factory implements Factory<FriendsDeletedPresenter> {
  private final Provider<Context> contextProvider;

  public FriendsDeletedPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FriendsDeletedPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static FriendsDeletedPresenter_Factory create(Provider<Context> contextProvider) {
    return new FriendsDeletedPresenter_Factory(contextProvider);
  }

  public static FriendsDeletedPresenter newInstance(Context context) {
    return new FriendsDeletedPresenter(context);
  }
}
