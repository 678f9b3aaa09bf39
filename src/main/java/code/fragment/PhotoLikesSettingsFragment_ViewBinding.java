/*
 * Binds a PhotoLikesSettingsFragment's view fields to the views under a given root, and later
 * unbinds them, using the ButterKnife Unbinder pattern. The constructor looks up each required
 * view by resource id, checks it against the field's type, and stores it in the fragment's field.
 * For each clickable view it also keeps a private reference and attaches a debounced click
 * listener that calls a fragment method. unbind must come after construction and only once. It
 * nulls the fragment's fields, then removes the listeners through the private references, and a
 * second call throws.
 */
package code.fragment;

import android.view.View;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the fragment between binding and unbinding, plus one reference for each view that was
 * given a click listener, so those listeners can be removed later.
 */
public class PhotoLikesSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null; that null is what the guard in
   * unbind treats as "already cleared".
   */
  private PhotoLikesSettingsFragment target;

  /**
   * These eleven references exist because unbind nulls the fragment's fields before it removes the
   * listeners, so the listeners can only be reached through these private copies.
   */
  private View selectPhotoView;
  private View selectVideoView;
  private View selectPostView;
  private View bonusView;
  private View changePhotoView;
  private View startShowView;
  private View statistics1View;
  private View statistics2View;
  private View statistics3View;
  private View statistics4View;
  private View statistics5View;

  /**
   * Must run on the main thread, because it touches views and sets listeners. Any id missing under
   * source, or a view of the wrong class, makes the Utils lookup throw an exception whose message
   * includes the quoted field description, so the layout and these fields must stay in step.
   */
  @UiThread
  public PhotoLikesSettingsFragment_ViewBinding(final PhotoLikesSettingsFragment target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is found once, cast into the
    // fragment field, remembered in a private field, then given its listener.
    View view;
    // Plain typed lookups with no listener, for views the fragment only reads or updates.
    target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date_photo_likes_settings, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading_photo_likes_settings, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
    // The description names both the field and the handler method, so a failed lookup points at
    // both.
    view = Utils.findRequiredView(source, R.id.cv_btn_select_photo_setting, "field 'cvSelectPhoto' and method 'btnSelectPhotoClick'");
    target.cvSelectPhoto = Utils.castView(view, R.id.cv_btn_select_photo_setting, "field 'cvSelectPhoto'", CardView.class);
    selectPhotoView = view;
    // The debouncing listener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap invokes the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on, so the handler receives the card itself rather than
        // needing to look it up.
        target.btnSelectPhotoClick(clickedView);
      }
    });
    // Same pattern as the photo card: typed lookup, private reference for unbind, then a debounced
    // forward to the video handler.
    view = Utils.findRequiredView(source, R.id.cv_btn_select_video_setting, "field 'cvSelectVideo' and method 'btnSelectVideoClick'");
    target.cvSelectVideo = Utils.castView(view, R.id.cv_btn_select_video_setting, "field 'cvSelectVideo'", CardView.class);
    selectVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSelectVideoClick(clickedView);
      }
    });
    // Same pattern again for the post card, whose handler also receives the clicked view.
    view = Utils.findRequiredView(source, R.id.cv_btn_select_post_setting, "field 'cvSelectPost' and method 'btnSelectPostClick'");
    target.cvSelectPost = Utils.castView(view, R.id.cv_btn_select_post_setting, "field 'cvSelectPost'", CardView.class);
    selectPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSelectPostClick(clickedView);
      }
    });
    // The views that show the selected post are bound without listeners, so they react to nothing
    // on their own.
    target.rlSelectedPostObj = Utils.findRequiredViewAsType(source, R.id.rl_selected_post_obj_setting, "field 'rlSelectedPostObj'", RelativeLayout.class);
    target.tvSelectedPost = Utils.findRequiredViewAsType(source, R.id.tv_text_selected_post_obj_setting, "field 'tvSelectedPost'", TextView.class);
    // The floating button is cast to the Material FloatingActionButton class, so the layout must
    // declare that exact widget type or the cast fails.
    view = Utils.findRequiredView(source, R.id.fab_bonus, "field 'fabBonus' and method 'clickBtnBonus'");
    target.fabBonus = Utils.castView(view, R.id.fab_bonus, "field 'fabBonus'", FloatingActionButton.class);
    bonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This handler takes no argument, so the clicked view is dropped here.
        target.clickBtnBonus();
      }
    });
    // Three layout and text pairs, one each for the photo, video and audio counts of the selected
    // post. Each is a plain lookup with no listener.
    target.rlCountPhotoSelectedPost = Utils.findRequiredViewAsType(source, R.id.rl_count_photo_selected_post_obj_setting, "field 'rlCountPhotoSelectedPost'", RelativeLayout.class);
    target.tvCountPhotoSelectedPost = Utils.findRequiredViewAsType(source, R.id.tv_count_photo_selected_post_obj_setting, "field 'tvCountPhotoSelectedPost'", TextView.class);
    target.rlCountVideoSelectedPost = Utils.findRequiredViewAsType(source, R.id.rl_count_video_selected_post_obj_setting, "field 'rlCountVideoSelectedPost'", RelativeLayout.class);
    target.tvCountVideoSelectedPost = Utils.findRequiredViewAsType(source, R.id.tv_count_video_selected_post_obj_setting, "field 'tvCountVideoSelectedPost'", TextView.class);
    target.rlCountAudioSelectedPost = Utils.findRequiredViewAsType(source, R.id.rl_count_audio_selected_post_obj_setting, "field 'rlCountAudioSelectedPost'", RelativeLayout.class);
    target.tvCountAudioSelectedPost = Utils.findRequiredViewAsType(source, R.id.tv_count_audio_selected_post_obj_setting, "field 'tvCountAudioSelectedPost'", TextView.class);
    // The card, image and video icon for a selected photo or video item, plus the block that
    // groups the selection views.
    target.cvSelectedPhotoVideoObj = Utils.findRequiredViewAsType(source, R.id.cv_selected_photo_video_obj_setting, "field 'cvSelectedPhotoVideoObj'", CardView.class);
    target.ivSelectedObj = Utils.findRequiredViewAsType(source, R.id.iv_selected_obj_setting, "field 'ivSelectedObj'", ImageView.class);
    target.ivVideoIconSelectedObj = Utils.findRequiredViewAsType(source, R.id.iv_video_icon_selected_obj_setting, "field 'ivVideoIconSelectedObj'", ImageView.class);
    target.llBlockSelected = Utils.findRequiredViewAsType(source, R.id.ll_block_selected_setting, "field 'llBlockSelected'", LinearLayout.class);
    // Tapping this card calls btnChangeClick with the card itself; the text inside it is bound
    // separately just below.
    view = Utils.findRequiredView(source, R.id.cv_btn_change_photo_setting, "field 'cvBtnChangePhoto' and method 'btnChangeClick'");
    target.cvBtnChangePhoto = Utils.castView(view, R.id.cv_btn_change_photo_setting, "field 'cvBtnChangePhoto'", CardView.class);
    changePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnChangeClick(clickedView);
      }
    });
    target.tvBtnChangePhoto = Utils.findRequiredViewAsType(source, R.id.tv_btn_change_photo_setting, "field 'tvBtnChangePhoto'", TextView.class);
    // The start button's handler takes no argument, like the bonus button's, so the view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.cv_btn_start_show_photo_setting, "field 'cvBtnStartShow' and method 'btnStartShowClick'");
    target.cvBtnStartShow = Utils.castView(view, R.id.cv_btn_start_show_photo_setting, "field 'cvBtnStartShow'", CardView.class);
    startShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnStartShowClick();
      }
    });
    // The statistics card and the text shown for an empty list are bound without listeners.
    target.cvStatistics = Utils.findRequiredViewAsType(source, R.id.cv_statistics_photo_setting, "field 'cvStatistics'", CardView.class);
    target.tvEmptyListStatistics = Utils.findRequiredViewAsType(source, R.id.tv_empty_list_statistics_photo_settings, "field 'tvEmptyListStatistics'", TextView.class);
    // Five statistics rows follow with an identical layout, and all five call the same
    // btnSelectItemStatistic. For example, a tap on row 3 passes llStatistics3's view, so the
    // passed view is the only thing here that tells the rows apart.
    view = Utils.findRequiredView(source, R.id.ll_statistics_1_photo_settings, "field 'llStatistics1' and method 'btnSelectItemStatistic'");
    target.llStatistics1 = Utils.castView(view, R.id.ll_statistics_1_photo_settings, "field 'llStatistics1'", LinearLayout.class);
    statistics1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSelectItemStatistic(clickedView);
      }
    });
    // Each row binds seven child views by ids that differ only in the row number. A renumbered or
    // missing id in the layout fails binding at this point rather than at first use.
    target.ivPhotoStatistics1 = Utils.findRequiredViewAsType(source, R.id.iv_photo_statistics_1_photo_settings, "field 'ivPhotoStatistics1'", ImageView.class);
    target.ivTypeLikeObjStatistics1 = Utils.findRequiredViewAsType(source, R.id.iv_type_like_obj_statistics_1_photo_settings, "field 'ivTypeLikeObjStatistics1'", ImageView.class);
    target.tvLabelPostStatistics1 = Utils.findRequiredViewAsType(source, R.id.tv_label_post_statistics_1_photo_settings, "field 'tvLabelPostStatistics1'", TextView.class);
    target.ivBtnStatusStatistics1 = Utils.findRequiredViewAsType(source, R.id.iv_btn_status_statistics_1_photo_settings, "field 'ivBtnStatusStatistics1'", ImageView.class);
    target.tvLimitStatistics1 = Utils.findRequiredViewAsType(source, R.id.tv_limit_statistics_1_photo_settings, "field 'tvLimitStatistics1'", TextView.class);
    target.tvShowStatistics1 = Utils.findRequiredViewAsType(source, R.id.tv_shows_statistics_1_photo_settings, "field 'tvShowStatistics1'", TextView.class);
    target.tvLikesStatistics1 = Utils.findRequiredViewAsType(source, R.id.tv_likes_statistics_1_photo_settings, "field 'tvLikesStatistics1'", TextView.class);
    // Row 2: same wiring as row 1, with the row number changed in every id and field.
    view = Utils.findRequiredView(source, R.id.ll_statistics_2_photo_settings, "field 'llStatistics2' and method 'btnSelectItemStatistic'");
    target.llStatistics2 = Utils.castView(view, R.id.ll_statistics_2_photo_settings, "field 'llStatistics2'", LinearLayout.class);
    statistics2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSelectItemStatistic(clickedView);
      }
    });
    target.ivPhotoStatistics2 = Utils.findRequiredViewAsType(source, R.id.iv_photo_statistics_2_photo_settings, "field 'ivPhotoStatistics2'", ImageView.class);
    target.ivTypeLikeObjStatistics2 = Utils.findRequiredViewAsType(source, R.id.iv_type_like_obj_statistics_2_photo_settings, "field 'ivTypeLikeObjStatistics2'", ImageView.class);
    target.tvLabelPostStatistics2 = Utils.findRequiredViewAsType(source, R.id.tv_label_post_statistics_2_photo_settings, "field 'tvLabelPostStatistics2'", TextView.class);
    target.ivBtnStatusStatistics2 = Utils.findRequiredViewAsType(source, R.id.iv_btn_status_statistics_2_photo_settings, "field 'ivBtnStatusStatistics2'", ImageView.class);
    target.tvLimitStatistics2 = Utils.findRequiredViewAsType(source, R.id.tv_limit_statistics_2_photo_settings, "field 'tvLimitStatistics2'", TextView.class);
    target.tvShowStatistics2 = Utils.findRequiredViewAsType(source, R.id.tv_shows_statistics_2_photo_settings, "field 'tvShowStatistics2'", TextView.class);
    target.tvLikesStatistics2 = Utils.findRequiredViewAsType(source, R.id.tv_likes_statistics_2_photo_settings, "field 'tvLikesStatistics2'", TextView.class);
    // Row 3, wired like rows 1 and 2.
    view = Utils.findRequiredView(source, R.id.ll_statistics_3_photo_settings, "field 'llStatistics3' and method 'btnSelectItemStatistic'");
    target.llStatistics3 = Utils.castView(view, R.id.ll_statistics_3_photo_settings, "field 'llStatistics3'", LinearLayout.class);
    statistics3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSelectItemStatistic(clickedView);
      }
    });
    target.ivPhotoStatistics3 = Utils.findRequiredViewAsType(source, R.id.iv_photo_statistics_3_photo_settings, "field 'ivPhotoStatistics3'", ImageView.class);
    target.ivTypeLikeObjStatistics3 = Utils.findRequiredViewAsType(source, R.id.iv_type_like_obj_statistics_3_photo_settings, "field 'ivTypeLikeObjStatistics3'", ImageView.class);
    target.tvLabelPostStatistics3 = Utils.findRequiredViewAsType(source, R.id.tv_label_post_statistics_3_photo_settings, "field 'tvLabelPostStatistics3'", TextView.class);
    target.ivBtnStatusStatistics3 = Utils.findRequiredViewAsType(source, R.id.iv_btn_status_statistics_3_photo_settings, "field 'ivBtnStatusStatistics3'", ImageView.class);
    target.tvLimitStatistics3 = Utils.findRequiredViewAsType(source, R.id.tv_limit_statistics_3_photo_settings, "field 'tvLimitStatistics3'", TextView.class);
    target.tvShowStatistics3 = Utils.findRequiredViewAsType(source, R.id.tv_shows_statistics_3_photo_settings, "field 'tvShowStatistics3'", TextView.class);
    target.tvLikesStatistics3 = Utils.findRequiredViewAsType(source, R.id.tv_likes_statistics_3_photo_settings, "field 'tvLikesStatistics3'", TextView.class);
    // Row 4, wired like the rows above.
    view = Utils.findRequiredView(source, R.id.ll_statistics_4_photo_settings, "field 'llStatistics4' and method 'btnSelectItemStatistic'");
    target.llStatistics4 = Utils.castView(view, R.id.ll_statistics_4_photo_settings, "field 'llStatistics4'", LinearLayout.class);
    statistics4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSelectItemStatistic(clickedView);
      }
    });
    target.ivPhotoStatistics4 = Utils.findRequiredViewAsType(source, R.id.iv_photo_statistics_4_photo_settings, "field 'ivPhotoStatistics4'", ImageView.class);
    target.ivTypeLikeObjStatistics4 = Utils.findRequiredViewAsType(source, R.id.iv_type_like_obj_statistics_4_photo_settings, "field 'ivTypeLikeObjStatistics4'", ImageView.class);
    target.tvLabelPostStatistics4 = Utils.findRequiredViewAsType(source, R.id.tv_label_post_statistics_4_photo_settings, "field 'tvLabelPostStatistics4'", TextView.class);
    target.ivBtnStatusStatistics4 = Utils.findRequiredViewAsType(source, R.id.iv_btn_status_statistics_4_photo_settings, "field 'ivBtnStatusStatistics4'", ImageView.class);
    target.tvLimitStatistics4 = Utils.findRequiredViewAsType(source, R.id.tv_limit_statistics_4_photo_settings, "field 'tvLimitStatistics4'", TextView.class);
    target.tvShowStatistics4 = Utils.findRequiredViewAsType(source, R.id.tv_shows_statistics_4_photo_settings, "field 'tvShowStatistics4'", TextView.class);
    target.tvLikesStatistics4 = Utils.findRequiredViewAsType(source, R.id.tv_likes_statistics_4_photo_settings, "field 'tvLikesStatistics4'", TextView.class);
    // Row 5, the last row. Its listener and private reference are cleared at the end of unbind,
    // like the others.
    view = Utils.findRequiredView(source, R.id.ll_statistics_5_photo_settings, "field 'llStatistics5' and method 'btnSelectItemStatistic'");
    target.llStatistics5 = Utils.castView(view, R.id.ll_statistics_5_photo_settings, "field 'llStatistics5'", LinearLayout.class);
    statistics5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSelectItemStatistic(clickedView);
      }
    });
    target.ivPhotoStatistics5 = Utils.findRequiredViewAsType(source, R.id.iv_photo_statistics_5_photo_settings, "field 'ivPhotoStatistics5'", ImageView.class);
    target.ivTypeLikeObjStatistics5 = Utils.findRequiredViewAsType(source, R.id.iv_type_like_obj_statistics_5_photo_settings, "field 'ivTypeLikeObjStatistics5'", ImageView.class);
    target.tvLabelPostStatistics5 = Utils.findRequiredViewAsType(source, R.id.tv_label_post_statistics_5_photo_settings, "field 'tvLabelPostStatistics5'", TextView.class);
    target.ivBtnStatusStatistics5 = Utils.findRequiredViewAsType(source, R.id.iv_btn_status_statistics_5_photo_settings, "field 'ivBtnStatusStatistics5'", ImageView.class);
    target.tvLimitStatistics5 = Utils.findRequiredViewAsType(source, R.id.tv_limit_statistics_5_photo_settings, "field 'tvLimitStatistics5'", TextView.class);
    target.tvShowStatistics5 = Utils.findRequiredViewAsType(source, R.id.tv_shows_statistics_5_photo_settings, "field 'tvShowStatistics5'", TextView.class);
    target.tvLikesStatistics5 = Utils.findRequiredViewAsType(source, R.id.tv_likes_statistics_5_photo_settings, "field 'tvLikesStatistics5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so that this.target can be cleared at once while the fragment's fields
    // are still nulled through the local copy.
    PhotoLikesSettingsFragment target = this.target;
    // A second call finds target null and throws IllegalStateException instead of running the
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer refers to any of the bound views. Any later
    // use of these fields from the fragment sees null, so the fragment's code must not use them
    // after unbinding.
    target.swipeRefreshLayoutDate = null;
    target.swipeRefreshLayoutLoading = null;
    target.cvSelectPhoto = null;
    target.cvSelectVideo = null;
    target.cvSelectPost = null;
    target.rlSelectedPostObj = null;
    target.tvSelectedPost = null;
    target.fabBonus = null;
    target.rlCountPhotoSelectedPost = null;
    target.tvCountPhotoSelectedPost = null;
    target.rlCountVideoSelectedPost = null;
    target.tvCountVideoSelectedPost = null;
    target.rlCountAudioSelectedPost = null;
    target.tvCountAudioSelectedPost = null;
    target.cvSelectedPhotoVideoObj = null;
    target.ivSelectedObj = null;
    target.ivVideoIconSelectedObj = null;
    target.llBlockSelected = null;
    target.cvBtnChangePhoto = null;
    target.tvBtnChangePhoto = null;
    target.cvBtnStartShow = null;
    target.cvStatistics = null;
    target.tvEmptyListStatistics = null;
    target.llStatistics1 = null;
    target.ivPhotoStatistics1 = null;
    target.ivTypeLikeObjStatistics1 = null;
    target.tvLabelPostStatistics1 = null;
    target.ivBtnStatusStatistics1 = null;
    target.tvLimitStatistics1 = null;
    target.tvShowStatistics1 = null;
    target.tvLikesStatistics1 = null;
    target.llStatistics2 = null;
    target.ivPhotoStatistics2 = null;
    target.ivTypeLikeObjStatistics2 = null;
    target.tvLabelPostStatistics2 = null;
    target.ivBtnStatusStatistics2 = null;
    target.tvLimitStatistics2 = null;
    target.tvShowStatistics2 = null;
    target.tvLikesStatistics2 = null;
    target.llStatistics3 = null;
    target.ivPhotoStatistics3 = null;
    target.ivTypeLikeObjStatistics3 = null;
    target.tvLabelPostStatistics3 = null;
    target.ivBtnStatusStatistics3 = null;
    target.tvLimitStatistics3 = null;
    target.tvShowStatistics3 = null;
    target.tvLikesStatistics3 = null;
    target.llStatistics4 = null;
    target.ivPhotoStatistics4 = null;
    target.ivTypeLikeObjStatistics4 = null;
    target.tvLabelPostStatistics4 = null;
    target.ivBtnStatusStatistics4 = null;
    target.tvLimitStatistics4 = null;
    target.tvShowStatistics4 = null;
    target.tvLikesStatistics4 = null;
    target.llStatistics5 = null;
    target.ivPhotoStatistics5 = null;
    target.ivTypeLikeObjStatistics5 = null;
    target.tvLabelPostStatistics5 = null;
    target.ivBtnStatusStatistics5 = null;
    target.tvLimitStatistics5 = null;
    target.tvShowStatistics5 = null;
    target.tvLikesStatistics5 = null;

    // Each listener holds the fragment through the constructor's captured parameter. Removing the
    // listener means a click on a view that is still alive can no longer call into the fragment.
    // Nulling the private reference afterwards then drops this object's own hold on the view.
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
    selectVideoView.setOnClickListener(null);
    selectVideoView = null;
    selectPostView.setOnClickListener(null);
    selectPostView = null;
    bonusView.setOnClickListener(null);
    bonusView = null;
    changePhotoView.setOnClickListener(null);
    changePhotoView = null;
    startShowView.setOnClickListener(null);
    startShowView = null;
    // The five statistics rows are detached in the same way as the six buttons above, which
    // completes all eleven.
    statistics1View.setOnClickListener(null);
    statistics1View = null;
    statistics2View.setOnClickListener(null);
    statistics2View = null;
    statistics3View.setOnClickListener(null);
    statistics3View = null;
    statistics4View.setOnClickListener(null);
    statistics4View = null;
    statistics5View.setOnClickListener(null);
    statistics5View = null;
  }
}
