/*
 * Moves a VkWallAttachment through an Android Parcel with the Parceler runtime. Each attachment is
 * written as an identity key, then the nested post through VkPost$$Parcelable, then the attachment
 * type name. writeToParcel and createFromParcel each begin a fresh IdentityCollection, while the
 * static write and read pass one down so that nested objects in the same pass share keys. read
 * must mirror write's order exactly.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment$$PackageHelper;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.entity.remote.VkPost$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkWallAttachment$$Parcelable implements Parcelable, ParcelWrapper<VkWallAttachment> {

    private VkWallAttachment attachment$Parcels;

    public VkWallAttachment$$Parcelable(VkWallAttachment attachment) {
        attachment$Parcels = attachment;
    }

    @Override
    public VkWallAttachment getParcel() {
        return attachment$Parcels;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(attachment$Parcels, parcel, flags, new IdentityCollection());
    }

    public static void write(VkWallAttachment attachment, Parcel parcel, int flags, IdentityCollection identity) {
        int identityHash = identity.getKey(attachment);
        // Seen before in this pass: writing only its key lets read return the instance already
        // rebuilt for that key.
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
            return;
        }
        // The key is assigned before the post is written, so a back-reference from inside the post
        // is written as this key.
        parcel.writeInt(identity.put(attachment));
        VkPost$$Parcelable.write(attachment.post, parcel, flags, identity);
        VkAttachmentType type = VkAttachment$$PackageHelper.accessVkAttachment$FG$type(attachment);
        parcel.writeString(type == null ? null: type.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VkWallAttachment$$Parcelable> CREATOR = new Parcelable.Creator<VkWallAttachment$$Parcelable>() {
        public VkWallAttachment$$Parcelable createFromParcel(Parcel parcel) {
            return new VkWallAttachment$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkWallAttachment$$Parcelable[] newArray(int size) {
            return new VkWallAttachment$$Parcelable[size];
        }
    };

    public static VkWallAttachment read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        if (identity.containsKey(identityKey)) {
            if (identity.isReserved(identityKey)) {
                // A key that is still reserved belongs to an attachment that is still being read,
                // so the cycle stops reading here.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkWallAttachment)identity.get(identityKey);
        }
        int reservation = identity.reserve();
        VkWallAttachment attachment = new VkWallAttachment();
        identity.put(reservation, attachment);
        attachment.post = VkPost$$Parcelable.read(parcel, identity);
        String tmpType = parcel.readString();
        // A null name gives a null type; an unknown name makes Enum.valueOf throw
        // IllegalArgumentException.
        VkAttachment$$PackageHelper.accessVkAttachment$FS$type(attachment, tmpType == null ? null : (VkAttachmentType) Enum.valueOf(VkAttachmentType.class, tmpType));
        identity.put(identityKey, attachment);
        return attachment;
    }

}
