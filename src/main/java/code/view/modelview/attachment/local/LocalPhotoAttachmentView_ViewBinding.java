/*
 * Extends the base binding so the inherited view fields are found first, then resolves the radius
 * field from the common block spacing dimension in the source's resources.
 */
package code.view.modelview.attachment.local;

import android.view.View;

import androidx.annotation.UiThread;

import code.R;

public class LocalPhotoAttachmentView_ViewBinding extends LocalAttachmentView_ViewBinding {
  @UiThread
  public LocalPhotoAttachmentView_ViewBinding(LocalPhotoAttachmentView target) {
    this(target, target);
  }

  @UiThread
  public LocalPhotoAttachmentView_ViewBinding(LocalPhotoAttachmentView target, View source) {
    super(target, source);

    target.radius = source.getContext().getResources().getDimension(R.dimen.common_block_space);
  }
}
