/*
 * Runs the settings screen: it inflates a layout, binds its views and click handlers through
 * ButterKnife, sets up the toolbar and version label once the view exists, and sends each tapped
 * row to another activity, a help chat, the clipboard or a logout confirmation. The only state
 * kept between callbacks is the Unbinder from onCreateView. It is null before view creation, set
 * in onCreateView and cleared in onDestroyView, which is what canUseFragment reports. Account
 * handling follows the started state through ManagerAccounts.onStart and onStop, and logout runs
 * only after the user agrees in a dialog hosted by the child fragment manager.
 */
package code.fragment.section;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.activity.BannedUsersActivity;
import code.activity.ChatActivity;
import code.activity.MainActivity;
import code.activity.payment.SubscriptionNoAdsActivityKtx;
import code.activity.settings.BasicSettingsActivity;
import code.activity.settings.FAQSectionsActivity;
import code.activity.settings.FilterNewsfeedActivity;
import code.activity.settings.NotificationSettingsActivity;
import code.activity.settings.TermsActivity;
import code.fragment.dialog.AgreeDialogFragment;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.ActivityListener;
import code.utils.managers.ManagerAccounts;

public class FragmentSectionSettings extends Fragment {
    private static final int LAYOUT = R.layout.fragment_section_settings;
    public static final String TAG = "FragmentSectionSettings";

    /**
     * Bound fields are assigned directly by FragmentSectionSettings_ViewBinding, so they cannot be
     * private; they hold views only between onCreateView and onDestroyView and are null outside
     * that span.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.tv_title_item_general_setting)
    protected TextView tvTitleGeneral;
    @BindView(R.id.tv_title_item_information_setting)
    protected TextView tvTitleInformation;

    @BindView(R.id.tv_item_settings_nav)
    protected TextView tvSetting;
    @BindView(R.id.tv_item_notification_settings_nav)
    protected TextView tvNotification;
    @BindView(R.id.tv_item_black_list_settings_nav)
    protected TextView tvBlackList;
    @BindView(R.id.tv_filter_newsfeed_settings_nav)
    protected TextView tvBlackListNews;
    @BindView(R.id.tv_no_ads_subscription_settings_nav)
    protected TextView tvNoAdsSubscription;

    @BindView(R.id.tv_item_help_information_settings_nav)
    protected TextView tvHelp;
    @BindView(R.id.tv_item_terms_information_settings_nav)
    protected TextView tvTerms;
    @BindView(R.id.tv_item_version_information_settings_nav)
    protected TextView tvVersion;

    @BindView(R.id.btn_logout)
    protected AppCompatButton btnLogout;

    /**
     * Non-null exactly while the views are bound; onDestroyView uses it to release the bindings
     * and then resets it to null.
     */
    private Unbinder unbinder;

    /**
     * Each call starts a new transaction on the child fragment manager, so the dialogs shown
     * belong to this fragment; the logout flow asks for a fresh transaction for each dialog it
     * shows.
     */
    private FragmentTransaction getTransaction() {
        return getChildFragmentManager().beginTransaction();
    }

    /**
     * True only between onCreateView and onDestroyView, i.e. while the bound view fields may be
     * touched.
     */
    private boolean canUseFragment() {
        return unbinder != null;
    }

    public FragmentSectionSettings() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the fragment carries no arguments bundle and everything is read from
     * resources and the host at view time.
     */
    public static Fragment newInstance() {
        Tools.log(TAG, "newInstance()");
        return new FragmentSectionSettings();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");

        // The container is passed only for layout parameters; attachToRoot is false because the
        // fragment manager adds the returned view itself.
        View view = inflater.inflate(LAYOUT, container, false);

        // Binding must follow inflation, because every id looked up by the binding has to exist in
        // this view; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();

        // Paired with ManagerAccounts.onStop in onStop, so the account manager is active for the
        // same span the fragment is started.
        ManagerAccounts.onStart(getActivity());
    }

    @Override
    public void onResume() {
        Tools.log(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();

        // Mirrors the onStart call and runs after super.onStop.
        ManagerAccounts.onStop(getActivity());
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView()");
        super.onDestroyView();

        // Clears the bound fields and removes the click listeners, then drops the Unbinder so
        // canUseFragment turns false; a second unbind on the same binding would throw, and the
        // null reset keeps that call from being repeated through this field.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        // Precondition: the host must be a MainActivity, otherwise this cast throws
        // ClassCastException.
        toolbar.setTitle(R.string.title_settings_screen);
        ((MainActivity) getActivity()).setToolbar(toolbar);
        setHasOptionsMenu(true);

        // Prefers the activity and falls back to getContext(); the same context feeds both the
        // version lookup and the ActivityListener check below.
        Context context = getActivity() != null ? getActivity() : getContext();

        // The label string is filled with three format arguments in this order: the version name,
        // the version code turned into a string, and the result of Tools.getLocaleById for the
        // integer resource com_vk_sdk_AppId.
        tvVersion.setText(getString(R.string.label_item_version_information_setting, Tools.getVersionName(context), String.valueOf(Tools.getCurrentVersionCode()), Tools.getLocaleById(getResources().getInteger(R.integer.com_vk_sdk_AppId))));

        // Hosts that do not implement ActivityListener are skipped silently; those that do are
        // told setVisibleScopeMenu(true, 1).
        if (context instanceof ActivityListener) {
            ((ActivityListener) context).setVisibleScopeMenu(true, 1);
        }

        // Sent last, after the toolbar and labels are set, so a failure inside tracking cannot
        // leave the screen half built.
        sendAnalytics();
    }

    @OnClick(R.id.rl_basic_general_setting)
    public void clickBasicSetting() {
        // Passes the host activity, while several other handlers pass the fragment itself to their
        // open method.
        BasicSettingsActivity.open(getActivity());
    }

    @OnClick(R.id.rl_notification_general_setting)
    public void clickNotificationSetting() {
        NotificationSettingsActivity.open(this);
    }

    @OnClick(R.id.rl_black_list_general_setting)
    public void clickBlackListSetting() {
        BannedUsersActivity.open(getActivity());
    }

    @OnClick(R.id.rl_filter_newsfeed_general_setting)
    public void clickFilterNewsfeedSetting() {
        FilterNewsfeedActivity.open(this);
    }

    @OnClick(R.id.rl_no_ads_subscription_general_setting)
    public void clickNoAdsSubscriptionSetting() {
        SubscriptionNoAdsActivityKtx.Companion.open(this);
    }

    @OnClick(R.id.rl_faq_information_setting)
    public void clickFAQSetting() {
        FAQSectionsActivity.open(this);
    }

    @OnClick(R.id.rl_help_information_setting)
    public void clickHelpSetting() {
        // Builds the chat partner locally instead of loading it: a VkUser whose first name is the
        // help screen title, canMessage 1 and the fixed id shown, wrapped in a VkDialog for
        // ChatActivity.
        ChatActivity.open(this,
                new VkDialog()
                        .setVkEntity(new VkUser()
                                .setFirstName(getString(R.string.title_help_screen))
                                .setCanMessage(1)
                                .setId(-148972570L)));
    }

    @OnClick(R.id.rl_terms_information_setting)
    public void clickTermsSetting() {
        TermsActivity.open(this);
    }

    @OnClick(R.id.rl_version_information_setting)
    public void clickVersionSetting() {
        // Copies exactly the text displayed in tvVersion, so the clipboard receives the same
        // formatted string built in onViewCreated; the third argument is the message text passed
        // along with it.
        Tools.copyPaste(getContext(), tvVersion.getText().toString(), getString(R.string.text_copy_to_clipboard));
    }

    @OnClick(R.id.btn_logout)
    public void clickBtnLogout() {
        // The lambda runs only when the user agrees: it first shows a loading dialog with a null
        // text argument and an empty callback, then starts ManagerAccounts.logout.
        AgreeDialogFragment.show(getTransaction(), getString(R.string.text_header_agree_logout_dialog), getString(R.string.text_change_agree_logout_dialog), () -> {
            LoadingDialogFragment.show(new LoadingDialogFragment(), getTransaction(), null, () -> {
            });

            ManagerAccounts.logout(getActivity());
        });
    }

    /**
     * Reports one section-view event with fixed screen, category, action and label and a value of
     * -1; any Throwable, including one from a null getActivity(), is caught and ignored so
     * tracking never stops onViewCreated.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.SETTINGS, Analytics.Category.SECTION, Analytics.Action.GO, Analytics.Label.SECTION_SETTINGS, -1L);
        } catch (Throwable ex) {
        }
    }
}
