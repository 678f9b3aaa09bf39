/*
 * Shows one myTarget native ad in a row and tells the ad SDK which views respond to taps. The
 * layout is inflated through the base class, and its child views are bound in prepareView.
 * setModel collapses the row when there is no ad or banner. Otherwise it fills the texts, rating,
 * icon and image from the banner and registers this view with the ad. A previously shown ad is
 * unregistered when a different one arrives.
 */
package code.view.modelview.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.adsKtx.MyTargetNativeAds;
import code.presentation.view.base.ModelView;
import code.utils.interfaces.GetImageForMessageInterface;
import code.utils.managers.ManagerAdsMyTarget;
import code.view.modelview.VkEntityView;
import code.view.widget.base.BaseLinearLayout;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.MediaAdView;

import java.util.ArrayList;
import java.util.List;

public class MyTargetNativeAdsView extends BaseLinearLayout implements ModelView<MyTargetNativeAds> {
    private static final int LAYOUT = R.layout.view_mytarget_native_ads;

    public static final String TAG = "FacebookNativeAdsView";

    /**
     * These fields are filled by ButterKnife.bind in prepareView, so setModel depends on
     * prepareView having run first.
     */
    @BindView(R.id.native_ad_icon)          protected ImageView nativeAdIcon;
    @BindView(R.id.native_ad_title)         protected TextView nativeAdTitle;
    @BindView(R.id.sponsored_label)         protected TextView tvSponsored;
    @BindView(R.id.ad_choices_container)    protected LinearLayout adChoicesContainer;
    @BindView(R.id.native_ad_media)         protected MediaAdView nativeAdMedia;
    @BindView(R.id.native_ad_social_context) protected TextView nativeAdSocialContext;
    @BindView(R.id.native_ad_body)          protected TextView nativeAdBody;
    @BindView(R.id.rating_bar_ads)          protected AppCompatRatingBar ratingBarAds;
    @BindView(R.id.btn_action)              protected Button btnAction;

    private ModelView.Listener listener;
    private MyTargetNativeAds model;
    private GetImageForMessageInterface imageCallback;
    private ArrayList<VkEntityView> attachmentWithoutPreviewViews = new ArrayList<>();

    public MyTargetNativeAdsView(Context context) {
        super(context);
    }

    public MyTargetNativeAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTargetNativeAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyTargetNativeAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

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
        this.listener = listener;
    }

    @Override
    public MyTargetNativeAds getModel() {
        return model;
    }

    @Override
    public void setModel(MyTargetNativeAds model) {
        // A missing ad or banner collapses the row to zero height instead of showing empty views,
        // and the stored model is left unchanged.
        if (model == null || model.getNativeAd() == null || model.getNativeAd().getBanner() == null) {
            android.view.ViewGroup.LayoutParams params = getLayoutParams();
            params.height = 0;
            setLayoutParams(params);
            return;
        }
        // -2 is the LayoutParams value for wrap content. Setting it undoes a collapse left by an
        // earlier call with an empty model.
        if (getHeight() != -2) {
            android.view.ViewGroup.LayoutParams params = getLayoutParams();
            params.height = -2;
            setLayoutParams(params);
        }
        // The old ad is detached only when the new model carries a different ad object; the same
        // ad is handled by the unregister before registerView below.
        if (this.model != null && this.model.getNativeAd() != null && this.model.getNativeAd() != model.getNativeAd()) {
            this.model.getNativeAd().unregisterView();
        }
        this.model = model;

        NativeAd nativeAd = model.getNativeAd();
        NativePromoBanner nativeAdBanner = nativeAd.getBanner();

        StringBuilder bodyBuilder = new StringBuilder();
        // The bar is hidden first so that a non-store banner never keeps a rating shown for an
        // earlier ad.
        ratingBarAds.setVisibility(View.GONE);
        // For store banners the rating bar appears only at a rating of at least 3.5. The vote
        // count joins the social line only with at least 100 votes. For example, rating 4.2 with
        // 250 votes shows the bar and the text " 250", while rating 3.0 shows neither.
        if (nativeAdBanner.getNavigationType().equals("store")) {
            float rating = nativeAdBanner.getRating();
            if (rating >= ManagerAdsMyTarget.MIN_RATING_LIMIT) {
                ratingBarAds.setRating(rating);
                ratingBarAds.setVisibility(View.VISIBLE);

                int votes = nativeAdBanner.getVotes();
                if (votes >= ManagerAdsMyTarget.MIN_VOTES_LIMIT) {
                    bodyBuilder.append(" ");
                    bodyBuilder.append(nativeAdBanner.getVotes());
                }
            } else {
                ratingBarAds.setVisibility(View.GONE);
            }
        } else if (nativeAdBanner.getNavigationType().equals("web")) {
            // Web banners show their domain, skipping null, empty and the literal text "null".
            if (nativeAdBanner.getDomain() != null && !nativeAdBanner.getDomain().isEmpty() && !nativeAdBanner.getDomain().equalsIgnoreCase("null")) {
                bodyBuilder.append(nativeAdBanner.getDomain());
            }
        }

        nativeAdTitle.setText(nativeAdBanner.getTitle());
        // An empty builder, such as a store ad below the rating limit or a web ad without a
        // domain, hides the social line.
        if (bodyBuilder.length() > 0 ) {
            nativeAdSocialContext.setText(bodyBuilder.toString());
            nativeAdSocialContext.setVisibility(View.VISIBLE);
        } else {
            nativeAdSocialContext.setVisibility(View.GONE);
        }

        tvSponsored.setText(nativeAdBanner.getAdvertisingLabel());
        nativeAdBody.setText(nativeAdBanner.getDescription());
        btnAction.setText(nativeAdBanner.getCtaText());

        // A missing icon clears the image so that the previous ad's bitmap does not remain; the
        // same holds for the main image below.
        if (nativeAdBanner.getIcon() != null) {
            nativeAdIcon.setImageBitmap(nativeAdBanner.getIcon().getBitmap());
        } else {
            nativeAdIcon.setImageDrawable(null);
        }

        if (nativeAdBanner.getImage() != null) {
            nativeAdMedia.getImageView().setImageBitmap(nativeAdBanner.getImage().getBitmap());
        } else {
            nativeAdMedia.getImageView().setImageDrawable(null);
        }

        // Each listed view, including the row itself, is handed to the SDK as clickable for this
        // ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(this);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdMedia.getImageView());
        clickableViews.add(nativeAdBody);
        clickableViews.add(ratingBarAds);
        clickableViews.add(nativeAdSocialContext);
        clickableViews.add(btnAction);

        // Clears any existing registration of this ad before binding it to this row and its child
        // views.
        nativeAd.unregisterView();
        nativeAd.registerView(this, clickableViews);
    }
}
