/*
 * Dagger Factory for NewPostPresenter: each get call pulls a Context from the stored provider and
 * builds a new presenter through newInstance, and the static create wraps a provider into a
 * factory.
 */
package code.presentation.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewPostPresenter_Factory implements Factory<NewPostPresenter> {
  private final Provider<Context> contextProvider;

  public NewPostPresenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NewPostPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static NewPostPresenter_Factory create(Provider<Context> contextProvider) {
    return new NewPostPresenter_Factory(contextProvider);
  }

  public static NewPostPresenter newInstance(Context context) {
    return new NewPostPresenter(context);
  }
}
