/*
 * ButterKnife binding for PostDetailView. The constructor looks up each annotated child by id
 * under the source view and assigns it to the target's fields, and unbind clears those fields.
 * ButterKnife.bind in prepareView creates it.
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

public class PostDetailView_ViewBinding implements Unbinder {

  private PostDetailView target;

  @UiThread
  public PostDetailView_ViewBinding(PostDetailView target) {
    // With only a target, the view itself is the root searched for children.
    this(target, target);
  }

  @UiThread
  public PostDetailView_ViewBinding(PostDetailView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so binding
    // fails at once rather than leaving a null field.
    target.postView = Utils.findRequiredViewAsType(source, R.id.view_post_detail, "field 'postView'", PostView.class);
    target.llUserLikes = Utils.findRequiredViewAsType(source, R.id.ll_users_like_section_post_detail, "field 'llUserLikes'", LinearLayout.class);
    target.cvAvatarFirstUserLike = Utils.findRequiredViewAsType(source, R.id.cv_avatar_user_like_first_post_detail, "field 'cvAvatarFirstUserLike'", CardView.class);
    target.cvAvatarSecondUserLike = Utils.findRequiredViewAsType(source, R.id.cv_avatar_user_like_second_post_detail, "field 'cvAvatarSecondUserLike'", CardView.class);
    target.tvUserLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_user_like_count_post_detail, "field 'tvUserLikeCount'", TextView.class);
    target.ivAvatarSecondUserLike = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user_like_second_post_detail, "field 'ivAvatarSecondUserLike'", ImageView.class);
    target.ivAvatarFirstUserLike = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user_like_first_post_detail, "field 'ivAvatarFirstUserLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailView target = this.target;
    // A second unbind fails at once; clearing target first is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postView = null;
    target.llUserLikes = null;
    target.cvAvatarFirstUserLike = null;
    target.cvAvatarSecondUserLike = null;
    target.tvUserLikeCount = null;
    target.ivAvatarSecondUserLike = null;
    target.ivAvatarFirstUserLike = null;
  }
}
