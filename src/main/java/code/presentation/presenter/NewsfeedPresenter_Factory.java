/*
 * Creates NewsfeedPresenter for Dagger: get fetches a Context from the provider on every call and
 * returns a new presenter through newInstance, and create builds the factory around a provider.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsfeedPresenter_Factory implements Factory<NewsfeedPresenter> {
  private final Provider<Context> contextProvider;

  public NewsfeedPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NewsfeedPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static NewsfeedPresenter_Factory create(Provider<Context> contextProvider) {
    return new NewsfeedPresenter_Factory(contextProvider);
  }

  public static NewsfeedPresenter newInstance(Context context) {
    return new NewsfeedPresenter(context);
  }
}
