/*
 * Injects a ListPresenter into a ListItemsFragment's package-private presenter field.
 * injectMembers takes one presenter from the provider on each call and assigns it through the
 * static injectPresenter. injectPresenter can also be used directly, for example to hand in a
 * ready presenter.
 */
package code.fragment;

import code.presentation.presenter.ListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListItemsFragment_MembersInjector implements MembersInjector<ListItemsFragment> {
  private final Provider<ListPresenter> presenterProvider;

  public ListItemsFragment_MembersInjector(Provider<ListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<ListItemsFragment> create(
      Provider<ListPresenter> presenterProvider) {
    return new ListItemsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ListItemsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ListItemsFragment instance, ListPresenter presenter) {
    instance.presenter = presenter;
  }
}
