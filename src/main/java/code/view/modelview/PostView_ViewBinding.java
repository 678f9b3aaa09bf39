/*
 * Fills the six view fields of PostView from its layout, including the embedded PostHeaderView and
 * AttachmentsWithPreviewView, and nulls them again in unbind. Each id must exist under the source
 * root with the declared type, or the lookup throws.
 */
package code.view.modelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;
import code.view.widget.AttachmentsWithPreviewView;

public class PostView_ViewBinding implements Unbinder {
  private PostView target;

  @UiThread
  public PostView_ViewBinding(PostView target) {
    // Searches for the children inside the post view itself.
    this(target, target);
  }

  @UiThread
  public PostView_ViewBinding(PostView target, View source) {
    this.target = target;

    // Read as a plain View, so any view type under this id is accepted.
    target.vTopPartBackground = Utils.findRequiredView(source, R.id.v_top_part_background, "field 'vTopPartBackground'");
    target.llAttachmentsWithoutPreview = Utils.findRequiredViewAsType(source, R.id.ll_attachments_without_preview, "field 'llAttachmentsWithoutPreview'", ViewGroup.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.view_post_header, "field 'header'", PostHeaderView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.view_post_text, "field 'tvText'", TextView.class);
    target.attachmentsWithPreviewView = Utils.findRequiredViewAsType(source, R.id.attachment_with_preview_view, "field 'attachmentsWithPreviewView'", AttachmentsWithPreviewView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTopPartBackground = null;
    target.llAttachmentsWithoutPreview = null;
    target.header = null;
    target.tvText = null;
    target.attachmentsWithPreviewView = null;
    target.ivMap = null;
  }
}
