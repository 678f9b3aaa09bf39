/*
 * Shows up to ten attachment previews in one of ten fixed grid layouts, chosen by how many
 * attachments there are. The caller runs setup first, which stores the count, picks the
 * orientation and posts a task that clears old children, fills the per-slot preview sizes and runs
 * the base class's onFinishInflate. update then stores a copy of the attachment list and posts one
 * binding task per slot. Because every step is posted to the view's queue, setup's work runs
 * before any binding queued after it. Tapping a photo preview opens PhotoActivity with a gallery
 * built from the stored list; other taps go to the AttachmentCallback.
 */
package code.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import code.R;
import code.activity.PhotoActivity;
import code.model.PhotoScreenParams;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachment.remote.VkMarketAlbumAttachment;
import code.model.parceler.attachment.remote.VkPhotoAlbumAttachment;
import code.model.parceler.attachment.remote.VkPhotosListAttachment;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.attachmentKtx.remote.VkDocAttachment;
import code.model.parceler.attachmentKtx.remote.VkGiftAttachment;
import code.model.parceler.attachmentKtx.remote.VkGraffitiAttachment;
import code.model.parceler.attachmentKtx.remote.VkPhotoAttachment;
import code.model.parceler.attachmentKtx.remote.VkPostedPhotoAttachment;
import code.model.parceler.attachmentKtx.remote.VkStickerAttachment;
import code.model.parceler.attachmentKtx.remote.VkVideoAttachment;
import code.model.parceler.entity.remoteKtx.VkDoc;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.utils.Tools;
import code.utils.interfaces.AttachmentCallback;
import code.utils.interfaces.IPreviewSize;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsString;
import code.utils.tools.ToolsVk;
import code.view.holder.AttachmentWithPreviewViewHolder;
import code.view.widget.base.BaseLinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttachmentsWithPreviewView extends BaseLinearLayout {
    public static final String TAG = "AttachmentsWithPreviewView";

    /**
     * One holder per visible slot, rebuilt by prepareView; initAttachment skips positions that
     * have no holder here.
     */
    private ArrayList<AttachmentWithPreviewViewHolder> attachmentViewHolders = new ArrayList<>();
    /**
     * Set only by setup; it decides the layout, the orientation, the number of holders and the
     * preview sizes.
     */
    private int countAttachments = 0;
    private AttachmentCallback attachmentCallback;

    private Drawable placeholder;
    /**
     * The full copied list from the last update, which may hold more than ten items; the click
     * handler builds the photo gallery from it.
     */
    private List<VkAttachment> attachments;

    /**
     * One size per slot, in the same order as the holders; it stays null until setup's posted task
     * runs.
     */
    private IPreviewSize.PreviewSize[] previewSizes = null;

    /**
     * Set in setup's posted task; true only when autoplay is requested and exactly one attachment
     * is shown.
     */
    private boolean needAutoPlayGif = false;

    public AttachmentsWithPreviewView(Context context) {
        super(context);
    }

    public AttachmentsWithPreviewView(Context context,
                                      AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachmentsWithPreviewView(Context context,
                                      AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AttachmentsWithPreviewView(Context context,
                                      AttributeSet attrs,
                                      int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getCountAttachments() {
        return countAttachments;
    }

    @Override
    protected int getLayoutToInflate() {
        // Counts 1 to 9 get their own layout and 0 gets no layout; any other value, including
        // counts above ten, falls through to the ten-slot layout.
        return countAttachments == 0 ? 0 :
                countAttachments == 1 ? R.layout.item_attachment_with_preview_1 :
                        countAttachments == 2 ? R.layout.item_attachment_with_preview_2 :
                                countAttachments == 3 ? R.layout.item_attachment_with_preview_3 :
                                        countAttachments == 4 ? R.layout.item_attachment_with_preview_4 :
                                                countAttachments == 5 ? R.layout.item_attachment_with_preview_5 :
                                                        countAttachments == 6 ? R.layout.item_attachment_with_preview_6 :
                                                                countAttachments == 7 ? R.layout.item_attachment_with_preview_7 :
                                                                        countAttachments == 8 ? R.layout.item_attachment_with_preview_8 :
                                                                                countAttachments == 9 ? R.layout.item_attachment_with_preview_9 :
                                                                                        R.layout.item_attachment_with_preview_10;
    }

    @Override
    protected void prepareView() {
        // Create holders
        attachmentViewHolders.clear();
        // Holders get one-based slot numbers (1 for the first slot) while the list index stays
        // zero-based.
        for (int i = 0; i < countAttachments; i++) {
            attachmentViewHolders.add(new AttachmentWithPreviewViewHolder(getContext(), this, i + 1));
        }
    }

    /**
     * A null source gives "" and a position outside the table gives the M preview. If previewSizes
     * is still null, reading its length throws, and the catch logs it and returns "". Example:
     * with three slots, position 1 reads previewSizes[1], which is S.
     */
    private String getPreviewSize(IPreviewSize iPreviewSize, int position) {
        try {
            return iPreviewSize == null ? "" :
                    position < 0 || position >= previewSizes.length ? iPreviewSize.getPreviewM() :
                            iPreviewSize.getPreviewSize(previewSizes[position])
                    ;
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! getPreviewSize", ex);
            return "";
        }
    }

    /**
     * Reads the attachment from the tag that initAttachment set on the preview container.
     */
    private OnClickListener clickAttachment = view -> {
        try {
            VkAttachment _attachment = (VkAttachment) view.getTag();
            if (VkAttachmentType.PHOTO != _attachment.getType()) {
                attachmentCallback.clickAttachment(_attachment);
            } else {
                PhotoScreenParams params;
                if (attachments != null) {
                    ArrayList<VkPhoto> vkPhotos = new ArrayList<>();
                    // Find the last photos list attachment
                    VkPhotosListAttachment _photosListAttachment = null;
                    // The scan runs from the end, so the last photos-list attachment wins if there
                    // are several.
                    for (int i = attachments.size() - 1; i >= 0; i--) {
                        VkAttachment _tmp = attachments.get(i);
                        if (_tmp instanceof VkPhotosListAttachment) {
                            _photosListAttachment = (VkPhotosListAttachment) _tmp;
                            break;
                        }
                    }
                    // Only used when more than ten attachments are stored. Each list entry is
                    // split on "_" into owner id and photo id, so "12_34" gives owner 12 and id
                    // 34. An entry that fails to parse is logged and skipped, and the rest
                    // continue.
                    if (_photosListAttachment != null && attachments.size() > 10) {
                        for (String _photo : _photosListAttachment.getPhotosList()) {
                            try {
                                String[] ids = _photo.split("_");
                                VkPhoto vkPhoto = new VkPhoto().setOwnerId(Long.parseLong(ids[0])).setId(Long.parseLong(ids[1]));
                                vkPhotos.add(vkPhoto);
                            } catch (Throwable ex) {
                                Tools.logE(TAG, "ERROR!!! clickAttachment(" + _photo + ")", ex);
                            }
                        }

                        // Swaps in the full photo object for each list entry whose id matches a
                        // photo attachment's id. Only the id is compared, not the owner, and only
                        // the first match is replaced.
                        for (VkAttachment _tmp : attachments) {
                            if (VkAttachmentType.PHOTO == _tmp.getType()) {
                                VkPhotoAttachment _photo = (VkPhotoAttachment) _tmp;
                                for (int i = 0; i < vkPhotos.size(); i++) {
                                    if (_photo.getPhoto().getId() == vkPhotos.get(i).getId()) {
                                        vkPhotos.set(i, _photo.getPhoto());
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // With ten or fewer attachments, or no list attachment, the gallery is
                        // every photo attachment in list order.
                        for (VkAttachment _tmp : attachments) {
                            if (VkAttachmentType.PHOTO == _tmp.getType()) {
                                vkPhotos.add(((VkPhotoAttachment) _tmp).getPhoto());
                            }
                        }
                    }
                    // The start position is the tapped photo's index in the gallery list.
                    params = new PhotoScreenParams(vkPhotos, Math.max(0, vkPhotos.indexOf(((VkPhotoAttachment) _attachment).getPhoto())));
                } else {
                    // With no stored list, the gallery holds only the tapped photo.
                    params = new PhotoScreenParams().addVkPhoto(((VkPhotoAttachment) _attachment).getPhoto());
                }
                Context context = getContext();
                // The check goes through Object because Fragment does not extend Context.
                // Otherwise the context is cast to Activity, and a failed cast is caught and
                // logged by the outer catch.
                if ((Object) context instanceof Fragment) {
                    PhotoActivity.open((Fragment) (Object) context, params);
                } else {
                    PhotoActivity.open((Activity) context, params);
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! clickAttachment()", ex);
        }
    };

    private void initAttachment(int position, VkAttachment _attachment) {
        // The work is posted so that it runs after the inflation that setup posted, once the
        // holders exist.
        post(() -> {
            try {
                // Positions past the holder count are ignored, for example when update passes more
                // items than setup's count.
                if (position >= attachmentViewHolders.size()) {
                    return;
                }
                AttachmentWithPreviewViewHolder holder = attachmentViewHolders.get(position);

                // Video icon and caption are hidden first because holders are reused across
                // updates; only the matching branch below shows them again.
                holder.getIvVideo().setVisibility(View.GONE);
                holder.getTvCaption().setVisibility(View.GONE);

                // A photos-list attachment has no image of its own, so its slot is hidden and
                // never gets a click listener.
                if (_attachment instanceof VkPhotosListAttachment) {
                    holder.getRlPreview().setVisibility(View.GONE);
                    return;
                }

                // This default stays for types that no branch matches and for photo, video or doc
                // attachments whose payload is null.
                String _preview = "http://vk.com/images/x_noalbum.png";
                boolean isAdultContent = false;

                RequestBuilder<Drawable> builder = null;
                if (VkAttachmentType.PHOTO == _attachment.getType()) {
                    VkPhoto _photo = ((VkPhotoAttachment) _attachment).getPhoto();
                    if (_photo != null) {
                        _preview = getPreviewSize(_photo, position);
                        isAdultContent = _photo.getIsAdultContent();
                    }
                } else if (VkAttachmentType.VIDEO == _attachment.getType()) {
                    VkVideo _video = ((VkVideoAttachment) _attachment).getVideo();
                    if (_video != null) {
                        _preview = getPreviewSize(_video, position);
                        holder.getIvVideo().setVisibility(View.VISIBLE);
                        holder.getTvCaption().setVisibility(View.VISIBLE);
                        // The duration is multiplied by 1000 as a long, so the product cannot
                        // overflow an int.
                        holder.getTvCaption().setText(ToolsDate.getDurationHumanReadable(((VkVideoAttachment) _attachment).getVideo().getDuration() * 1000L));
                        isAdultContent = _video.getIsAdultContent();
                    }
                } else if (VkAttachmentType.DOC == _attachment.getType()) {
                    VkDoc _doc = ((VkDocAttachment) _attachment).getDoc();
                    if (_doc != null) {
                        // For a doc, initDoc can also return a ready Glide request, which goes to
                        // loadImage together with the preview string.
                        Pair<String, RequestBuilder<Drawable>> pair = initDoc(_doc);
                        _preview = pair.first;
                        builder = pair.second;

                        holder.getTvCaption().setVisibility(View.VISIBLE);
                        // The caption is the file extension in upper case, for example "pdf"
                        // becomes "PDF".
                        holder.getTvCaption().setText(_doc.getExt().toUpperCase());
                        isAdultContent = _doc.getIsAdultContent();
                    }
                } else if (VkAttachmentType.STICKER == _attachment.getType()) {
                    _preview = ((VkStickerAttachment)_attachment).getSticker().getSrc();
                } else if (VkAttachmentType.GIFT == _attachment.getType()) {
                    _preview = ((VkGiftAttachment)_attachment).getGift().getSrc();
                } else if (VkAttachmentType.GRAFFITI == _attachment.getType()) {
                    _preview = getPreviewSize(((VkGraffitiAttachment)_attachment).getPhoto(), position);
                } else if (VkAttachmentType.ALBUM == _attachment.getType()) {
                    VkPhotoAlbumAttachment _vkPhotoAlbumAttachment = (VkPhotoAlbumAttachment) _attachment;
                    _preview = getPreviewSize(_vkPhotoAlbumAttachment.getVkPhotoAlbum().getThumb(), position);
                    holder.getTvCaption().setVisibility(View.VISIBLE);
                    holder.getTvCaption().setText(getResources().getString(R.string.subtitle_photo_album,
                            _vkPhotoAlbumAttachment.getVkPhotoAlbum().getSize()));
                } else if (VkAttachmentType.MARKET_ALBUM == _attachment.getType()) {
                    VkMarketAlbumAttachment _vkMarketAlbumAttachment = (VkMarketAlbumAttachment) _attachment;
                    _preview = getPreviewSize(_vkMarketAlbumAttachment.getMarketAlbum().getPhoto(), position);
                    holder.getTvCaption().setVisibility(View.VISIBLE);
                    holder.getTvCaption().setText(_vkMarketAlbumAttachment.getMarketAlbum().getTitle() + " " +
                            ToolsString.formatPluralText(R.plurals.market, _vkMarketAlbumAttachment.getMarketAlbum().getCount()));
                } else if (VkAttachmentType.POSTED_PHOTO == _attachment.getType()) {
                    _preview = getPreviewSize(((VkPostedPhotoAttachment)_attachment).getPhoto(), position);
                }

                try {
                    // The placeholder also serves as the error image, so a failed load leaves the
                    // slot showing the placeholder.
                    DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
                    RequestOptions options = new RequestOptions();
                    options.centerCrop()
                            .placeholder(placeholder)
                            .error(placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .fitCenter()
                            .priority(Priority.HIGH);

                    // The blur is added when the shared rule denies access to adult content for
                    // this item.
                    if (ToolsVk.isAccessDeniedToAdultContent(isAdultContent)) {
                        options.transform(ToolsImage.getBlurTransformation(getContext()));
                    }

                    // A failure while loading is caught here, so the tag and click listener below
                    // are still set.
                    ToolsImage.loadImage(getContext(), _preview, holder.getIvImage(), null, options, transitionOptions, builder);
                } catch (Throwable ex) {
                    Tools.logE(TAG, "ERROR!!! Glide", ex);
                }

                // The tag is what clickAttachment casts back to VkAttachment; it is set on the
                // same view that receives the listener.
                holder.getRlPreview().setTag(_attachment);
                holder.getRlPreview().setOnClickListener(clickAttachment);
            } catch (Throwable ex) {
                Tools.logCrash(TAG, "ERROR!!! initAttachment()", ex);
            }
        });
    }

    /**
     * Returns the preview string and an optional request. In the usual case the preview is the
     * doc's src and the request is null. When needAutoPlayGif is set and the doc type is 3, it
     * builds a non-animating Glide request for src and uses the doc's url as the preview. If this
     * throws, whatever was set so far is returned, possibly a null preview.
     */
    private Pair<String, RequestBuilder<Drawable>> initDoc(VkDoc _doc) {
        String preview = null;
        RequestBuilder<Drawable> builder = null;
        try {
            if (!needAutoPlayGif || _doc.getTypeDoc() != 3) {
                preview = _doc.getSrc();
            } else {
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .fitCenter();
                if (ToolsVk.isAccessDeniedToAdultContent(_doc.getIsAdultContent())) {
                    options.transform(ToolsImage.getBlurTransformation(getContext()));
                }
                builder = Glide.with(getContext())
                        .load(_doc.getSrc())
                        .apply(options);
                preview = _doc.getUrl();
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! initDoc()", ex);
        }
        return new Pair<>(preview, builder);
    }

    private void setupPreviewSizes() {
        // Slot 0 varies most with the count. Count 1 or 5 gives XL; 3, 4 or 7 gives L; 8 gives S;
        // any other count gives M. Slot 1 is M only for counts 2, 6, 9 or 10, and slot 2 is M only
        // for count 9; every other slot is S. Example: count 9 gives M, M, M and then six S.
        previewSizes = new IPreviewSize.PreviewSize[countAttachments];
        for (int i = 0; i < previewSizes.length; i++) {
            if (i == 0) {
                previewSizes[0] = countAttachments == 8 ?
                        IPreviewSize.PreviewSize.S :
                        countAttachments == 2 || countAttachments == 6 || countAttachments == 9 || countAttachments == 10 ?
                                IPreviewSize.PreviewSize.M :
                                countAttachments == 3 || countAttachments == 4 || countAttachments == 7 ?
                                        IPreviewSize.PreviewSize.L :
                                        countAttachments == 1 || countAttachments == 5 ?
                                                IPreviewSize.PreviewSize.XL :
                                                IPreviewSize.PreviewSize.M;
            } else if (i == 1) {
                previewSizes[1] = countAttachments == 2 || countAttachments == 6 || countAttachments == 9 || countAttachments == 10 ?
                        IPreviewSize.PreviewSize.M :
                        IPreviewSize.PreviewSize.S;
            } else if (i == 2) {
                previewSizes[2] = countAttachments == 9 ?
                        IPreviewSize.PreviewSize.M :
                        IPreviewSize.PreviewSize.S;
            } else {
                previewSizes[i] = IPreviewSize.PreviewSize.S;
            }
        }
    }

    public AttachmentsWithPreviewView setup(int count, Drawable _placeholder, boolean isAutoPlayGif, AttachmentCallback callback) {
        this.countAttachments = count;
        // Orientation is set at once and not in the posted task: more than four slots stack
        // vertically, four or fewer sit side by side.
        setOrientation(count > 4 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // Placeholder and callback are stored only when the count is positive; a count of zero or
        // less just hides the view.
        post(() -> {
            if (count > 0) {
                placeholder = _placeholder;
                attachmentCallback = callback;
                setVisibility(View.VISIBLE);

                // Realign
                if (getChildCount() > 0) {
                    // Old slot views are removed before re-inflating, so calling setup again does
                    // not stack a second grid.
                    removeAllViewsInLayout();
                }
                setupPreviewSizes();

                // GIF autoplay only for a single attachment
                needAutoPlayGif = isAutoPlayGif && count == 1;
                // Calls the base class's onFinishInflate directly after the new count, sizes and
                // autoplay flag are in place.
                AttachmentsWithPreviewView.super.onFinishInflate();
            } else {
                setVisibility(View.GONE);
            }
        });
        return this;
    }

    public AttachmentsWithPreviewView update(VkAttachment[] _attachments) {
        // The array is copied into a new list, so later changes to the caller's array do not
        // change the gallery built on click.
        this.attachments = new ArrayList<>(Arrays.asList(_attachments));
        // At most 10 previews are shown
        int length = _attachments.length <= 10 ? _attachments.length : 10;
        // Each slot is bound in its own posted task, and these run in index order.
        for (int i = 0; i < length; i++) {
            initAttachment(i, _attachments[i]);
        }
        return this;
    }

    public AttachmentsWithPreviewView update(List<VkAttachment> _attachments) {
        // A copy as well, so the caller can change its list without affecting what click handling
        // reads.
        this.attachments = new ArrayList<>(_attachments);
        // At most 10 previews are shown
        int length = _attachments.size() <= 10 ? _attachments.size() : 10;
        for (int i = 0; i < length; i++) {
            initAttachment(i, _attachments.get(i));
        }
        return this;
    }
}
