/*
 * Dagger factory for GroupBoardsPresenter: get fetches a Context from the provider on each call
 * and passes it to newInstance, so every call yields a new presenter.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupBoardsPresenter_Factory implements Factory<GroupBoardsPresenter> {
  private final Provider<Context> contextProvider;

  public GroupBoardsPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GroupBoardsPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static GroupBoardsPresenter_Factory create(Provider<Context> contextProvider) {
    return new GroupBoardsPresenter_Factory(contextProvider);
  }

  public static GroupBoardsPresenter newInstance(Context context) {
    return new GroupBoardsPresenter(context);
  }
}
