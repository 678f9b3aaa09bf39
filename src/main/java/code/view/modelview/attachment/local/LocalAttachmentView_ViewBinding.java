/*
 * Fills the view fields of a LocalAttachmentView by looking up each child by id in a source view,
 * and clears them again on unbind. The one-argument constructor uses the target itself as the
 * source.
 */
package code.view.modelview.attachment.local;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;
import code.view.widget.CircularProgressBar;

public class LocalAttachmentView_ViewBinding implements Unbinder {
  private LocalAttachmentView target;

  @UiThread
  public LocalAttachmentView_ViewBinding(LocalAttachmentView target) {
    this(target, target);
  }

  @UiThread
  public LocalAttachmentView_ViewBinding(LocalAttachmentView target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view has the wrong type, naming the
    // field in the error message.
    target.image = Utils.findRequiredViewAsType(source,R.id.view_localAttachment_image, "field 'image'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.view_localAttachment_close, "field 'close'", ImageView.class);
    target.progress = Utils.findRequiredView(source, R.id.view_localAttachment_progress, "field 'progress'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_localAttachment_progress_indicator, "field 'progressBar'", CircularProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LocalAttachmentView target = this.target;
    // Nulling target first is what lets a second unbind be detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.close = null;
    target.progress = null;
    target.progressBar = null;
  }
}
