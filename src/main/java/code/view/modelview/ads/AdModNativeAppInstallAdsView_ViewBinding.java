/*
 * Generated ButterKnife binder for AdModNativeAppInstallAdsView. The constructor looks up each
 * bound id under the source view, checks its type and stores it in the target's protected fields.
 * unbind clears those fields again and then drops the target, so each binder can be unbound only
 * once.
 */
package code.view.modelview.ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AdModNativeAppInstallAdsView_ViewBinding<T extends AdModNativeAppInstallAdsView> implements Unbinder {
  protected T target;

  @UiThread
  public AdModNativeAppInstallAdsView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when the id is missing or the view has
    // another type.
    target.nativeAdParent = Utils.findRequiredViewAsType(source, R.id.nativ_parrent, "field 'nativeAdParent'", NativeAppInstallAdView.class);
    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.appinstall_app_icon, "field 'nativeAdIcon'", ImageView.class);
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.appinstall_headline, "field 'nativeAdTitle'", TextView.class);
    target.ratingBarAds = Utils.findRequiredViewAsType(source, R.id.appinstall_stars, "field 'ratingBarAds'", AppCompatRatingBar.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.appinstall_body, "field 'nativeAdBody'", TextView.class);
    target.nativeAdMedia = Utils.findRequiredViewAsType(source, R.id.appinstall_media, "field 'nativeAdMedia'", MediaView.class);
    target.nativeAdStore = Utils.findRequiredViewAsType(source, R.id.appinstall_store, "field 'nativeAdStore'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.appinstall_call_to_action, "field 'btnAction'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this guard makes a repeated unbind fail with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nativeAdParent = null;
    target.nativeAdIcon = null;
    target.nativeAdTitle = null;
    target.ratingBarAds = null;
    target.nativeAdBody = null;
    target.nativeAdMedia = null;
    target.nativeAdStore = null;
    target.btnAction = null;

    // Clearing the reference means the binder no longer holds the view, and any later unbind trips
    // the guard above.
    this.target = null;
  }
}
