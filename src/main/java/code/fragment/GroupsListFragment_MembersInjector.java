/*
 * Sets GroupsListFragment's presenter field directly, asking the Provider for a value on every
 * injectMembers call.
 */
package code.fragment;

import code.presentation.presenter.GroupsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupsListFragment_MembersInjector implements MembersInjector<GroupsListFragment> {
  private final Provider<GroupsPresenter> presenterProvider;

  public GroupsListFragment_MembersInjector(Provider<GroupsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GroupsListFragment> create(Provider<GroupsPresenter> presenterProvider) {
    return new GroupsListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GroupsListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The field is written directly, so presenter must stay non-private in GroupsListFragment for
   * this to compile.
   */
  public static void injectPresenter(GroupsListFragment instance, GroupsPresenter presenter) {
    instance.presenter = presenter;
  }
}
