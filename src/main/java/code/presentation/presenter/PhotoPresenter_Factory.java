/*
 * Dagger Factory that builds a PhotoPresenter from a Context, reading the Context from its
 * provider on each get() call, so every call yields a new presenter instance.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPresenter_Factory implements Factory<PhotoPresenter> {
  private final Provider<Context> contextProvider;

  public PhotoPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static PhotoPresenter_Factory create(Provider<Context> contextProvider) {
    return new PhotoPresenter_Factory(contextProvider);
  }

  public static PhotoPresenter newInstance(Context context) {
    return new PhotoPresenter(context);
  }
}
