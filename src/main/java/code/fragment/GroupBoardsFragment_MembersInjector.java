package code.fragment;

import code.presentation.presenter.GroupBoardsPresenter;

import s6.b_2;

import v6.a_2;

public final class GroupBoardsFragment_MembersInjector implements b_2<GroupBoardsFragment> {

    private final a_2<GroupBoardsPresenter> presenterProvider;

    public GroupBoardsFragment_MembersInjector(a_2<GroupBoardsPresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static b_2<GroupBoardsFragment> create(a_2<GroupBoardsPresenter> presenterProvider) {

        return new GroupBoardsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GroupBoardsFragment instance) {
        // A presenter is fetched and assigned once per call. This must happen before
        // attachPresenter uses the field.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * The field is package-private, so this class has to live in the fragment's package.
     */
    public static void injectPresenter(GroupBoardsFragment instance, GroupBoardsPresenter presenter) {
        instance.presenter = presenter;
    }


}
