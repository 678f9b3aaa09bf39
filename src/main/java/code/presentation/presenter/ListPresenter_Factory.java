/*
 * Builds ListPresenter instances for Dagger: each get asks the stored provider for a Context and
 * passes it to newInstance, so every call returns a new presenter, while create wraps a provider
 * into a factory.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListPresenter_Factory implements Factory<ListPresenter> {
  private final Provider<Context> contextProvider;

  public ListPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ListPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static ListPresenter_Factory create(Provider<Context> contextProvider) {
    return new ListPresenter_Factory(contextProvider);
  }

  public static ListPresenter newInstance(Context context) {
    return new ListPresenter(context);
  }
}
