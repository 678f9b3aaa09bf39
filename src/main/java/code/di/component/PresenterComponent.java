/*
 * Declares the per-screen injection entry points: one inject overload per activity or fragment
 * type, implemented by the inner class in DaggerAppComponent and obtained through
 * AppComponent.plus. Calls resolve by the argument's declared type at compile time, so callers
 * must hold the concrete screen type to reach its own overload.
 */
package code.di.component;

import code.activity.GroupProfileActivity;
import code.activity.NewPostActivity;
import code.activity.PhotoActivity;
import code.activity.PhotoDetailActivity;
import code.activity.PlayVideoHTMLActivity;
import code.activity.PostDetailActivity;
import code.activity.base.BasePresenterActivity;
import code.activity.payment.SubscriptionNoAdsActivityKtx;
import code.activity.settings.NotificationSettingsActivity;
import code.di.scope.PresenterScope;
import code.fragment.BannedNewsfeedFragment;
import code.fragment.FriendsDeletedListFragment;
import code.fragment.FriendsOnlineListFragment;
import code.fragment.FriendsRequestsListFragment;
import code.fragment.GroupBoardsFragment;
import code.fragment.GroupInfoFragment;
import code.fragment.GroupsListFragment;
import code.fragment.LinksListFragment;
import code.fragment.ListItemsFragment;
import code.fragment.NewsfeedListFragment;
import code.fragment.ProfileWallFragment;
import code.fragment.SearchFriendsListFragment;
import code.fragment.base.BasePresenterFragment;
import code.fragment.section.FragmentSectionGroups;
import code.fragment.section.FragmentSectionNews;

/**
 * Marked with PresenterScope, yet the implementation shown builds a new presenter on every inject
 * call, so presenters are not shared between screens.
 */
@PresenterScope
public interface PresenterComponent {
  /**
   * Base-type overload for activities; the implementation sets nothing here.
   */
  void inject(BasePresenterActivity activity);

  void inject(NewPostActivity activity);

  /**
   * Base-type overload for fragments; also implemented with nothing to set.
   */
  void inject(BasePresenterFragment fragment);

  void inject(GroupProfileActivity activity);

  void inject(PostDetailActivity activity);

  void inject(PhotoDetailActivity activity);

  void inject(PhotoActivity activity);

  void inject(NotificationSettingsActivity activity);

  void inject(PlayVideoHTMLActivity activity);

  void inject(ListItemsFragment fragment);

  void inject(GroupBoardsFragment fragment);

  void inject(GroupInfoFragment fragment);

  void inject(LinksListFragment fragment);

  void inject(GroupsListFragment fragment);

  void inject(ProfileWallFragment fragment);

  void inject(FragmentSectionNews fragment);

  void inject(FragmentSectionGroups fragment);

  void inject(NewsfeedListFragment fragment);

  void inject(BannedNewsfeedFragment fragment);

  void inject(SearchFriendsListFragment fragment);

  void inject(FriendsOnlineListFragment fragment);

  void inject(FriendsDeletedListFragment fragment);

  void inject(FriendsRequestsListFragment fragment);

  /**
   * Implemented with an empty body, so the activity keeps whatever members it already had.
   */
  void inject(SubscriptionNoAdsActivityKtx activity);

}
