/*
 * Turns one VkDialog into the strings, flags and numbers a dialog-list row shows. The constructor
 * does all the work once. It reads the last message for the chat flag, text, time, unread count
 * and read state, and replaces empty text with a label for the first attachment. It takes title,
 * avatar and online state from the chat message or the dialog's entity. The getters then return
 * these values unchanged.
 */
package code.view.model;

import code.R;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkChat;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.utils.tools.Res;

public class DialogItemViewModel {

    public static final int LAYOUT_ITEM = R.layout.item_dialog;

    /**
     * Read states returned by getUnreadType. The constructor picks one from the unread count and
     * the inRead and outRead message ids.
     */
    public static final int READ_BY_ALL = 0;
    public static final int UNREAD_BY_ME = 1;
    public static final int UNREAD_BY_HIM = 2;

    private VkDialog item;
    private boolean isChat;
    /**
     * These defaults survive when the dialog or its message is null. The row then shows empty
     * strings, no unread mark and the default camera image URL.
     */
    private String title = "";
    private String text = "";
    private String time = "";
    private boolean online = false;
    private int unreadType = READ_BY_ALL;
    private int countUnread = 0;
    private String photoUrl = "https://vk.com/images/camera_200.png";

    public DialogItemViewModel(VkDialog item) {
        this.item = item;
        // A null dialog leaves every default in place, and getVkDialog returns null.
        if(item != null) {
            if(item.getMessage() != null) {
                // A positive chat id marks a group conversation. Otherwise title and avatar come
                // from the entity further down.
                this.isChat = item.getMessage().getChatId() > 0;
                this.text = item.getMessage().getBody();
                this.time = item.getMessage().getTimeForDialog();
                // The count is capped for display: 1500 unread becomes 999, while 12 stays 12.
                this.countUnread = item.getUnread() > 999 ? 999 : item.getUnread();

                // With a count of 0, this branch is always taken. A negative count also needs
                // inRead to be -1 or to equal the message id. Any positive count, e.g. 3, goes to
                // UNREAD_BY_ME.
                if((countUnread <= 0)
                        && ((item.getInRead() == -1)
                        || (item.getMessage().getId() == item.getInRead())
                        || (countUnread == 0))) {
                    // The other side counts as not having read when outRead is known and points at
                    // another message, or when the last message is outgoing (out == 1) and still
                    // flagged unread. For example, outRead 41 with message id 42 gives
                    // UNREAD_BY_HIM.
                    if(((item.getOutRead() != -1)
                            && (item.getMessage().getId() != item.getOutRead()))
                            || ((item.getMessage().getOut() == 1)
                            && (item.getMessage().isUnread()))) {
                        this.unreadType = UNREAD_BY_HIM;
                    }
                    else {
                        this.unreadType = READ_BY_ALL;
                    }
                }
                else {
                    this.unreadType = UNREAD_BY_ME;
                }

                // Both the body and the attachment list are dereferenced here, so neither may be
                // null. Only the first attachment names the row, and types not listed below keep
                // the empty text.
                if(text.isEmpty() && !item.getMessage().getAttachments().isEmpty()) {
                    VkAttachment attachment = item.getMessage().getAttachments().get(0);
                    // A null first entry also leaves the text empty.
                    if(attachment != null) {
                        if(VkAttachmentType.PHOTO == attachment.getType()) {
                            this.text = Res.getString(R.string.attachment_photo);
                        }
                        else if(VkAttachmentType.VIDEO == attachment.getType()) {
                            this.text = Res.getString(R.string.attachment_video);
                        }
                        else if(VkAttachmentType.AUDIO == attachment.getType()) {
                            this.text = Res.getString(R.string.attachment_audio);
                        }
                        else if(VkAttachmentType.DOC == attachment.getType()) {
                            this.text = Res.getString(R.string.attachment_doc);
                        }
                        else if(VkAttachmentType.LINK == attachment.getType()) {
                            this.text = Res.getString(R.string.attachment_link);
                        }
                        else if(VkAttachmentType.MARKET == attachment.getType()) {
                            this.text = Res.getString(R.string.attachment_market);
                        }
                        else if(VkAttachmentType.WALL == attachment.getType()) {
                            this.text = Res.getString(R.string.attachment_wall);
                        }
                        else if(VkAttachmentType.WALL_REPLY == attachment.getType()) {
                            this.text = Res.getString(R.string.attachment_wall_reply);
                        }
                        else if(VkAttachmentType.STICKER == attachment.getType()) {
                            this.text = Res.getString(R.string.attachment_sticker);
                        }
                        else if(VkAttachmentType.GIFT == attachment.getType()) {
                            this.text = Res.getString(R.string.attachment_gift);
                        }
                    }
                }

                // Chats take title and photo from the message itself, and one-to-one dialogs take
                // them from the entity. If neither applies, the defaults stay.
                if(isChat) {
                    this.title = item.getMessage().getTitle();
                    this.photoUrl = item.getMessage().getPhotoUrl();
                }
                else if(item.getVkEntity() != null) {
                    this.title = item.getVkEntity().getTitleName();
                    this.photoUrl = item.getVkEntity().getAvatar();

                    if(item.getVkEntity().isUser()) {
                        // The cast assumes that an entity reporting isUser is a VkSimpleUser.
                        this.online = ((VkSimpleUser) item.getVkEntity()).isOnline();
                    }
                }
            }
            else if(item.getVkEntity() != null) {
                this.isChat = item.getVkEntity() instanceof VkChat;
                this.title = item.getVkEntity().getTitleName();
                this.photoUrl = item.getVkEntity().getAvatar();

                if(item.getVkEntity().isUser()) {
                    this.online = ((VkSimpleUser) item.getVkEntity()).isOnline();
                }
            }
        }
    }

    public boolean isChat() {
        return isChat;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public boolean isOnline() {
        return online;
    }

    public int getUnreadType() {
        return unreadType;
    }

    public int getCountUnread() {
        return countUnread;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public VkDialog getVkDialog() {
        return item;
    }
}
