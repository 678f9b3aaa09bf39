/*
 * Binds and clears the three child-view fields of AttachmentWithoutPreviewView. The constructor
 * finds each required id under the source view and assigns it to the target. unbind sets the
 * fields back to null and works only once.
 */
package code.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class AttachmentWithoutPreviewView_ViewBinding implements Unbinder {
  private AttachmentWithoutPreviewView target;

  @UiThread
  public AttachmentWithoutPreviewView_ViewBinding(AttachmentWithoutPreviewView target) {
    // The target itself is used as the root view to search for the ids.
    this(target, target);
  }

  @UiThread
  public AttachmentWithoutPreviewView_ViewBinding(AttachmentWithoutPreviewView target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_attachment_without_preview, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_attachment_without_preview, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_attachment_without_preview, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentWithoutPreviewView target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
