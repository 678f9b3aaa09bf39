/*
 * Injects a GroupInfoPresenter into a LinksListFragment's package-private presenter field. create
 * wraps a Provider, and injectMembers asks that provider for one presenter per call and passes it
 * to the static injectPresenter. injectPresenter can also be called on its own to assign a
 * presenter without any provider.
 */
package code.fragment;

import code.presentation.presenter.GroupInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinksListFragment_MembersInjector implements MembersInjector<LinksListFragment> {
  private final Provider<GroupInfoPresenter> presenterProvider;

  public LinksListFragment_MembersInjector(Provider<GroupInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Factory equivalent to the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<LinksListFragment> create(
      Provider<GroupInfoPresenter> presenterProvider) {
    return new LinksListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LinksListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LinksListFragment instance, GroupInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
