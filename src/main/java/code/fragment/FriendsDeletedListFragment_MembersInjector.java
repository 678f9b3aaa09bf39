package code.fragment;

import code.presentation.presenter.FriendsDeletedPresenter;

import s6.b_2;

import v6.a_2;

public final class FriendsDeletedListFragment_MembersInjector implements b_2<FriendsDeletedListFragment> {

    private final a_2<FriendsDeletedPresenter> presenterProvider;

    public FriendsDeletedListFragment_MembersInjector(a_2<FriendsDeletedPresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static b_2<FriendsDeletedListFragment> create(a_2<FriendsDeletedPresenter> presenterProvider) {

        return new FriendsDeletedListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FriendsDeletedListFragment instance) {
        // A presenter is fetched and assigned once per call. This must run before attachPresenter,
        // which dereferences the field.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * The field is package-private, so this class has to live in the fragment's package.
     */
    public static void injectPresenter(FriendsDeletedListFragment instance, FriendsDeletedPresenter presenter) {
        instance.presenter = presenter;
    }


}
