/*
 * Provides PhotoDetailPresenter to Dagger: get obtains a Context from the provider each time and
 * builds a new presenter via newInstance, and create wraps the given provider into a factory
 * instance.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoDetailPresenter_Factory implements Factory<PhotoDetailPresenter> {
  private final Provider<Context> contextProvider;

  public PhotoDetailPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoDetailPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static PhotoDetailPresenter_Factory create(Provider<Context> contextProvider) {
    return new PhotoDetailPresenter_Factory(contextProvider);
  }

  public static PhotoDetailPresenter newInstance(Context context) {
    return new PhotoDetailPresenter(context);
  }
}
