/*
 * Shows a group's profile info screen and acts on taps in it. initUI sets up three swipe-refresh
 * containers and starts in the loading state, and onStart calls loadData, which asks the injected
 * presenter for the group by the absolute value of its id. The presenter answers through
 * successGetGroupInfo or failureGetGroupInfo. Success fills the header, address, screen name,
 * site, description, inflated contact rows and counter rows, then shows the data container. A null
 * group or a failure shows the empty container with a retry snackbar. The shared group field
 * starts from the fragment arguments and is replaced by each loaded group; click handlers read it
 * to open related screens, dial, email or copy text, and copy to the clipboard when starting an
 * intent throws.
 */
package code.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import code.R;
import code.activity.LinksProfileActivity;
import code.activity.MembersActivity;
import code.activity.UserProfileActivity;
import code.activity.VkDocsActivity;
import code.activity.VkVideoAlbumsActivity;
import code.di.component.PresenterComponent;
import code.fragment.base.BasePresenterFragment;
import code.fragment.dialog.SingleChoiceDialog;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkGroupContact;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.presenter.GroupInfoPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.contract.entity.IGroupInfoView;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.RepeatCallback;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.Res;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsString;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Locale;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Implements the view callbacks that the presenter calls with load results, and serves as the
 * pull-to-refresh listener for all three containers, so any of them can start a reload.
 */
public class GroupInfoFragment extends BasePresenterFragment implements IGroupInfoView, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "GroupInfoFragment";

    public static final int LAYOUT = R.layout.fragment_group_profile_info;

    //region views

    @BindView(R.id.tv_full_name)
    protected TextView tvFullName;
    @BindView(R.id.tv_type_group)
    protected TextView tvTypeGroup;

    //status
    @BindView(R.id.ll_status)
    protected LinearLayout llStatus;
    @BindView(R.id.tv_status)
    protected TextView tvStatus;
    @BindView(R.id.iv_btn_edit_status)
    protected ImageView ivBtnEditStatus;

    //basic info
    @BindView(R.id.cv_basic_info)
    protected CardView cvBasicInfo;
    @BindView(R.id.tv_title_basic_info)
    protected TextView tvTitleBasicInfo;
    //address
    @BindView(R.id.rl_address)
    protected RelativeLayout rlAddress;
    @BindView(R.id.tv_address)
    protected TextView tvAddress;
    @BindView(R.id.iv_copy_address)
    protected ImageView ivCopyAddress;
    //vk name
    @BindView(R.id.rl_vk_name)
    protected RelativeLayout rlVkName;
    @BindView(R.id.tv_vk_name)
    protected TextView tvVkName;
    @BindView(R.id.iv_copy_vk_name)
    protected ImageView ivCopyVkName;
    //site
    @BindView(R.id.rl_site)
    protected RelativeLayout rlSite;
    @BindView(R.id.tv_site)
    protected TextView tvSite;
    @BindView(R.id.iv_copy_site)
    protected ImageView ivCopySite;
    //description
    @BindView(R.id.cv_description)
    protected CardView cvDescription;
    @BindView(R.id.tv_description)
    protected TextView tvDescription;

    //contacts
    @BindView(R.id.cv_contacts)
    protected CardView cvContacts;
    @BindView(R.id.tv_title_contacts)
    protected TextView tvTitleContacts;
    @BindView(R.id.mLinearLayout)
    protected ViewGroup mLinearLayout;

    //other
    @BindView(R.id.cv_other)
    protected CardView cvOther;
    @BindView(R.id.tv_other)
    protected TextView tvOther;

    @BindView(R.id.rl_subscribers_other)
    protected RelativeLayout rlSubscribersOther;
    @BindView(R.id.tv_subscribers_other)
    protected TextView tvSubscribersOther;
    @BindView(R.id.tv_counter_subscribers_other)
    protected TextView tvCounterSubscribersOther;

    @BindView(R.id.rl_conversations_other)
    protected RelativeLayout rlConversationsOther;
    @BindView(R.id.tv_conversations_other)
    protected TextView tvConversationsOther;
    @BindView(R.id.tv_counter_conversations_other)
    protected TextView tvCounterConversationsOther;

    @BindView(R.id.rl_videos_other)
    protected RelativeLayout rlVideosOther;
    @BindView(R.id.tv_videos_other)
    protected TextView tvVideosOther;
    @BindView(R.id.tv_counter_videos_other)
    protected TextView tvCounterVideosOther;

    @BindView(R.id.rl_docs_other)
    protected RelativeLayout rlDocsOther;
    @BindView(R.id.tv_docs_other)
    protected TextView tvDocsOther;
    @BindView(R.id.tv_counter_docs_other)
    protected TextView tvCounterDocsOther;

    @BindView(R.id.rl_links_other)
    protected RelativeLayout rlLinksOther;
    @BindView(R.id.tv_links_other)
    protected TextView tvLinksOther;
    @BindView(R.id.tv_counter_links_other)
    protected TextView tvCounterLinksOther;

    //state
    @BindView(R.id.srlLoading)
    protected SwipeRefreshLayout srlLoading;

    @BindView(R.id.srlDate)
    protected SwipeRefreshLayout srlDate;

    @BindView(R.id.srlEmpty)
    protected SwipeRefreshLayout srlEmpty;
    @BindView(R.id.tvEmpty)
    protected TextView tvEmpty;

    //endregion views

    private SwipeRefreshLayout currentSRL;
    /**
     * Comes first from the fragment arguments and is then replaced by each non-null
     * successGetGroupInfo result. A null group turns every click handler into a no-op.
     */
    VkGroup group;
    /**
     * Copied from each loaded group and handed to updateStatus; stays false until the first
     * successful load.
     */
    private boolean isAdmin = false;
    /**
     * Set in initUI and used as the placeholder, the error image and the fallback avatar for
     * contact rows, so addItemLayout must not run before initUI.
     */
    private Drawable placeholder;

    /**
     * Package-private so GroupInfoFragment_MembersInjector in the same package can assign it; it
     * is null until inject has run, and attachPresenter and loadData depend on it.
     */
    GroupInfoPresenter presenter;

    @Override
    protected void inject(PresenterComponent parentComponent) {
        parentComponent.inject(this);
    }

    @Override
    protected void attachPresenter() {
        presenter.onAttach(this);
        // The presenter is attached first; the group is read only when the argument parcel exists,
        // so a missing argument leaves group null and every later loadData does nothing.
        if (getArguments() != null && getArguments().getParcelable(VkGroup.Static.getTAG()) != null) {
            group = getArguments().getParcelable(VkGroup.Static.getTAG());
        }
    }

    @Override
    protected int getLayout() {
        return LAYOUT;
    }

    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected void initUI(View mainView, Bundle savedInstanceState) {
        // Loaded before any contact row can be built, because addItemLayout reads this drawable
        // for both loading and failure.
        placeholder = getResources().getDrawable(R.drawable.ic_contacts_black_24px);

        srlDate.setOnRefreshListener(this);
        srlLoading.setOnRefreshListener(this);
        srlEmpty.setOnRefreshListener(this);
        // currentSRL tracks the visible container so changeStateData can stop its spinner before
        // swapping; it starts on the loading container to match the state set just below.
        currentSRL = srlLoading;
        currentSRL.setColorSchemeResources(R.color.colorAccent);
        srlDate.setColorSchemeResources(R.color.colorAccent);
        srlLoading.setColorSchemeResources(R.color.colorAccent);
        srlEmpty.setColorSchemeResources(R.color.colorAccent);

        tvEmpty.setText(ToolsString.getStringWithSadSmile(getString(R.string.label_empty_message_user_profile_info)));

        // Starts in the loading state; the actual request is sent from onStart, which runs after
        // this setup.
        changeStateData(0);
    }

    @Override
    protected void sendAnalytics() {
        // Any failure while tracking, for example from a null activity after detaching, is
        // swallowed so analytics can never break the screen.
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.GROUP_INFO, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.GROUP_INFO, -1L);
        } catch (Throwable e) {
        }
    }

    private void loadData() {
        if (group != null) {
            // abs makes the id positive whatever sign the group carries; for example, an id of
            // -123 is requested as 123.
            presenter.loadGroupInfo(Math.abs(group.getId()));
        }
    }

    /*
        --------------------------------------------
        ----- status screen -----
        --------------------------------------------
    */

    private void changeStateData(int state) {
        // 0 STATE_LOADING
        // 1 STATE_DATE
        // 3 STATE_EMPTY

        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");

        // Stops the spinner of the container that was visible before the switch, so a
        // pull-to-refresh spinner ends once a result or error arrives.
        currentSRL.setRefreshing(false);
        switch (state) {
            case 0:
                srlEmpty.setVisibility(View.GONE);
                srlDate.setVisibility(View.GONE);
                srlLoading.setVisibility(View.VISIBLE);
                currentSRL = srlLoading;
                // Pull-to-refresh is turned off on the loading container, so no second request can
                // be started while the screen is in the loading state.
                currentSRL.setEnabled(false);
                break;
            case 1:
                srlEmpty.setVisibility(View.GONE);
                srlLoading.setVisibility(View.GONE);
                srlDate.setVisibility(View.VISIBLE);
                currentSRL = srlDate;
                break;
            // Every value other than 0 and 1, including the 3 passed by showError, shows the empty
            // container.
            default:
                srlLoading.setVisibility(View.GONE);
                srlDate.setVisibility(View.GONE);
                srlEmpty.setVisibility(View.VISIBLE);
                currentSRL = srlEmpty;
                break;
        }
    }

    /**
     * Switches to the empty state first, then offers a long snackbar whose retry action runs the
     * given callback; if the activity or its content view is unavailable, the snackbar is skipped
     * silently.
     */
    private void showError(final RepeatCallback callback) {
        changeStateData(3);
        try {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.label_empty_message_profile_info), Snackbar.LENGTH_LONG)
                    .setAction(R.string.retry, view -> callback.repeat());
            snackbar.show();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onRefresh() {
        Tools.log(TAG, "onRefresh()");
        // The reload reports back through successGetGroupInfo or failureGetGroupInfo, and both end
        // in changeStateData, which stops the spinner.
        loadData();
    }

    /*
        --------------------------------------------
        ----- update ui -----
        --------------------------------------------
    */

    private void updateStatus(boolean isAdmin) {
        // The status row is shown only for a non-empty status, and the edit button is hidden in
        // every case here.
        if (group.getStatus() != null && !group.getStatus().isEmpty()) {
            llStatus.setVisibility(View.VISIBLE);
            ivBtnEditStatus.setVisibility(View.GONE);
            tvStatus.setText(group.getStatus());
        } else {
            llStatus.setVisibility(View.GONE);
        }
    }

    /*
        --------------------------------------------
        ----- button click -----
        --------------------------------------------
    */

    @OnClick({R.id.iv_copy_address, R.id.iv_copy_vk_name, R.id.iv_copy_site})
    public void clickCopyContacts(View v) {
        try {
            // The tag holds the text that successGetGroupInfo stored for that row: the address,
            // the profile URL built from the screen name, or the site.
            String text = (String) v.getTag();
            Tools.copyPaste(getContext(), text, "\"" + text + "\" " + getString(R.string.message_success_text_copy));
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! clickVkContacts()", e);
        }
    }

    @OnClick(R.id.rl_site)
    public void clickSite() {
        if (group == null) return;

        try {
            // Opens the site with ACTION_VIEW; if no activity accepts it or anything else throws,
            // the site text is copied to the clipboard instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(group.getSite())));
        } catch (Throwable ex) {
            Tools.copyPaste(getContext(), group.getSite(), "\"" + group.getSite() + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    @OnClick(R.id.rll_city_country)
    public void clickCity() {
        if (group == null) return;

        try {
            // A map search is launched only when both city and country have titles, with a query
            // of the form "geo:0,0?q=Country, City"; when only one of them is present, nothing
            // happens.
            if (group.getCity() != null && !group.getCity().getTitle().isEmpty()
                    && group.getCountry() != null && !group.getCountry().getTitle().isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format(Locale.ENGLISH,
                                "geo:0,0?q=" + group.getCountry().getTitle() + ", " + group.getCity().getTitle()))));
            }
        } catch (Throwable ex) {
            // On failure only the city title is copied, and only when it is non-empty; the country
            // is left out.
            Tools.logE(TAG, "ERROR!!! clickCity()", ex);
            String text = "";
            if (group.getCity() != null && !group.getCity().getTitle().isEmpty()) {
                text = group.getCity().getTitle();
            }

            if (!text.isEmpty())
                Tools.copyPaste(getContext(), text, "\"" + text + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    @OnClick(R.id.rl_subscribers_other)
    public void clickSubscribers() {
        if (group == null) return;

        // The members screen opens only for a positive member count; zero or a negative value
        // shows a toast instead.
        if (group.getMembersCount() > 0) {
            MembersActivity.open(this, Math.abs(group.getId()));
        } else {
            Tools.showToast(getString(R.string.text_message_zero_count_vk_profile), false);
        }
    }

    @OnClick(R.id.rl_videos_other)
    public void clickVideo() {
        if (group == null) return;

        if (!group.countVideoIsEmpty()) {
            // Video albums open for the group's corrected id together with its adult flag, but
            // only when the video counter is not empty.
            VkVideoAlbumsActivity.open(this, 1,
                    group.getCorrectId(), group.isAdultGroup());
        } else {
            Tools.showToast(getString(R.string.text_message_zero_count_vk_profile), false);
        }
    }

    @OnClick(R.id.rl_docs_other)
    public void clickDocs() {
        if (group == null) return;

        // Docs open without a counter check, and a callback is passed that logs the account out
        // through ManagerAccounts.
        VkDocsActivity.open(this, group.getCorrectId(), 0, getTransaction(), () -> ManagerAccounts.logout(getActivity()));
    }

    @OnClick(R.id.rl_links_other)
    public void clickLinks() {
        if (group == null) return;

        // Links open for the positive group id, the same way loadData and clickSubscribers use it.
        LinksProfileActivity.open(this, Math.abs(group.getId()), 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers with ManagerAccounts and reloads every time the fragment becomes visible;
        // onStop makes the matching ManagerAccounts.onStop call.
        ManagerAccounts.onStart(getActivity());
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        ManagerAccounts.onStop(getActivity());
    }

    @Override
    public void successGetGroupInfo(VkGroup group) {
        // A null result takes the else branch and is treated like a failure.
        if (group != null) {
            this.group = group;
            isAdmin = this.group.isAdmin();
            tvFullName.setText(this.group.getTitleName());

            // type Group
            String activity = this.group.getActivity();
            if (activity != null && !activity.isEmpty()) {
                tvTypeGroup.setText(activity);
                tvTypeGroup.setVisibility(View.VISIBLE);
            } else {
                tvTypeGroup.setVisibility(View.GONE);
            }

            updateStatus(isAdmin);

            try {
                // The address row is hidden when neither city nor country has a title; any
                // exception while reading them, such as a null title, also hides the row.
                if (!(this.group.getCity() != null && !this.group.getCity().getTitle().isEmpty()) &&
                        !(this.group.getCountry() != null && !this.group.getCountry().getTitle().isEmpty())) {
                    rlAddress.setVisibility(View.GONE);
                } else {
                    rlAddress.setVisibility(View.VISIBLE);

                    // Each present part is followed by ", " and the final separator is then cut
                    // off; for example, city Paris and country France give "Paris, France", and
                    // only France gives "France".
                    StringBuilder stringBuilder = new StringBuilder();
                    if (this.group.getCity() != null && !this.group.getCity().getTitle().isEmpty()) {
                        stringBuilder.append(this.group.getCity().getTitle());
                        stringBuilder.append(", ");
                    }

                    if (this.group.getCountry() != null && !this.group.getCountry().getTitle().isEmpty()) {
                        stringBuilder.append(this.group.getCountry().getTitle());
                        stringBuilder.append(", ");
                    }
                    // drop the trailing ", "
                    stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());

                    String address = stringBuilder.toString().trim();

                    tvAddress.setText(address);
                    // The same address string is stored as the copy button's tag, which
                    // clickCopyContacts reads back.
                    ivCopyAddress.setTag(address);
                }
            } catch (Throwable ex) {
                rlAddress.setVisibility(View.GONE);
            }

            if (this.group.getScreenName() != null && !this.group.getScreenName().isEmpty()) {
                rlVkName.setVisibility(View.VISIBLE);
                tvVkName.setText(this.group.getScreenName());
                // The label shows the bare screen name, while the copy tag holds the full profile
                // URL built from it.
                ivCopyVkName.setTag("https://vk.com/" + this.group.getScreenName());
            } else {
                rlVkName.setVisibility(View.GONE);
            }

            if (this.group.getSite() != null && !this.group.getSite().isEmpty()) {
                rlSite.setVisibility(View.VISIBLE);
                tvSite.setText(this.group.getSite());
                ivCopySite.setTag(this.group.getSite());
            } else {
                rlSite.setVisibility(View.GONE);
            }

            //description
            if (this.group.getDescription() != null && !this.group.getDescription().isEmpty()) {
                cvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(this.group.getDescription());
            } else {
                cvDescription.setVisibility(View.GONE);
            }

            //region contacts

            if (this.group.getPreparedContacts() == null || this.group.getPreparedContacts().size() == 0) {
                cvContacts.setVisibility(View.GONE);
            } else {
                cvContacts.setVisibility(View.VISIBLE);
                // The prepared contacts are copied into a new list before the rows are built, so
                // the group's own collection is not passed on directly.
                generateContactsUI(new ArrayList<>(this.group.getPreparedContacts()));
            }

            //endregion contacts

            //other
            if (this.group.getMembersCount() == 0
                    && this.group.countTopicIsEmpty()
                    && this.group.countVideoIsEmpty()
                    && this.group.countDocIsEmpty()
                    && this.group.countLinksIsEmpty()) {

                // The whole card is hidden only when the member count is zero and the topic,
                // video, doc and links counters are all empty.
                cvOther.setVisibility(View.GONE);
            } else {
                // Inside the card each row is shown or hidden on its own counter; topics take part
                // only in the card decision above, and no row is filled from them.
                cvOther.setVisibility(View.VISIBLE);

                //subscribers
                if (this.group.getMembersCount() == 0) {
                    rlSubscribersOther.setVisibility(View.GONE);
                } else {
                    rlSubscribersOther.setVisibility(View.VISIBLE);
                    // For this and every counter below, a text longer than five characters gets
                    // the minified size and five or fewer gets the normal size, with the pixel
                    // dimension converted before setTextSize.
                    tvCounterSubscribersOther.setText(ToolsString.getTrimmedCountString(this.group.getMembersCount()));
                    tvCounterSubscribersOther.setTextSize(Res.pxToDp(getResources()
                            .getDimensionPixelSize(tvCounterSubscribersOther.getText().length() > 5
                                    ? R.dimen.text_size_item_counter_profile_minified
                                    : R.dimen.text_size_item_counter_profile_normal)));
                }

                //videos
                if (this.group.countVideoIsEmpty()) {
                    rlVideosOther.setVisibility(View.GONE);
                } else {
                    rlVideosOther.setVisibility(View.VISIBLE);
                    tvCounterVideosOther.setText(ToolsString.getTrimmedCountString(this.group.getCounters().getVideos()));
                    tvCounterVideosOther.setTextSize(Res.pxToDp(getResources()
                            .getDimensionPixelSize(tvCounterVideosOther.getText().length() > 5
                                    ? R.dimen.text_size_item_counter_profile_minified
                                    : R.dimen.text_size_item_counter_profile_normal)));
                }

                //docs
                if (this.group.countDocIsEmpty()) {
                    rlDocsOther.setVisibility(View.GONE);
                } else {
                    rlDocsOther.setVisibility(View.VISIBLE);
                    tvCounterDocsOther.setText(ToolsString.getTrimmedCountString(this.group.getCounters().getDocs()));
                    tvCounterDocsOther.setTextSize(Res.pxToDp(getResources()
                            .getDimensionPixelSize(tvCounterDocsOther.getText().length() > 5
                                    ? R.dimen.text_size_item_counter_profile_minified
                                    : R.dimen.text_size_item_counter_profile_normal)));
                }

                //links
                if (this.group.countLinksIsEmpty()) {
                    rlLinksOther.setVisibility(View.GONE);
                } else {
                    rlLinksOther.setVisibility(View.VISIBLE);
                    // The links counter is the size of the links list rather than a value from the
                    // group's counters.
                    tvCounterLinksOther.setText(ToolsString.getTrimmedCountString(this.group.getLinks().size()));
                    tvCounterLinksOther.setTextSize(Res.pxToDp(getResources()
                            .getDimensionPixelSize(tvCounterLinksOther.getText().length() > 5
                                    ? R.dimen.text_size_item_counter_profile_minified
                                    : R.dimen.text_size_item_counter_profile_normal)));
                }
            }

            // The data container is shown only after every row has been filled, so the user never
            // sees a half-built screen.
            changeStateData(1);
        } else {
            // Retry simply runs loadData again, which reuses the group held at that time.
            showError(() -> loadData());
        }
    }

    @Override
    public void failureGetGroupInfo() {
        showError(() -> loadData());
    }

    /*
        --------------------------------------------
        ----- dynamic views -----
        --------------------------------------------
    */

    private void generateContactsUI(ArrayList<VkGroupContact> contacts) {
        try {
            // Old rows are removed first so that a reload does not stack a second copy of the
            // contacts.
            mLinearLayout.removeAllViews();

            for (int i = 0; i < contacts.size(); i++) {
                // addItemLayout swallows its own errors, so a contact that fails to build is left
                // out and the loop carries on.
                addItemLayout(contacts.get(i));
            }

            // hide the divider of the last item
            mLinearLayout.getChildAt(mLinearLayout.getChildCount() > 1 ? (mLinearLayout.getChildCount() - 1) : 0).findViewById(R.id.view_divider).setVisibility(View.GONE);
        } catch (Throwable e) {
            // Looking up the last row's divider throws when no row was added (getChildAt returns
            // null), and that lands here and hides the whole contacts card; with one row, index 0
            // is also the last row.
            cvContacts.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one contact row into mLinearLayout; any exception drops that row silently. Every
     * divider starts visible, and generateContactsUI hides the last one.
     */
    private void addItemLayout(VkGroupContact contact) {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with attachToRoot false so the row can be filled and tagged first, then
            // added at the end.
            View view = inflater.inflate(R.layout.item_contacts_group, mLinearLayout, false);

            ImageView iv_avatar_person_row = view.findViewById(R.id.iv_avatar_person_row);
            TextView tv_name_person_row = view.findViewById(R.id.tv_name_person_row);
            TextView tv_status_person_row = view.findViewById(R.id.tv_status_person_row);
            View view_divider = view.findViewById(R.id.view_divider);
            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            view_divider.setVisibility(View.VISIBLE);

            if (contact.getUser() != null) {
                // An avatar is fetched only for contacts linked to a user; the placeholder covers
                // both the loading time and a failed load.
                final RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                // Overrides setResource so the loaded bitmap is shown with rounded corners, using
                // the card item corner radius, instead of being set as is.
                BitmapImageViewTarget target = new BitmapImageViewTarget(iv_avatar_person_row) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        roundedDrawable.setCornerRadius(((int) getResources().getDimension(R.dimen.corner_radius_card_view_item_guests)));
                        iv_avatar_person_row.setImageDrawable(roundedDrawable);
                    }
                };

                ToolsImage.loadImage(getContext(), contact.getUser().getLargestAvatarUrl(), target, requestOptions);
            } else {
                iv_avatar_person_row.setImageDrawable(placeholder);
            }

            // Name line: the description for a contact without a user, the user's name for a
            // contact with one; with neither, the line is hidden.
            tv_name_person_row.setVisibility(View.VISIBLE);
            if (!contact.getDescription().isEmpty() && contact.getUser() == null) {
                tv_name_person_row.setText(contact.getDescription());
            } else if (contact.getUser() != null) {
                tv_name_person_row.setText(contact.getUser().getName());
            } else {
                tv_name_person_row.setVisibility(View.GONE);
            }

            tv_status_person_row.setVisibility(View.VISIBLE);
            // Status line: the description when a user is linked (the name shows the user),
            // otherwise the email, then the phone, else hidden; a contact without a user therefore
            // shows its description as the name and its email or phone below.
            if (!contact.getDescription().isEmpty() && contact.getUser() != null) {
                tv_status_person_row.setText(contact.getDescription());
            } else if (!contact.emailIsEmpty()) {
                tv_status_person_row.setText(contact.getEmail());
            } else if (!contact.phoneIsEmpty()) {
                tv_status_person_row.setText(contact.getPhone());
            } else {
                tv_status_person_row.setVisibility(View.GONE);
            }

            // The contact is kept as the view tag, and the click listener reads it back from the
            // clicked view.
            view.setTag(contact);
            view.setOnClickListener(v -> clickContact((VkGroupContact) v.getTag()));
            mLinearLayout.addView(view);
        } catch (Throwable e) {
        }
    }

    private void clickContact(VkGroupContact contact) {
        // A contact linked to a user opens that user's profile; the other branches handle a
        // contact that has only phone or email data.
        if (contact.getUser() != null) {
            UserProfileActivity.open(this, new UserSimple().setId(contact.getUser().getId()));
        } else {
            if (!contact.phoneIsEmpty() && !contact.emailIsEmpty()) {
                // With both a phone and an email, a chooser is offered with the phone at position
                // 0 and the email at position 1, and selectItem maps 0 to dialing and any other
                // position to email.
                final ArrayList<String> infoContacts = new ArrayList<>();
                infoContacts.add(contact.getPhone());
                infoContacts.add(contact.getEmail());

                if (infoContacts.isEmpty()) return;

                SingleChoiceDialog.show(getTransaction(), infoContacts, 4, new SingleChoiceDialog.Callback() {
                    @Override
                    protected void selectItem(int position) {
                        if (position == 0) {
                            callPhone(infoContacts.get(position));
                        } else {
                            sendEmail(infoContacts.get(position));
                        }
                    }
                });

            } else if (!contact.emailIsEmpty()) {
                sendEmail(contact.getEmail());
            } else if (!contact.phoneIsEmpty()) {
                callPhone(contact.getPhone());
            } else {
                // A contact with no user, phone or email only gets a toast.
                Tools.showToast(getString(R.string.empty_data), false);
            }
        }
    }

    private void callPhone(String phone) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
            // if that fails, the number is copied.
            startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + phone)));
        } catch (Throwable e) {
            Tools.copyPaste(getContext(), phone, "\"" + phone + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    private void sendEmail(String email) {
        try {
            // Uses a mailto SENDTO intent with a fixed subject and body, shown through a chooser;
            // any failure copies the address instead.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (Throwable e) {
            Tools.copyPaste(getContext(), email, "\"" + email + "\" " + getString(R.string.message_success_text_copy));
        }
    }

}
