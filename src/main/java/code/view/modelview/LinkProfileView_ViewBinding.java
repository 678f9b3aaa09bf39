/*
 * Connects LinkProfileView's preview image, title and subtitle fields to child views by id, and
 * nulls them in unbind. unbind also drops the target, which makes a repeated unbind throw
 * IllegalStateException.
 */
package code.view.modelview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class LinkProfileView_ViewBinding implements Unbinder {
  private LinkProfileView target;

  @UiThread
  public LinkProfileView_ViewBinding(LinkProfileView target) {
    // The view is its own search root for the ids.
    this(target, target);
  }

  @UiThread
  public LinkProfileView_ViewBinding(LinkProfileView target, View source) {
    this.target = target;

    // Throws, naming the field, when the preview id is missing or is not an ImageView.
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview_link, "field 'ivPreview'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkProfileView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
