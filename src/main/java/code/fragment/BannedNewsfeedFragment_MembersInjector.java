/*
 * Assigns a BannedNewsfeedFragment's presenter field from a Provider for Dagger field injection.
 * create wraps a provider in a new injector. injectMembers asks the provider for a presenter on
 * each call and passes it to injectPresenter. injectPresenter writes the package-private field
 * directly, which is why this class shares the fragment's package.
 */
package code.fragment;

import code.presentation.presenter.BannedNewsfeedListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannedNewsfeedFragment_MembersInjector implements MembersInjector<BannedNewsfeedFragment> {
  private final Provider<BannedNewsfeedListPresenter> presenterProvider;

  public BannedNewsfeedFragment_MembersInjector(Provider<BannedNewsfeedListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BannedNewsfeedFragment> create(
      Provider<BannedNewsfeedListPresenter> presenterProvider) {
    return new BannedNewsfeedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BannedNewsfeedFragment instance) {
    // The presenter comes from the provider at injection time, so whether instances are shared
    // depends on how the provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BannedNewsfeedFragment instance,
      BannedNewsfeedListPresenter presenter) {
    instance.presenter = presenter;
  }
}
