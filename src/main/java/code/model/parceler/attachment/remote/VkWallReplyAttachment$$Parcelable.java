/*
 * Moves a VkWallReplyAttachment through an Android Parcel with the Parceler runtime. Each
 * attachment is written as an identity key, then the nested wall reply through
 * VkWallReply$$Parcelable, then the attachment type name. writeToParcel and the CREATOR each
 * create a fresh IdentityCollection, and the static write and read hand it down so a repeated
 * object in one pass is written once and read back as one instance.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment$$PackageHelper;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.entity.remote.VkWallReply$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkWallReplyAttachment$$Parcelable implements Parcelable, ParcelWrapper<VkWallReplyAttachment> {

    private VkWallReplyAttachment attachment$Parcels;

    public VkWallReplyAttachment$$Parcelable(VkWallReplyAttachment attachment) {
        attachment$Parcels = attachment;
    }

    @Override
    public VkWallReplyAttachment getParcel() {
        return attachment$Parcels;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(attachment$Parcels, parcel, flags, new IdentityCollection());
    }

    public static void write(VkWallReplyAttachment attachment, Parcel parcel, int flags, IdentityCollection identity) {
        int identityHash = identity.getKey(attachment);
        // A known key means this attachment was already written in the same pass, so only the key
        // goes out and read resolves it to the existing instance.
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
            return;
        }
        // Registering the attachment before its wall reply is written lets a reference back to it
        // from inside the reply collapse to this key.
        parcel.writeInt(identity.put(attachment));
        VkWallReply$$Parcelable.write(attachment.wallReply, parcel, flags, identity);
        VkAttachmentType type = VkAttachment$$PackageHelper.accessVkAttachment$FG$type(attachment);
        parcel.writeString(type == null ? null: type.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VkWallReplyAttachment$$Parcelable> CREATOR = new Parcelable.Creator<VkWallReplyAttachment$$Parcelable>() {
        public VkWallReplyAttachment$$Parcelable createFromParcel(Parcel parcel) {
            return new VkWallReplyAttachment$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkWallReplyAttachment$$Parcelable[] newArray(int size) {
            return new VkWallReplyAttachment$$Parcelable[size];
        }
    };

    public static VkWallReplyAttachment read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        if (identity.containsKey(identityKey)) {
            if (identity.isReserved(identityKey)) {
                // A known but reserved key means the attachment is being read inside its own
                // construction, so an exception is thrown instead of returning an incomplete
                // object.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkWallReplyAttachment)identity.get(identityKey);
        }
        int reservation = identity.reserve();
        VkWallReplyAttachment attachment = new VkWallReplyAttachment();
        // Filling the reserved slot before reading the reply lets a nested back-reference resolve
        // to this instance.
        identity.put(reservation, attachment);
        attachment.wallReply = VkWallReply$$Parcelable.read(parcel, identity);
        String tmpType = parcel.readString();
        // A null name restores a null type; a name that matches no constant makes Enum.valueOf
        // throw IllegalArgumentException.
        VkAttachment$$PackageHelper.accessVkAttachment$FS$type(attachment, tmpType == null ? null : (VkAttachmentType) Enum.valueOf(VkAttachmentType.class, tmpType));
        identity.put(identityKey, attachment);
        return attachment;
    }

}
