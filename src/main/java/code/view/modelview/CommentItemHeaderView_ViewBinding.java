package code.view.modelview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

/**
 * Binds CommentItemHeaderView's tvShowAllCommentsVideo to a TextView looked up by id; unbind nulls
 * the field and throws if the bindings were already cleared.
 */
public class CommentItemHeaderView_ViewBinding implements Unbinder {
  private CommentItemHeaderView target;

  @UiThread
  public CommentItemHeaderView_ViewBinding(CommentItemHeaderView target) {
    // The view searches its own subtree, acting as both target and source.
    this(target, target);
  }

  @UiThread
  public CommentItemHeaderView_ViewBinding(CommentItemHeaderView target, View source) {
    this.target = target;

    target.tvShowAllCommentsVideo = Utils.findRequiredViewAsType(source, R.id.tv_show_all_comments, "field 'tvShowAllCommentsVideo'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommentItemHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowAllCommentsVideo = null;
  }
}
