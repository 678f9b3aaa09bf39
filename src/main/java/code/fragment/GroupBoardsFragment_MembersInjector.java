/*
 * Assigns a GroupBoardsPresenter from a Provider to GroupBoardsFragment's package-private
 * presenter field. It works per instance through injectMembers or directly through the static
 * injectPresenter.
 */
package code.fragment;

import code.presentation.presenter.GroupBoardsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupBoardsFragment_MembersInjector implements MembersInjector<GroupBoardsFragment> {

    private final Provider<GroupBoardsPresenter> presenterProvider;

    public GroupBoardsFragment_MembersInjector(Provider<GroupBoardsPresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GroupBoardsFragment> create(Provider<GroupBoardsPresenter> presenterProvider) {

        return new GroupBoardsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GroupBoardsFragment instance) {
        // Takes a presenter from the provider on every call; the provider decides whether it is
        // new or shared.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(GroupBoardsFragment instance, GroupBoardsPresenter presenter) {
        instance.presenter = presenter;
    }


}
