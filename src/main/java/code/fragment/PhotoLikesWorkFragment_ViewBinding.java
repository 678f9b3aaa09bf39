/*
 * Binds the views of PhotoLikesWorkFragment's layout into the fragment's fields and wires four
 * clickable views to the fragment's click methods. unbind later undoes both. The constructor looks
 * up each view by id in the source view and casts it to its field's type. For each clickable view
 * it also keeps the plain View in a private field, so that unbind can detach the listener. unbind
 * is meant to run once: it clears the target, nulls every bound field and removes the four
 * listeners, and a second call throws.
 */
package code.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PhotoLikesWorkFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private PhotoLikesWorkFragment target;

  /**
   * These four plain View references exist only so that unbind can clear their click listeners;
   * the fragment's typed fields are nulled separately.
   */
  private View viewShowAds;

  private View viewFabBonus;

  private View viewPublishPosts;

  private View viewOpenApp;

  /**
   * Runs on the UI thread once the layout is inflated. Every lookup is required, so a missing id
   * or a view of the wrong type fails here instead of leaving a null field.
   */
  @UiThread
  public PhotoLikesWorkFragment_ViewBinding(final PhotoLikesWorkFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_photo_likes_work, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_photo_likes_work, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
    // A view that is both a field and a click target is found once as a plain View, cast
    // separately, and that same instance gets the listener. The description names both the field
    // and the method for the library's error text.
    view = Utils.findRequiredView(source, R.id.ll_btn_show_ads, "field 'llBtnShowRewardVideoAds' and method 'clickBtnShowRewardVideo'");
    target.llBtnShowRewardVideoAds = Utils.castView(view, R.id.ll_btn_show_ads, "field 'llBtnShowRewardVideoAds'", LinearLayout.class);
    viewShowAds = view;
    // The debouncing listener forwards to the fragment's handler. It ignores clicks that arrive
    // before the main thread has come back around after the previous handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnShowRewardVideo();
      }
    });
    target.tvDescriptionFirstPart = Utils.findRequiredViewAsType(source, R.id.tv_first_part_description, "field 'tvDescriptionFirstPart'", TextView.class);
    target.tvRewardLikes = Utils.findRequiredViewAsType(source, R.id.tv_reward_likes, "field 'tvRewardLikes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_bonus, "field 'fabBonus' and method 'clickBtnBonus'");
    target.fabBonus = Utils.castView(view, R.id.fab_bonus, "field 'fabBonus'", FloatingActionButton.class);
    viewFabBonus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnBonus();
      }
    });
    target.tvDescription2 = Utils.findRequiredViewAsType(source, R.id.tv_description_work_liker_2, "field 'tvDescription2'", TextView.class);
    target.tvPublishPosts = Utils.findRequiredViewAsType(source, R.id.tv_publish_posts_likes_2, "field 'tvPublishPosts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_publish_posts_2, "field 'llBtnPublishPosts' and method 'clickBtnPublish'");
    target.llBtnPublishPosts = Utils.castView(view, R.id.ll_btn_publish_posts_2, "field 'llBtnPublishPosts'", LinearLayout.class);
    viewPublishPosts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnPublish();
      }
    });
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_work_liker_3, "field 'tvTitle3'", TextView.class);
    target.tvDescription3 = Utils.findRequiredViewAsType(source, R.id.tv_description_work_liker_3, "field 'tvDescription3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_app, "field 'btnOpenApp' and method 'clickBtnOpenApp'");
    target.btnOpenApp = Utils.castView(view, R.id.btn_open_app, "field 'btnOpenApp'", AppCompatButton.class);
    viewOpenApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnOpenApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoLikesWorkFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayoutDate = null;
    target.swipeRefreshLayoutLoading = null;
    target.llBtnShowRewardVideoAds = null;
    target.tvDescriptionFirstPart = null;
    target.tvRewardLikes = null;
    target.fabBonus = null;
    target.tvDescription2 = null;
    target.tvPublishPosts = null;
    target.llBtnPublishPosts = null;
    target.tvTitle3 = null;
    target.tvDescription3 = null;
    target.btnOpenApp = null;

    // Each anonymous listener captured the fragment, so clearing it drops the view's hold on the
    // fragment.
    viewShowAds.setOnClickListener(null);
    viewShowAds = null;
    viewFabBonus.setOnClickListener(null);
    viewFabBonus = null;
    viewPublishPosts.setOnClickListener(null);
    viewPublishPosts = null;
    viewOpenApp.setOnClickListener(null);
    viewOpenApp = null;
  }
}
