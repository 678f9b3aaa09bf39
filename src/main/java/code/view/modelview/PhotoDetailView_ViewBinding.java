/*
 * Assigns PhotoDetailView's nine view fields by finding each id under a source view and checking
 * its type, then clears them in unbind. It registers no click listeners, so unbind only nulls
 * fields. panelAction is not among them; PhotoDetailView finds it itself.
 */
package code.view.modelview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;
import code.view.widget.AttachmentsWithPreviewView;

public class PhotoDetailView_ViewBinding implements Unbinder {
  private PhotoDetailView target;

  @UiThread
  public PhotoDetailView_ViewBinding(PhotoDetailView target) {
    // Passing the view as its own source searches its children for each id.
    this(target, target);
  }

  @UiThread
  public PhotoDetailView_ViewBinding(PhotoDetailView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another class, so the
    // layout must contain all nine ids.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.attachment_with_preview_view, "field 'photoView'", AttachmentsWithPreviewView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.view_post_header, "field 'header'", PostHeaderView.class);
    target.llUserLikes = Utils.findRequiredViewAsType(source, R.id.ll_users_like_section_photo_detail, "field 'llUserLikes'", LinearLayout.class);
    target.cvAvatarFirstUserLike = Utils.findRequiredViewAsType(source, R.id.cv_avatar_user_like_first_photo_detail, "field 'cvAvatarFirstUserLike'", CardView.class);
    target.cvAvatarSecondUserLike = Utils.findRequiredViewAsType(source, R.id.cv_avatar_user_like_second_photo_detail, "field 'cvAvatarSecondUserLike'", CardView.class);
    target.tvUserLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_user_like_count_photo_detail, "field 'tvUserLikeCount'", TextView.class);
    target.tvDescriptionPhoto = Utils.findRequiredViewAsType(source, R.id.view_photo_text, "field 'tvDescriptionPhoto'", TextView.class);
    target.ivAvatarSecondUserLike = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user_like_second_photo_detail, "field 'ivAvatarSecondUserLike'", ImageView.class);
    target.ivAvatarFirstUserLike = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user_like_first_photo_detail, "field 'ivAvatarFirstUserLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDetailView target = this.target;
    // unbind may run only once per binding; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setModel's uses of these fields throw NullPointerException, which its catch
    // block logs.
    target.photoView = null;
    target.header = null;
    target.llUserLikes = null;
    target.cvAvatarFirstUserLike = null;
    target.cvAvatarSecondUserLike = null;
    target.tvUserLikeCount = null;
    target.tvDescriptionPhoto = null;
    target.ivAvatarSecondUserLike = null;
    target.ivAvatarFirstUserLike = null;
  }
}
