/*
 * Binds the activity's views and click handlers for ButterKnife.bind. The constructor looks up
 * each annotated view in the given root, stores it in the activity's fields, and attaches
 * debouncing listeners to the two privacy rows that call the activity's click methods. unbind
 * reverses this once, clearing the fields and detaching the listeners.
 */
package code.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

import com.google.android.material.textfield.TextInputEditText;

public class AlbumPhotoCreateActivity_ViewBinding implements Unbinder {
  private AlbumPhotoCreateActivity target;

  /**
   * Kept so unbind can detach the click listener from this row.
   */
  private View rlPrivacyViewSettingAlbum;

  private View rlPrivacyCommentSettingAlbum;

  @UiThread
  public AlbumPhotoCreateActivity_ViewBinding(AlbumPhotoCreateActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumPhotoCreateActivity_ViewBinding(final AlbumPhotoCreateActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type; the quoted text names the field in that
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvItemMain = Utils.findRequiredViewAsType(source, R.id.cv_item_main_create_album, "field 'cvItemMain'", CardView.class);
    target.tietNameAlbum = Utils.findRequiredViewAsType(source, R.id.tiet_name_album, "field 'tietNameAlbum'", TextInputEditText.class);
    target.tietDescription = Utils.findRequiredViewAsType(source, R.id.tiet_description_album, "field 'tietDescription'", TextInputEditText.class);
    target.tvTitleMain = Utils.findRequiredViewAsType(source, R.id.tv_title_item_main_create_album, "field 'tvTitleMain'", TextView.class);
    target.tvTitleSetting = Utils.findRequiredViewAsType(source, R.id.tv_title_item_setting_create_album, "field 'tvTitleSetting'", TextView.class);
    target.tvTitleSettingVisibility = Utils.findRequiredViewAsType(source, R.id.tv_title_privacy_view_setting_album, "field 'tvTitleSettingVisibility'", TextView.class);
    target.tvTitleSettingComments = Utils.findRequiredViewAsType(source, R.id.tv_title_privacy_comment, "field 'tvTitleSettingComments'", TextView.class);
    target.tvValuePrivacyView = Utils.findRequiredViewAsType(source, R.id.tv_users_privacy_view_setting_album, "field 'tvValuePrivacyView'", TextView.class);
    target.tvValuePrivacyComment = Utils.findRequiredViewAsType(source, R.id.tv_privacy_comment, "field 'tvValuePrivacyComment'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_privacy_view_setting_album, "method 'clickAlbumPrivacyView'");
    rlPrivacyViewSettingAlbum = view;
    // The debouncing listener collapses rapid repeated taps into a single call, so only one choice
    // dialog opens per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAlbumPrivacyView();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_comment_setting_album, "method 'clickAlbumPrivacyComment'");
    rlPrivacyCommentSettingAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAlbumPrivacyComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPhotoCreateActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvItemMain = null;
    target.tietNameAlbum = null;
    target.tietDescription = null;
    target.tvTitleMain = null;
    target.tvTitleSetting = null;
    target.tvTitleSettingVisibility = null;
    target.tvTitleSettingComments = null;
    target.tvValuePrivacyView = null;
    target.tvValuePrivacyComment = null;

    // Detaching the listeners drops their references to the activity before the row views are
    // released.
    rlPrivacyViewSettingAlbum.setOnClickListener(null);
    rlPrivacyViewSettingAlbum = null;
    rlPrivacyCommentSettingAlbum.setOnClickListener(null);
    rlPrivacyCommentSettingAlbum = null;
  }
}
