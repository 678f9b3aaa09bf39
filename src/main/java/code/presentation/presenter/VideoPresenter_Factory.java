/*
 * Dagger-style factory for VideoPresenter: get() asks the provider for a Context on each call and
 * builds a new presenter, so no instance is reused.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPresenter_Factory implements Factory<VideoPresenter> {
  private final Provider<Context> contextProvider;

  public VideoPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static VideoPresenter_Factory create(Provider<Context> contextProvider) {
    return new VideoPresenter_Factory(contextProvider);
  }

  /**
   * Builds a presenter straight from a Context, with no Provider involved.
   */
  public static VideoPresenter newInstance(Context context) {
    return new VideoPresenter(context);
  }
}
