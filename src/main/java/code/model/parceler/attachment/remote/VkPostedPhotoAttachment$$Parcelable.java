/*
 * Lets a VkPostedPhotoAttachment pass through an Android Parcel field by field. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and pass it into the static write and read, and
 * the nested VkPhoto$$Parcelable calls use the same collection, so an object reached twice in one
 * pass is written once and read back as one instance. A record holds an int identity, the photo
 * record, then the type's enum name or null, and read must take them in that order.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPostedPhotoAttachment$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.attachment.remote.VkPostedPhotoAttachment> {

    private code.model.parceler.attachment.remote.VkPostedPhotoAttachment vkPostedPhotoAttachment$$0;

    public VkPostedPhotoAttachment$$Parcelable(code.model.parceler.attachment.remote.VkPostedPhotoAttachment vkPostedPhotoAttachment$$2) { vkPostedPhotoAttachment$$0 = vkPostedPhotoAttachment$$2; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) { write(vkPostedPhotoAttachment$$0, parcel$$0, flags, new IdentityCollection()); }

    public static void write(code.model.parceler.attachment.remote.VkPostedPhotoAttachment vkPostedPhotoAttachment$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an attachment not yet written in this pass; for one already
        // written, its id alone goes out and the fields are skipped.
        int identity$$0 = identityMap$$0.getKey(vkPostedPhotoAttachment$$1);
        if (identity$$0 != -1)
            parcel$$1.writeInt(identity$$0);
        else {
            // The attachment is recorded before its photo is written, so a reference back to it
            // from inside the photo becomes just the id.
            parcel$$1.writeInt(identityMap$$0.put(vkPostedPhotoAttachment$$1));
            code.model.parceler.entity.remote.VkPhoto$$Parcelable.write(vkPostedPhotoAttachment$$1.photo, parcel$$1, flags$$0, identityMap$$0);
            // The type field lives on VkAttachment and is read through its package helper.
            code.model.parceler.attachment.base.VkAttachmentType type$$0 = code.model.parceler.attachment.base.VkAttachment$$PackageHelper.accessVkAttachment$FG$type(vkPostedPhotoAttachment$$1);
            String string$$0 = type$$0 == null ? null : type$$0.name();
            parcel$$1.writeString(string$$0);
        }
    }

    @Override
    public code.model.parceler.attachment.remote.VkPostedPhotoAttachment getParcel() { return vkPostedPhotoAttachment$$0; }

    public static final Parcelable.Creator<code.model.parceler.attachment.remote.VkPostedPhotoAttachment$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.attachment.remote.VkPostedPhotoAttachment$$Parcelable>() {

        @Override
        public code.model.parceler.attachment.remote.VkPostedPhotoAttachment$$Parcelable createFromParcel(Parcel parcel$$3) { return new code.model.parceler.attachment.remote.VkPostedPhotoAttachment$$Parcelable(read(parcel$$3, new IdentityCollection())); }

        @Override
        public code.model.parceler.attachment.remote.VkPostedPhotoAttachment$$Parcelable[] newArray(int size$$0) { return new code.model.parceler.attachment.remote.VkPostedPhotoAttachment$$Parcelable[size$$0]; }
    };

    public static code.model.parceler.attachment.remote.VkPostedPhotoAttachment read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved id means the object exists but its construction has not finished, so the
            // read throws rather than return it.
            if (identityMap$$1.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            // An identity already read returns the same instance, so two references in the parcel
            // come back as one object.
            return (code.model.parceler.attachment.remote.VkPostedPhotoAttachment) identityMap$$1.get(identity$$1);
        }

        // The empty instance is registered under a reserved id before its photo is read, so a
        // back-reference from the photo resolves to it.
        int assignId$$0 = identityMap$$1.reserve();
        code.model.parceler.attachment.remote.VkPostedPhotoAttachment vkPostedPhotoAttachment$$3 = new code.model.parceler.attachment.remote.VkPostedPhotoAttachment();
        identityMap$$1.put(assignId$$0, vkPostedPhotoAttachment$$3);
        vkPostedPhotoAttachment$$3.photo = code.model.parceler.entity.remote.VkPhoto$$Parcelable.read(parcel$$4, identityMap$$1);
        String string$$0 = parcel$$4.readString();
        // The stored name must match a VkAttachmentType constant; otherwise Enum.valueOf throws
        // IllegalArgumentException, so renaming a constant breaks parcels already written.
        code.model.parceler.attachment.base.VkAttachmentType type$$1 = string$$0 == null ? null : (code.model.parceler.attachment.base.VkAttachmentType)Enum.valueOf(code.model.parceler.attachment.base.VkAttachmentType.class, string$$0);
        code.model.parceler.attachment.base.VkAttachment$$PackageHelper.accessVkAttachment$FS$type(vkPostedPhotoAttachment$$3, type$$1);
        // Maps the identity from the parcel to the finished instance for any later reference in
        // the same parcel.
        identityMap$$1.put(identity$$1, vkPostedPhotoAttachment$$3);
        return vkPostedPhotoAttachment$$3;
    }
}
