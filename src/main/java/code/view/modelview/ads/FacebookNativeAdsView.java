/*
 * Shows one Facebook Audience Network native ad in a linear layout row. setModel fills the title,
 * social context, body and call-to-action text, loads the icon and hands the ad to the media view.
 * It then rebuilds the AdChoices view in its container, clears the ad's click targets and
 * registers them again with the whole row as container. A null model unregisters the views of the
 * ad held so far, forgets the model and collapses the row to zero height. The listener from
 * setActionListener is stored on the instance.
 */
package code.view.modelview.ads;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.ads.FacebookNativeAds;
import code.presentation.view.base.ModelView;
import code.utils.interfaces.GetImageForMessageInterface;
import code.view.modelview.VkEntityView;
import code.view.widget.base.BaseLinearLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdsView extends BaseLinearLayout implements ModelView<FacebookNativeAds> {
    public final static String TAG = "FacebookNativeAdsView";

    private static final int LAYOUT = R.layout.view_facebook_native_ads;

    /**
     * Ad currently shown; unlike the AdMob views, it is set back to null when a null model
     * arrives.
     */
    private FacebookNativeAds model;
    private GetImageForMessageInterface imageCallback;
    private ArrayList<VkEntityView> attachmentWithoutPreviewViews = new ArrayList<>();

    @BindView(R.id.native_ad_icon)
    protected ImageView nativeAdIcon;
    @BindView(R.id.native_ad_title)
    protected TextView nativeAdTitle;
    @BindView(R.id.sponsored_label)
    protected TextView tvSponsored;

    /**
     * Holds the AdChoices view made on each bind; it is emptied first, so only one is attached at
     * a time.
     */
    @BindView(R.id.ad_choices_container)
    protected LinearLayout adChoicesContainer;
    @BindView(R.id.native_ad_media)
    protected MediaView nativeAdMedia;
    @BindView(R.id.native_ad_social_context)
    protected TextView nativeAdSocialContext;
    @BindView(R.id.native_ad_body)
    protected TextView nativeAdBody;
    @BindView(R.id.btn_action)
    protected Button btnAction;

    /**
     * **************************************************************************************************************
     * CONSTRUCTORS
     * **************************************************************************************************************
     */
    public FacebookNativeAdsView(Context context) {
        super(context);
    }

    public FacebookNativeAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookNativeAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FacebookNativeAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Runs once the layout is inflated; a missing id or a wrong view type makes the binding
        // throw.
        ButterKnife.bind(this);
    }

    private ModelView.Listener listener;

    @Override
    public void setActionListener(ModelView.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(FacebookNativeAds model) {
        if (model == null) {
            // The previous ad's views are unregistered before the reference is dropped, so that ad
            // stops handling taps on this row.
            if (this.model != null) {
                this.model.getNativeAd().unregisterView();
                this.model = null;
            }
            // Zero height hides the row without removing it from its parent, and getLayoutParams
            // must already be non-null here.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = 0;
            setLayoutParams(params);
            return;
        }
        // Restores wrap_content so a row collapsed by an earlier null model becomes visible again.
        if (getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        this.model = model;
        NativeAd nativeAd = model.getNativeAd();
        nativeAdTitle.setText(nativeAd.getAdTitle());

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdBody.setText(nativeAd.getAdBody());
        btnAction.setText(nativeAd.getAdCallToAction());

        // The SDK loads the icon from the ad's image reference straight into nativeAdIcon, so no
        // drawable is read here.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

        nativeAdMedia.setNativeAd(nativeAd);

        // A new AdChoices view is made for this ad on every bind, and the container is cleared
        // first so repeated binds do not stack icons.
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView);

        // Drop views previously registered for this ad
        nativeAd.unregisterView();
        // Six views react to taps: title, button, icon, sponsored label, social context and body;
        // the media view and AdChoices are not in the list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(btnAction);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(tvSponsored);
        clickableViews.add(nativeAdSocialContext);
        clickableViews.add(nativeAdBody);

        // Register the clickable views for interaction
        nativeAd.registerViewForInteraction(this, clickableViews);
    }

    @Override
    public FacebookNativeAds getModel() {
        return model;
    }
}
