/*
 * Wraps a comment that is to be posted on a post, along with the owner and post ids. It derives
 * the send parameters from the comment: a comma-joined attachment id string together with a
 * sticker id, a message text that can carry a reply mention, and an int guid. Each derived value
 * is read from the comment on every call, so the comment must be non-null.
 */
package code.service.vk.request;

import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.attachmentKtx.remote.VkDocAttachment;
import code.model.parceler.attachmentKtx.remote.VkPhotoAttachment;
import code.model.parceler.attachmentKtx.remote.VkStickerAttachment;
import code.model.parceler.attachmentKtx.remote.VkVideoAttachment;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.utils.Tools;
import code.utils.tuples.Pair;

import java.io.Serializable;
import java.util.List;

public class SendCommentRequest implements Serializable {

    public static final String TAG = "SendCommentRequest";

    private long postId;
    private long ownerId;
    private VkComment comment;

    public SendCommentRequest(long ownerId, long postId, VkComment comment) {
        this.ownerId = ownerId;
        this.postId = postId;
        this.comment = comment;
        prepareRequest();
    }

    private void prepareRequest() {

    }

    /**
     * Photos, videos and documents are appended as ids in list order and separated by commas, and
     * the trailing comma is then removed. A sticker adds no text; it sets the pair's second value
     * to the sticker id, and the last sticker in the list wins. Any other attachment type is
     * skipped. For example, one photo followed by one document gives "photoId,docId" and 0. With
     * no attachments, the text is empty and the second value stays 0L. An exception is logged, and
     * the text built so far is kept.
     */
    public Pair<StringBuilder, Long> getAttachments() {
        Pair result = new Pair<>(new StringBuilder(), 0L);
        StringBuilder stringBuilder = new StringBuilder();
        List<VkAttachment> attacheList = comment.getAttachments();
        if (attacheList != null && !attacheList.isEmpty()) {
            try {
                for (VkAttachment vkAttachment : attacheList) {
                    if (vkAttachment instanceof VkPhotoAttachment) {
                        VkPhotoAttachment attach = (VkPhotoAttachment) vkAttachment;
                        stringBuilder.append(attach.getPhoto().getFullIdWithPrefix());
                        stringBuilder.append(",");
                    } else if (vkAttachment instanceof VkVideoAttachment) {
                        VkVideoAttachment attach = (VkVideoAttachment) vkAttachment;
                        stringBuilder.append(attach.getVideo().getFullIdWithPref());
                        stringBuilder.append(",");
                    } else if (vkAttachment instanceof VkDocAttachment) {
                        VkDocAttachment attach = (VkDocAttachment) vkAttachment;
                        stringBuilder.append(attach.getDoc().getFullId());
                        stringBuilder.append(",");
                    } else if (vkAttachment instanceof VkStickerAttachment) {
                        result.setVal1(((VkStickerAttachment) vkAttachment).getSticker().getId());
                    }
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! getAttachments", e);
            }
            result.setVal0(stringBuilder);
            return result;

        }
        return result.setVal0(stringBuilder);
    }

    public VkComment getComment() {
        return comment;
    }

    /**
     * Multiplies the comment's hash by 18 and adds the date cast to int, wrapping on int overflow;
     * for example, hash 10 and date 5 give 185.
     */
    public int getGuid() {
        return comment.hashCode() * 18 + (int) comment.getDate();
    }

    /**
     * When the comment replies to a user, the text before the first comma is compared with the
     * first word of the entity's name; on a match, that prefix is replaced with a mention. For
     * example, text "Name, hi", entity name "Name Surname" and reply id 5 give "[id5|Name], hi".
     * If the comma or the space is missing, substring throws; the error is logged and the plain
     * text is returned.
     */
    public String getMessage() {
        String message = comment.getText();
        try {
            if (comment.getReplyToUser() != 0){
                String oldReducedComment = message.substring(0,message.indexOf(","));
                String name = comment.getVkEntity().getName().substring(0, comment.getVkEntity().getName().indexOf(" "));
                if (name.equals(oldReducedComment))
                    message = "[id" + comment.getReplyToUser() + "|" + name + "]" + message.substring(oldReducedComment.length());
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! SendPostCommentTask prepare message", e);
        }
        return message;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getPostId() {
        return postId;
    }
}
