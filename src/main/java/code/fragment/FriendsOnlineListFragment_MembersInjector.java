/*
 * Assigns a FriendsOnlinePresenter from a Provider to the package-private presenter field of
 * FriendsOnlineListFragment. It works either per instance through injectMembers or directly
 * through the static injectPresenter.
 */
package code.fragment;

import code.presentation.presenter.FriendsOnlinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsOnlineListFragment_MembersInjector implements MembersInjector<FriendsOnlineListFragment> {

    private final Provider<FriendsOnlinePresenter> presenterProvider;

    public FriendsOnlineListFragment_MembersInjector(Provider<FriendsOnlinePresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FriendsOnlineListFragment> create(Provider<FriendsOnlinePresenter> presenterProvider) {

        return new FriendsOnlineListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FriendsOnlineListFragment instance) {
        // Fetches a presenter from the provider on every call; the provider decides whether it is
        // new or shared.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(FriendsOnlineListFragment instance, FriendsOnlinePresenter presenter) {
        instance.presenter = presenter;
    }


}
