/*
 * Assigns a SearchFriendsPresenter into the fragment's package-private presenter field. create
 * wraps a provider, and injectMembers takes an instance from that provider on each call. It then
 * hands that instance to the static injectPresenter, which can also be called directly with a
 * ready presenter.
 */
package code.fragment;

import code.presentation.presenter.SearchFriendsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFriendsListFragment_MembersInjector implements MembersInjector<SearchFriendsListFragment> {
  private final Provider<SearchFriendsPresenter> presenterProvider;

  public SearchFriendsListFragment_MembersInjector(Provider<SearchFriendsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchFriendsListFragment> create(
      Provider<SearchFriendsPresenter> presenterProvider) {
    return new SearchFriendsListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchFriendsListFragment instance) {
    // Each injection asks the provider again, so any scoping is up to the provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SearchFriendsListFragment instance, SearchFriendsPresenter presenter) {
    instance.presenter = presenter;
  }
}
