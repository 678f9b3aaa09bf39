/*
 * Supplies NewsPresenter to Dagger: get takes a fresh Context from the provider on each call and
 * builds a new presenter via newInstance, and create wraps the provider in a factory.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsPresenter_Factory implements Factory<NewsPresenter> {
  private final Provider<Context> contextProvider;

  public NewsPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NewsPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static NewsPresenter_Factory create(Provider<Context> contextProvider) {
    return new NewsPresenter_Factory(contextProvider);
  }

  public static NewsPresenter newInstance(Context context) {
    return new NewsPresenter(context);
  }
}
