/*
 * Connects FragmentSectionSettings to its inflated layout. The constructor looks up each required
 * view by id, writes the views into the fragment's fields and attaches a debouncing click listener
 * to each clickable one that forwards to the matching click method. It keeps the target and every
 * clickable view so that unbind can later null the fragment's fields and detach the listeners. The
 * constructor runs once per inflated view, and unbind can succeed only once after it; a second
 * call throws IllegalStateException.
 */
package code.fragment.section;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class FragmentSectionSettings_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the already-cleared marker.
   */
  private FragmentSectionSettings target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; of these, only the logout
   * button is also written into a fragment field.
   */
  private View btnLogoutView;
  private View rlBasicGeneralSettingView;
  private View rlNotificationGeneralSettingView;
  private View rlBlackListGeneralSettingView;
  private View rlFilterNewsfeedGeneralSettingView;
  private View rlNoAdsSubscriptionGeneralSettingView;
  private View rlFaqInformationSettingView;
  private View rlHelpInformationSettingView;
  private View rlTermsInformationSettingView;
  private View rlVersionInformationSettingView;

  @UiThread
  public FragmentSectionSettings_ViewBinding(final FragmentSectionSettings target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitleGeneral = Utils.findRequiredViewAsType(source, R.id.tv_title_item_general_setting, "field 'tvTitleGeneral'", TextView.class);
    target.tvTitleInformation = Utils.findRequiredViewAsType(source, R.id.tv_title_item_information_setting, "field 'tvTitleInformation'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_item_settings_nav, "field 'tvSetting'", TextView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_item_notification_settings_nav, "field 'tvNotification'", TextView.class);
    target.tvBlackList = Utils.findRequiredViewAsType(source, R.id.tv_item_black_list_settings_nav, "field 'tvBlackList'", TextView.class);
    target.tvBlackListNews = Utils.findRequiredViewAsType(source, R.id.tv_filter_newsfeed_settings_nav, "field 'tvBlackListNews'", TextView.class);
    target.tvNoAdsSubscription = Utils.findRequiredViewAsType(source, R.id.tv_no_ads_subscription_settings_nav, "field 'tvNoAdsSubscription'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_item_help_information_settings_nav, "field 'tvHelp'", TextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_item_terms_information_settings_nav, "field 'tvTerms'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_item_version_information_settings_nav, "field 'tvVersion'", TextView.class);
    // The logout button is looked up once and used twice: cast into the btnLogout field and given
    // the listener for clickBtnLogout.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'clickBtnLogout'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", AppCompatButton.class);
    btnLogoutView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnLogout();
      }
    });
    // The row containers have no field on the fragment; they are looked up only to receive a
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_basic_general_setting, "method 'clickBasicSetting'");
    rlBasicGeneralSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBasicSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notification_general_setting, "method 'clickNotificationSetting'");
    rlNotificationGeneralSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNotificationSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_black_list_general_setting, "method 'clickBlackListSetting'");
    rlBlackListGeneralSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBlackListSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filter_newsfeed_general_setting, "method 'clickFilterNewsfeedSetting'");
    rlFilterNewsfeedGeneralSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFilterNewsfeedSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_ads_subscription_general_setting, "method 'clickNoAdsSubscriptionSetting'");
    rlNoAdsSubscriptionGeneralSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNoAdsSubscriptionSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_faq_information_setting, "method 'clickFAQSetting'");
    rlFaqInformationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFAQSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_information_setting, "method 'clickHelpSetting'");
    rlHelpInformationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHelpSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_terms_information_setting, "method 'clickTermsSetting'");
    rlTermsInformationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTermsSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_information_setting, "method 'clickVersionSetting'");
    rlVersionInformationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVersionSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy and clears the member first, so the cleared state is recorded before any
    // field is touched.
    FragmentSectionSettings target = this.target;
    // Calling unbind twice fails here rather than dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the fragment holds no view after its view is
    // destroyed.
    target.toolbar = null;
    target.tvTitleGeneral = null;
    target.tvTitleInformation = null;
    target.tvSetting = null;
    target.tvNotification = null;
    target.tvBlackList = null;
    target.tvBlackListNews = null;
    target.tvNoAdsSubscription = null;
    target.tvHelp = null;
    target.tvTerms = null;
    target.tvVersion = null;
    target.btnLogout = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping a
    // reference back to the fragment.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    rlBasicGeneralSettingView.setOnClickListener(null);
    rlBasicGeneralSettingView = null;
    rlNotificationGeneralSettingView.setOnClickListener(null);
    rlNotificationGeneralSettingView = null;
    rlBlackListGeneralSettingView.setOnClickListener(null);
    rlBlackListGeneralSettingView = null;
    rlFilterNewsfeedGeneralSettingView.setOnClickListener(null);
    rlFilterNewsfeedGeneralSettingView = null;
    rlNoAdsSubscriptionGeneralSettingView.setOnClickListener(null);
    rlNoAdsSubscriptionGeneralSettingView = null;
    rlFaqInformationSettingView.setOnClickListener(null);
    rlFaqInformationSettingView = null;
    rlHelpInformationSettingView.setOnClickListener(null);
    rlHelpInformationSettingView = null;
    rlTermsInformationSettingView.setOnClickListener(null);
    rlTermsInformationSettingView = null;
    rlVersionInformationSettingView.setOnClickListener(null);
    rlVersionInformationSettingView = null;
  }
}
