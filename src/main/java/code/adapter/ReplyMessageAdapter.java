/*
 * Shows a list of reply messages, each row built from item_message and filled by its MessageView.
 * The count of attachments with preview serves as the view type and is handed to MessageView.setup
 * when the holder is created, so a recycled holder only gets messages with the same count. Rows
 * are bound through update() with the message's reply level. The list-changing methods send no
 * notifications, leaving that to the caller.
 */
package code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.MessageChatData;
import code.utils.Tools;
import code.utils.interfaces.AttachmentCallback;
import code.utils.interfaces.GetImageForMessageInterface;
import code.view.MessageView;

import java.util.ArrayList;
import java.util.List;

public class ReplyMessageAdapter extends RecyclerView.Adapter<ReplyMessageAdapter.ReplyMessageViewHolder> {
    public static final String TAG = "ReplyMessageAdapter";

    public static class ReplyMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Finds the MessageView inside the inflated row and sets it up once with the adapter's
         * shared worker thread and callbacks, plus the attachment count passed in as layout. Later
         * binding only calls update().
         */
        public ReplyMessageViewHolder(
                ChatAdapter.WorkerThread workerThread,
                boolean needAutoPlayGif,
                Context context,
                View itemView,
                AttachmentCallback attachmentCallback,
                GetImageForMessageInterface imageCallback,
                @LayoutRes int layout
        ) {
            super(itemView);

            messageView = itemView.findViewById(R.id.message_view);
            messageView.setup(
                    workerThread,
                    needAutoPlayGif,
                    attachmentCallback,
                    imageCallback,
                    false,
                    true,
                    layout
            );
        }

        private MessageView messageView;

        public MessageView getMessageView() {
            return messageView;
        }
    }

    /**
     * Backing list, created empty in the constructor and changed only through the methods below.
     */
    private List<MessageChatData> viewModels;
    private ChatAdapter.WorkerThread workerThread;
    private Context context;
    private AttachmentCallback attachmentCallback;
    private GetImageForMessageInterface imageCallback;
    private boolean needAutoPlayGif = false;

    public ReplyMessageAdapter(
            ChatAdapter.WorkerThread workerThread,
            boolean needAutoPlayGif,
            Context context,
            AttachmentCallback attachmentCallback,
            GetImageForMessageInterface imageCallback
    ) {
        this.workerThread = workerThread;
        this.context = context;
        this.attachmentCallback = attachmentCallback;
        this.imageCallback = imageCallback;

        viewModels = new ArrayList<>();
        this.needAutoPlayGif = needAutoPlayGif;
    }

    /**
     * With clear set to true the list is replaced; otherwise the new messages go after the
     * existing ones.
     */
    public void addAllViewModels(List<MessageChatData> viewModels, boolean clear) {
        if (clear) {
            this.viewModels.clear();
        }
        this.viewModels.addAll(viewModels);
    }

    public void addData(MessageChatData data) {
        viewModels.add(data);
    }

    public void clearAll() {
        viewModels.clear();
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a message with two previewed attachments has view type 2, so RecyclerView
        // recycles its holder only among other two-attachment rows.
        return viewModels.get(position).getCountAttachmentsWithPreview();
    }

    @Override
    public void onBindViewHolder(ReplyMessageViewHolder holder, int position) {
        // A failure while filling one row is logged instead of thrown, so the view keeps whatever
        // the update had set before it failed.
        try {
            MessageChatData messageViewModel = viewModels.get(position);
            holder.getMessageView().update(
                    workerThread,
                    context,
                    messageViewModel,
                    messageViewModel.getReplyLevel()
            );
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! onBindViewHolder()", ex);
        }
    }

    @Override
    public ReplyMessageViewHolder onCreateViewHolder(ViewGroup parent, @LayoutRes int viewType) {
        // The layout is always item_message; viewType reaches the holder only as the attachment
        // count.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ReplyMessageViewHolder(
                workerThread,
                needAutoPlayGif,
                context,
                row,
                attachmentCallback,
                imageCallback,
                viewType
        );
    }
}
