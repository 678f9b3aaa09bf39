/*
 * Sets the activity's presenter field from a Provider. injectMembers asks the provider for an
 * instance on each call and passes it to injectPresenter, which assigns the field directly. That
 * direct assignment only compiles while presenter stays non-private and in the same package.
 */
package code.activity.settings;

import code.presentation.presenter.NotifySettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSettingsActivity_MembersInjector implements MembersInjector<NotificationSettingsActivity> {
  private final Provider<NotifySettingPresenter> presenterProvider;

  public NotificationSettingsActivity_MembersInjector(Provider<NotifySettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationSettingsActivity> create(Provider<NotifySettingPresenter> presenterProvider) {
    return new NotificationSettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NotificationSettingsActivity instance,
      NotifySettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
