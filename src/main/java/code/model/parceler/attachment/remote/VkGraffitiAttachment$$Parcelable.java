/*
 * Lets a VkGraffitiAttachment travel through an Android Parcel by writing and reading its fields
 * one by one. writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the
 * static write and read, and the nested VkPhoto$$Parcelable calls share it, so an object met twice
 * in one pass is stored once and rebuilt as one instance. Each record is an int identity, then the
 * photo, then the type's enum name or null, and read must consume exactly what write produced, in
 * that order.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkGraffitiAttachment$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.attachment.remote.VkGraffitiAttachment> {

    private code.model.parceler.attachment.remote.VkGraffitiAttachment vkGraffitiAttachment$$0;

    public VkGraffitiAttachment$$Parcelable(code.model.parceler.attachment.remote.VkGraffitiAttachment vkGraffitiAttachment$$2) { vkGraffitiAttachment$$0 = vkGraffitiAttachment$$2; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) { write(vkGraffitiAttachment$$0, parcel$$0, flags, new IdentityCollection()); }

    public static void write(code.model.parceler.attachment.remote.VkGraffitiAttachment vkGraffitiAttachment$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 when this attachment has not been written yet in this pass; any other
        // value means it has, so only that id goes out and the fields are skipped.
        int identity$$0 = identityMap$$0.getKey(vkGraffitiAttachment$$1);
        if (identity$$0 != -1)
            parcel$$1.writeInt(identity$$0);
        else {
            // put assigns the id and records the object before the photo is written, so a
            // reference back to this attachment from inside the photo writes only the id.
            parcel$$1.writeInt(identityMap$$0.put(vkGraffitiAttachment$$1));
            code.model.parceler.entity.remote.VkPhoto$$Parcelable.write(vkGraffitiAttachment$$1.photo, parcel$$1, flags$$0, identityMap$$0);
            // The inherited type field is read through VkAttachment$$PackageHelper rather than
            // directly.
            code.model.parceler.attachment.base.VkAttachmentType type$$0 = code.model.parceler.attachment.base.VkAttachment$$PackageHelper.accessVkAttachment$FG$type(vkGraffitiAttachment$$1);
            String string$$0 = type$$0 == null ? null : type$$0.name();
            parcel$$1.writeString(string$$0);
        }
    }

    @Override
    public code.model.parceler.attachment.remote.VkGraffitiAttachment getParcel() { return vkGraffitiAttachment$$0; }

    public static final Parcelable.Creator<code.model.parceler.attachment.remote.VkGraffitiAttachment$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.attachment.remote.VkGraffitiAttachment$$Parcelable>() {

        @Override
        public code.model.parceler.attachment.remote.VkGraffitiAttachment$$Parcelable createFromParcel(Parcel parcel$$3) { return new code.model.parceler.attachment.remote.VkGraffitiAttachment$$Parcelable(read(parcel$$3, new IdentityCollection())); }

        @Override
        public code.model.parceler.attachment.remote.VkGraffitiAttachment$$Parcelable[] newArray(int size$$0) { return new code.model.parceler.attachment.remote.VkGraffitiAttachment$$Parcelable[size$$0]; }
    };

    public static code.model.parceler.attachment.remote.VkGraffitiAttachment read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // An id still marked reserved belongs to an object whose construction has not
            // finished, so reading stops with an exception instead of returning it.
            if (identityMap$$1.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (code.model.parceler.attachment.remote.VkGraffitiAttachment) identityMap$$1.get(identity$$1);
        }

        int assignId$$0 = identityMap$$1.reserve();
        // The no-argument constructor is used here, so the class must keep one.
        code.model.parceler.attachment.remote.VkGraffitiAttachment vkGraffitiAttachment$$3 = new code.model.parceler.attachment.remote.VkGraffitiAttachment();
        // The empty instance is registered before the photo is read, so a back-reference inside
        // the photo resolves to it.
        identityMap$$1.put(assignId$$0, vkGraffitiAttachment$$3);
        vkGraffitiAttachment$$3.photo = code.model.parceler.entity.remote.VkPhoto$$Parcelable.read(parcel$$4, identityMap$$1);
        String string$$0 = parcel$$4.readString();
        // Enum.valueOf throws IllegalArgumentException for a name that is not a VkAttachmentType
        // constant, so renaming a constant breaks parcels written under the old name.
        code.model.parceler.attachment.base.VkAttachmentType type$$1 = string$$0 == null ? null : (code.model.parceler.attachment.base.VkAttachmentType)Enum.valueOf(code.model.parceler.attachment.base.VkAttachmentType.class, string$$0);
        code.model.parceler.attachment.base.VkAttachment$$PackageHelper.accessVkAttachment$FS$type(vkGraffitiAttachment$$3, type$$1);
        identityMap$$1.put(identity$$1, vkGraffitiAttachment$$3);
        return vkGraffitiAttachment$$3;
    }
}
