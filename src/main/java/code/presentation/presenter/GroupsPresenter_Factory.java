/*
 * Dagger factory for GroupsPresenter: get takes a Context from the provider and passes it to
 * newInstance, so each call returns a new presenter.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupsPresenter_Factory implements Factory<GroupsPresenter> {
  private final Provider<Context> contextProvider;

  public GroupsPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GroupsPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static GroupsPresenter_Factory create(Provider<Context> contextProvider) {
    return new GroupsPresenter_Factory(contextProvider);
  }

  public static GroupsPresenter newInstance(Context context) {
    return new GroupsPresenter(context);
  }
}
