/*
 * Connects the AddAttachCommentDialog layout to the dialog. The constructor finds each required
 * view by id, stores it in the dialog's fields and attaches click listeners that call clickPhoto,
 * clickVideo and clickDoc. ButterKnife.bind in the dialog's onCreateView creates this binding, and
 * onDestroyView calls unbind, which nulls those fields and detaches the listeners.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

/**
 * Привязка view и обработчиков нажатий для AddAttachCommentDialog
 */
public class AddAttachCommentDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already released.
     */
    private AddAttachCommentDialog target;

    /**
     * Kept so that unbind can remove the listeners from the same views they were set on.
     */
    private View viewItemAddPhoto;
    private View viewItemAddVideo;
    private View viewItemAddDoc;

    @UiThread
    public AddAttachCommentDialog_ViewBinding(final AddAttachCommentDialog target, View source) {
        this.target = target;

        View view;
        // The quoted description goes into the error raised when the id is missing or the view is
        // not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_item_add_photo, "field 'tvItemAddPhoto' and method 'clickPhoto'");
        target.tvItemAddPhoto = Utils.castView(view, R.id.tv_item_add_photo, "field 'tvItemAddPhoto'", TextView.class);
        viewItemAddPhoto = view;
        // The debouncing listener drops repeat taps that arrive before the previous tap's reset
        // runs, so a quick double tap calls clickPhoto once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_add_video, "field 'tvItemAddVideo' and method 'clickVideo'");
        target.tvItemAddVideo = Utils.castView(view, R.id.tv_item_add_video, "field 'tvItemAddVideo'", TextView.class);
        viewItemAddVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_add_doc, "field 'tvItemAddDoc' and method 'clickDoc'");
        target.tvItemAddDoc = Utils.castView(view, R.id.tv_item_add_doc, "field 'tvItemAddDoc'", TextView.class);
        viewItemAddDoc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDoc();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAttachCommentDialog target = this.target;
        // A second unbind fails here instead of touching references that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvItemAddPhoto = null;
        target.tvItemAddVideo = null;
        target.tvItemAddDoc = null;

        // Removing the listeners stops them, since each holds the dialog, from keeping it
        // reachable through the views.
        viewItemAddPhoto.setOnClickListener(null);
        viewItemAddPhoto = null;
        viewItemAddVideo.setOnClickListener(null);
        viewItemAddVideo = null;
        viewItemAddDoc.setOnClickListener(null);
        viewItemAddDoc = null;
    }
}
