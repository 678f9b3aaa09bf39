/*
 * Connects FragmentSectionUserProfile to its inflated layout. The constructor finds each required
 * view by id, stores it in the matching fragment field, and attaches debouncing click listeners to
 * the photo change button and the two floating action buttons, which forward to the fragment's
 * click methods. The target and those three clickable views are kept so unbind can null every
 * field and detach the listeners. Binding happens once per inflated view; unbind then succeeds
 * once, and a second call throws IllegalStateException.
 */
package code.fragment.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class FragmentSectionUserProfile_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FragmentSectionUserProfile target;

  /**
   * Only these three views have listeners, so only they need to be kept for unbind.
   */
  private View ivBtnChangePhotoView;
  private View fabPhotosView;
  private View fabPostView;

  @UiThread
  public FragmentSectionUserProfile_ViewBinding(final FragmentSectionUserProfile target,
      View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_main, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // The shadow and the scrim are bound as plain View with no type check, unlike the typed
    // lookups around them.
    target.vToolbarShadow = Utils.findRequiredView(source, R.id.v_toolbar_shadow, "field 'vToolbarShadow'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.vScrim = Utils.findRequiredView(source, R.id.v_scrim, "field 'vScrim'");
    target.rlProfilePanel = Utils.findRequiredViewAsType(source, R.id.rl_profile_panel, "field 'rlProfilePanel'", RelativeLayout.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.ivIconDeviceLastOnline = Utils.findRequiredViewAsType(source, R.id.iv_icon_device_last_online, "field 'ivIconDeviceLastOnline'", ImageView.class);
    target.tvTimeLastOnline = Utils.findRequiredViewAsType(source, R.id.tv_time_last_online, "field 'tvTimeLastOnline'", TextView.class);
    // The change photo button is found once, cast into ivBtnChangePhoto and given the listener
    // that calls clickChangePhoto.
    view = Utils.findRequiredView(source, R.id.iv_btn_change_photo, "field 'ivBtnChangePhoto' and method 'clickChangePhoto'");
    target.ivBtnChangePhoto = Utils.castView(view, R.id.iv_btn_change_photo, "field 'ivBtnChangePhoto'", ImageView.class);
    ivBtnChangePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChangePhoto();
      }
    });
    // The tabs and the pager are fields only, with no click handling bound here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The id fab_photos maps to the field fabPhoto and the method clickFabPhoto, so searching by
    // id name will not find the field.
    view = Utils.findRequiredView(source, R.id.fab_photos, "field 'fabPhoto' and method 'clickFabPhoto'");
    target.fabPhoto = Utils.castView(view, R.id.fab_photos, "field 'fabPhoto'", FloatingActionButton.class);
    fabPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFabPhoto();
      }
    });
    // Likewise the id fab_post maps to the field fabFeed and the method clickFabPost.
    view = Utils.findRequiredView(source, R.id.fab_post, "field 'fabFeed' and method 'clickFabPost'");
    target.fabFeed = Utils.castView(view, R.id.fab_post, "field 'fabFeed'", FloatingActionButton.class);
    fabPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFabPost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSectionUserProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the cleared state is recorded even if a later
    // step fails.
    this.target = null;

    // Every field set by the constructor is nulled, so the fragment keeps no views after its view
    // is destroyed.
    target.appBarLayout = null;
    target.toolbar = null;
    target.tvToolbar = null;
    target.vToolbarShadow = null;
    target.collapsingToolbarLayout = null;
    target.ivAvatar = null;
    target.vScrim = null;
    target.rlProfilePanel = null;
    target.tvFullName = null;
    target.ivIconDeviceLastOnline = null;
    target.tvTimeLastOnline = null;
    target.ivBtnChangePhoto = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.fabPhoto = null;
    target.fabFeed = null;

    // The listeners capture target, so detaching them stops the views from keeping the fragment
    // reachable.
    ivBtnChangePhotoView.setOnClickListener(null);
    ivBtnChangePhotoView = null;
    fabPhotosView.setOnClickListener(null);
    fabPhotosView = null;
    fabPostView.setOnClickListener(null);
    fabPostView = null;
  }
}
