/*
 * Attaches views from an inflated layout to the fields of a GroupInfoFragment and connects nine of
 * those views to click methods on the fragment. The constructor looks up each view in source by
 * resource id and casts it to the field's type through Butter Knife's Utils; a missing view or a
 * wrong type stops binding there, with the field name in the error. Each clickable view gets a
 * DebouncingOnClickListener that forwards to a fragment method, and the view is also kept in a
 * private field of this class. unbind() then clears every fragment field, detaches those nine
 * listeners and drops the saved views, and it may run only once per binding.
 */
package code.fragment;

import android.view.View;
import android.view.ViewGroup;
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
 * The binding is live while target is non-null; unbind() uses a null target as the sign that the
 * bindings are already cleared.
 */
public class GroupInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and nulled at the start of unbind(); a second unbind() call sees
     * null and fails.
     */
    private GroupInfoFragment target;

    /**
     * These views are kept separately because unbind() nulls the fragment's own fields before it
     * removes listeners, so it cannot reach the views through the fragment at that point.
     */
    private View tvAddressView;
    private View ivCopyAddressView;
    private View ivCopyVkNameView;
    private View tvSiteView;
    private View ivCopySiteView;
    private View rlSubscribersOtherView;
    private View rlVideosOtherView;
    private View rlDocsOtherView;
    private View rlLinksOtherView;

    /**
     * source must be a view whose subtree holds every id used below. Lookups run in order, so the
     * first missing or mistyped view aborts the constructor and leaves the fragment partly bound.
     */
    @UiThread
    public GroupInfoFragment_ViewBinding(final GroupInfoFragment target, View source) {
        this.target = target;

        // The data, loading and empty states each have their own SwipeRefreshLayout with a
        // distinct id.
        target.srlDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_data, "field 'srlDate'", SwipeRefreshLayout.class);
        target.srlLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading, "field 'srlLoading'", SwipeRefreshLayout.class);
        target.srlEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty, "field 'srlEmpty'", SwipeRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);

        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
        target.tvTypeGroup = Utils.findRequiredViewAsType(source, R.id.tv_type_group, "field 'tvTypeGroup'", TextView.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.ivBtnEditStatus = Utils.findRequiredViewAsType(source, R.id.iv_btn_edit_status, "field 'ivBtnEditStatus'", ImageView.class);

        target.cvBasicInfo = Utils.findRequiredViewAsType(source, R.id.cv_item_basic_info, "field 'cvBasicInfo'", CardView.class);
        target.tvTitleBasicInfo = Utils.findRequiredViewAsType(source, R.id.tv_title_item_basic_info, "field 'tvTitleBasicInfo'", TextView.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);

        // For each clickable view, findRequiredView and castView are called separately so the
        // uncast View can be saved for unbind() while the fragment gets the typed reference; the
        // description names both the field and the method for error messages.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'clickCity'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        tvAddressView = view;
        // The anonymous listener captures the constructor's final target, not this.target, so
        // nulling this.target in unbind() would not stop callbacks. Removing the listener in
        // unbind() is what detaches the fragment from the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCity();
            }
        });

        // clickCopyContacts gets the clicked view because one method serves three copy icons
        // (address, VK name and site); the fragment must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.iv_copy_address, "field 'ivCopyAddress' and method 'clickCopyContacts'");
        target.ivCopyAddress = Utils.castView(view, R.id.iv_copy_address, "field 'ivCopyAddress'", ImageView.class);
        ivCopyAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopyContacts(v);
            }
        });

        target.rlVkName = Utils.findRequiredViewAsType(source, R.id.rl_vk_name, "field 'rlVkName'", RelativeLayout.class);
        target.tvVkName = Utils.findRequiredViewAsType(source, R.id.tv_vk_name, "field 'tvVkName'", TextView.class);

        // This is the second of the three icons routed to clickCopyContacts(v).
        view = Utils.findRequiredView(source, R.id.iv_copy_vk_name, "field 'ivCopyVkName' and method 'clickCopyContacts'");
        target.ivCopyVkName = Utils.castView(view, R.id.iv_copy_vk_name, "field 'ivCopyVkName'", ImageView.class);
        ivCopyVkNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopyContacts(v);
            }
        });

        target.rlSite = Utils.findRequiredViewAsType(source, R.id.rl_site, "field 'rlSite'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_site, "field 'tvSite' and method 'clickSite'");
        target.tvSite = Utils.castView(view, R.id.tv_site, "field 'tvSite'", TextView.class);
        tvSiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSite();
            }
        });

        // This is the third icon sharing clickCopyContacts(v); adding a fourth needs a matching
        // saved view and listener removal in unbind().
        view = Utils.findRequiredView(source, R.id.iv_copy_site, "field 'ivCopySite' and method 'clickCopyContacts'");
        target.ivCopySite = Utils.castView(view, R.id.iv_copy_site, "field 'ivCopySite'", ImageView.class);
        ivCopySiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopyContacts(v);
            }
        });

        target.cvContacts = Utils.findRequiredViewAsType(source, R.id.cv_item_contacts, "field 'cvContacts'", CardView.class);
        target.tvTitleContacts = Utils.findRequiredViewAsType(source, R.id.tv_title_item_contacts, "field 'tvTitleContacts'", TextView.class);

        target.cvDescription = Utils.findRequiredViewAsType(source, R.id.cv_item_description, "field 'cvDescription'", CardView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_item_description, "field 'tvDescription'", TextView.class);

        target.cvOther = Utils.findRequiredViewAsType(source, R.id.cv_item_other, "field 'cvOther'", CardView.class);
        // tvOther is bound to the title id of the "other" card, while the sibling cards keep their
        // title in fields named tvTitle...
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_title_item_other, "field 'tvOther'", TextView.class);

        // Each row in the "other" card except conversations is clickable: subscribers, videos,
        // docs and links each call their own no-argument fragment method.
        view = Utils.findRequiredView(source, R.id.rl_subscribers_other, "field 'rlSubscribersOther' and method 'clickSubscribers'");
        target.rlSubscribersOther = Utils.castView(view, R.id.rl_subscribers_other, "field 'rlSubscribersOther'", RelativeLayout.class);
        rlSubscribersOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSubscribers();
            }
        });

        target.tvCounterSubscribersOther = Utils.findRequiredViewAsType(source, R.id.tv_counter_subscribers_other, "field 'tvCounterSubscribersOther'", TextView.class);
        target.tvSubscribersOther = Utils.findRequiredViewAsType(source, R.id.tv_subscribers_other, "field 'tvSubscribersOther'", TextView.class);

        // The conversations row is bound with no click listener, so no saved view or listener
        // removal exists for it.
        target.rlConversationsOther = Utils.findRequiredViewAsType(source, R.id.rl_conversations_other, "field 'rlConversationsOther'", RelativeLayout.class);
        target.tvCounterConversationsOther = Utils.findRequiredViewAsType(source, R.id.tv_counter_conversations_other, "field 'tvCounterConversationsOther'", TextView.class);
        target.tvConversationsOther = Utils.findRequiredViewAsType(source, R.id.tv_conversations_other, "field 'tvConversationsOther'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_videos_other, "field 'rlVideosOther' and method 'clickVideo'");
        target.rlVideosOther = Utils.castView(view, R.id.rl_videos_other, "field 'rlVideosOther'", RelativeLayout.class);
        rlVideosOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickVideo();
            }
        });

        target.tvCounterVideosOther = Utils.findRequiredViewAsType(source, R.id.tv_counter_videos_other, "field 'tvCounterVideosOther'", TextView.class);
        target.tvVideosOther = Utils.findRequiredViewAsType(source, R.id.tv_videos_other, "field 'tvVideosOther'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_docs_other, "field 'rlDocsOther' and method 'clickDocs'");
        target.rlDocsOther = Utils.castView(view, R.id.rl_docs_other, "field 'rlDocsOther'", RelativeLayout.class);
        rlDocsOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDocs();
            }
        });

        target.tvCounterDocsOther = Utils.findRequiredViewAsType(source, R.id.tv_counter_docs_other, "field 'tvCounterDocsOther'", TextView.class);
        target.tvDocsOther = Utils.findRequiredViewAsType(source, R.id.tv_docs_other, "field 'tvDocsOther'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_links_other, "field 'rlLinksOther' and method 'clickLinks'");
        target.rlLinksOther = Utils.castView(view, R.id.rl_links_other, "field 'rlLinksOther'", RelativeLayout.class);
        rlLinksOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLinks();
            }
        });

        target.tvCounterLinksOther = Utils.findRequiredViewAsType(source, R.id.tv_counter_links_other, "field 'tvCounterLinksOther'", TextView.class);
        target.tvLinksOther = Utils.findRequiredViewAsType(source, R.id.tv_links_other, "field 'tvLinksOther'", TextView.class);

        // The field is typed only as ViewGroup, even though the id suggests a LinearLayout, so the
        // fragment can use only ViewGroup methods without a cast.
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_contacts, "field 'mLinearLayout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupInfoFragment target = this.target;
        // A second call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so this binding counts as cleared from this point
        // on.
        this.target = null;

        target.srlDate = null;
        target.srlLoading = null;
        target.srlEmpty = null;
        target.tvEmpty = null;

        target.tvFullName = null;
        target.tvTypeGroup = null;
        target.llStatus = null;
        target.tvStatus = null;
        target.ivBtnEditStatus = null;

        target.cvBasicInfo = null;
        target.tvTitleBasicInfo = null;
        target.rlAddress = null;
        target.tvAddress = null;
        target.ivCopyAddress = null;
        target.rlVkName = null;
        target.tvVkName = null;
        target.ivCopyVkName = null;
        target.rlSite = null;
        target.tvSite = null;
        target.ivCopySite = null;

        target.cvContacts = null;
        target.tvTitleContacts = null;

        target.cvDescription = null;
        target.tvDescription = null;

        target.cvOther = null;
        target.tvOther = null;
        target.rlSubscribersOther = null;
        target.tvCounterSubscribersOther = null;
        target.tvSubscribersOther = null;
        target.rlConversationsOther = null;
        target.tvCounterConversationsOther = null;
        target.tvConversationsOther = null;
        target.rlVideosOther = null;
        target.tvCounterVideosOther = null;
        target.tvVideosOther = null;
        target.rlDocsOther = null;
        target.tvCounterDocsOther = null;
        target.tvDocsOther = null;
        target.rlLinksOther = null;
        target.tvCounterLinksOther = null;
        target.tvLinksOther = null;

        target.mLinearLayout = null;

        // Each listener holds the fragment, so removing it lets the fragment be released while the
        // view hierarchy lives on. If a new clickable binding is added and this step is skipped,
        // that listener would still call the fragment after unbind.
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        ivCopyAddressView.setOnClickListener(null);
        ivCopyAddressView = null;
        ivCopyVkNameView.setOnClickListener(null);
        ivCopyVkNameView = null;
        tvSiteView.setOnClickListener(null);
        tvSiteView = null;
        ivCopySiteView.setOnClickListener(null);
        ivCopySiteView = null;
        rlSubscribersOtherView.setOnClickListener(null);
        rlSubscribersOtherView = null;
        rlVideosOtherView.setOnClickListener(null);
        rlVideosOtherView = null;
        rlDocsOtherView.setOnClickListener(null);
        rlDocsOtherView = null;
        rlLinksOtherView.setOnClickListener(null);
        rlLinksOtherView = null;
    }
}
