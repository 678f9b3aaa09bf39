/*
 * Lets a VkLinkAttachment pass through an Android Parcel. writeToParcel and CREATOR each begin
 * with an empty IdentityCollection that the static write and read share with VkLink$$Parcelable,
 * so one link or attachment referenced twice in a pass is written once and read back as a single
 * object. The byte layout is an int identity, the nested link record, then the type name or null;
 * write and read must keep that order or later fields are read from the wrong place.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkLinkAttachment$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.attachment.remote.VkLinkAttachment> {

    private code.model.parceler.attachment.remote.VkLinkAttachment vkLinkAttachment$$0;

    public VkLinkAttachment$$Parcelable(code.model.parceler.attachment.remote.VkLinkAttachment vkLinkAttachment$$2) { vkLinkAttachment$$0 = vkLinkAttachment$$2; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) { write(vkLinkAttachment$$0, parcel$$0, flags, new IdentityCollection()); }

    public static void write(code.model.parceler.attachment.remote.VkLinkAttachment vkLinkAttachment$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // A result other than -1 means the attachment was already written in this pass; writing
        // only its id keeps shared or cyclic references from being written twice.
        int identity$$0 = identityMap$$0.getKey(vkLinkAttachment$$1);
        if (identity$$0 != -1)
            parcel$$1.writeInt(identity$$0);
        else {
            // Registering the attachment before writing the link lets the link refer back to it by
            // id.
            parcel$$1.writeInt(identityMap$$0.put(vkLinkAttachment$$1));
            code.model.parceler.entity.remote.VkLink$$Parcelable.write(vkLinkAttachment$$1.link, parcel$$1, flags$$0, identityMap$$0);
            code.model.parceler.attachment.base.VkAttachmentType type$$0 = code.model.parceler.attachment.base.VkAttachment$$PackageHelper.accessVkAttachment$FG$type(vkLinkAttachment$$1);
            // A null type is written as a null string, which read turns back into null.
            String string$$0 = type$$0 == null ? null : type$$0.name();
            parcel$$1.writeString(string$$0);
        }
    }

    @Override
    public code.model.parceler.attachment.remote.VkLinkAttachment getParcel() { return vkLinkAttachment$$0; }

    public static final Parcelable.Creator<code.model.parceler.attachment.remote.VkLinkAttachment$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.attachment.remote.VkLinkAttachment$$Parcelable>() {

        @Override
        public code.model.parceler.attachment.remote.VkLinkAttachment$$Parcelable createFromParcel(Parcel parcel$$3) { return new code.model.parceler.attachment.remote.VkLinkAttachment$$Parcelable(read(parcel$$3, new IdentityCollection())); }

        @Override
        public code.model.parceler.attachment.remote.VkLinkAttachment$$Parcelable[] newArray(int size$$0) { return new code.model.parceler.attachment.remote.VkLinkAttachment$$Parcelable[size$$0]; }
    };

    public static code.model.parceler.attachment.remote.VkLinkAttachment read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            // An identity seen earlier in this parcel returns the instance already built, so two
            // references come back as one shared object.
            return (code.model.parceler.attachment.remote.VkLinkAttachment) identityMap$$1.get(identity$$1);
        }

        // Reserving an id and storing the bare instance before reading the link means a nested
        // reference to this attachment finds it.
        int assignId$$0 = identityMap$$1.reserve();
        code.model.parceler.attachment.remote.VkLinkAttachment vkLinkAttachment$$3 = new code.model.parceler.attachment.remote.VkLinkAttachment();
        identityMap$$1.put(assignId$$0, vkLinkAttachment$$3);
        vkLinkAttachment$$3.link = code.model.parceler.entity.remote.VkLink$$Parcelable.read(parcel$$4, identityMap$$1);
        String string$$0 = parcel$$4.readString();
        // A name with no matching VkAttachmentType constant makes Enum.valueOf throw
        // IllegalArgumentException and the read fails.
        code.model.parceler.attachment.base.VkAttachmentType type$$1 = string$$0 == null ? null : (code.model.parceler.attachment.base.VkAttachmentType)Enum.valueOf(code.model.parceler.attachment.base.VkAttachmentType.class, string$$0);
        code.model.parceler.attachment.base.VkAttachment$$PackageHelper.accessVkAttachment$FS$type(vkLinkAttachment$$3, type$$1);
        // Stores the finished object under the identity taken from the parcel, the key later
        // references in this parcel look up.
        identityMap$$1.put(identity$$1, vkLinkAttachment$$3);
        return vkLinkAttachment$$3;
    }
}
