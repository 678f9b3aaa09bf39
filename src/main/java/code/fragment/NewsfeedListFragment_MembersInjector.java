/*
 * Injects a NewsfeedPresenter into a NewsfeedListFragment's package-private presenter field. Each
 * injectMembers call takes one presenter from the provider and assigns it through the static
 * injectPresenter. injectPresenter can also be called directly to set a presenter without any
 * provider.
 */
package code.fragment;

import code.presentation.presenter.NewsfeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsfeedListFragment_MembersInjector implements MembersInjector<NewsfeedListFragment> {
  private final Provider<NewsfeedPresenter> presenterProvider;

  public NewsfeedListFragment_MembersInjector(Provider<NewsfeedPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Factory equivalent to the constructor, returning the MembersInjector interface type.
   */
  public static MembersInjector<NewsfeedListFragment> create(
      Provider<NewsfeedPresenter> presenterProvider) {
    return new NewsfeedListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewsfeedListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NewsfeedListFragment instance, NewsfeedPresenter presenter) {
    instance.presenter = presenter;
  }
}
