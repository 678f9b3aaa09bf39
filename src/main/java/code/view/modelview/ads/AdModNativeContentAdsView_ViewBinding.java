/*
 * Generated ButterKnife binder for AdModNativeContentAdsView. The constructor finds each bound id
 * under the source view, checks its type and writes it to the target's protected fields. unbind
 * sets them all back to null and then clears the target, so each binder can be unbound once.
 */
package code.view.modelview.ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

import com.google.android.gms.ads.formats.NativeContentAdView;

public class AdModNativeContentAdsView_ViewBinding<T extends AdModNativeContentAdsView> implements Unbinder {
  protected T target;

  @UiThread
  public AdModNativeContentAdsView_ViewBinding(T target, View source) {
    this.target = target;

    target.nativeAdParent = Utils.findRequiredViewAsType(source, R.id.native_content_parent, "field 'nativeAdParent'", NativeContentAdView.class);
    // Both the logo card and the logo image inside it are bound, because the view toggles the
    // card's visibility and draws into the image.
    target.cvNativeAdIcon = Utils.findRequiredViewAsType(source, R.id.cv_contentad_logo, "field 'cvNativeAdIcon'", CardView.class);
    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.contentad_logo, "field 'nativeAdIcon'", ImageView.class);
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.contentad_headline, "field 'nativeAdTitle'", TextView.class);
    target.tvAdvertiser = Utils.findRequiredViewAsType(source, R.id.contentad_advertiser, "field 'tvAdvertiser'", TextView.class);
    target.nativeAdMedia = Utils.findRequiredViewAsType(source, R.id.contentad_image, "field 'nativeAdMedia'", ImageView.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.contentad_body, "field 'nativeAdBody'", TextView.class);
    // The call-to-action view is bound as a plain TextView, so the layout may use any TextView
    // subclass for this id.
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.contentad_call_to_action, "field 'tvAction'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind sees the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nativeAdParent = null;
    target.cvNativeAdIcon = null;
    target.nativeAdIcon = null;
    target.nativeAdTitle = null;
    target.tvAdvertiser = null;
    target.nativeAdMedia = null;
    target.nativeAdBody = null;
    target.tvAction = null;

    // Clearing the target last makes the guard above trip on any later call.
    this.target = null;
  }
}
