/*
 * Binds the views of the friends section layout into fields of FragmentSectionFriends and connects
 * its clicks, spinner selections and switch changes to the fragment's handler methods. The
 * constructor does all lookups and wiring in one pass on the UI thread. unbind later nulls every
 * field it set and removes every listener it added. Views that received a listener are also kept
 * in this object's own fields, because two of them have no field on the fragment at all. unbind
 * may be called only once per binding.
 */
package code.fragment.section;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * ButterKnife
 */

public class FragmentSectionFriends_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind nulls it, so a null here also marks that the bindings were
     * already cleared.
     */
    private FragmentSectionFriends target;

    /**
     * Each of these holds a view that got a listener, kept only so unbind can detach that
     * listener; the city and relation rows have no matching field on the fragment.
     */
    private View rlSearchParamsClick;
    private View viewBlackoutClick;
    private View rbAllSexSearchClick;
    private View rbFemaleSexSearchClick;
    private View rbMaleSexSearchClick;
    private View sAgeFromSearchSelect;
    private View sAgeToSearchSelect;
    private View scAgeCheck;
    private View llCitySearchClick;
    private View rlRelationSearchClick;

    @UiThread
    public FragmentSectionFriends_ViewBinding(final FragmentSectionFriends target, View source) {
        this.target = target;

        // Scratch reference, reused for each view that needs both a field assignment and a
        // listener.
        View view;
        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // or the view has another type, so the layout must contain every id looked up here.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.progress_bar_status, "field 'pb'", ProgressBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
        // The description string is used only in that failure message; here it names both the
        // field and the handler this view feeds.
        view = Utils.findRequiredView(source, R.id.rl_search_params, "field 'rlSearchParams' and method 'clickSearchParams'");
        // castView checks the view already found against RelativeLayout instead of searching the
        // tree a second time.
        target.rlSearchParams = Utils.castView(view, R.id.rl_search_params, "field 'rlSearchParams'", RelativeLayout.class);
        rlSearchParamsClick = view;
        // ButterKnife's debouncing listener drops further clicks on any debouncing view until a
        // runnable it posts to the main thread has run, so a fast double tap calls
        // clickSearchParams once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearchParams();
            }
        });
        target.tvSearchParams = Utils.findRequiredViewAsType(source, R.id.tv_search_params, "field 'tvSearchParams'", TextView.class);
        target.ivIconIndicatorSearchParams = Utils.findRequiredViewAsType(source, R.id.iv_icon_indicator_search_params, "field 'ivIconIndicatorSearchParams'", ImageView.class);
        target.llPanelSearchParams = Utils.findRequiredViewAsType(source, R.id.ll_panel_search_params, "field 'llPanelSearchParams'", LinearLayout.class);
        // Kept as a plain View, so no type check is made for the divider.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        // The blackout view is stored in the fragment field viewBack, and its taps go to
        // clickBlackout.
        view = Utils.findRequiredView(source, R.id.view_blackout, "field 'viewBack' and method 'clickBlackout'");
        target.viewBack = view;
        viewBlackoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBlackout();
            }
        });
        target.tvCitySearch = Utils.findRequiredViewAsType(source, R.id.tv_city_search_params, "field 'tvCitySearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rb_all_sex_search_params, "field 'rbAllSexSearch' and method 'selectSexSearch'");
        target.rbAllSexSearch = Utils.castView(view, R.id.rb_all_sex_search_params, "field 'rbAllSexSearch'", AppCompatRadioButton.class);
        rbAllSexSearchClick = view;
        // All three sex radio buttons share selectSexSearch and pass the tapped view, so the
        // handler tells the choice apart by that view; this is a click listener, not a
        // checked-change listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSexSearch(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_female_sex_search_params, "field 'rbFemaleSexSearch' and method 'selectSexSearch'");
        target.rbFemaleSexSearch = Utils.castView(view, R.id.rb_female_sex_search_params, "field 'rbFemaleSexSearch'", AppCompatRadioButton.class);
        rbFemaleSexSearchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSexSearch(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_male_sex_search_params, "field 'rbMaleSexSearch' and method 'selectSexSearch'");
        target.rbMaleSexSearch = Utils.castView(view, R.id.rb_male_sex_search_params, "field 'rbMaleSexSearch'", AppCompatRadioButton.class);
        rbMaleSexSearchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSexSearch(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.s_age_from_search_params, "field 'sAgeFromSearch' and method 'selectedAgeFrom'");
        target.sAgeFromSearch = Utils.castView(view, R.id.s_age_from_search_params, "field 'sAgeFromSearch'", AppCompatSpinner.class);
        sAgeFromSearchSelect = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.selectedAgeFrom(p2);
            }

            // Empty, so losing the selection sends nothing to the fragment.
            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        // Same wiring as the lower age spinner, but the position goes to selectedAgeTo.
        view = Utils.findRequiredView(source, R.id.s_age_to_search_params, "field 'sAgeToSearch' and method 'selectedAgeTo'");
        target.sAgeToSearch = Utils.castView(view, R.id.s_age_to_search_params, "field 'sAgeToSearch'", AppCompatSpinner.class);
        sAgeToSearchSelect = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.selectedAgeTo(p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        // The relation text is looked up under the tv_relation_edit_user_profile id, so that id
        // must exist in this layout as well.
        target.tvRelationSearch = Utils.findRequiredViewAsType(source, R.id.tv_relation_edit_user_profile, "field 'tvRelationSearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sc_with_indeterminate_age_search_params, "field 'scAge' and method 'onGenderSelected'");
        target.scAge = Utils.castView(view, R.id.sc_with_indeterminate_age_search_params, "field 'scAge'", SwitchCompat.class);
        scAgeCheck = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onGenderSelected(p0, p1);
            }
        });
        target.tvTitleCity = Utils.findRequiredViewAsType(source, R.id.tv_title_item_city_search_params, "field 'tvTitleCity'", TextView.class);
        target.tvTitleSex = Utils.findRequiredViewAsType(source, R.id.tv_title_item_sex_search_params, "field 'tvTitleSex'", TextView.class);
        target.tvTitleAge = Utils.findRequiredViewAsType(source, R.id.tv_title_item_age_search_params, "field 'tvTitleAge'", TextView.class);
        target.tvTitleRelation = Utils.findRequiredViewAsType(source, R.id.tv_title_item_relation_search_params, "field 'tvTitleRelation'", TextView.class);
        // Bound for its click only: the quoted description names no field, and the fragment keeps
        // no reference to this row.
        view = Utils.findRequiredView(source, R.id.ll_city_search_params, "method 'clickSelectCitySearch'");
        llCitySearchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectCitySearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_relation_search_params, "method 'clickSelectRelationSearch'");
        rlRelationSearchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectRelationSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fragment's fields can still be cleared after this.target is
        // nulled; a second call finds null and throws.
        FragmentSectionFriends target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the fragment from holding the old views once its view
        // hierarchy is gone.
        target.appBarLayout = null;
        target.toolbar = null;
        target.pb = null;
        target.tabLayout = null;
        target.pager = null;
        target.rlSearchParams = null;
        target.tvSearchParams = null;
        target.ivIconIndicatorSearchParams = null;
        target.llPanelSearchParams = null;
        target.vDivider = null;
        target.viewBack = null;
        target.tvCitySearch = null;
        target.rbAllSexSearch = null;
        target.rbFemaleSexSearch = null;
        target.rbMaleSexSearch = null;
        target.sAgeFromSearch = null;
        target.sAgeToSearch = null;
        target.tvRelationSearch = null;
        target.scAge = null;
        target.tvTitleCity = null;
        target.tvTitleSex = null;
        target.tvTitleAge = null;
        target.tvTitleRelation = null;

        // Each listener is removed before the reference is dropped, because the anonymous
        // listeners hold the fragment and would keep calling it from the old views.
        rlSearchParamsClick.setOnClickListener(null);
        rlSearchParamsClick = null;
        viewBlackoutClick.setOnClickListener(null);
        viewBlackoutClick = null;
        rbAllSexSearchClick.setOnClickListener(null);
        rbAllSexSearchClick = null;
        rbFemaleSexSearchClick.setOnClickListener(null);
        rbFemaleSexSearchClick = null;
        rbMaleSexSearchClick.setOnClickListener(null);
        rbMaleSexSearchClick = null;
        ((AdapterView<?>) sAgeFromSearchSelect).setOnItemSelectedListener(null);
        sAgeFromSearchSelect = null;
        ((AdapterView<?>) sAgeToSearchSelect).setOnItemSelectedListener(null);
        sAgeToSearchSelect = null;
        ((CompoundButton) scAgeCheck).setOnCheckedChangeListener(null);
        scAgeCheck = null;
        llCitySearchClick.setOnClickListener(null);
        llCitySearchClick = null;
        rlRelationSearchClick.setOnClickListener(null);
        rlRelationSearchClick = null;
    }
}
