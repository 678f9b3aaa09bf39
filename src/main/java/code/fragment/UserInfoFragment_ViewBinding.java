/*
 * Connects the views of an inflated layout to the fields of a UserInfoFragment and routes their
 * taps to the fragment's handler methods, following ButterKnife's Unbinder contract. The
 * constructor looks up each required view by resource id, casts it to the field's declared type
 * and stores it on the fragment. For the 25 tappable views it also keeps its own reference and
 * installs a debouncing click listener that calls the matching fragment method. unbind() reverses
 * this once: it clears the fragment's fields, then removes the listeners from the remembered
 * views. A second unbind() call throws, so the binding is single-use.
 */
package code.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

/**
 * One instance serves one fragment and one view hierarchy; after unbind it cannot be reused,
 * because target stays null and any further unbind throws.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; non-null from construction until unbind, which uses null
   * here as its already-cleared marker.
   */
  private UserInfoFragment target;

  /**
   * Each view field keeps a clickable view apart from the fragment's typed field, so unbind can
   * still reach the view to remove its listener after it has nulled the fragment's fields.
   */
  private View viewTvAgeCity;

  private View viewLlStatus;

  private View viewRlRelation;

  private View viewRlBirthday;

  private View viewRlVkContacts;

  private View viewIvCopyVkContacts;

  /**
   * Declared among the contact fields but assigned later, in the friends row binding; the order of
   * these declarations has no effect on the order of binding.
   */
  private View viewRlFriendsOther;

  private View viewRlPhoneMobileContacts;

  private View viewIvCopyPhoneMobileContacts;

  private View viewRlPhoneHomeContacts;

  private View viewIvCopyPhoneHomeContacts;

  private View viewRlSkypeContacts;

  private View viewIvCopySkypeContacts;

  private View viewRlFacebookContacts;

  private View viewIvCopyFacebookContacts;

  private View viewRlTwitterContacts;

  private View viewIvCopyTwitterContacts;

  private View viewRlInstagramContacts;

  private View viewIvCopyInstagramContacts;

  private View viewRlSiteContacts;

  private View viewIvCopySiteContacts;

  private View viewRlSubscribersOther;

  private View viewRlInterestingPagesOther;

  private View viewRlVideosOther;

  private View viewRlDocsOther;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // Scratch reference, reused for each view that needs both a fragment field and a click
    // listener.
    View view;
    // findRequiredViewAsType finds the view by id and casts it in one step; the quoted text only
    // feeds the error message, so a layout without swipe_refresh_layout_data fails with a message
    // naming field 'srlDate'.
    target.srlDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_data, "field 'srlDate'", SwipeRefreshLayout.class
        );
    target.srlLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading, "field 'srlLoading'", SwipeRefreshLayout.class
        );
    target.srlEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty, "field 'srlEmpty'", SwipeRefreshLayout.class
        );
    // Views bound this way get a field only; they have no listener here and no entry among the
    // view fields.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    // Clickable views are found with findRequiredView and cast separately, so the untyped View can
    // also be kept and given a listener; the description names both the field and the handler, so
    // a missing id points at both.
    view = Utils.findRequiredView(source, R.id.tv_age_city, "field 'tvAgeCity' and method 'clickCity'");
    target.tvAgeCity = Utils.castView(view, R.id.tv_age_city, "field 'tvAgeCity'", TextView.class);
    // Remembered for unbind, which removes the listener from this exact view.
    viewTvAgeCity = view;
    // DebouncingOnClickListener passes a click to doClick, then ignores further clicks until it
    // re-enables itself on a later main-thread pass, so a rapid double tap reaches clickCity once;
    // because that flag is shared by all such listeners, a tap on another bound view in the same
    // window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener reaches the fragment through the captured constructor parameter, not
        // this.target, so it keeps calling the fragment even after unbind nulls this.target, until
        // the listener is removed from the view.
        target.clickCity();
      }
    });
    // The status row gets the listener; tvStatus and ivBtnEditStatus bound next get none of their
    // own.
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'clickChangeStatus'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    viewLlStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChangeStatus();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivBtnEditStatus = Utils.findRequiredViewAsType(source, R.id.iv_btn_edit_status, "field 'ivBtnEditStatus'", ImageView.class);
    // Basic-info card and its title are plain fields; only the relation and birthday rows inside
    // it react to taps.
    target.cvBasicInfo = Utils.findRequiredViewAsType(source, R.id.cv_item_basic_info, "field 'cvBasicInfo'", CardView.class);
    target.tvTitleBasicInfo = Utils.findRequiredViewAsType(source, R.id.tv_title_item_basic_info, "field 'tvTitleBasicInfo'", TextView.class);
    // Relation row: tapping it calls clickRelation, and tvRelation bound next holds its text.
    view = Utils.findRequiredView(source, R.id.rl_relation_basic_info, "field 'rlRelation' and method 'clickRelation'");
    target.rlRelation = Utils.castView(view, R.id.rl_relation_basic_info, "field 'rlRelation'", RelativeLayout.class);
    viewRlRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRelation();
      }
    });
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation_basic_info, "field 'tvRelation'", TextView.class);
    // Birthday row follows the same pattern, with clickBirthday as its handler and tvBirthday as
    // its text.
    view = Utils.findRequiredView(source, R.id.rl_birthday_basic_info, "field 'rlBirthday' and method 'clickBirthday'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday_basic_info, "field 'rlBirthday'", RelativeLayout.class);
    viewRlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBirthday();
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday_basic_info, "field 'tvBirthday'", TextView.class);
    // Contacts card: each contact kind below is bound as a row with its own handler, a text field,
    // and a copy icon, in that order.
    target.cvContacts = Utils.findRequiredViewAsType(source, R.id.cv_item_contacts, "field 'cvContacts'", CardView.class);
    target.tvTitleContacts = Utils.findRequiredViewAsType(source, R.id.tv_title_item_contacts, "field 'tvTitleContacts'", TextView.class);
    // Row handlers take no argument, since each handler serves exactly one row.
    view = Utils.findRequiredView(source, R.id.rl_vk_contacts, "field 'rlVkContacts' and method 'clickVkContacts'");
    target.rlVkContacts = Utils.castView(view, R.id.rl_vk_contacts, "field 'rlVkContacts'", RelativeLayout.class);
    viewRlVkContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVkContacts();
      }
    });
    target.tvVkContacts = Utils.findRequiredViewAsType(source, R.id.tv_vk_contacts, "field 'tvVkContacts'", TextView.class);
    // Copy icon for this contact; all seven copy icons in this card call the same
    // clickCopyContacts handler.
    view = Utils.findRequiredView(source, R.id.iv_copy_vk_contacts, "field 'ivCopyVkContacts' and method 'clickCopyContacts'");
    target.ivCopyVkContacts = Utils.castView(view, R.id.iv_copy_vk_contacts, "field 'ivCopyVkContacts'", ImageView.class);
    viewIvCopyVkContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view, the only thing that tells the seven icons apart once they reach
        // the shared handler; dropping the argument would leave clickCopyContacts no way to know
        // which contact was meant.
        target.clickCopyContacts(v);
      }
    });
    // Mobile phone row, bound like the other contacts; its handler is clickMobilPhone.
    view = Utils.findRequiredView(source, R.id.rl_phone_mobile_contacts, "field 'rlPhoneMobileContacts' and method 'clickMobilPhone'");
    target.rlPhoneMobileContacts = Utils.castView(view, R.id.rl_phone_mobile_contacts, "field 'rlPhoneMobileContacts'", RelativeLayout.class);
    viewRlPhoneMobileContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMobilPhone();
      }
    });
    target.tvPhoneMobileContacts = Utils.findRequiredViewAsType(source, R.id.tv_phone_mobile_contacts, "field 'tvPhoneMobileContacts'", TextView.class);
    // Shares clickCopyContacts with the other copy icons and likewise passes the tapped view.
    view = Utils.findRequiredView(source, R.id.iv_copy_phone_mobile_contacts, "field 'ivCopyPhoneMobileContacts' and method 'clickCopyContacts'");
    target.ivCopyPhoneMobileContacts = Utils.castView(view, R.id.iv_copy_phone_mobile_contacts, "field 'ivCopyPhoneMobileContacts'", ImageView.class);
    viewIvCopyPhoneMobileContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopyContacts(v);
      }
    });
    // Home phone row with handler clickHomePhone, text field and copy icon, in the same order as
    // above.
    view = Utils.findRequiredView(source, R.id.rl_phone_home_contacts, "field 'rlPhoneHomeContacts' and method 'clickHomePhone'");
    target.rlPhoneHomeContacts = Utils.castView(view, R.id.rl_phone_home_contacts, "field 'rlPhoneHomeContacts'", RelativeLayout.class);
    viewRlPhoneHomeContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHomePhone();
      }
    });
    target.tvPhoneHomeContacts = Utils.findRequiredViewAsType(source, R.id.tv_phone_home_contacts, "field 'tvPhoneHomeContacts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_copy_phone_home_contacts, "field 'ivCopyPhoneHomeContacts' and method 'clickCopyContacts'");
    target.ivCopyPhoneHomeContacts = Utils.castView(view, R.id.iv_copy_phone_home_contacts, "field 'ivCopyPhoneHomeContacts'", ImageView.class);
    viewIvCopyPhoneHomeContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopyContacts(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_skype_contacts, "field 'rlSkypeContacts' and method 'clickSkype'");
    target.rlSkypeContacts = Utils.castView(view, R.id.rl_skype_contacts, "field 'rlSkypeContacts'", RelativeLayout.class);
    viewRlSkypeContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSkype();
      }
    });
    target.tvSkypeContacts = Utils.findRequiredViewAsType(source, R.id.tv_skype_contacts, "field 'tvSkypeContacts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_copy_skype_contacts, "field 'ivCopySkypeContacts' and method 'clickCopyContacts'");
    target.ivCopySkypeContacts = Utils.castView(view, R.id.iv_copy_skype_contacts, "field 'ivCopySkypeContacts'", ImageView.class);
    viewIvCopySkypeContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopyContacts(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_facebook_contacts, "field 'rlFacebookContacts' and method 'clickFacebook'");
    target.rlFacebookContacts = Utils.castView(view, R.id.rl_facebook_contacts, "field 'rlFacebookContacts'", RelativeLayout.class);
    viewRlFacebookContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFacebook();
      }
    });
    target.tvFacebookContacts = Utils.findRequiredViewAsType(source, R.id.tv_facebook_contacts, "field 'tvFacebookContacts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_copy_facebook_contacts, "field 'ivCopyFacebookContacts' and method 'clickCopyContacts'");
    target.ivCopyFacebookContacts = Utils.castView(view, R.id.iv_copy_facebook_contacts, "field 'ivCopyFacebookContacts'", ImageView.class);
    viewIvCopyFacebookContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopyContacts(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_twitter_contacts, "field 'rlTwitterContacts' and method 'clickTwitter'");
    target.rlTwitterContacts = Utils.castView(view, R.id.rl_twitter_contacts, "field 'rlTwitterContacts'", RelativeLayout.class);
    viewRlTwitterContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTwitter();
      }
    });
    target.tvTwitterContacts = Utils.findRequiredViewAsType(source, R.id.tv_twitter_contacts, "field 'tvTwitterContacts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_copy_twitter_contacts, "field 'ivCopyTwitterContacts' and method 'clickCopyContacts'");
    target.ivCopyTwitterContacts = Utils.castView(view, R.id.iv_copy_twitter_contacts, "field 'ivCopyTwitterContacts'", ImageView.class);
    viewIvCopyTwitterContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopyContacts(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_instagram_contacts, "field 'rlInstagramContacts' and method 'clickInstagram'");
    target.rlInstagramContacts = Utils.castView(view, R.id.rl_instagram_contacts, "field 'rlInstagramContacts'", RelativeLayout.class);
    viewRlInstagramContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInstagram();
      }
    });
    target.tvInstagramContacts = Utils.findRequiredViewAsType(source, R.id.tv_instagram_contacts, "field 'tvInstagramContacts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_copy_instagram_contacts, "field 'ivCopyInstagramContacts' and method 'clickCopyContacts'");
    target.ivCopyInstagramContacts = Utils.castView(view, R.id.iv_copy_instagram_contacts, "field 'ivCopyInstagramContacts'", ImageView.class);
    viewIvCopyInstagramContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopyContacts(v);
      }
    });
    // Site row is the last contact; its copy icon below is the seventh to share clickCopyContacts.
    view = Utils.findRequiredView(source, R.id.rl_site_contacts, "field 'rlSiteContacts' and method 'clickSite'");
    target.rlSiteContacts = Utils.castView(view, R.id.rl_site_contacts, "field 'rlSiteContacts'", RelativeLayout.class);
    viewRlSiteContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSite();
      }
    });
    target.tvSiteContacts = Utils.findRequiredViewAsType(source, R.id.tv_site_contacts, "field 'tvSiteContacts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_copy_site_contacts, "field 'ivCopySiteContacts' and method 'clickCopyContacts'");
    target.ivCopySiteContacts = Utils.castView(view, R.id.iv_copy_site_contacts, "field 'ivCopySiteContacts'", ImageView.class);
    viewIvCopySiteContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopyContacts(v);
      }
    });
    // Other card: each row below pairs a counter text with a label text and has its own
    // no-argument handler; neither text view gets a listener.
    target.cvOther = Utils.findRequiredViewAsType(source, R.id.cv_item_other, "field 'cvOther'", CardView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_title_item_other, "field 'tvOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_friends_other, "field 'rlFriendsOther' and method 'clickFriends'");
    target.rlFriendsOther = Utils.castView(view, R.id.rl_friends_other, "field 'rlFriendsOther'", RelativeLayout.class);
    viewRlFriendsOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFriends();
      }
    });
    // Counter and label are separate fields, so the fragment can write the count without touching
    // the caption.
    target.tvCounterFriendsOther = Utils.findRequiredViewAsType(source, R.id.tv_counter_friends_other, "field 'tvCounterFriendsOther'", TextView.class);
    target.tvFriendsOther = Utils.findRequiredViewAsType(source, R.id.tv_friends_other, "field 'tvFriendsOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_subscribers_other, "field 'rlSubscribersOther' and method 'clickSubscribers'");
    target.rlSubscribersOther = Utils.castView(view, R.id.rl_subscribers_other, "field 'rlSubscribersOther'", RelativeLayout.class);
    viewRlSubscribersOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubscribers();
      }
    });
    target.tvCounterSubscribersOther = Utils.findRequiredViewAsType(source, R.id.tv_counter_subscribers_other, "field 'tvCounterSubscribersOther'", TextView.class);
    target.tvSubscribersOther = Utils.findRequiredViewAsType(source, R.id.tv_subscribers_other, "field 'tvSubscribersOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_interesting_pages_other, "field 'rlInterestingPagesOther' and method 'clickInterestingPages'");
    target.rlInterestingPagesOther = Utils.castView(view, R.id.rl_interesting_pages_other, "field 'rlInterestingPagesOther'", RelativeLayout.class);
    viewRlInterestingPagesOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInterestingPages();
      }
    });
    target.tvCounterInterestingPagesOther = Utils.findRequiredViewAsType(source, R.id.tv_counter_interesting_pages_other, "field 'tvCounterInterestingPagesOther'", TextView.class);
    target.tvInterestingPagesOther = Utils.findRequiredViewAsType(source, R.id.tv_interesting_pages_other, "field 'tvInterestingPagesOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_videos_other, "field 'rlVideosOther' and method 'clickVideos'");
    target.rlVideosOther = Utils.castView(view, R.id.rl_videos_other, "field 'rlVideosOther'", RelativeLayout.class);
    viewRlVideosOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVideos();
      }
    });
    target.tvCounterVideosOther = Utils.findRequiredViewAsType(source, R.id.tv_counter_videos_other, "field 'tvCounterVideosOther'", TextView.class);
    target.tvVideosOther = Utils.findRequiredViewAsType(source, R.id.tv_videos_other, "field 'tvVideosOther'", TextView.class);
    // Docs row is the last binding. A new clickable view added here also needs a view field above
    // and a matching removal step at the end of unbind, or its listener will keep calling the
    // fragment after unbinding.
    view = Utils.findRequiredView(source, R.id.rl_docs_other, "field 'rlDocsOther' and method 'clickDocs'");
    target.rlDocsOther = Utils.castView(view, R.id.rl_docs_other, "field 'rlDocsOther'", RelativeLayout.class);
    viewRlDocsOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDocs();
      }
    });
    target.tvCounterDocsOther = Utils.findRequiredViewAsType(source, R.id.tv_counter_docs_other, "field 'tvCounterDocsOther'", TextView.class);
    target.tvDocsOther = Utils.findRequiredViewAsType(source, R.id.tv_docs_other, "field 'tvDocsOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared through it after this.target
    // is set to null.
    UserInfoFragment target = this.target;
    // A second call finds null and throws, so callers must call unbind only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a repeat call is rejected even if a later step in
    // this method throws.
    this.target = null;

    // Nulling each bound field drops the fragment's references to this view hierarchy; fragment
    // code that reads these fields after unbind gets null and must allow for it.
    target.srlDate = null;
    target.srlLoading = null;
    target.srlEmpty = null;
    target.tvEmpty = null;
    target.tvFullName = null;
    target.tvAgeCity = null;
    target.llStatus = null;
    target.tvStatus = null;
    target.ivBtnEditStatus = null;
    target.cvBasicInfo = null;
    target.tvTitleBasicInfo = null;
    target.rlRelation = null;
    target.tvRelation = null;
    target.rlBirthday = null;
    target.tvBirthday = null;
    target.cvContacts = null;
    target.tvTitleContacts = null;
    target.rlVkContacts = null;
    target.tvVkContacts = null;
    target.ivCopyVkContacts = null;
    target.rlPhoneMobileContacts = null;
    target.tvPhoneMobileContacts = null;
    target.ivCopyPhoneMobileContacts = null;
    target.rlPhoneHomeContacts = null;
    target.tvPhoneHomeContacts = null;
    target.ivCopyPhoneHomeContacts = null;
    target.rlSkypeContacts = null;
    target.tvSkypeContacts = null;
    target.ivCopySkypeContacts = null;
    target.rlFacebookContacts = null;
    target.tvFacebookContacts = null;
    target.ivCopyFacebookContacts = null;
    target.rlTwitterContacts = null;
    target.tvTwitterContacts = null;
    target.ivCopyTwitterContacts = null;
    target.rlInstagramContacts = null;
    target.tvInstagramContacts = null;
    target.ivCopyInstagramContacts = null;
    target.rlSiteContacts = null;
    target.tvSiteContacts = null;
    target.ivCopySiteContacts = null;
    target.cvOther = null;
    target.tvOther = null;
    target.rlFriendsOther = null;
    target.tvCounterFriendsOther = null;
    target.tvFriendsOther = null;
    target.rlSubscribersOther = null;
    target.tvCounterSubscribersOther = null;
    target.tvSubscribersOther = null;
    target.rlInterestingPagesOther = null;
    target.tvCounterInterestingPagesOther = null;
    target.tvInterestingPagesOther = null;
    target.rlVideosOther = null;
    target.tvCounterVideosOther = null;
    target.tvVideosOther = null;
    target.rlDocsOther = null;
    target.tvCounterDocsOther = null;
    target.tvDocsOther = null;

    // The listeners capture the fragment, so removing them drops the views' references to it. This
    // relies on the constructor having set all 25 view fields; it either sets them all or throws,
    // and a throwing constructor leaves no binding object to unbind.
    viewTvAgeCity.setOnClickListener(null);
    viewTvAgeCity = null;
    viewLlStatus.setOnClickListener(null);
    viewLlStatus = null;
    viewRlRelation.setOnClickListener(null);
    viewRlRelation = null;
    viewRlBirthday.setOnClickListener(null);
    viewRlBirthday = null;
    viewRlVkContacts.setOnClickListener(null);
    viewRlVkContacts = null;
    viewIvCopyVkContacts.setOnClickListener(null);
    viewIvCopyVkContacts = null;
    viewRlPhoneMobileContacts.setOnClickListener(null);
    viewRlPhoneMobileContacts = null;
    viewIvCopyPhoneMobileContacts.setOnClickListener(null);
    viewIvCopyPhoneMobileContacts = null;
    viewRlPhoneHomeContacts.setOnClickListener(null);
    viewRlPhoneHomeContacts = null;
    viewIvCopyPhoneHomeContacts.setOnClickListener(null);
    viewIvCopyPhoneHomeContacts = null;
    viewRlSkypeContacts.setOnClickListener(null);
    viewRlSkypeContacts = null;
    viewIvCopySkypeContacts.setOnClickListener(null);
    viewIvCopySkypeContacts = null;
    viewRlFacebookContacts.setOnClickListener(null);
    viewRlFacebookContacts = null;
    viewIvCopyFacebookContacts.setOnClickListener(null);
    viewIvCopyFacebookContacts = null;
    viewRlTwitterContacts.setOnClickListener(null);
    viewRlTwitterContacts = null;
    viewIvCopyTwitterContacts.setOnClickListener(null);
    viewIvCopyTwitterContacts = null;
    viewRlInstagramContacts.setOnClickListener(null);
    viewRlInstagramContacts = null;
    viewIvCopyInstagramContacts.setOnClickListener(null);
    viewIvCopyInstagramContacts = null;
    viewRlSiteContacts.setOnClickListener(null);
    viewRlSiteContacts = null;
    viewIvCopySiteContacts.setOnClickListener(null);
    viewIvCopySiteContacts = null;
    viewRlFriendsOther.setOnClickListener(null);
    viewRlFriendsOther = null;
    viewRlSubscribersOther.setOnClickListener(null);
    viewRlSubscribersOther = null;
    viewRlInterestingPagesOther.setOnClickListener(null);
    viewRlInterestingPagesOther = null;
    viewRlVideosOther.setOnClickListener(null);
    viewRlVideosOther = null;
    // Last listener removal; each clickable view bound in the constructor needs a matching pair of
    // lines here.
    viewRlDocsOther.setOnClickListener(null);
    viewRlDocsOther = null;
  }
}
