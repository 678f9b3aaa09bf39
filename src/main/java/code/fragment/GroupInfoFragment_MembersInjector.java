/*
 * Sets GroupInfoFragment's presenter field. injectMembers takes whatever the provider returns on
 * each call and passes it to injectPresenter, which writes the package-private field directly.
 */
package code.fragment;

import code.presentation.presenter.GroupInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupInfoFragment_MembersInjector implements MembersInjector<GroupInfoFragment> {
    private final Provider<GroupInfoPresenter> presenterProvider;

    public GroupInfoFragment_MembersInjector(Provider<GroupInfoPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GroupInfoFragment> create(Provider<GroupInfoPresenter> presenterProvider) {
        return new GroupInfoFragment_MembersInjector(presenterProvider);
    }

    /**
     * Can also be called directly with a ready presenter, skipping the provider.
     */
    public static void injectPresenter(GroupInfoFragment groupInfoFragment, GroupInfoPresenter groupInfoPresenter) {
        groupInfoFragment.presenter = groupInfoPresenter;
    }

    public void injectMembers(GroupInfoFragment groupInfoFragment) {
        injectPresenter(groupInfoFragment, this.presenterProvider.get());
    }
}
