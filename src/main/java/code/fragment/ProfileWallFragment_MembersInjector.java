package code.fragment;

import code.presentation.presenter.ProfileWallPresenter;

import s6.b_2;

import v6.a_2;

/**
 * Assigns ProfileWallFragment's presenter field. The field is package-private, so this class in
 * the same package can set it directly.
 */
public final class ProfileWallFragment_MembersInjector implements b_2<ProfileWallFragment> {
  private final a_2<ProfileWallPresenter> presenterProvider;

  public ProfileWallFragment_MembersInjector(a_2<ProfileWallPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static b_2<ProfileWallFragment> create(
      a_2<ProfileWallPresenter> presenterProvider) {
    return new ProfileWallFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileWallFragment instance) {
    // The provider is asked once per injection, and its result goes into the fragment's presenter
    // field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProfileWallFragment instance,
      ProfileWallPresenter presenter) {
    instance.presenter = presenter;
  }
}
