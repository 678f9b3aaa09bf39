/*
 * Generated ButterKnife binder for FacebookNativeAdsView. The constructor looks up eight views
 * under the source by id, checks each type and assigns them to the target's protected fields.
 * unbind nulls the same eight fields and then the target, so unbinding twice throws.
 */
package code.view.modelview.ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

import com.facebook.ads.MediaView;

public class FacebookNativeAdsView_ViewBinding<T extends FacebookNativeAdsView> implements Unbinder {
  protected T target;

  @UiThread
  public FacebookNativeAdsView_ViewBinding(T target, View source) {
    this.target = target;

    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", ImageView.class);
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", TextView.class);
    target.tvSponsored = Utils.findRequiredViewAsType(source, R.id.sponsored_label, "field 'tvSponsored'", TextView.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'adChoicesContainer'", LinearLayout.class);
    // MediaView here is the Facebook ads class, so the layout must use that widget for this id or
    // the type check throws.
    target.nativeAdMedia = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'nativeAdMedia'", MediaView.class);
    target.nativeAdSocialContext = Utils.findRequiredViewAsType(source, R.id.native_ad_social_context, "field 'nativeAdSocialContext'", TextView.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled after the fields, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nativeAdIcon = null;
    target.nativeAdTitle = null;
    target.tvSponsored = null;
    target.adChoicesContainer = null;
    target.nativeAdMedia = null;
    target.nativeAdSocialContext = null;
    target.nativeAdBody = null;
    target.btnAction = null;

    // Clearing the target means the binder no longer holds the view.
    this.target = null;
  }
}
