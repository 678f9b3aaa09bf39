/*
 * Connects each widget field of MyTargetNativeAdsView to its view in the layout by id, and clears
 * those fields again on unbind.
 */
package code.view.modelview.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

import com.my.target.nativeads.views.MediaAdView;

public class MyTargetNativeAdsView_ViewBinding implements Unbinder {
  private MyTargetNativeAdsView target;

  /**
   * Uses the view itself as the root in which the ids are searched.
   */
  public MyTargetNativeAdsView_ViewBinding(MyTargetNativeAdsView target) {
    this(target, target);
  }

  public MyTargetNativeAdsView_ViewBinding(MyTargetNativeAdsView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so a layout
    // lacking any of these nine views fails here. The quoted field names appear in that error
    // message.
    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'nativeAdIcon'", ImageView.class);
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'nativeAdTitle'", TextView.class);
    target.tvSponsored = Utils.findRequiredViewAsType(source, R.id.sponsored_label, "field 'tvSponsored'", TextView.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'adChoicesContainer'", LinearLayout.class);
    target.nativeAdMedia = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'nativeAdMedia'", MediaAdView.class);
    target.nativeAdSocialContext = Utils.findRequiredViewAsType(source, R.id.native_ad_social_context, "field 'nativeAdSocialContext'", TextView.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'nativeAdBody'", TextView.class);
    target.ratingBarAds = Utils.findRequiredViewAsType(source, R.id.rating_bar_ads, "field 'ratingBarAds'", AppCompatRatingBar.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", Button.class);
  }

  @Override
  public void unbind() {
    MyTargetNativeAdsView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views. setModel must not run after this,
    // since it uses these fields.
    target.nativeAdIcon = null;
    target.nativeAdTitle = null;
    target.tvSponsored = null;
    target.adChoicesContainer = null;
    target.nativeAdMedia = null;
    target.nativeAdSocialContext = null;
    target.nativeAdBody = null;
    target.ratingBarAds = null;
    target.btnAction = null;
  }
}
