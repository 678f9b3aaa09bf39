/*
 * Fills and clears the three annotated fields of a VkPhotoItemViewHolder. The constructor keeps
 * the holder and looks up each view by id in the source view, casting it to the field's type.
 * unbind nulls the fields and drops the holder, so it works only once.
 */
package code.view.holder.vk;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VkPhotoItemViewHolder_ViewBinding implements Unbinder {
  private VkPhotoItemViewHolder target;

  @UiThread
  public VkPhotoItemViewHolder_ViewBinding(VkPhotoItemViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_vk_photo, "field 'cardView'", CardView.class);
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_vk_photo, "field 'ivItemImage'", ImageView.class);
    target.ivIconPrivate = Utils.findRequiredViewAsType(source, R.id.iv_icon_private_vk_photo, "field 'ivIconPrivate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VkPhotoItemViewHolder target = this.target;
    // The target is null only after an earlier unbind, so a second call fails loudly instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.ivItemImage = null;
    target.ivIconPrivate = null;
  }
}
