/*
 * Shows an attachment that has no preview as an icon, a title and a subtitle in an inflated layout
 * whose child views are bound in prepareView. setModel picks the texts from the attachment's
 * concrete type and takes the icon from an optional image callback. It hides the view for any type
 * it does not handle, applies an optional fixed width and then makes the view clickable. On a
 * click, a poll goes to the action listener when one is set, and any other attachment handles the
 * click itself. setWidth and setImageCallback only affect later setModel calls, so they must be
 * called before it.
 */
package code.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.model.parceler.attachment.remote.VkNoteAttachment;
import code.model.parceler.attachment.remote.VkPageAttachment;
import code.model.parceler.attachment.remote.VkPollAttachment;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.attachmentKtx.remote.VkAudioAttachment;
import code.model.parceler.attachmentKtx.remote.VkDocAttachment;
import code.model.parceler.attachmentKtx.remote.VkLinkAttachment;
import code.model.parceler.attachmentKtx.remote.VkMarketAttachment;
import code.model.parceler.attachmentKtx.remote.VkWallAttachment;
import code.model.parceler.attachmentKtx.remote.VkWallReplyAttachment;
import code.presentation.view.base.ModelView;
import code.utils.Tools;
import code.utils.interfaces.GetImageForMessageInterface;
import code.view.widget.base.BaseRelativeLayout;

public class AttachmentWithoutPreviewView extends BaseRelativeLayout implements
        ModelView<VkAttachment>, ModelView.Listener, View.OnClickListener {

    public final static String TAG = "AttachmentWithoutPreviewView";

    private static final int LAYOUT = R.layout.view_attachment_without_preview;

    private VkAttachment model;
    /**
     * -1 means no fixed width; setModel only changes the layout width when this value is positive.
     */
    private int attachmentWidth = -1;
    private GetImageForMessageInterface imageCallback;

    /**
     * These three fields stay null until ButterKnife.bind runs in prepareView, and fillView
     * depends on them.
     */
    @BindView(R.id.iv_icon_attachment_without_preview)
    ImageView ivIcon;
    @BindView(R.id.tv_title_attachment_without_preview)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle_attachment_without_preview)
    TextView tvSubtitle;

    /**
     * Optional; when it is null, a click on a poll falls back to the attachment's own onClick.
     */
    private ModelView.Listener listener;

    public AttachmentWithoutPreviewView(Context context) {
        super(context);
    }

    public AttachmentWithoutPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachmentWithoutPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AttachmentWithoutPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void fillView(Drawable icon, String title, String subtitle) {
        // A null icon leaves the current drawable in place, so a reused view keeps the icon from
        // its previous model.
        if (icon != null) ivIcon.setImageDrawable(icon);
        tvTitle.setText(title);
        tvSubtitle.setText(subtitle);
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
    public void setActionListener(ModelView.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Anything thrown here is logged through Tools.logCrash instead of being propagated. This
        // includes the NullPointerException raised when model is null.
        try {
            // Polls are handled by the listener; everything else opens itself
            if (model instanceof VkPollAttachment && listener != null) {
                listener.onModelAction(1, model);
            } else {
                model.onClick(getContext());
            }
        } catch (Throwable throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", throwable);
        }
    }

    /**
     * Returns this so it can be chained with setImageCallback; the width only takes effect on the
     * next setModel call.
     */
    public AttachmentWithoutPreviewView setWidth(int width) {
        attachmentWidth = width;
        return this;
    }

    public AttachmentWithoutPreviewView setImageCallback(
            GetImageForMessageInterface imageCallback) {
        this.imageCallback = imageCallback;
        return this;
    }

    @Override
    public VkAttachment getModel() {
        return model;
    }

    @Override
    public void setModel(VkAttachment attachment) {
        this.model = attachment;
        // Visibility is reset first because an earlier model of an unhandled type may have set
        // this view to GONE.
        setVisibility(VISIBLE);
        Drawable icon = null;
        if (model instanceof VkAudioAttachment) {
            if (imageCallback != null) {
                icon = imageCallback.getAudioIcon();
            }
            VkAudioAttachment attachmentAudio = (VkAudioAttachment) model;
            // For audio, the artist is the title and the track name is the subtitle.
            fillView(icon, attachmentAudio.getAudio().getArtist(), attachmentAudio.getAudio().getTitle());
        } else if (model instanceof VkDocAttachment) {
            if (imageCallback != null) {
                icon = imageCallback.getDocIcon();
            }
            VkDocAttachment attachmentDoc = (VkDocAttachment) model;
            // The subtitle is the upper-cased extension plus the readable size with commas turned
            // into dots. For example, extension "pdf" and size text "1,2 MB" give "PDF - 1.2 MB".
            fillView(icon, attachmentDoc.getDoc().getTitle(), attachmentDoc.getDoc().getExt().toUpperCase() + " - " + Tools.humanReadableByteCount(attachmentDoc.getDoc().getSize()).replace(",", "."));
        } else if (model instanceof VkLinkAttachment) {
            if (imageCallback != null) {
                icon = imageCallback.getLinkIcon();
            }
            VkLinkAttachment attachmentLink = (VkLinkAttachment) model;
            fillView(icon, attachmentLink.getLink().getTitle(), attachmentLink.getLink().getUrl());
        } else if (model instanceof VkMarketAttachment) {
            if (imageCallback != null) {
                icon = imageCallback.getMarketIcon();
            }
            VkMarketAttachment attachmentMarket = (VkMarketAttachment) model;
            fillView(icon, attachmentMarket.getMarket().getTitle(), attachmentMarket.getMarket().getPrice().getText());
        } else if (model instanceof VkWallAttachment) {
            if (imageCallback != null) {
                icon = imageCallback.getWallIcon();
            }
            VkWallAttachment attachmentWall = (VkWallAttachment) model;
            fillView(icon, getContext().getString(R.string.title_attachment_wall), attachmentWall.getPost().getText());
        } else if (model instanceof VkWallReplyAttachment) {
            if (imageCallback != null) {
                icon = imageCallback.getWallIcon();
            }
            VkWallReplyAttachment attachmentWallReply = (VkWallReplyAttachment) model;
            fillView(icon, getContext().getString(R.string.title_attachment_wall), attachmentWallReply.getWallReply().getText());
        } else if (model instanceof VkPageAttachment) {
            if (imageCallback != null) {
                icon = imageCallback.getWallIcon();
            }
            VkPageAttachment attachmentPage = (VkPageAttachment) model;
            fillView(icon, attachmentPage.getVkPage().getTitle(), getContext().getString(R.string.title_attachment_page));
        } else if (model instanceof VkPollAttachment) {
            if (imageCallback != null) {
                icon = imageCallback.getPollIcon();
            }
            VkPollAttachment attachmentPoll = (VkPollAttachment) model;
            fillView(icon, attachmentPoll.getVkPoll().getQuestion(), getContext().getString(R.string.title_attachment_poll));
        } else if (model instanceof VkNoteAttachment) {
            if (imageCallback != null) {
                // Notes reuse the document icon.
                icon = imageCallback.getDocIcon();
            }
            VkNoteAttachment attachmentNote = (VkNoteAttachment) model;
            fillView(icon, attachmentNote.getVkNote().getTitle(), getContext().getString(R.string.title_attachment_note));
        } else {
            // This branch also covers a null model. The fixed width and the click listener below
            // are still applied.
            setVisibility(GONE);
        }
        if (attachmentWidth > 0) {
            // Requires the view to be attached with LinearLayout.LayoutParams already set, since
            // the params are cast directly.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.width = attachmentWidth;
            setLayoutParams(params);
        }
        // Setting the listener again on each call just replaces the same listener, so repeated
        // setModel calls register it only once.
        setOnClickListener(this);
    }

    /**
     * Left empty: events delivered to this view as a listener are ignored.
     */
    @Override
    public void onModelAction(int event, Object data) {

    }

}
