package code.model.parceler.attachment.base;

/*
    Gives generated Parcelable classes in other packages access to the protected type field.
 */
public class VkAttachment$$PackageHelper {

    /**
     * Reads the protected type field from outside its package. Null passes through unchanged.
     */
    public static VkAttachmentType accessVkAttachment$FG$type(VkAttachment attachment) {
        return attachment.type;
    }

    /**
     * Sets type directly, without any constructor. Null is stored as is.
     */
    public static void accessVkAttachment$FS$type(VkAttachment attachment, VkAttachmentType type) {
        attachment.type = type;
    }
}
