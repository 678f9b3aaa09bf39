package code.fragment;

import code.presentation.presenter.FriendsOnlinePresenter;

import s6.b_2;

import v6.a_2;

public final class FriendsOnlineListFragment_MembersInjector implements b_2<FriendsOnlineListFragment> {

    private final a_2<FriendsOnlinePresenter> presenterProvider;

    public FriendsOnlineListFragment_MembersInjector(a_2<FriendsOnlinePresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static b_2<FriendsOnlineListFragment> create(a_2<FriendsOnlinePresenter> presenterProvider) {

        return new FriendsOnlineListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FriendsOnlineListFragment instance) {
        // A presenter is fetched and assigned once per call. This must run before attachPresenter,
        // which dereferences the field.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * The field is package-private, so this class has to live in the fragment's package.
     */
    public static void injectPresenter(FriendsOnlineListFragment instance, FriendsOnlinePresenter presenter) {
        instance.presenter = presenter;
    }


}
