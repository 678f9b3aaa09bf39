/*
 * Assigns a FriendsDeletedPresenter from a Provider to FriendsDeletedListFragment's
 * package-private presenter field. It does this either for a whole instance through injectMembers
 * or directly through the static injectPresenter.
 */
package code.fragment;

import code.presentation.presenter.FriendsDeletedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsDeletedListFragment_MembersInjector implements MembersInjector<FriendsDeletedListFragment> {

    private final Provider<FriendsDeletedPresenter> presenterProvider;

    public FriendsDeletedListFragment_MembersInjector(Provider<FriendsDeletedPresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FriendsDeletedListFragment> create(Provider<FriendsDeletedPresenter> presenterProvider) {

        return new FriendsDeletedListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FriendsDeletedListFragment instance) {
        // Asks the provider for a presenter on every call; whether that is a new or shared
        // instance depends on the provider.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(FriendsDeletedListFragment instance, FriendsDeletedPresenter presenter) {
        instance.presenter = presenter;
    }


}
