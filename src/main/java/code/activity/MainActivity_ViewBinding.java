/*
 * Binds MainActivity's navigation-drawer views to its fields and routes clicks on them to its
 * handler methods, using ButterKnife's lookup helpers. The constructor resolves every id from one
 * root view and assigns the typed views to fields of the activity. It attaches a debounced click
 * listener to twenty views; fourteen of them (the avatar, twelve menu rows and the no-ads row)
 * also become activity fields. Each view with a listener is also kept in a private field here so
 * that unbind can detach it later. unbind nulls the activity's fields, then removes and forgets
 * each listener; a second call throws.
 */
package code.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check at the start of unbind relies on this
   * field alone.
   */
  private MainActivity target;

  /**
   * This and the following View fields hold every view that received a listener. Six of those
   * views are never stored in the activity, so unbind can reach them only through these fields.
   */
  private View avatarView;

  private View guestsView;

  private View fansView;

  private View likesView;

  private View friendsView;

  private View recognitionView;

  private View profileView;

  private View messagesView;

  private View groupsView;

  private View newsView;

  private View faqView;

  private View settingsView;

  private View ratingView;

  private View noAdsView;

  private View currentAccountView;

  private View panelInfoView;

  private View friendsOnlineView;

  private View logoutView;

  private View invisibilityView;

  private View unreadView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so setContentView must have run first, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The required-view helpers throw IllegalStateException, quoting the description string, when
    // an id is absent or the view is not of the requested class. A failure aborts the binding
    // part-way, and fields assigned before it stay set.
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    View view;
    // The avatar image is both a field and a click target; ll_panel_info further down also calls
    // clickAvatar, so two views trigger the same handler.
    view = Utils.findRequiredView(source, R.id.iv_avatar_nav, "field 'ivAvatar' and method 'clickAvatar'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar_nav, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAvatar();
      }
    });
    // These text and layout views are bound as fields only; this class attaches no listener to
    // them.
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name_nav, "field 'tvFullName'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city_nav, "field 'llCity'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_nav, "field 'tvAddress'", TextView.class);
    target.llFamilyStatusClick = Utils.findRequiredViewAsType(source, R.id.ll_family_status_nav, "field 'llFamilyStatusClick'", LinearLayout.class);
    target.tvFamilyStatus = Utils.findRequiredViewAsType(source, R.id.tv_family_status_nav, "field 'tvFamilyStatus'", TextView.class);
    target.tvFamilyStatusExist = Utils.findRequiredViewAsType(source, R.id.tv_family_status_nav_exist, "field 'tvFamilyStatusExist'", TextView.class);
    target.tvCountGuests = Utils.findRequiredViewAsType(source, R.id.tv_count_guests_nav, "field 'tvCountGuests'", TextView.class);
    target.tvCountFriends = Utils.findRequiredViewAsType(source, R.id.tv_count_friends_nav, "field 'tvCountFriends'", TextView.class);
    target.tvCountOnline = Utils.findRequiredViewAsType(source, R.id.tv_count_online_nav, "field 'tvCountOnline'", TextView.class);
    // All twelve menu rows from guests to rating call the shared clickNavMenu and pass the clicked
    // view v. The activity must therefore tell the rows apart from v itself, although each row
    // gets its own listener instance.
    view = Utils.findRequiredView(source, R.id.rl_item_guests_nav, "field 'rlItemGuests' and method 'clickNavMenu'");
    target.rlItemGuests = Utils.castView(view, R.id.rl_item_guests_nav, "field 'rlItemGuests'", RelativeLayout.class);
    guestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_fans_nav, "field 'rlItemFans' and method 'clickNavMenu'");
    target.rlItemFans = Utils.castView(view, R.id.rl_item_fans_nav, "field 'rlItemFans'", RelativeLayout.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_likes_nav, "field 'rlItemLikes' and method 'clickNavMenu'");
    target.rlItemLikes = Utils.castView(view, R.id.rl_item_likes_nav, "field 'rlItemLikes'", RelativeLayout.class);
    likesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_friends_nav, "field 'rlItemFriends' and method 'clickNavMenu'");
    target.rlItemFriends = Utils.castView(view, R.id.rl_item_friends_nav, "field 'rlItemFriends'", RelativeLayout.class);
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    // Only the R.id constant decides which view is found; the field name inside the quoted string
    // is used for error messages alone.
    view = Utils.findRequiredView(source, R.id.rl_item_recognitions_nav, "field 'rlItemRecognition' and method 'clickNavMenu'");
    target.rlItemRecognition = Utils.castView(view, R.id.rl_item_recognitions_nav, "field 'rlItemRecognition'", RelativeLayout.class);
    recognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_profile_nav, "field 'rlItemProfile' and method 'clickNavMenu'");
    target.rlItemProfile = Utils.castView(view, R.id.rl_item_profile_nav, "field 'rlItemProfile'", RelativeLayout.class);
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_messages_nav, "field 'rlItemMessages' and method 'clickNavMenu'");
    target.rlItemMessages = Utils.castView(view, R.id.rl_item_messages_nav, "field 'rlItemMessages'", RelativeLayout.class);
    messagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_groups_nav, "field 'rlItemGroups' and method 'clickNavMenu'");
    target.rlItemGroups = Utils.castView(view, R.id.rl_item_groups_nav, "field 'rlItemGroups'", RelativeLayout.class);
    groupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_news_nav, "field 'rlItemNews' and method 'clickNavMenu'");
    target.rlItemNews = Utils.castView(view, R.id.rl_item_news_nav, "field 'rlItemNews'", RelativeLayout.class);
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_faq_nav, "field 'rlItemFAQ' and method 'clickNavMenu'");
    target.rlItemFAQ = Utils.castView(view, R.id.rl_item_faq_nav, "field 'rlItemFAQ'", RelativeLayout.class);
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_settings_nav, "field 'rlItemSettings' and method 'clickNavMenu'");
    target.rlItemSettings = Utils.castView(view, R.id.rl_item_settings_nav, "field 'rlItemSettings'", RelativeLayout.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_rating_nav, "field 'rlItemRating' and method 'clickNavMenu'");
    target.rlItemRating = Utils.castView(view, R.id.rl_item_rating_nav, "field 'rlItemRating'", RelativeLayout.class);
    ratingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNavMenu(v);
      }
    });
    // The communication, analysis-sympathy, PR and ads rows are bound without listeners, unlike
    // the rl_item rows above, so this class routes none of their clicks to clickNavMenu.
    target.rlItemCommunication = Utils.findRequiredViewAsType(source, R.id.rl_item_communication_nav, "field 'rlItemCommunication'", RelativeLayout.class);
    target.rlItemAnalysisSympathy = Utils.findRequiredViewAsType(source, R.id.rl_item_analysis_sympathy_nav, "field 'rlItemAnalysisSympathy'", RelativeLayout.class);
    target.rlItemPr = Utils.findRequiredViewAsType(source, R.id.rl_item_pr_nav, "field 'rlItemPr'", RelativeLayout.class);
    target.tvCounterMessages = Utils.findRequiredViewAsType(source, R.id.tv_counter_item_messages_nav, "field 'tvCounterMessages'", TextView.class);
    target.rlItemAds = Utils.findRequiredViewAsType(source, R.id.rl_item_ads_nav, "field 'rlItemAds'", RelativeLayout.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.iv_ads_nav, "field 'ivAds'", ImageView.class);
    // Typed only as ViewGroup, so any ViewGroup subclass in the layout passes the type check.
    target.llAccounts = Utils.findRequiredViewAsType(source, R.id.ll_accounts_container, "field 'llAccounts'", ViewGroup.class);
    target.ivArrowDownAccounts = Utils.findRequiredViewAsType(source, R.id.iv_icon_indicator_open_accounts, "field 'ivArrowDownAccounts'", ImageView.class);
    target.ivInvisibility = Utils.findRequiredViewAsType(source, R.id.iv_invisibility, "field 'ivInvisibility'", ImageView.class);
    target.scInvisibility = Utils.findRequiredViewAsType(source, R.id.sc_invisibility, "field 'scInvisibility'", SwitchCompat.class);
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
    target.scUnread = Utils.findRequiredViewAsType(source, R.id.sc_unread, "field 'scUnread'", SwitchCompat.class);
    // findRequiredView without a class returns a plain View, so no cast is done and any view class
    // in the layout satisfies this field.
    target.vDividerNoAds = Utils.findRequiredView(source, R.id.v_no_ads_divider, "field 'vDividerNoAds'");
    // The no-ads row calls clickNoAds rather than clickNavMenu, and no view argument is passed.
    view = Utils.findRequiredView(source, R.id.rl_item_no_ads_nav, "field 'rlItemNoAds' and method 'clickNoAds'");
    target.rlItemNoAds = Utils.castView(view, R.id.rl_item_no_ads_nav, "field 'rlItemNoAds'", RelativeLayout.class);
    noAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNoAds();
      }
    });
    // From here on the views are listener targets only: their references live solely in this
    // class's fields, not in the activity.
    view = Utils.findRequiredView(source, R.id.ll_current_account, "method 'clickOpenPanelAccount'");
    currentAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOpenPanelAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_panel_info, "method 'clickAvatar'");
    panelInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friends_online, "method 'clickFriendsOnline'");
    friendsOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFriendsOnline();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_logout_nav, "method 'clickLogOut'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogOut();
      }
    });
    // Clicks on the invisibility and unread rows go to the row handlers; the switches
    // scInvisibility and scUnread bound above get no listener from this class.
    view = Utils.findRequiredView(source, R.id.ll_invisibility, "method 'clickLlInvisibility'");
    invisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLlInvisibility();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unread, "method 'clickLlUnread'");
    unreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLlUnread();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first while the activity's fields are still
    // nulled through it.
    MainActivity target = this.target;
    // A repeated unbind throws here before touching anything, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops the activity from keeping the views alive once it no
    // longer needs them.
    target.drawer = null;
    target.ivAvatar = null;
    target.tvFullName = null;
    target.llCity = null;
    target.tvAddress = null;
    target.llFamilyStatusClick = null;
    target.tvFamilyStatus = null;
    target.tvFamilyStatusExist = null;
    target.tvCountGuests = null;
    target.tvCountFriends = null;
    target.tvCountOnline = null;
    target.rlItemGuests = null;
    target.rlItemFans = null;
    target.rlItemLikes = null;
    target.rlItemFriends = null;
    target.rlItemRecognition = null;
    target.rlItemProfile = null;
    target.rlItemMessages = null;
    target.rlItemGroups = null;
    target.rlItemNews = null;
    target.rlItemFAQ = null;
    target.rlItemSettings = null;
    target.rlItemRating = null;
    target.rlItemCommunication = null;
    target.rlItemAnalysisSympathy = null;
    target.rlItemPr = null;
    target.tvCounterMessages = null;
    target.rlItemAds = null;
    target.ivAds = null;
    target.llAccounts = null;
    target.ivArrowDownAccounts = null;
    target.ivInvisibility = null;
    target.scInvisibility = null;
    target.ivUnread = null;
    target.scUnread = null;
    target.vDividerNoAds = null;
    target.rlItemNoAds = null;

    // Each listener is an anonymous class holding the activity as target, so detaching it before
    // dropping the view reference cuts the views' path back to the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    guestsView.setOnClickListener(null);
    guestsView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    likesView.setOnClickListener(null);
    likesView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    recognitionView.setOnClickListener(null);
    recognitionView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    messagesView.setOnClickListener(null);
    messagesView = null;
    groupsView.setOnClickListener(null);
    groupsView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    ratingView.setOnClickListener(null);
    ratingView = null;
    noAdsView.setOnClickListener(null);
    noAdsView = null;
    currentAccountView.setOnClickListener(null);
    currentAccountView = null;
    panelInfoView.setOnClickListener(null);
    panelInfoView = null;
    friendsOnlineView.setOnClickListener(null);
    friendsOnlineView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    invisibilityView.setOnClickListener(null);
    invisibilityView = null;
    // Every listener view assigned in the constructor is cleared in this block, so a view given a
    // new listener needs a matching pair of lines here.
    unreadView.setOnClickListener(null);
    unreadView = null;
  }
}
