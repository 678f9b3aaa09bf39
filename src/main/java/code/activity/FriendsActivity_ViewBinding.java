/*
 * Binds the friends screen's layout views to fields of FriendsActivity and routes their clicks,
 * spinner picks and switch changes to its handler methods. The constructor looks up every view
 * under one root, assigns it to the activity, and keeps a private reference to each view that got
 * a listener. unbind() must run at most once: it nulls the activity's view fields and then
 * detaches each stored listener, so the views stop calling back into the activity.
 */
package code.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * The binding object owns the listener references; the activity owns the view fields it fills.
 */
public class FriendsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value means unbind() has already run.
   */
  private FriendsActivity target;

  /**
   * Each of these holds a view that got a listener, kept only so unbind() can remove that listener
   * later.
   */
  private View rlSearchParamsView;
  private View viewBlackoutView;
  private View rbAllSexView;
  private View rbFemaleSexView;
  private View rbMaleSexView;
  private View sAgeFromView;
  private View sAgeToView;
  private View scAgeView;
  private View citySearchView;
  private View relationSearchView;

  @UiThread
  public FriendsActivity_ViewBinding(FriendsActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsActivity_ViewBinding(final FriendsActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with an error that quotes the
    // description string, rather than leaving a null field for later code.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    View view;
    // Lookup and cast are split here because the same view also needs a listener, and the
    // description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.rl_search_params, "field 'rlSearchParams' and method 'clickSearchParams'");
    target.rlSearchParams = Utils.castView(view, R.id.rl_search_params, "field 'rlSearchParams'", RelativeLayout.class);
    rlSearchParamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearchParams();
      }
    });
    target.tvSearchParams = Utils.findRequiredViewAsType(source, R.id.tv_search_params, "field 'tvSearchParams'", TextView.class);
    target.ivIconIndicatorSearchParams = Utils.findRequiredViewAsType(source, R.id.iv_icon_indicator_search_params, "field 'ivIconIndicatorSearchParams'", ImageView.class);
    target.llPanelSearchParams = Utils.findRequiredViewAsType(source, R.id.ll_panel_search_params, "field 'llPanelSearchParams'", LinearLayout.class);
    // No cast: the divider is stored as a plain View.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    view = Utils.findRequiredView(source, R.id.view_blackout, "field 'viewBack' and method 'clickBlackout'");
    // The blackout view is stored uncast, under a field name that differs from its id.
    target.viewBack = view;
    viewBlackoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBlackout();
      }
    });
    target.tvCitySearch = Utils.findRequiredViewAsType(source, R.id.tv_city_search_params, "field 'tvCitySearch'", TextView.class);
    // Each of the three sex radio buttons calls the same selectSexSearch handler, passing the
    // clicked view so the activity can tell which one was pressed.
    view = Utils.findRequiredView(source, R.id.rb_all_sex_search_params, "field 'rbAllSexSearch' and method 'selectSexSearch'");
    target.rbAllSexSearch = Utils.castView(view, R.id.rb_all_sex_search_params, "field 'rbAllSexSearch'", AppCompatRadioButton.class);
    rbAllSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSexSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_female_sex_search_params, "field 'rbFemaleSexSearch' and method 'selectSexSearch'");
    target.rbFemaleSexSearch = Utils.castView(view, R.id.rb_female_sex_search_params, "field 'rbFemaleSexSearch'", AppCompatRadioButton.class);
    rbFemaleSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSexSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_male_sex_search_params, "field 'rbMaleSexSearch' and method 'selectSexSearch'");
    target.rbMaleSexSearch = Utils.castView(view, R.id.rb_male_sex_search_params, "field 'rbMaleSexSearch'", AppCompatRadioButton.class);
    rbMaleSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSexSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_age_from_search_params, "field 'sAgeFromSearch' and method 'selectedAgeFrom'");
    target.sAgeFromSearch = Utils.castView(view, R.id.s_age_from_search_params, "field 'sAgeFromSearch'", AppCompatSpinner.class);
    sAgeFromView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.selectedAgeFrom(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Same wiring as the lower age bound, but results go to selectedAgeTo.
    view = Utils.findRequiredView(source, R.id.s_age_to_search_params, "field 'sAgeToSearch' and method 'selectedAgeTo'");
    target.sAgeToSearch = Utils.castView(view, R.id.s_age_to_search_params, "field 'sAgeToSearch'", AppCompatSpinner.class);
    sAgeToView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.selectedAgeTo(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.tvRelationSearch = Utils.findRequiredViewAsType(source, R.id.tv_relation_edit_user_profile, "field 'tvRelationSearch'", TextView.class);
    // The switch's change events are passed on to onGenderSelected along with the switch itself
    // and its new checked state.
    view = Utils.findRequiredView(source, R.id.sc_with_indeterminate_age_search_params, "field 'scAge' and method 'onGenderSelected'");
    target.scAge = Utils.castView(view, R.id.sc_with_indeterminate_age_search_params, "field 'scAge'", SwitchCompat.class);
    scAgeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGenderSelected(buttonView, isChecked);
      }
    });
    target.tvTitleCity = Utils.findRequiredViewAsType(source, R.id.tv_title_item_city_search_params, "field 'tvTitleCity'", TextView.class);
    target.tvTitleSex = Utils.findRequiredViewAsType(source, R.id.tv_title_item_sex_search_params, "field 'tvTitleSex'", TextView.class);
    target.tvTitleAge = Utils.findRequiredViewAsType(source, R.id.tv_title_item_age_search_params, "field 'tvTitleAge'", TextView.class);
    target.tvTitleRelation = Utils.findRequiredViewAsType(source, R.id.tv_title_item_relation_search_params, "field 'tvTitleRelation'", TextView.class);
    // No activity field is set here: only the click handler is wired, so this binding holds the
    // only reference to the view.
    view = Utils.findRequiredView(source, R.id.ll_city_search_params, "method 'clickSelectCitySearch'");
    citySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectCitySearch();
      }
    });
    // Same handler-only wiring as the city row, routed to clickSelectRelationSearch.
    view = Utils.findRequiredView(source, R.id.rl_relation_search_params, "method 'clickSelectRelationSearch'");
    relationSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectRelationSearch();
      }
    });
  }

  /**
   * Subclasses overriding this must call through to it, so every binding here is still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    FriendsActivity target = this.target;
    // A second call fails fast rather than running into the listener views, which are already null
    // by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so the guard above rejects any later call.
    this.target = null;

    // Dropping the activity's view fields lets the views be collected while the activity itself
    // may live on.
    target.appBarLayout = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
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

    // Each anonymous listener captured the activity, so removing it breaks the link from the view
    // back to the activity; the stored reference is then dropped as well.
    rlSearchParamsView.setOnClickListener(null);
    rlSearchParamsView = null;
    viewBlackoutView.setOnClickListener(null);
    viewBlackoutView = null;
    rbAllSexView.setOnClickListener(null);
    rbAllSexView = null;
    rbFemaleSexView.setOnClickListener(null);
    rbFemaleSexView = null;
    rbMaleSexView.setOnClickListener(null);
    rbMaleSexView = null;
    ((AdapterView<?>) sAgeFromView).setOnItemSelectedListener(null);
    sAgeFromView = null;
    ((AdapterView<?>) sAgeToView).setOnItemSelectedListener(null);
    sAgeToView = null;
    ((CompoundButton) scAgeView).setOnCheckedChangeListener(null);
    scAgeView = null;
    citySearchView.setOnClickListener(null);
    citySearchView = null;
    relationSearchView.setOnClickListener(null);
    relationSearchView = null;
  }
}
