package code.fragment;

import code.presentation.presenter.ListFriendsPresenter;

import s6.b_2;

import v6.a_2;

public final class FriendsRequestsListFragment_MembersInjector implements b_2<FriendsRequestsListFragment> {

    private final a_2<ListFriendsPresenter> presenterProvider;

    public FriendsRequestsListFragment_MembersInjector(a_2<ListFriendsPresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static b_2<FriendsRequestsListFragment> create(a_2<ListFriendsPresenter> presenterProvider) {

        return new FriendsRequestsListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FriendsRequestsListFragment instance) {
        // A presenter is fetched and assigned once per call. This must run before attachPresenter,
        // which dereferences the field.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * The field is package-private, so this class has to live in the fragment's package.
     */
    public static void injectPresenter(FriendsRequestsListFragment instance, ListFriendsPresenter presenter) {
        instance.presenter = presenter;
    }


}
