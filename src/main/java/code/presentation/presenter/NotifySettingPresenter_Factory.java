/*
 * Dagger Factory for NotifySettingPresenter: each get call reads a Context from the stored
 * provider and builds a new presenter through newInstance, and the static create turns a provider
 * into a factory.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifySettingPresenter_Factory implements Factory<NotifySettingPresenter> {
  private final Provider<Context> contextProvider;

  public NotifySettingPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotifySettingPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static NotifySettingPresenter_Factory create(Provider<Context> contextProvider) {
    return new NotifySettingPresenter_Factory(contextProvider);
  }

  public static NotifySettingPresenter newInstance(Context context) {
    return new NotifySettingPresenter(context);
  }
}
