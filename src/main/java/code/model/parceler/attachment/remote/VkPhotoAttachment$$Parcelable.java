/*
 * Lets a VkPhotoAttachment pass through an Android Parcel by writing its photo and type and
 * reading them back. writeToParcel and CREATOR each start one IdentityCollection that the static
 * write and read share with VkPhoto$$Parcelable, so an object referenced twice in a pass is
 * written once and rebuilt as one instance. Each record is an int identity, the nested photo, then
 * the type name or null; read must consume them in exactly the order write produced them.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPhotoAttachment$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.attachment.remote.VkPhotoAttachment> {

    private code.model.parceler.attachment.remote.VkPhotoAttachment vkPhotoAttachment$$0;

    public VkPhotoAttachment$$Parcelable(code.model.parceler.attachment.remote.VkPhotoAttachment vkPhotoAttachment$$2) { vkPhotoAttachment$$0 = vkPhotoAttachment$$2; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) { write(vkPhotoAttachment$$0, parcel$$0, flags, new IdentityCollection()); }

    public static void write(code.model.parceler.attachment.remote.VkPhotoAttachment vkPhotoAttachment$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // -1 means this attachment is new to the pass; any other id means it was already written,
        // so only the id is emitted.
        int identity$$0 = identityMap$$0.getKey(vkPhotoAttachment$$1);
        if (identity$$0 != -1)
            parcel$$1.writeInt(identity$$0);
        else {
            // put gives the attachment its id before the photo is written, so the photo can refer
            // back to it by id alone.
            parcel$$1.writeInt(identityMap$$0.put(vkPhotoAttachment$$1));
            code.model.parceler.entity.remote.VkPhoto$$Parcelable.write(vkPhotoAttachment$$1.photo, parcel$$1, flags$$0, identityMap$$0);
            code.model.parceler.attachment.base.VkAttachmentType type$$0 = code.model.parceler.attachment.base.VkAttachment$$PackageHelper.accessVkAttachment$FG$type(vkPhotoAttachment$$1);
            // The type is stored by enum name, or as a null string when unset.
            String string$$0 = type$$0 == null ? null : type$$0.name();
            parcel$$1.writeString(string$$0);
        }
    }

    @Override
    public code.model.parceler.attachment.remote.VkPhotoAttachment getParcel() { return vkPhotoAttachment$$0; }

    public static final Parcelable.Creator<code.model.parceler.attachment.remote.VkPhotoAttachment$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.attachment.remote.VkPhotoAttachment$$Parcelable>() {

        @Override
        public code.model.parceler.attachment.remote.VkPhotoAttachment$$Parcelable createFromParcel(Parcel parcel$$3) { return new code.model.parceler.attachment.remote.VkPhotoAttachment$$Parcelable(read(parcel$$3, new IdentityCollection())); }

        @Override
        public code.model.parceler.attachment.remote.VkPhotoAttachment$$Parcelable[] newArray(int size$$0) { return new code.model.parceler.attachment.remote.VkPhotoAttachment$$Parcelable[size$$0]; }
    };

    public static code.model.parceler.attachment.remote.VkPhotoAttachment read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            // A repeated identity returns the instance already built, so shared references stay
            // shared.
            return (code.model.parceler.attachment.remote.VkPhotoAttachment) identityMap$$1.get(identity$$1);
        }

        int assignId$$0 = identityMap$$1.reserve();
        // The no-argument constructor sets type to PHOTO, but the stored type read below
        // overwrites it, even with null.
        code.model.parceler.attachment.remote.VkPhotoAttachment vkPhotoAttachment$$3 = new code.model.parceler.attachment.remote.VkPhotoAttachment();
        // Registering the bare instance before reading the photo lets a nested reference to this
        // attachment resolve to it.
        identityMap$$1.put(assignId$$0, vkPhotoAttachment$$3);
        vkPhotoAttachment$$3.photo = code.model.parceler.entity.remote.VkPhoto$$Parcelable.read(parcel$$4, identityMap$$1);
        String string$$0 = parcel$$4.readString();
        // Enum.valueOf throws IllegalArgumentException for a name with no VkAttachmentType
        // constant, failing the whole read.
        code.model.parceler.attachment.base.VkAttachmentType type$$1 = string$$0 == null ? null : (code.model.parceler.attachment.base.VkAttachmentType)Enum.valueOf(code.model.parceler.attachment.base.VkAttachmentType.class, string$$0);
        code.model.parceler.attachment.base.VkAttachment$$PackageHelper.accessVkAttachment$FS$type(vkPhotoAttachment$$3, type$$1);
        // Maps the identity from the parcel to the completed object.
        identityMap$$1.put(identity$$1, vkPhotoAttachment$$3);
        return vkPhotoAttachment$$3;
    }
}
