/*
 * Lets a VkStickerAttachment travel through an Android Parcel using the Parceler runtime.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection. The static write and read
 * pass that collection on to the nested sticker code, so an object reached twice is stored once
 * and comes back as one instance. The stream is an identity key, then the sticker, then the type
 * name, and read must consume them in exactly that order.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment$$PackageHelper;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.entity.remote.VkSticker$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkStickerAttachment$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.parceler.attachment.remote.VkStickerAttachment>
{

    private code.model.parceler.attachment.remote.VkStickerAttachment attachment$Parcels;

    public VkStickerAttachment$$Parcelable(code.model.parceler.attachment.remote.VkStickerAttachment attachment) {
        attachment$Parcels = attachment;
    }

    @Override
    public code.model.parceler.attachment.remote.VkStickerAttachment getParcel() {
        return attachment$Parcels;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(attachment$Parcels, parcel, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.attachment.remote.VkStickerAttachment attachment, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey gives -1 for an object not yet written in this pass. Any other value means it was
        // written earlier, so only its key goes out and read returns the instance it already
        // built.
        int identityHash = identity.getKey(attachment);
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
            return;
        }
        // put registers the attachment and returns its key before the sticker is written, so a
        // reference back to this attachment from inside the sticker becomes just that key.
        parcel.writeInt(identity.put(attachment));
        VkSticker$$Parcelable.write(attachment.sticker, parcel, flags, identity);
        VkAttachmentType type = VkAttachment$$PackageHelper.accessVkAttachment$FG$type(attachment);
        // The enum is stored by name, with null kept as a null string, and read restores it with
        // Enum.valueOf.
        parcel.writeString(type == null ? null: type.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<code.model.parceler.attachment.remote.VkStickerAttachment$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.attachment.remote.VkStickerAttachment$$Parcelable>() {


        public code.model.parceler.attachment.remote.VkStickerAttachment$$Parcelable createFromParcel(Parcel parcel) {
            return new code.model.parceler.attachment.remote.VkStickerAttachment$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public code.model.parceler.attachment.remote.VkStickerAttachment$$Parcelable[] newArray(int size) {
            return new code.model.parceler.attachment.remote.VkStickerAttachment$$Parcelable[size];
        }

    };

    public static code.model.parceler.attachment.remote.VkStickerAttachment read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        if (identity.containsKey(identityKey)) {
            // A key that is known but still reserved means this object is being read inside its
            // own construction, so reading stops instead of returning a half-built instance.
            if (identity.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.attachment.remote.VkStickerAttachment)identity.get(identityKey);
        }
        int reservation = identity.reserve();
        code.model.parceler.attachment.remote.VkStickerAttachment attachment = new code.model.parceler.attachment.remote.VkStickerAttachment();
        identity.put(reservation, attachment);
        attachment.sticker = VkSticker$$Parcelable.read(parcel, identity);
        String tmpType = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name matches no
        // VkAttachmentType constant.
        VkAttachment$$PackageHelper.accessVkAttachment$FS$type(attachment, tmpType == null ? null : (VkAttachmentType)Enum.valueOf(VkAttachmentType.class, tmpType));
        identity.put(identityKey, attachment);
        return attachment;
    }

}
