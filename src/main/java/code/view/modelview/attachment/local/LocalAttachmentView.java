/*
 * Shows a square thumbnail for a locally picked attachment and drives its upload. setModel resets
 * the thumbnail to the default drawable, shows the progress overlay while the model's state is
 * AWAITING or UPLOADING, and starts an upload for AWAITING models through the uploader created in
 * prepareView. The uploader reports back through the Listener callbacks, which update the model
 * remembered in uploadingModel and hide the overlay only if that model is still the one bound.
 * Subclasses pick the uploader through getUploader and may load the real image after calling
 * super.setModel.
 */
package code.view.modelview.attachment.local;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.attachment.base.VkLocalAttachment;
import code.presentation.view.base.ModelView;
import code.service.vk.base.VkException;
import code.service.vk.upload.base.LocalAttachmentUploader;
import code.service.vk.upload.base.SimpleAttachmentUploader;
import code.utils.Tools;
import code.view.widget.CircularProgressBar;
import code.view.widget.base.BaseRelativeLayout;

public abstract class LocalAttachmentView<T extends VkLocalAttachment, Remote>
        extends BaseRelativeLayout
        implements ModelView<T>,
        LocalAttachmentUploader.Listener<Remote> {

    private static final int LAYOUT = R.layout.view_local_attachment_inner;

    @BindView(R.id.view_localAttachment_progress_indicator)
    CircularProgressBar progressBar;
    @BindView(R.id.view_localAttachment_image)
    ImageView image;
    @BindView(R.id.view_localAttachment_close)
    ImageView close;
    @BindView(R.id.view_localAttachment_progress)
    View progress;

    /**
     * Read from attribute index 0 and defaulting to 0; 0 makes onMeasure size the view by its
     * height, any other value by its width.
     */
    private int containerOrientation;
    private Drawable defaultImage;

    private ModelView.Listener listener;
    private T model;
    private LocalAttachmentUploader<T, Remote> uploader;
    /**
     * The model whose upload is running, kept apart from model because the view can be rebound to
     * another model before the upload callback arrives.
     */
    private T uploadingModel;

    public LocalAttachmentView(Context context) {
        super(context);
    }

    public LocalAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LocalAttachmentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called once from prepareView; subclasses such as the photo view override it to supply their
     * own uploader.
     */
    protected LocalAttachmentUploader<T, Remote> getUploader() {
        return new SimpleAttachmentUploader<>();
    }

    @Override
    protected int getLayoutToInflate() {
        return LAYOUT;
    }

    @Override
    protected int[] getStyleableResource() {
        return R.styleable.LocalAttachmentView;
    }

    // Keeps the view square, sized by one dimension depending on the container orientation
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a height spec of exactly 120px with orientation 0 measures 120 by 120,
        // whatever width the parent offered.
        if (this.containerOrientation == 0) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);

        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    @Override
    protected void onTypedArrayReady(TypedArray typedArray) {
        // Index 1 holds the placeholder drawable and index 0 the orientation; a missing attribute
        // leaves the drawable null and the orientation 0.
        this.defaultImage = typedArray.getDrawable(1);
        this.containerOrientation = typedArray.getInt(0, 0);
    }

    @CallSuper
    @Override
    protected void prepareView() {
        // Binding must come first, since the lines below use image and close.
        ButterKnife.bind(this);

        this.image.setImageDrawable(this.defaultImage);

        this.uploader = getUploader();

        // Reports the close click with action code 15 and the current model; setActionListener has
        // to have been called before the first click.
        this.close.setOnClickListener(v -> this.listener.onModelAction(15, this.model));
    }

    @Override
    public T getModel() {
        return this.model;
    }

    @Override
    public void setModel(T model) {
        final ImageView imageView = this.image;
        this.model = model;
        // The default drawable is restored on every bind so a reused view does not keep the
        // previous model's picture until a subclass loads the new one.
        imageView.setImageDrawable(this.defaultImage);
        switch (model.getUploadState()) {
            case AWAITING:
            case UPLOADING:
                this.progress.setVisibility(VISIBLE);
                break;
            default:
                this.progress.setVisibility(GONE);
                break;
        }
        // Switching to UPLOADING before calling upload means binding the same model again shows
        // progress but does not start a second upload.
        if (model.getUploadState() == VkLocalAttachment.UploadState.AWAITING) {
            model.setUploadState(VkLocalAttachment.UploadState.UPLOADING);
            this.uploadingModel = model;
            this.uploader.upload(model, this);
        }
    }

    @Override
    public void setActionListener(ModelView.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onUploadProgress(int percent) {
        this.progressBar.setProgress(percent);
    }

    @Override
    public void onUploadResult(Remote vkRemoteAttachment) {
        final T target = this.uploadingModel;
        // A null result still marks the model COMPLETE and keeps whatever remote value it already
        // had.
        if (vkRemoteAttachment != null) {
            target.setRemote(vkRemoteAttachment);
        }
        target.setUploadState(VkLocalAttachment.UploadState.COMPLETE);
        // If the view now shows another model, only the data is updated and the overlay of the
        // shown model is left alone.
        if (target == this.model) {
            this.progress.setVisibility(GONE);
        }
    }

    @Override
    public void onUploadFailure(VkException ex) {
        final T target = this.uploadingModel;
        // Going back to AWAITING makes the next setModel with this model start the upload again.
        target.setUploadState(VkLocalAttachment.UploadState.AWAITING);
        if (target == this.model) {
            this.progress.setVisibility(GONE);
        }
        Tools.showToast(ex.getMessage(), true);
    }
}
