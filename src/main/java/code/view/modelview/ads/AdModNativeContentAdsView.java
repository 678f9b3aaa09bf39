/*
 * Shows one AdMob native content ad in a linear layout row whose child views are bound by
 * ButterKnife in prepareView. setModel collapses the row to zero height on a null model. Otherwise
 * it restores wrap_content height and fills headline, body, call-to-action and advertiser text. It
 * shows the first ad image, and the logo when there is one. Last, it registers the headline,
 * image, call-to-action and logo views on the NativeContentAdView and attaches the ad. getModel
 * returns the last non-null model, and no listener is kept.
 */
package code.view.modelview.ads;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.ads.AdMobNativeContentAds;
import code.presentation.view.base.ModelView;
import code.view.widget.base.BaseLinearLayout;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class AdModNativeContentAdsView extends BaseLinearLayout implements ModelView<AdMobNativeContentAds> {
    public final static String TAG = "AdModNativeContentAdsView";
    private static final int LAYOUT = R.layout.view_admob_content_ads;
    /**
     * Last non-null model; it is left untouched when setModel receives null.
     */
    private AdMobNativeContentAds model;

    @BindView(R.id.native_content_parent)
    protected NativeContentAdView nativeAdParent;
    /**
     * Card around the logo image; its visibility, not the image's, follows whether the ad has a
     * logo.
     */
    @BindView(R.id.cv_contentad_logo)
    protected CardView cvNativeAdIcon;
    @BindView(R.id.contentad_logo)
    protected ImageView nativeAdIcon;
    @BindView(R.id.contentad_headline)
    protected TextView nativeAdTitle;
    @BindView(R.id.contentad_advertiser)
    protected TextView tvAdvertiser;
    @BindView(R.id.contentad_image)
    protected ImageView nativeAdMedia;
    @BindView(R.id.contentad_body)
    protected TextView nativeAdBody;
    @BindView(R.id.contentad_call_to_action)
    protected TextView tvAction;

    /**
     * **************************************************************************************************************
     * CONSTRUCTORS
     * **************************************************************************************************************
     */
    public AdModNativeContentAdsView(Context context) {
        super(context);
    }

    public AdModNativeContentAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdModNativeContentAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdModNativeContentAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        ButterKnife.bind(this);
    }

    @Override
    public void setActionListener(Listener listener) {
        //not used now
    }

    @Override
    public void setModel(AdMobNativeContentAds model) {
        if (model == null) {
            // Zero height hides the row while keeping it in its parent; this needs layout params
            // to be set already, since getLayoutParams is null before that.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = 0;
            setLayoutParams(params);
            return;
        }
        // Restores wrap_content so a row collapsed by an earlier null model reappears.
        if (getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        this.model = model;

        NativeContentAd nativeContentAd = model.getNativeAd();
        nativeAdTitle.setText(nativeContentAd.getHeadline());
        nativeAdBody.setText(nativeContentAd.getBody());
        tvAction.setText(nativeContentAd.getCallToAction());
        tvAdvertiser.setText(nativeContentAd.getAdvertiser());

        // Only the first image is used: with three images, images.get(0) goes into the view. With
        // an empty list the image view is not touched and keeps any drawable it already had.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            nativeAdMedia.setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logo = nativeContentAd.getLogo();

        // A missing logo hides the whole card, so the else branch must set VISIBLE again for a
        // later ad that has a logo.
        if (logo == null) {
            cvNativeAdIcon.setVisibility(GONE);
        } else {
            nativeAdIcon.setImageDrawable(logo.getDrawable());
            cvNativeAdIcon.setVisibility(VISIBLE);
        }

        // The asset views are registered before the ad is attached, so the SDK tracks them. Body
        // and advertiser text are displayed but not registered as asset views.
        // Register the view used for each individual asset.
        nativeAdParent.setHeadlineView(nativeAdTitle);
        // The image view registered here is the one filled from the first image above.
        nativeAdParent.setImageView(nativeAdMedia);
        nativeAdParent.setCallToActionView(tvAction);
        nativeAdParent.setLogoView(nativeAdIcon);
        // Called on every non-null setModel, so the parent is bound to the ad of the latest model.
        nativeAdParent.setNativeAd(nativeContentAd);
    }

    @Override
    public AdMobNativeContentAds getModel() {
        return model;
    }
}
