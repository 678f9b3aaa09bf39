/*
 * Renders one chat message: its text, its time, a map preview, a block of previewed attachments,
 * up to ten slots for attachments without preview, and a nested list of forwarded messages. Call
 * setup before update. setup swaps in a one-count latch, binds the callbacks to the attachment
 * views on the worker, then counts the latch down. update passes that same latch to its worker
 * tasks, which touch those views. Every visibility, text and layout change is posted to a Handler
 * created on the thread that built the view. hasReply decides whether the forwarded-message list
 * and its adapter exist, and isReply switches between showing the time and drawing an indented
 * reply stroke.
 */
package code.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.adapter.ChatAdapter;
import code.adapter.ReplyMessageAdapter;
import code.model.MessageChatData;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkMessageNew;
import code.utils.Tools;
import code.utils.interfaces.AttachmentCallback;
import code.utils.interfaces.GetImageForMessageInterface;
import code.utils.tools.ToolsImage;
import code.view.widget.AttachmentWithoutPreviewView;
import code.view.widget.AttachmentsWithPreviewView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class MessageView extends LinearLayout{
    public static final String TAG = MessageView.class.getSimpleName();
    private static final int LAYOUT = R.layout.view_message;
    /**
     * Created in init on the constructing thread's looper, and used to push every view change from
     * worker tasks back onto that thread.
     */
    private Handler handler;

    private TextView tvText;
    private TextView tvTime;

    private RecyclerView rvReplyMessages;

    /**
     * Ten fixed slots filled in index order by update; any slot left over after a message's
     * attachments is hidden.
     */
    private ArrayList<AttachmentWithoutPreviewView> attachmentWithoutPreviewViews;
    private AttachmentsWithPreviewView attachmentsWithPreviewView;

    private ImageView ivMap;

    /**
     * hasReply shows the forwarded list and makes the adapter; isReply marks this view as nested
     * inside another message, which hides the time and adds the stroke and indent.
     */
    private boolean hasReply;
    private boolean isReply;

    private AttachmentCallback attachmentCallback;
    private GetImageForMessageInterface imageCallback;

    private ReplyMessageAdapter adapter;

    private int defaultWidth;
    private int singleMarginLeftReply;
    /**
     * Zero means not yet computed; update sets it once from the first level it sees and keeps it
     * afterwards.
     */
    private int attachmentWidth;

    private int strokeWidth;
    private int strokeColor;

    /**
     * Starts with a count of zero, so anything awaiting it goes on at once until setup replaces it
     * with a one-count latch.
     */
    private CountDownLatch latch;

    private boolean needAutoPlayGif;

    public MessageView(Context context) {
        super(context);

        attachmentWithoutPreviewViews = new ArrayList<>();

        hasReply = false;
        isReply = false;

        defaultWidth = 0;
        singleMarginLeftReply = 0;
        attachmentWidth = 0;

        strokeWidth = 0;
        strokeColor = 0;

        latch = new CountDownLatch(0);

        needAutoPlayGif = false;

        init();
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        attachmentWithoutPreviewViews = new ArrayList<>();

        hasReply = false;
        isReply = false;

        defaultWidth = 0;
        singleMarginLeftReply = 0;
        attachmentWidth = 0;

        strokeWidth = 0;
        strokeColor = 0;

        latch = new CountDownLatch(0);

        needAutoPlayGif = false;

        init();
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        attachmentWithoutPreviewViews = new ArrayList<>();

        hasReply = false;
        isReply = false;

        defaultWidth = 0;
        singleMarginLeftReply = 0;
        attachmentWidth = 0;

        strokeWidth = 0;
        strokeColor = 0;

        latch = new CountDownLatch(0);

        needAutoPlayGif = false;

        init();
    }

    // Adds forwarded messages recursively, nesting at most down to level 9.
    private void addAllReply(VkMessageNew data, int level){
        // Walks the forwarded tree depth first, adding each message before its own forwards.
        // Example: update at level 0 passes level 1, so a message forwarded inside a forward gets
        // level 2. Anything past level 9 is dropped, which fits the nine stroke layers
        // showReplyStroke can draw.
        if(level>9) return;
        VkMessageNew attachment;
        for(int i=0; i<data.getFwdMessages().size(); i++){
            attachment = data.getFwdMessages().get(i);
            adapter.addData(new MessageChatData(attachment, level));
            if(!attachment.getFwdMessages().isEmpty()){
                addAllReply(attachment, level+1);
            }
        }
    }

    private void init(){
        // Inflates the layout into this LinearLayout itself, so the views looked up below are its
        // children.
        View view = inflate(getContext(), LAYOUT, this);

        handler = new Handler();
        singleMarginLeftReply = getResources().getDimensionPixelOffset(R.dimen.margin_left_reply);
        defaultWidth = getResources().getDimensionPixelOffset(R.dimen.size_attachment_quarter);
        strokeWidth = getResources().getDimensionPixelOffset(R.dimen.width_stroke_reply_message);
        strokeColor = getResources().getColor(R.color.stroke_reply_message);

        tvText = view.findViewById(R.id.tv_text_message_item_chat);
        tvTime = view.findViewById(R.id.tv_time_message_chat);

        rvReplyMessages = view.findViewById(R.id.rv_reply_messages);

        attachmentsWithPreviewView = view.findViewById(R.id.attachment_with_preview_view);

        ivMap = view.findViewById(R.id.iv_map);

        // Slot order matters: update addresses the slots by index 0–9 and hides from the first
        // unused index onward.
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView)view.findViewById(R.id.attachment_without_preview_1));
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView)view.findViewById(R.id.attachment_without_preview_2));
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView)view.findViewById(R.id.attachment_without_preview_3));
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView)view.findViewById(R.id.attachment_without_preview_4));
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView)view.findViewById(R.id.attachment_without_preview_5));
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView)view.findViewById(R.id.attachment_without_preview_6));
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView)view.findViewById(R.id.attachment_without_preview_7));
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView)view.findViewById(R.id.attachment_without_preview_8));
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView)view.findViewById(R.id.attachment_without_preview_9));
        attachmentWithoutPreviewViews.add((AttachmentWithoutPreviewView)view.findViewById(R.id.attachment_without_preview_10));

        ivMap.setOnClickListener(clickMap);
    }

    // Draws the reply stroke on the first `level` background layers (item1..item9).
    private void showReplyStroke(int level){
        // mutate() gives this view its own copy of the background, so changing strokes here does
        // not change other views that share the same drawable resource.
        LayerDrawable ld = (LayerDrawable) getBackground().mutate();
        GradientDrawable gd;
        int idLayer;
        for(int i=0; i<9; i++) {
            // Layers are found by resource name item1 to item9, looked up at run time in this
            // app's package.
            idLayer = getContext().getResources().getIdentifier("item"+String.valueOf(i + 1), "id", getContext().getPackageName());
            gd = (GradientDrawable) ld.findDrawableByLayerId(idLayer);
            // Example: level 3 gives item1–item3 a visible stroke and sets width 0 on item4–item9,
            // clearing strokes left by a deeper message that used this view before; level 0 clears
            // them all.
            if (i < level) {
                gd.setStroke(strokeWidth, strokeColor);
            } else {
                gd.setStroke(0, strokeColor);
            }
        }
        this.setBackground(ld);
    }

    public ImageView getIvMap(){
        return ivMap;
    }

    public TextView getTvText() {
        return tvText;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public MessageView setup(ChatAdapter.WorkerThread workerThread, boolean needAutoPlayGif, AttachmentCallback attachmentCallback, GetImageForMessageInterface imageCallback, boolean hasReply, boolean isReply, int startLevel){
        this.hasReply = hasReply;
        this.isReply = isReply;

        this.attachmentCallback  = attachmentCallback;
        this.imageCallback = imageCallback;

        this.needAutoPlayGif = needAutoPlayGif;

        // A fresh one-count latch holds back update's worker tasks until the attachment views
        // below have their callbacks.
        latch = new CountDownLatch(1);
        // The callback binding runs on the worker, and the countDown comes last, so the latch
        // opens only after every slot has its image callback.
        workerThread.startWork(() -> {
            attachmentsWithPreviewView.setup(startLevel, imageCallback.getPlaceholder(), needAutoPlayGif, attachmentCallback);
            for(int j = 0; j< attachmentWithoutPreviewViews.size(); j++){
                attachmentWithoutPreviewViews.get(j).setImageCallback(imageCallback);
            }
            latch.countDown();
        });

        // Visibility and adapter changes are posted to the view's thread, because RecyclerView and
        // TextView must be changed there.
        handler.post(() -> {
            if(!hasReply){
                rvReplyMessages.setVisibility(View.GONE);
            }else{
                rvReplyMessages.setVisibility(View.VISIBLE);
                // Each setup call builds a new adapter, so forwarded messages from an earlier
                // binding are not kept.
                adapter = new ReplyMessageAdapter(workerThread, needAutoPlayGif, getContext(), attachmentCallback, imageCallback);
                rvReplyMessages.setLayoutManager(new LinearLayoutManager(getContext()));
                rvReplyMessages.setAdapter(adapter);
            }

            if(!isReply){
                tvTime.setVisibility(View.VISIBLE);
            }else{
                tvTime.setVisibility(View.GONE);
            }
        });

        return this;
    }

    public MessageView update(ChatAdapter.WorkerThread workerThread, Context context, MessageChatData data, int level){
            // Indent grows with nesting. Example: level 2 with a 16 px single margin gives a 32 px
            // left padding.
            int margin = level*singleMarginLeftReply;
        if(attachmentWidth==0){
            // Attachment width is the quarter-size default minus the indent. Example: 200 − 32 =
            // 168 px. It is fixed on the first update only.
            attachmentWidth = defaultWidth-margin;
        }
            handler.post(()->{
                if(isReply){
                    showReplyStroke(level);
                    this.setPadding(margin, 0, 0, 0);

                    // The previewed block is narrowed only after setup's worker task, and only
                    // when it holds attachments; the resize is posted back to the view's thread.
                    workerThread.startWorkWithAwait(latch, () -> {
                        handler.post(()->{
                            if(attachmentsWithPreviewView.getCountAttachments()>0){
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) attachmentsWithPreviewView.getLayoutParams();
                                lp.width = attachmentWidth;
                                attachmentsWithPreviewView.setLayoutParams(lp);
                            }
                        });
                    });
                }else {
                    // Only top-level messages show a date; nested replies keep tvTime hidden, as
                    // set up in setup.
                    tvTime.setText(data.getDate());
                }

                // An empty body hides the text view entirely rather than leaving an empty line.
                if(data.getData().getBody().isEmpty()){
                    tvText.setVisibility(View.GONE);
                }else {
                    tvText.setVisibility(View.VISIBLE);
                    Tools.modifyText(context, tvText, data.getData().getBody(), null);
                }

                if(data.getMapUrl().isEmpty()){
                    ivMap.setVisibility(View.GONE);
                }else {
                    // The message is stored in the tag so that clickMap can read its coordinates
                    // later.
                    ivMap.setTag(R.id.TAG_MESSAGE, data);
                    ivMap.setVisibility(View.VISIBLE);
                    DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
                    RequestOptions requestOptions = new RequestOptions()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .priority(com.bumptech.glide.Priority.HIGH);
                    ToolsImage.loadImage(context, data.getMapUrl(), ivMap, null, requestOptions, transitionOptions, null);
                }
            });

            // On the worker, the attachments are split into a previewed array and the slots for
            // attachments without preview. The array is sized by getCountAttachmentsWithPreview,
            // so that count must equal the number of attachments whose hasPreview() is true.
            // Example: [photo, doc, photo] gives the array [photo, photo], and the doc goes to
            // slot 0.
            workerThread.startWorkWithAwait(latch, () -> {
                int attachmentsWithPreviewCount = data.getCountAttachmentsWithPreview();
                VkAttachment[] attachmentsWithPreview = new VkAttachment[attachmentsWithPreviewCount];
                int indexWithPreview = 0;
                int indexWithoutPreview = 0;
                for(int i=0; i<data.getData().getAttachments().size(); i++){
                        VkAttachment attachment = data.getData().getAttachments().get(i);
                        if (attachment.hasPreview()) {
                            attachmentsWithPreview[indexWithPreview] = attachment;
                            indexWithPreview++;
                        } else {
                            // The index is copied into a local, because the posted lambda needs a
                            // value that will not change as the loop counter moves on.
                            int index = indexWithoutPreview;
                            handler.post(()->{
                                AttachmentWithoutPreviewView attachmentWithoutPreviewView = attachmentWithoutPreviewViews.get(index);
                                attachmentWithoutPreviewView.setWidth(attachmentWidth);
                                attachmentWithoutPreviewView.setModel(attachment);
                            });
                            indexWithoutPreview++;
                        }
                }

                if(attachmentsWithPreviewCount>0) {
                    attachmentsWithPreviewView.update(attachmentsWithPreview);
                }

                // Hides every slot from the first unused one up to the tenth. Example: one doc
                // leaves slot 0 in use and hides slots 1–9.
                int index = indexWithoutPreview;
                handler.post(()->{
                    for (int j = index; j < 10; j++) {
                        attachmentWithoutPreviewViews.get(j).setVisibility(View.GONE);
                    }

                    // The reply list is rebuilt from scratch, starting one level deeper than this
                    // message, then redrawn in one notify call.
                    if (hasReply) {
                        adapter.clearAll();
                        addAllReply(data.getData(), level + 1);
                        adapter.notifyDataSetChanged();
                    }
                });
            });

        return this;
    }

    private View.OnClickListener clickAttachment = view -> {
        try {
            attachmentCallback.clickAttachment((VkAttachment) view.getTag());
        }catch (Throwable e){
            Tools.logCrash(TAG, "ERROR!!! clickAttachment()", e);
        }
    };

    /**
     * Opens the message's geo position in an external maps app, using the message stored in the
     * tag by update.
     */
    private View.OnClickListener clickMap = view -> {
        try {
            MessageChatData messageChatData = (MessageChatData) view.getTag(R.id.TAG_MESSAGE);
            if (messageChatData != null) {
                String coordinates = messageChatData.getData().getGeo().getCoordinates();

                // The geo URI form with 0,0 and a q= query asks the maps app to search for the
                // coordinates string.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + coordinates));
                // resolveActivity returns null when no app handles geo URIs, so the intent is
                // started only when something can receive it.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            }
        }catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! clickMap()", e);
        }
    };
}
