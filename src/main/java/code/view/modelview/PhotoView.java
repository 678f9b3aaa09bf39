/*
 * Custom layout that shows one photo in a zoomable photo view, inflating its children in every
 * constructor and redrawing them whenever a model is set. setModel builds a Glide request for the
 * XL preview and load options for the max preview, then hands both to ToolsImage.loadImage. When
 * the adult-content check denies access, both are blurred and a settings button appears. A null
 * model hides the photo and the button.
 */
package code.view.modelview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

import code.R;
import code.di.module.GlideApp;
import code.di.module.GlideRequest;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.presentation.view.base.ModelView;
import code.utils.Tools;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsVk;
import code.view.widget.base.BaseRelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class PhotoView extends BaseRelativeLayout implements ModelView<VkPhoto>, ModelView.Listener {

    public static final String TAG = "PhotoView";
    private static final int LAYOUT = R.layout.view_photo;

    private ModelView.Listener listener;

    private AppCompatTextView btnAdultContentSettings;
    private com.github.chrisbanes.photoview.PhotoView photoView;
    private ProgressBar progressBar;

    private VkPhoto model;

    //region initialization
    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void prepareView() {
    }

    /**
     * Inflates the layout with this view as parent and caches the child views; every constructor
     * runs it, so the fields are set before setModel can be called.
     */
    private void init() {
        View view = inflate(getContext(), LAYOUT, this);

        photoView = (com.github.chrisbanes.photoview.PhotoView) view.findViewById(R.id.pv_image);
        progressBar = view.findViewById(R.id.progress);
        btnAdultContentSettings = view.findViewById(R.id.btn_adult_content_settings);
    }
    //endregion

    //region implemented event for view
    @Override
    public void setActionListener(ModelView.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onModelAction(int action, Object model) {
        //nothing
    }
    //endregion

    //region set/get
    @Override
    public VkPhoto getModel() {
        return model;
    }

    @Override
    public void setModel(VkPhoto model) {
        this.model = model;
        try {
            // INVISIBLE keeps the photo's space in the layout, while GONE removes the button from
            // it entirely.
            if (model == null) {
                photoView.setVisibility(View.INVISIBLE);
                btnAdultContentSettings.setVisibility(View.GONE);
            } else {
                photoView.setVisibility(View.VISIBLE);

                DrawableTransitionOptions imageOptions = new DrawableTransitionOptions().crossFade();

                // Request for the XL preview, fit inside the view and cached on disk as the
                // decoded resource; it is passed to loadImage alongside the max-size URL.
                GlideRequest<Drawable> imageFullSizeRequest = GlideApp.with(getContext())
                        .load(model.getPreviewXL())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()
                                .fitCenter());
                RequestOptions loadOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH);

                // Blur is added to both the XL request and the shared load options, so neither
                // image path shows the unblurred photo.
                if (ToolsVk.isAccessDeniedToAdultContent(model.getIsAdultContent())) {
                    btnAdultContentSettings.setVisibility(View.VISIBLE);

                    imageFullSizeRequest.transform(ToolsImage.getBlurTransformation(getContext()));
                    loadOptions.transform(ToolsImage.getBlurTransformation(getContext()));
                } else {
                    btnAdultContentSettings.setVisibility(View.GONE);
                }

                ToolsImage.loadImage(getContext(), model.getPreviewMax(), photoView, null, loadOptions, imageOptions, imageFullSizeRequest);
            }
        } catch (Throwable ex) {
            // Any failure while loading is logged and swallowed, leaving the views in whatever
            // state they reached before the exception.
            Tools.logCrash(TAG, "ERROR!!! setModel()", ex);
        }
    }
    //endregion

    public AppCompatTextView getBtnAdultContentSettings() {
        // Exposes the settings button; this class sets no click handler on it, so any response to
        // taps must be attached by the caller.
        return btnAdultContentSettings;
    }

    public com.github.chrisbanes.photoview.PhotoView getPhotoView() {
        return photoView;
    }

}
