/*
 * Connects OpenPhotoActivity's annotated fields and click methods to the views in its layout, and
 * undoes this in unbind. The one-argument constructor uses the window's decor view as the root for
 * lookups. A required lookup throws if the id is missing or the view has the wrong type. The error
 * text is both a field and the retry button, while the close button is kept only so its listener
 * can be cleared later.
 */
package code.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

import com.github.chrisbanes.photoview.PhotoView;

public class OpenPhotoActivity_ViewBinding implements Unbinder {
    private OpenPhotoActivity target;

    /**
     * The close button has no matching field on the activity; this reference exists only so unbind
     * can detach its listener.
     */
    private View viewPhotoClose;

    private View viewPhotoError;

    @UiThread
    public OpenPhotoActivity_ViewBinding(OpenPhotoActivity target) {
        // The decor view must already contain the content layout, so binding must follow
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenPhotoActivity_ViewBinding(final OpenPhotoActivity target, View source) {
        this.target = target;

        View view;
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_image, "field 'photoView'", PhotoView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.photo_progress, "field 'progressBar'", ProgressBar.class);
        // A single lookup serves both the error field and the retry handler, and the cast below
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_photo_error, "field 'error' and method 'clickRetryPhoto'");
        target.error = Utils.castView(view, R.id.tv_photo_error, "field 'error'", TextView.class);
        viewPhotoError = view;
        // The debouncing listener ignores repeat taps that arrive in quick succession, so one
        // burst of taps starts one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRetryPhoto();
            }
        });
        target.btnAdultContentSettings = Utils.findRequiredViewAsType(source, R.id.btn_adult_content_settings, "field 'btnAdultContentSettings'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ib_photo_close, "method 'clickClosePhoto'");
        viewPhotoClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClosePhoto();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenPhotoActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
        target.progressBar = null;
        target.error = null;
        target.btnAdultContentSettings = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        viewPhotoError.setOnClickListener(null);
        viewPhotoError = null;
        viewPhotoClose.setOnClickListener(null);
        viewPhotoClose = null;
    }
}
