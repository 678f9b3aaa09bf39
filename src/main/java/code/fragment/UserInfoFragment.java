/*
 * Shows one user's profile details: name, age and city, status, relationship, birthday, contacts
 * and activity counters. Each clickable row opens another screen or external app, or copies text.
 * newInstance stores a host callback, onCreateView binds the views, onViewCreated puts the screen
 * in its loading state, and both onStart and a pull-to-refresh call loadData. loadData asks the
 * callback for a fresh User, fills every card and then switches to the data state. Three swipe
 * layouts stand for the loading, data and empty states, and currentSRL tracks which one is visible
 * so its spinner can be stopped. The click handlers read the same user and isMe fields that
 * loadData last set.
 */
package code.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.activity.FollowersActivity;
import code.activity.FriendsActivity;
import code.activity.UserProfileActivity;
import code.activity.VkDocsActivity;
import code.activity.VkInterestingPagesActivity;
import code.activity.VkVideoAlbumsActivity;
import code.adapter.AdapterRecognition;
import code.fragment.dialog.EditStatusUserProfileDialogFragment;
import code.model.confessionItem.ConfessionItem;
import code.model.response.recognition.attachments.AttachmentPhotoStruct;
import code.model.response.recognition.coins.CoinBaseResponse;
import code.model.vkObjects.impl.User;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.UpdateCallback;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.Res;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;

import static code.utils.Tools.copyPaste;
import static code.utils.Tools.log;
import static code.utils.Tools.logCrash;
import static code.utils.Tools.logE;
import static code.utils.Tools.showToast;

/**
 * Implements OnRefreshListener so that pulling any of the three layouts reloads the data; the
 * UpdateCallback method is left empty.
 */
public class UserInfoFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        UpdateCallback {

    /**
     * Key under which newInstance stores the profile id in the arguments Bundle; this class writes
     * it but never reads it back.
     */
    private static final String ARG_ID = "ARG_ID";

    public static final String TAG = "UserInfoFragment";
    public static final String TITLE = "ИНФО";

    public static final int LAYOUT = R.layout.fragment_user_profile_info;

    /**
     * ButterKnife fills these views in onCreateView and releases them in onDestroyView, so they
     * may only be touched while canUseFragment returns true.
     */
    @BindView(R.id.cv_basic_info) protected CardView cvBasicInfo;
    @BindView(R.id.tv_title_basic_info) protected TextView tvTitleBasicInfo;
    @BindView(R.id.tv_full_name) protected TextView tvFullName;
    @BindView(R.id.tv_age_city) protected TextView tvAgeCity;
    @BindView(R.id.ll_status) protected LinearLayout llStatus;
    @BindView(R.id.tv_status) protected TextView tvStatus;
    @BindView(R.id.iv_btn_edit_status) protected ImageView ivBtnEditStatus;
    @BindView(R.id.rl_relation) protected RelativeLayout rlRelation;
    @BindView(R.id.tv_relation) protected TextView tvRelation;
    @BindView(R.id.tv_birthday) protected TextView tvBirthday;
    @BindView(R.id.rl_birthday) protected RelativeLayout rlBirthday;

    @BindView(R.id.cv_contacts) protected CardView cvContacts;
    @BindView(R.id.tv_title_contacts) protected TextView tvTitleContacts;

    /**
     * Each contact is a triple: a row container, a text view and a copy icon. settingContact puts
     * the string to copy into the icon's tag.
     */
    @BindView(R.id.rl_vk_contacts) protected RelativeLayout rlVkContacts;
    @BindView(R.id.tv_vk_contacts) protected TextView tvVkContacts;
    @BindView(R.id.iv_copy_vk_contacts) protected ImageView ivCopyVkContacts;

    @BindView(R.id.rl_phone_mobile_contacts) protected RelativeLayout rlPhoneMobileContacts;
    @BindView(R.id.tv_phone_mobile_contacts) protected TextView tvPhoneMobileContacts;
    @BindView(R.id.iv_copy_phone_mobile_contacts) protected ImageView ivCopyPhoneMobileContacts;

    @BindView(R.id.rl_phone_home_contacts) protected RelativeLayout rlPhoneHomeContacts;
    @BindView(R.id.tv_phone_home_contacts) protected TextView tvPhoneHomeContacts;
    @BindView(R.id.iv_copy_phone_home_contacts) protected ImageView ivCopyPhoneHomeContacts;

    @BindView(R.id.rl_skype_contacts) protected RelativeLayout rlSkypeContacts;
    @BindView(R.id.tv_skype_contacts) protected TextView tvSkypeContacts;
    @BindView(R.id.iv_copy_skype_contacts) protected ImageView ivCopySkypeContacts;

    @BindView(R.id.rl_facebook_contacts) protected RelativeLayout rlFacebookContacts;
    @BindView(R.id.tv_facebook_contacts) protected TextView tvFacebookContacts;
    @BindView(R.id.iv_copy_facebook_contacts) protected ImageView ivCopyFacebookContacts;

    @BindView(R.id.rl_twitter_contacts) protected RelativeLayout rlTwitterContacts;
    @BindView(R.id.tv_twitter_contacts) protected TextView tvTwitterContacts;
    @BindView(R.id.iv_copy_twitter_contacts) protected ImageView ivCopyTwitterContacts;

    @BindView(R.id.rl_instagram_contacts) protected RelativeLayout rlInstagramContacts;
    @BindView(R.id.tv_instagram_contacts) protected TextView tvInstagramContacts;
    @BindView(R.id.iv_copy_instagram_contacts) protected ImageView ivCopyInstagramContacts;

    @BindView(R.id.rl_site_contacts) protected RelativeLayout rlSiteContacts;
    @BindView(R.id.tv_site_contacts) protected TextView tvSiteContacts;
    @BindView(R.id.iv_copy_site_contacts) protected ImageView ivCopySiteContacts;

    @BindView(R.id.cv_other) protected CardView cvOther;
    @BindView(R.id.tv_other) protected TextView tvOther;

    /**
     * Each counter row has a container, a number view and a label view; loadData hides the row
     * when its count is empty.
     */
    @BindView(R.id.rl_friends_other) protected RelativeLayout rlFriendsOther;
    @BindView(R.id.tv_counter_friends_other) protected TextView tvCounterFriendsOther;
    @BindView(R.id.tv_friends_other) protected TextView tvFriendsOther;

    @BindView(R.id.rl_subscribers_other) protected RelativeLayout rlSubscribersOther;
    @BindView(R.id.tv_counter_subscribers_other) protected TextView tvCounterSubscribersOther;
    @BindView(R.id.tv_subscribers_other) protected TextView tvSubscribersOther;

    @BindView(R.id.rl_interesting_pages_other) protected RelativeLayout rlInterestingPagesOther;
    @BindView(R.id.tv_counter_interesting_pages_other) protected TextView tvCounterInterestingPagesOther;
    @BindView(R.id.tv_interesting_pages_other) protected TextView tvInterestingPagesOther;

    @BindView(R.id.rl_videos_other) protected RelativeLayout rlVideosOther;
    @BindView(R.id.tv_counter_videos_other) protected TextView tvCounterVideosOther;
    @BindView(R.id.tv_videos_other) protected TextView tvVideosOther;

    @BindView(R.id.rl_docs_other) protected RelativeLayout rlDocsOther;
    @BindView(R.id.tv_counter_docs_other) protected TextView tvCounterDocsOther;
    @BindView(R.id.tv_docs_other) protected TextView tvDocsOther;

    /**
     * Only one of these three layouts is visible at a time: the data (srlDate), loading or empty
     * layout, switched by changeStateData.
     */
    @BindView(R.id.srl_date) protected SwipeRefreshLayout srlDate;
    @BindView(R.id.srl_loading) protected SwipeRefreshLayout srlLoading;
    @BindView(R.id.srl_empty) protected SwipeRefreshLayout srlEmpty;
    @BindView(R.id.tv_empty) protected TextView tvEmpty;

    /**
     * State codes passed to changeStateData: 0 shows the loading layout, 1 shows the data layout,
     * and any other value shows the empty layout.
     */
    public static final int TYPE_RECOGNITIONS = 0;
    public static final int TYPE_LOOKS = 1;

    private int currentState;

    private Unbinder unbinder;
    /**
     * The layout whose spinner is stopped on the next state change or by stopRefresh; initUI sets
     * it, so it is null before initUI runs.
     */
    private SwipeRefreshLayout currentSRL;

    private LinearLayoutManager linearLayoutManager;
    private AdapterRecognition adapterRecognition;

    private ArrayList<AttachmentPhotoStruct> photoStructs;

    /**
     * Pending network call; onStop cancels it and clears the field if it is set.
     */
    private Call<CoinBaseResponse> getCoinsCount;

    private Map<Integer, ConfessionItem> openConfessionItems = new HashMap<>();


    /**
     * Last user returned by the host callback; it stays null until the first loadData gets past
     * its guards, which is why most click handlers check it.
     */
    private User user;
    /**
     * True when the loaded user's id matches the stored current account; it enables status editing
     * and the documents row.
     */
    private boolean isMe = false;

    /**интерфейс загрузки данных*/
    private GetDataUserProfileInfoInterface infoInterface;

    /**
     * Implemented by the host to supply the user; it is called on every load, so a refresh shows
     * whatever the host holds at that moment.
     */
    public interface  GetDataUserProfileInfoInterface{
         User getDataUserProfileInfo();
    }

    public UserInfoFragment() {
        log(TAG, "RecognitionsFragment()");
    }

    /**
     * unbinder is non-null only between onCreateView and onDestroyView, so a true result means the
     * bound views exist.
     */
    private boolean canUseFragment(){
        return unbinder != null;
    }

    /**
     * Records the state and stops the spinner on the layout that was current. It then shows
     * exactly one layout, hides the other two and makes the shown one current. For example,
     * TYPE_LOOKS hides the loading and empty layouts, shows srlDate and leaves it pullable.
     */
    private void changeStateData(int state) {
        log(TAG, "changeStateData("+Integer.toString(state)+")");
        if(!canUseFragment()){
            return;
        }
        currentState = state;

        // This runs before currentSRL is reassigned, so the spinner stops on the layout being
        // hidden; otherwise it would keep its refreshing flag while invisible.
        currentSRL.setRefreshing(false);
        switch (state) {
            case TYPE_RECOGNITIONS:
                srlEmpty.setVisibility(View.GONE);
                srlDate.setVisibility(View.GONE);

                srlLoading.setVisibility(View.VISIBLE);

                currentSRL = srlLoading;
                // Pull is disabled on the loading layout, so a second load cannot be started while
                // the first is shown as in progress.
                currentSRL.setEnabled(false);
                break;
            case TYPE_LOOKS:
                srlEmpty.setVisibility(View.GONE);
                srlLoading.setVisibility(View.GONE);

                srlDate.setVisibility(View.VISIBLE);

                currentSRL = srlDate;
                break;
            default:
                srlLoading.setVisibility(View.GONE);
                srlDate.setVisibility(View.GONE);

                srlEmpty.setVisibility(View.VISIBLE);

                currentSRL = srlEmpty;
                break;
        }
    }

    /**
     * Depends on the host activity, so it is only valid while the fragment is attached; the result
     * feeds dialog and docs-screen transactions.
     */
    private FragmentTransaction getTransaction() {
        return getActivity().getSupportFragmentManager().beginTransaction();
    }

    /**
     * Registers this fragment as the refresh listener on all three layouts, gives them one accent
     * colour, fills the empty-state text and starts in the loading state.
     */
    private void initUI() {
        log(TAG, "initUI()");
        srlDate.setOnRefreshListener(this);
        srlLoading.setOnRefreshListener(this);
        srlEmpty.setOnRefreshListener(this);

        // This must be set before changeStateData below, because changeStateData calls
        // setRefreshing on currentSRL first.
        currentSRL = srlLoading;

        srlDate.setColorSchemeResources(R.color.colorAccent);
        srlLoading.setColorSchemeResources(R.color.colorAccent);
        srlEmpty.setColorSchemeResources(R.color.colorAccent);

        tvEmpty.setText(ToolsString.getStringWithSadSmile(getString(R.string.label_empty_message_user_profile_info)));

        changeStateData(TYPE_RECOGNITIONS);
    }

    /**
     * Fills every card from the callback's user in a fixed order: basic info, status,
     * relationship, birthday, contacts, counters. It ends in the data state. It returns silently,
     * leaving the current state, when the views are unbound or no callback was given.
     */
    private void loadData() {
        log(TAG, "loadData()");
        if(!canUseFragment()){
            return;
        }
        if(infoInterface==null){
            return;
        }
        user = infoInterface.getDataUserProfileInfo();
        isMe = user.getId() == Preferences.getUser().getId();
        tvFullName.setText( user.getFullName() );
        // Cleared first because the city line below reads this view's text back, and a previous
        // load's age must not be reused.
        tvAgeCity.setText("");

        // Flag for whether the birth date includes a year, counted from its dot-separated parts.
        // "12.5.1990" has 3 parts and gives 1; "12.5" has 2 and gives 0. Age is only shown when
        // the year is known.
        int year = user.getBdate().split("\\.").length > 2 ? 1 : 0;
        if(!user.bDateIsEmpty()) {
            if(year > 0) {
                tvAgeCity.setText(ToolsString.getAgeString(user.getAge()));
            }
        }
        // Joins the age already placed in tvAgeCity with the city using ", ", or uses the city
        // alone when no age was set. For age text A and city C the result is "A, C".
        String ageCity = "";
        if(!user.cityIsEmpty()){
            ageCity = new StringBuilder()
                    .append(tvAgeCity.getText().toString().isEmpty() ? "" : tvAgeCity.getText().toString()+", ")
                    .append(user.getCity()).toString();
        }
        if(!ageCity.isEmpty()){
            tvAgeCity.setText(ageCity);
            tvAgeCity.setVisibility(View.VISIBLE);
        }
        else {
            tvAgeCity.setVisibility(View.GONE);
        }


        updateStatus(isMe);



        // The partner name is HTML-escaped before being wrapped in a coloured font tag, so
        // characters in the name render as text and not as markup when Html.fromHtml parses the
        // line below.
        String keyRelationPartner = "<font color='#F86537'>"+TextUtils.htmlEncode(String.valueOf(user.getRelationPartnerName()))+"</font>";


        // Relationship wording comes from ToolsString using relation code, sex and partner id,
        // followed by a space and the highlighted partner name.
        tvRelation.setText(Html.fromHtml(ToolsString.getRelationShip(user.getRelation(), user.getSex(), user.getRelationPartnerId()) + " "+keyRelationPartner));


        // Birthday row is shown only when a date exists and its visibility value is non-zero. The
        // year is parsed and printed only when visibility is exactly 1 and the date has a year;
        // otherwise day and month alone are used.
        if(!user.bDateIsEmpty() && user.getBdateVisibility() != 0) {
            int viewBirthday = user.getBdateVisibility() == 1 ? 1 : 0;

            // Parsing uses a Russian locale for the numeric date and the formatted output uses the
            // device's default time zone, so both ends of the conversion must stay consistent if
            // either changes.
            long time = ToolsDate.convertDateStringToLong(user.getBdate(), viewBirthday > 0 && year > 0 ? "d.M.yyyy" : "d.M", new Locale("ru"));
            tvBirthday.setText(ToolsDate.convertDateLongToString(time, viewBirthday > 0 && year > 0 ? "d MMMM yyyy" : "d MMMM", TimeZone.getDefault()));

            rlBirthday.setVisibility(View.VISIBLE);
        }
        else {
            rlBirthday.setVisibility(View.GONE);
        }

        // The whole contacts card is hidden when all eight contact fields are empty; otherwise
        // each row is handled on its own below.
        if( user.domainIsEmpty() && user.mobilePhoneIsEmpty() && user.homePhoneIsEmpty() && user.skypeIsEmpty()
                && user.facebookIsEmpty() && user.twitterIsEmpty() && user.instagramIsEmpty() && user.siteIsEmpty()){
            cvContacts.setVisibility(View.GONE);
        }
        else {
            cvContacts.setVisibility(View.VISIBLE);

            settingContact(!user.domainIsEmpty(),new RelativeLayout[]{rlVkContacts},new TextView[]{tvVkContacts},new ImageView[]{ivCopyVkContacts},new String[]{user.getDomain()},new String[]{"https://vk.com/" + user.getDomain()});

            settingContact(!user.mobilePhoneIsEmpty(),new RelativeLayout[]{rlPhoneMobileContacts},new TextView[]{tvPhoneMobileContacts},new ImageView[]{ivCopyPhoneMobileContacts},new String[]{user.getMobilePhone()},new String[]{user.getMobilePhone()});

            settingContact(!user.homePhoneIsEmpty(),new RelativeLayout[]{rlPhoneHomeContacts},new TextView[]{tvPhoneHomeContacts},new ImageView[]{ivCopyPhoneHomeContacts},new String[]{user.getHomePhone()},new String[]{user.getHomePhone()});

            settingContact(!user.skypeIsEmpty(),new RelativeLayout[]{rlSkypeContacts},new TextView[]{tvSkypeContacts},new ImageView[]{ivCopySkypeContacts},new String[]{user.getSkype()},new String[]{user.getSkype()});

            settingContact(!user.facebookIsEmpty(),new RelativeLayout[]{rlFacebookContacts},new TextView[]{tvFacebookContacts},new ImageView[]{ivCopyFacebookContacts},new String[]{user.getFacebookName()},new String[]{"https://www.facebook.com/" + user.getFacebook()});

            settingContact(!user.twitterIsEmpty(),new RelativeLayout[]{rlTwitterContacts},new TextView[]{tvTwitterContacts},new ImageView[]{ivCopyTwitterContacts},new String[]{user.getTwitter()},new String[]{"https://twitter.com/"+user.getTwitter()});

            settingContact(!user.instagramIsEmpty(),new RelativeLayout[]{rlInstagramContacts},new TextView[]{tvInstagramContacts},new ImageView[]{ivCopyInstagramContacts},new String[]{user.getInstagram()},new String[]{"http://instagram.com/" + user.getInstagram()});

            settingContact(!user.siteIsEmpty(),new RelativeLayout[]{rlSiteContacts},new TextView[]{tvSiteContacts},new ImageView[]{ivCopySiteContacts},new String[]{user.getSite()},new String[]{user.getSite()});

        }


        // The counters card is hidden only when every count is empty; the interesting-pages row
        // combines two of these counts.
        if(user.countFriendsIsEmpty()
                && user.countFollowersIsEmpty()
                && user.countPagesIsEmpty()
                && user.countSubscriptionsIsEmpty()
                && user.countVideosIsEmpty()
                && user.countDocsIsEmpty()){
            cvOther.setVisibility(View.GONE);
        }
        else {

            cvOther.setVisibility(View.VISIBLE);

            if(user.countFriendsIsEmpty()){
                rlFriendsOther.setVisibility(View.GONE);
            }
            else {

                rlFriendsOther.setVisibility(View.VISIBLE);
                tvCounterFriendsOther.setText(ToolsString.getTrimmedCountString(user.getCountFriends()));
                // Counter strings longer than 5 characters use the smaller dimension. The pixel
                // size is passed through Res.pxToDp because setTextSize(float) takes scaled units,
                // not pixels.
                tvCounterFriendsOther.setTextSize(Res.pxToDp(getResources().getDimensionPixelSize(tvCounterFriendsOther.getText().length() > 5 ? R.dimen.text_size_item_counter_profile_minified : R.dimen.text_size_item_counter_profile_normal)));
            }

            if(user.countFollowersIsEmpty()){
                rlSubscribersOther.setVisibility(View.GONE);
            }
            else {

                rlSubscribersOther.setVisibility(View.VISIBLE);
                tvCounterSubscribersOther.setText(ToolsString.getTrimmedCountString(user.getCountFollowers()));
                tvCounterSubscribersOther.setTextSize(Res.pxToDp(getResources().getDimensionPixelSize(tvCounterSubscribersOther.getText().length() > 5 ? R.dimen.text_size_item_counter_profile_minified : R.dimen.text_size_item_counter_profile_normal)));
            }

            if(user.countPagesIsEmpty() && user.countSubscriptionsIsEmpty()){
                rlInterestingPagesOther.setVisibility(View.GONE);
            }
            else {

                rlInterestingPagesOther.setVisibility(View.VISIBLE);
                // The shown number is pages plus subscriptions; for example 3 pages and 4
                // subscriptions show 7.
                tvCounterInterestingPagesOther.setText(ToolsString.getTrimmedCountString(user.getCountPages() + user.getCountSubscriptions()));
                tvCounterInterestingPagesOther.setTextSize(Res.pxToDp(getResources().getDimensionPixelSize(tvCounterInterestingPagesOther.getText().length() > 5 ? R.dimen.text_size_item_counter_profile_minified : R.dimen.text_size_item_counter_profile_normal)));
            }

            if(user.countVideosIsEmpty()){
                rlVideosOther.setVisibility(View.GONE);
            }
            else {

                rlVideosOther.setVisibility(View.VISIBLE);
                tvCounterVideosOther.setText(ToolsString.getTrimmedCountString(user.getCountVideos()));
                tvCounterVideosOther.setTextSize(Res.pxToDp(getResources().getDimensionPixelSize(tvCounterVideosOther.getText().length() > 5 ? R.dimen.text_size_item_counter_profile_minified : R.dimen.text_size_item_counter_profile_normal)));
            }

            // Documents are shown only on the user's own profile with a non-empty count. A count
            // of -2 is displayed as a highlighted question mark instead of a number.
            if(user.getId() == Preferences.getUser().getId() && !user.countDocsIsEmpty()){

                rlDocsOther.setVisibility(View.VISIBLE);
                tvCounterDocsOther.setText(-2 == user.getCountDocs() ? Html.fromHtml("<font color='#F86537'>?</font>") : ToolsString.getTrimmedCountString(user.getCountDocs()));
                tvCounterDocsOther.setTextSize(Res.pxToDp(getResources().getDimensionPixelSize(tvCounterDocsOther.getText().length() > 5 ? R.dimen.text_size_item_counter_profile_minified : R.dimen.text_size_item_counter_profile_normal)));
            }
            else {
                rlDocsOther.setVisibility(View.GONE);
            }
        }


        // The switch to the data state comes last, so the filled cards appear together and the
        // loading spinner is stopped by changeStateData.
        changeStateData(TYPE_LOOKS);
    }
    /**получить новый экземпляр*/
    public static UserInfoFragment newInstance(long id,GetDataUserProfileInfoInterface getDataUserProfileInfoInterface) {
        // Only the id goes into the arguments Bundle; the callback is assigned straight to the new
        // instance's field.
        log(TAG, "newInstance()");
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.infoInterface = getDataUserProfileInfoInterface;
        Bundle args = new Bundle();
        args.putLong(ARG_ID,id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports a screen-open event; any Throwable is swallowed so an analytics failure cannot break
     * onViewCreated.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.ScreenName.PROFILE_INFO,
                    Analytics.Category.SCREEN,
                    Analytics.Action.OPEN,
                    Analytics.ScreenName.PROFILE_INFO,
                    -1L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Shows or hides a group of contact rows from parallel arrays. Index i of text pairs with
     * textViews[i], and index i of sourceForCopy pairs with imageViews[i], so each string array
     * must be at least as long as its view array. When the flag is false only visibility changes;
     * old text and tags stay.
     */
    private void settingContact(boolean is,RelativeLayout[] relativeLayouts,TextView[] textViews,ImageView[] imageViews,String[] text,String[] sourceForCopy){
        if(is){
            for(int i=0; i < relativeLayouts.length; i++){
                relativeLayouts[i].setVisibility(View.VISIBLE);
            }
            for(int i=0; i < textViews.length; i++){
                textViews[i].setText(text[i]);
            }
            for(int i=0; i < imageViews.length; i++){
                // The tag is what clickCopyContacts later reads and copies.
                imageViews[i].setTag(sourceForCopy[i]);
            }
        }
        else {
            for(int i=0; i < relativeLayouts.length; i++){
                relativeLayouts[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * For another user the status line is hidden when empty, or shown read-only. For the user's
     * own profile it is always shown with the edit button, and an empty status becomes a grey
     * placeholder. Text colour is set only in the own-profile branch.
     */
    private void updateStatus(boolean isMe){
        if(!isMe){
            if(user.statusIsEmpty()){
                llStatus.setVisibility(View.GONE);
            }
            else {
                llStatus.setVisibility(View.VISIBLE);

                ivBtnEditStatus.setVisibility(View.GONE);
                tvStatus.setText(user.getStatus());
            }
        }
        else {
            llStatus.setVisibility(View.VISIBLE);
            ivBtnEditStatus.setVisibility(View.VISIBLE);
            if(!user.statusIsEmpty()){
                tvStatus.setText(user.getStatus());
                tvStatus.setTextColor(getResources().getColor(R.color.text_dark));
            }
            else {
                tvStatus.setText(getString(R.string.label_empty_status_user_profile_info));
                tvStatus.setTextColor(getResources().getColor(R.color.text_gray));
            }
        }
    }

    /**----------------------------------------------------------------------------------------------
     * Overriding methods
     * ---------------------------------------------------------------------------------------------
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        log(TAG, "onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log(TAG, "onCreateView()");
        View v = inflater.inflate(LAYOUT, container, false);
        // Storing the unbinder is what makes canUseFragment true; it must be set before initUI and
        // loadData run.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroy() {
        log(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        log(TAG, "onDestroyView()");
        super.onDestroyView();
        // Unbinding and then clearing the field turns canUseFragment false, so later calls to
        // loadData or changeStateData return early.
        unbinder.unbind();
        unbinder = null;

    }

    @Override
    public void onDetach() {
        log(TAG, "onDetach()");
        super.onDetach();
    }

    @Override
    public void onPause() {
        log(TAG, "onPause()");
        super.onPause();

    }

    @Override
    public void onRefresh() {
        log(TAG, "onRefresh()");
        // Pulling any of the three layouts lands here; loadData finishes through changeStateData,
        // which stops the spinner.
        loadData();
    }

    @Override
    public void onResume() {
        log(TAG, "onResume()");
        super.onResume();

    }

    @Override
    public void onStart() {
        log(TAG, "onStart()");
        super.onStart();
        // ManagerAccounts.onStart here is paired with ManagerAccounts.onStop in onStop; loadData
        // then refreshes the cards each time the fragment becomes started.
        ManagerAccounts.onStart(this.getActivity());
        loadData();
    }

    @Override
    public void onStop() {
        log(TAG, "onStop()");

        // The pending call is cancelled before super.onStop so no response arrives for a stopped
        // screen.
        if (getCoinsCount != null) {
            getCoinsCount.cancel();
            getCoinsCount = null;
        }

        ManagerAccounts.onStop(this.getActivity());

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        log(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // initUI runs here because the views are bound by now, and before onStart, so the loading
        // state is set before the first loadData.
        initUI();
        sendAnalytics();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void update() {

    }

    public void stopRefresh(){
        // Stops the spinner on the currently visible layout; requires initUI to have set
        // currentSRL.
        currentSRL.setRefreshing(false);
    }

    /**----------------------------------------------------------------------------------------------
     * Listeners
     * ---------------------------------------------------------------------------------------------
     */
    @OnClick public void clickBirthday(){
        // Opens a calendar editor with a yearly, all-day event starting at the parsed birth date.
        // The end time adds 60*60*1000 = 3,600,000 ms, one hour. Any failure, including no
        // calendar app, is only logged.
        try {
            if(user != null && !user.bDateIsEmpty()){
                int year = user.getBdate().split("\\.").length > 2 ? 1 : 0;

                long time = ToolsDate.convertDateStringToLong(user.getBdate(), year > 0 ? "d.M.yyyy" : "d.M", new Locale("ru"));
                startActivity(new Intent(Intent.ACTION_EDIT)
                   .setType("vnd.android.cursor.item/event")
                   .putExtra("beginTime", time)
                   .putExtra("allDay", true)
                   .putExtra("rrule", "FREQ=YEARLY")
                   .putExtra("endTime", time+60*60*1000)
                   .putExtra("title", "День Рождения "+user.getFullName()));
            }
        }
        catch (Throwable e){
            logCrash(TAG,"ERROR!!! clickBirthday()",e);
        }
    }

    @OnClick public void clickChangeStatus(){
        // Only the owner can edit; the dialog's callback stores the new status on the user and
        // redraws the status line, recomputing ownership from the ids.
        if(user == null || !isMe){
            return;
        }
        EditStatusUserProfileDialogFragment.show(getTransaction(), user.getStatus(), new EditStatusUserProfileDialogFragment.EditStatusCallback() {
            @Override
            public void setStatus(String status) {
                try {
                    user.setStatus(status);

                    updateStatus(user.getId() == Preferences.getUser().getId());
                }
                catch (Throwable ignored){}
            }
        });
    }

    @OnClick public void clickCity(){
        try {
            // Both city and country are required. The map query is "country, city", for example
            // "geo:0,0?q=Country, City". Failures are logged and a toast is shown.
            if(user.cityIsEmpty() || user.countryIsEmpty()){
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(Locale.ENGLISH, "geo:0,0?q="+user.getCountry()+", "+user.getCity()))));
        }
        catch (Throwable e){
            logE(TAG,"ERROR!!! clickCity()",e);
            showToast(getString(R.string.text_error_search_audio), true);
        }
    }

    @OnClick public void clickCopyContacts(View view){
        try {
            // The clicked icon's tag was set by settingContact, so it holds the contact's copy
            // string, such as a full profile URL.
            String text = (String) view.getTag();
            copyPaste(getContext(),text,"\""+text+"\" "+getString(R.string.message_success_text_copy));
        }
        catch (Throwable e){
            logCrash(TAG,"ERROR!!! clickVkContacts()",e);
        }
    }

    @OnClick public void clickDocs(){
        if(!isMe || user == null){
            return;
        }
        // Only the owner's documents open; the lambda passed in logs the account out through
        // ManagerAccounts when the docs screen invokes it.
        VkDocsActivity.open(this, user.getId(), 0, getTransaction(), () -> ManagerAccounts.logout(getActivity()));
    }

    @OnClick public void clickFacebook(){
        if(user == null){
            return;
        }
        try {
            // getPackageInfo throws when the app is not installed. That sends control to the
            // browser URL, and if no browser handles it, the URL is copied to the clipboard
            // instead.
            getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://page/"+user.getFacebook())));
        }
        catch (Throwable e1){
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/" + user.getFacebook())));
            }
            catch (Throwable ignored){
                String url = "https://www.facebook.com/" + user.getFacebook();
                copyPaste(getContext(),url,"\"" + url + "\" " + getString(R.string.message_success_text_copy));
            }
        }
    }

    @OnClick public void clickFriends(){
        if (user == null) return;
        // A zero count shows a toast instead of opening an empty list.
        if(user.getCountFriends() > 0){
            FriendsActivity.open(this, user.getId(), 0);
        }
        else {
            showToast(getString(R.string.text_message_zero_count_vk_profile), false);
        }
    }

    @OnClick public void clickHomePhone(){
        if(user == null){
            return;
        }
        try {
            // ACTION_DIAL only opens the dialer with the number filled in. If no activity handles
            // it, the number is copied instead.
            startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + user.getHomePhone())));
        }
        catch (Throwable e){
            copyPaste(getContext(),user.getHomePhone(),"\"" + user.getHomePhone() + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    @OnClick public void clickInstagram(){
        if(user == null){
            return;
        }
        try {
            // setPackage limits the intent to the app, so startActivity throws when it is absent.
            // The fallbacks are the web URL and then copying that URL.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/_u/" + user.getInstagram()))
                    .setPackage("com.instagram.android"));
        }
        catch (Throwable e1){
            try{
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/" + user.getInstagram())));
            }
            catch (Throwable e2){
                String url = "http://instagram.com/" + user.getInstagram();
                copyPaste(getContext(),url,"\"" + url + "\" " + getString(R.string.message_success_text_copy));
            }
        }
    }

    @OnClick public void clickInterestingPages(){
        if(user == null){
            return;
        }
        // Uses the same pages-plus-subscriptions sum as the displayed counter.
        if((user.getCountPages() + user.getCountSubscriptions()) > 0){
            VkInterestingPagesActivity.open(this, user.getId());
        }
        else {
            showToast(getString(R.string.text_message_zero_count_vk_profile), false);
        }
    }

    @OnClick public void clickMobilPhone(){
        if(user == null) return;
        try {
            // The same dial-then-copy fallback as the home phone, using the mobile number.
            startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + user.getMobilePhone())));
        }
        catch (Throwable e){
            copyPaste(getContext(),user.getMobilePhone(),"\"" + user.getMobilePhone() + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    @OnClick public void clickRelation(){
        // Opens the partner's profile only for a positive partner id; a lone UserSimple with that
        // id is passed.
        if(user.getRelationPartnerId() > 0){
            UserProfileActivity.open(this, new UserSimple().setId(user.getRelationPartnerId()));
        }
    }

    @OnClick public void clickSite(){
        if(user == null) return;
        try {
            // The site string is parsed as given, with no scheme added; if no activity accepts it,
            // the raw string is copied.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(user.getSite())));
        }
        catch (Throwable e){
            copyPaste(getContext(),user.getSite(),"\"" + user.getSite() + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    @OnClick public void clickSkype(){
        if(user == null) return;
        try {
            // Uses a skype: URI; with no handler installed the name is copied instead.
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("skype:" + user.getSkype())));
        }
        catch (Throwable e){
            copyPaste(getContext(),user.getSkype(),"\"" + user.getSkype() + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    @OnClick public void clickSubscribers(){
        if(user == null){
            return;
        }
        // A zero follower count shows a toast instead of opening the list.
        if(user.getCountFollowers() > 0){
            FollowersActivity.open(this, user.getId());
        }
        else {
            showToast(getString(R.string.text_message_zero_count_vk_profile), false);
        }
    }

    @OnClick public void clickTwitter(){
        if(user == null){
            return;
        }
        try {
            // App check, app intent, browser, then clipboard, as in clickFacebook; only the app
            // intent carries FLAG_ACTIVITY_NEW_TASK.
            getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("twitter://user?screen_name="+user.getTwitter()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        catch (Throwable e1){
            try{
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/" + user.getTwitter())));
            }
            catch (Throwable ignored){
                String url = "https://twitter.com/" + user.getTwitter();
                copyPaste(getContext(),url,"\"" + url + "\" " + getString(R.string.message_success_text_copy));
            }
        }
    }

    @OnClick public void clickVideos(){
        if (user == null) return;
        // A zero video count shows a toast instead of opening the albums screen.
        if(user.getCountVideos() > 0){
            VkVideoAlbumsActivity.open(this, 1, user.getId(), false);
        }
        else {
            showToast(getString(R.string.text_message_zero_count_vk_profile), false);
        }
    }

    @OnClick public void clickVkContacts(){
        if(user == null) return;
        try {
            // Copies the same full profile URL that settingContact puts on the copy icon for this
            // row.
            String text = "https://vk.com/" + user.getDomain();
            copyPaste(getContext(),text,"\"" + text + "\" " + getString(R.string.message_success_text_copy));
        }
        catch (Throwable e){
            logCrash(TAG,"ERROR!!! clickVkContacts()",e);
        }
    }
}
