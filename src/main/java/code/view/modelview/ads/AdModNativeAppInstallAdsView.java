/*
 * Shows one AdMob native app-install ad inside a linear layout row. The overrides give
 * BaseLinearLayout a layout id and a bind step that fills the @BindView fields through
 * ButterKnife. setModel handles two cases. A null model collapses the row to zero height.
 * Otherwise it restores wrap_content height, copies the ad's icon, headline, body, call to action,
 * store and star rating into those fields, registers the asset views on the NativeAppInstallAdView
 * and attaches the ad last. getModel returns the last non-null model, and any listener passed in
 * is ignored.
 */
package code.view.modelview.ads;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.ads.AdMobNativeAppInstallAds;
import code.presentation.view.base.ModelView;
import code.view.widget.base.BaseLinearLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AdModNativeAppInstallAdsView extends BaseLinearLayout implements ModelView<AdMobNativeAppInstallAds> {
    public final static String TAG = "AdModNativeAppInstallAdsView";
    private static final int LAYOUT = R.layout.view_admob_app_install_ads;
    /**
     * Last non-null model given to setModel; a null model collapses the row but leaves this field
     * as it was, so getModel keeps returning the earlier ad.
     */
    private AdMobNativeAppInstallAds model;

    @BindView(R.id.nativ_parrent)
    protected NativeAppInstallAdView nativeAdParent;
    @BindView(R.id.appinstall_app_icon)
    protected ImageView nativeAdIcon;
    @BindView(R.id.appinstall_headline)
    protected TextView nativeAdTitle;
    @BindView(R.id.appinstall_stars)
    protected AppCompatRatingBar ratingBarAds;
    @BindView(R.id.appinstall_body)
    protected TextView nativeAdBody;
    @BindView(R.id.appinstall_media)
    protected MediaView nativeAdMedia;
    @BindView(R.id.appinstall_store)
    protected TextView nativeAdStore;
    @BindView(R.id.appinstall_call_to_action)
    protected Button btnAction;

    /**
     * **************************************************************************************************************
     * CONSTRUCTORS
     * **************************************************************************************************************
     */
    public AdModNativeAppInstallAdsView(Context context) {
        super(context);
    }

    public AdModNativeAppInstallAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdModNativeAppInstallAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdModNativeAppInstallAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * **************************************************************************************************************
     * FUNCTIONS
     * **************************************************************************************************************
     */
    @Override
    protected int getLayoutToInflate() {
        return LAYOUT;
    }

    @Override
    protected void prepareView() {
        // Needs the layout already inflated, because a missing id or a view of the wrong type
        // makes the binding throw instead of leaving a field null.
        ButterKnife.bind(this);
    }

    @Override
    public void setActionListener(ModelView.Listener listener) {
    }

    @Override
    public void setModel(AdMobNativeAppInstallAds model) {
        if (model == null) {
            // getLayoutParams is null until the view has been given layout params, so this branch
            // expects the row to already sit in a parent; height 0 hides the row without removing
            // it.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = 0;
            setLayoutParams(params);
            return;
        }
        // Sets wrap_content again so a row collapsed by an earlier null model is shown once a real
        // ad arrives.
        if (getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        this.model = model;
        NativeAppInstallAd nativeContentAd = model.getNativeAd();
        // The icon is read without a null check, so the ad is expected to carry one, unlike store
        // and rating below.
        nativeAdIcon.setImageDrawable(nativeContentAd.getIcon().getDrawable());
        nativeAdTitle.setText(nativeContentAd.getHeadline());
        nativeAdBody.setText(nativeContentAd.getBody());
        btnAction.setText(nativeContentAd.getCallToAction());
        // Both branches set visibility because the same view can be bound again and must undo a
        // GONE left by a previous ad.
        if (nativeContentAd.getStore() == null){
            nativeAdStore.setVisibility(GONE);
        } else {
            nativeAdStore.setVisibility(VISIBLE);
            nativeAdStore.setText(nativeContentAd.getStore());
        }
        if (nativeContentAd.getStarRating() == null){
            ratingBarAds.setVisibility(GONE);
        }else {
            // The SDK reports the rating as a Double, so a rating of 4.5 becomes 4.5f on the bar.
            ratingBarAds.setRating(nativeContentAd.getStarRating().floatValue());
            ratingBarAds.setVisibility(VISIBLE);
        }

        // The asset views are registered before the ad is attached, so the SDK tracks them. Body,
        // store and rating are shown here but are not registered as asset views.
        nativeAdParent.setMediaView(nativeAdMedia);
        // Register the view used for each individual asset.
        nativeAdParent.setHeadlineView(nativeAdTitle);
        nativeAdParent.setCallToActionView(btnAction);
        nativeAdParent.setIconView(nativeAdIcon);
        // Runs on every non-null setModel, so the parent ends up bound to the ad of the latest
        // model.
        nativeAdParent.setNativeAd(nativeContentAd);
    }

    @Override
    public AdMobNativeAppInstallAds getModel() {
        return model;
    }
}
