/*
 * Injects the GroupInfoPresenter into GroupProfileActivity for Dagger. Each injectMembers call
 * takes a value from the provider and writes it straight into the activity's package-private
 * presenter field through injectPresenter.
 */
package code.activity;

import code.presentation.presenter.GroupInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupProfileActivity_MembersInjector implements MembersInjector<GroupProfileActivity> {
    private final Provider<GroupInfoPresenter> presenterProvider;

    public GroupProfileActivity_MembersInjector(Provider<GroupInfoPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GroupProfileActivity> create(Provider<GroupInfoPresenter> presenterProvider) {
        return new GroupProfileActivity_MembersInjector(presenterProvider);
    }

    public static void injectPresenter(GroupProfileActivity groupProfileActivity, GroupInfoPresenter groupInfoPresenter) {
        groupProfileActivity.presenter = groupInfoPresenter;
    }

    /**
     * The presenter field stays unset until this runs, and onStart dereferences it.
     */
    public void injectMembers(GroupProfileActivity groupProfileActivity) {
        injectPresenter(groupProfileActivity, this.presenterProvider.get());
    }
}
