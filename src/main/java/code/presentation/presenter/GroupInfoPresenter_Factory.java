/*
 * Dagger factory for GroupInfoPresenter: get reads a Context from the provider every time and
 * passes it to newInstance, producing a new presenter per call.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupInfoPresenter_Factory implements Factory<GroupInfoPresenter> {
  private final Provider<Context> contextProvider;

  public GroupInfoPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GroupInfoPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static GroupInfoPresenter_Factory create(Provider<Context> contextProvider) {
    return new GroupInfoPresenter_Factory(contextProvider);
  }

  public static GroupInfoPresenter newInstance(Context context) {
    return new GroupInfoPresenter(context);
  }
}
