/*
 * Dagger factory for ListFriendsPresenter: get requests a Context from the provider on every call
 * and passes it to newInstance, so a new presenter is built each time.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListFriendsPresenter_Factory implements Factory<ListFriendsPresenter> {
  private final Provider<Context> contextProvider;

  public ListFriendsPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ListFriendsPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static ListFriendsPresenter_Factory create(Provider<Context> contextProvider) {
    return new ListFriendsPresenter_Factory(contextProvider);
  }

  public static ListFriendsPresenter newInstance(Context context) {
    return new ListFriendsPresenter(context);
  }
}
