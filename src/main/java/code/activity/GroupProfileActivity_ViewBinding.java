/*
 * Binds GroupProfileActivity's view fields to the views in its layout and wires two click
 * handlers, then undoes all of it in unbind. The constructor looks up each view by resource id
 * under a root view, casts it to the field's type and assigns it to the target. It keeps its own
 * references to the two clickable views so unbind can later remove their listeners. Binding
 * happens once per instance: unbind nulls the stored target, so a second call throws.
 */
package code.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class GroupProfileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it as the "already cleared" guard.
     */
    private GroupProfileActivity target;

    /**
     * Kept only so unbind can detach the click listener; the target's field may be nulled
     * separately.
     */
    private View ivBtnChangePhotoView;
    private View tvTextEmptyView;

    @UiThread
    public GroupProfileActivity_ViewBinding(GroupProfileActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout, not just the content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupProfileActivity_ViewBinding(final GroupProfileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class; the quoted string names the field in that error.
        target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", CoordinatorLayout.class);
        target.srlEmpty = Utils.findRequiredViewAsType(source, R.id.srl_empty, "field 'srlEmpty'", SwipeRefreshLayout.class);
        target.srlLoading = Utils.findRequiredViewAsType(source, R.id.srl_loading, "field 'srlLoading'", SwipeRefreshLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_groupProfile_appBar, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'",
                CollapsingToolbarLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // vScrim is bound as a plain View, so no cast is checked.
        target.vScrim = Utils.findRequiredView(source, R.id.v_scrim, "field 'vScrim'");
        target.rlProfilePanel = Utils.findRequiredViewAsType(source, R.id.rl_profile_group_panel, "field 'rlProfilePanel'",
                RelativeLayout.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
        target.ivIconUsers = Utils.findRequiredViewAsType(source, R.id.iv_icon_users, "field 'ivIconUsers'", ImageView.class);
        target.tvCountMembers = Utils.findRequiredViewAsType(source, R.id.tv_count_members, "field 'tvCountMembers'", TextView.class);
        View view;
        // One lookup serves both the ivBtnChangePhoto field and the clickChangePhoto handler,
        // hence the combined description in the error text.
        view = Utils.findRequiredView(source, R.id.iv_btn_change_photo, "field 'ivBtnChangePhoto' and method 'clickChangePhoto'");
        target.ivBtnChangePhoto = Utils.castView(view, R.id.iv_btn_change_photo, "field 'ivBtnChangePhoto'", ImageView.class);
        ivBtnChangePhotoView = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
        // so clickChangePhoto is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickChangePhoto();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_groupProfile_tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_groupProfile_pager, "field 'viewPager'", ViewPager.class);
        // tv_text_empty has no field on the target; it is looked up only to attach the clickEmpty
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_text_empty, "method 'clickEmpty'");
        tvTextEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEmpty();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupProfileActivity target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the guard above trips on any later call.
        this.target = null;

        target.clMain = null;
        target.srlEmpty = null;
        target.srlLoading = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.tvToolbar = null;
        target.collapsingToolbarLayout = null;
        target.ivAvatar = null;
        target.vScrim = null;
        target.rlProfilePanel = null;
        target.tvFullName = null;
        target.ivIconUsers = null;
        target.tvCountMembers = null;
        target.ivBtnChangePhoto = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reach the activity through them.
        ivBtnChangePhotoView.setOnClickListener(null);
        ivBtnChangePhotoView = null;
        tvTextEmptyView.setOnClickListener(null);
        tvTextEmptyView = null;
    }
}
