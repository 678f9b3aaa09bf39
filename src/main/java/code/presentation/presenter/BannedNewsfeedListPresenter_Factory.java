/*
 * Dagger factory for BannedNewsfeedListPresenter: get asks the provider for a Context on every
 * call and hands it to newInstance, so each call builds a new presenter. Callers that already hold
 * a Context can use the static newInstance directly.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BannedNewsfeedListPresenter_Factory implements Factory<BannedNewsfeedListPresenter> {
  private final Provider<Context> contextProvider;

  public BannedNewsfeedListPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BannedNewsfeedListPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static BannedNewsfeedListPresenter_Factory create(Provider<Context> contextProvider) {
    return new BannedNewsfeedListPresenter_Factory(contextProvider);
  }

  public static BannedNewsfeedListPresenter newInstance(Context context) {
    return new BannedNewsfeedListPresenter(context);
  }
}
