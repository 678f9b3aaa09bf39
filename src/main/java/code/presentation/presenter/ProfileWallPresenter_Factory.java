/*
 * Dagger Factory that builds a ProfileWallPresenter from a Context, taking the Context from its
 * provider on each get() call, so every call returns a newly constructed presenter.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileWallPresenter_Factory implements Factory<ProfileWallPresenter> {
  private final Provider<Context> contextProvider;

  public ProfileWallPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileWallPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static ProfileWallPresenter_Factory create(Provider<Context> contextProvider) {
    return new ProfileWallPresenter_Factory(contextProvider);
  }

  public static ProfileWallPresenter newInstance(Context context) {
    return new ProfileWallPresenter(context);
  }
}
