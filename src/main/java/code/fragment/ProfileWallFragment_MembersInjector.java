/*
 * Fills the fragment's presenter field from a Provider, taking one value from it for each
 * injectMembers call.
 */
package code.fragment;

import code.presentation.presenter.ProfileWallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileWallFragment_MembersInjector implements MembersInjector<ProfileWallFragment> {
  private final Provider<ProfileWallPresenter> presenterProvider;

  public ProfileWallFragment_MembersInjector(Provider<ProfileWallPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileWallFragment> create(
      Provider<ProfileWallPresenter> presenterProvider) {
    return new ProfileWallFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileWallFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The static form assigns the given presenter directly, which requires the fragment's field to
   * be visible within this package.
   */
  public static void injectPresenter(ProfileWallFragment instance,
      ProfileWallPresenter presenter) {
    instance.presenter = presenter;
  }
}
