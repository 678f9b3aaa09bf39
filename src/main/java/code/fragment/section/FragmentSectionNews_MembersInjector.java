/*
 * Dagger members injector that fills FragmentSectionNews's presenter field. create wraps a
 * Provider, and each injectMembers call asks it for a NewsPresenter and writes it through the
 * static injectPresenter, which other code can also call directly.
 */
package code.fragment.section;

import code.presentation.presenter.NewsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentSectionNews_MembersInjector implements MembersInjector<FragmentSectionNews> {
    private final Provider<NewsPresenter> presenterProvider;

    public FragmentSectionNews_MembersInjector(Provider<NewsPresenter> provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector<FragmentSectionNews> create(Provider<NewsPresenter> provider) {
        return new FragmentSectionNews_MembersInjector(provider);
    }

    public void injectMembers(FragmentSectionNews fragmentSectionNews) {
        injectPresenter(fragmentSectionNews, this.presenterProvider.get());
    }

    public static void injectPresenter(FragmentSectionNews fragmentSectionNews, NewsPresenter presenter) {
        fragmentSectionNews.presenter = presenter;
    }
}
