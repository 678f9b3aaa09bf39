/*
 * Assigns a ListFriendsPresenter from a Provider to FriendsRequestsListFragment's package-private
 * presenter field. It works either per instance via injectMembers or directly via the static
 * injectPresenter.
 */
package code.fragment;

import code.presentation.presenter.ListFriendsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsRequestsListFragment_MembersInjector implements MembersInjector<FriendsRequestsListFragment> {

    private final Provider<ListFriendsPresenter> presenterProvider;

    public FriendsRequestsListFragment_MembersInjector(Provider<ListFriendsPresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FriendsRequestsListFragment> create(Provider<ListFriendsPresenter> presenterProvider) {

        return new FriendsRequestsListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FriendsRequestsListFragment instance) {
        // Asks the provider for a presenter on every call; sharing or not depends on the provider.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(FriendsRequestsListFragment instance, ListFriendsPresenter presenter) {
        instance.presenter = presenter;
    }


}
