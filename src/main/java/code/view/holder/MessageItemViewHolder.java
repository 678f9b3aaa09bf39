/*
 * Prepares one chat row in a RecyclerView. Which views exist and get set up depends on flags given
 * at construction. ButterKnife binds the sticky header card, its text and the message container. A
 * system message only looks up its text view. Any other message chooses a bubble background by
 * sender and API level, shows and wires an avatar only for others' messages in grouped chats, sets
 * up the MessageView with the worker thread and callbacks, and applies the background. The getters
 * return null for views that a given row type never looked up.
 */
package code.view.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.adapter.ChatAdapter;
import code.model.vkObjects.VkEntity;
import code.utils.interfaces.ChatCallback;
import code.utils.interfaces.GetImageForMessageInterface;
import code.view.MessageView;
import code.view.NinePatchBuilder;

/**
 * A holder is built for one row type. Its flags are fixed in the constructor and never
 * re-evaluated when the holder is recycled.
 */
public class MessageItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cv_sticky_header) CardView cvStickyHeader;
    @BindView(R.id.tv_sticky_header) TextView tvStickyHeader;
    @BindView(R.id.ll_item_chat_message) LinearLayout llItem;
    /**
     * Stays null for own messages, for system messages, for layouts without iv_avatar, and for
     * non-grouped chats, where it is hidden and dropped.
     */
    private ImageView ivAvatar;
    private TextView tvSystemMessage;
    /**
     * Null for system-message rows, since only non-system rows look it up and call setup.
     */
    private MessageView messageView;
    private ChatCallback callback;

    public MessageItemViewHolder(ChatAdapter.WorkerThread workerThread, Context context, ChatCallback callback, GetImageForMessageInterface getImageForMessageInterface,
                                 View view, boolean itsMe, boolean lastMessage, int imageInMessageWidth, int drawableWidth, int drawableHeight, boolean isGroupedChat, boolean itsSystemMessage, boolean canRemoveMessage) {
        super(view);
        ButterKnife.bind(this, view);
        this.callback = callback;

        // System rows skip the background, avatar and MessageView work entirely.
        if (!itsSystemMessage) {
            int idResourceBackground;
            // Android M (API 23) and later use one drawable and older versions use another. The
            // same check chooses how the background is built further down.
            if (itsMe) idResourceBackground = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.drawable.bg_message_me : R.drawable.bg_message_me_android4;
            else {
                idResourceBackground = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.drawable.bg_message_not_me : R.drawable.bg_message_not_me_android4;
                // Looked up by hand rather than bound by ButterKnife, because the layout may not
                // contain it. The null check below handles that case.
                ivAvatar = view.findViewById(R.id.iv_avatar);
                if (ivAvatar != null) {
                    if (isGroupedChat) {
                        // The clicked user comes from the view tag under R.id.TAG_USER, so the
                        // adapter must set that tag before a click can happen.
                        ivAvatar.setOnClickListener(v -> callback.clickUser((VkEntity) v.getTag(R.id.TAG_USER)));
                        ivAvatar.setVisibility(View.VISIBLE);
                        // Assumes the container's parent is a LinearLayout. Otherwise this cast
                        // throws ClassCastException during construction.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llItem.getLayoutParams();
                        // Only the right margin is set, to
                        // offset_from_end_screen_chat_with_avatar. The other three margins are
                        // reset to 0.
                        layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.offset_from_end_screen_chat_with_avatar), 0);
                        llItem.setLayoutParams(layoutParams);
                    } else {
                        ivAvatar.setVisibility(View.GONE);
                        // Nulled so getIvAvatar tells callers that this row has no avatar to fill.
                        ivAvatar = null;
                    }
                }
            }
            messageView = view.findViewById(R.id.message_view);
            // Receives the constructor's flags, the callbacks and the image width. The sixth
            // argument is always false here.
            messageView.setup(workerThread, canRemoveMessage, callback, getImageForMessageInterface, lastMessage, false, imageInMessageWidth);

            Drawable background;
            // On M and later a NinePatchBuilder builds the bubble, with stretch segments 0.49–0.51
            // on X and 0.38–0.4 on Y, scaled to drawableWidth by drawableHeight. Earlier versions
            // load the resource unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                background = new NinePatchBuilder(context.getResources())
                        .addStretchSegmentX(0.49f, 0.51f)
                        .addStretchSegmentY(0.38f, 0.4f)
                        .setDrawable(idResourceBackground, drawableWidth, drawableHeight)
                        .build();
            } else background = context.getResources().getDrawable(idResourceBackground);
            messageView.setBackground(background);
        } else {
            tvSystemMessage = view.findViewById(R.id.tv_text_message_system);
        }
        // Applied to every row type, so the sticky header never casts a shadow.
        cvStickyHeader.setElevation(0);
    }

    public CardView getCvStickyHeader() {
        return cvStickyHeader;
    }

    public TextView getTvStickyHeader() {
        return tvStickyHeader;
    }

    /**
     * May return null, as described for the field above. Callers must check before use.
     */
    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public TextView getTvSystemMessage() {
        return tvSystemMessage;
    }

    public MessageView getMessageView() {
        return messageView;
    }
}
