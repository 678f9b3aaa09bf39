/*
 * Writes a VkGiftAttachment into an Android Parcel and rebuilds it, in this order: identity int,
 * the nested VkGift through VkGift$$Parcelable, then the inherited type as an enum name. Because
 * the type field is protected in another package, it is read and set through
 * VkAttachment$$PackageHelper. The same IdentityCollection flows into the VkGift writer and
 * reader, so within one pass each distinct object is written in full only once.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment$$PackageHelper;
import code.model.parceler.attachment.base.VkAttachmentType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkGiftAttachment$$Parcelable implements Parcelable, ParcelWrapper<VkGiftAttachment> {

    /**
     * This static CREATOR is the entry point Android uses to unparcel the wrapper; it starts each
     * read with a new IdentityCollection.
     */
    public static final Parcelable.Creator<VkGiftAttachment$$Parcelable> CREATOR = new Parcelable.Creator<VkGiftAttachment$$Parcelable>() {

        public code.model.parceler.attachment.remote.VkGiftAttachment$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new code.model.parceler.attachment.remote.VkGiftAttachment$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public code.model.parceler.attachment.remote.VkGiftAttachment$$Parcelable[] newArray(int size) {
            return new code.model.parceler.attachment.remote.VkGiftAttachment$$Parcelable[size];
        }

    }
            ;
    private code.model.parceler.attachment.remote.VkGiftAttachment vkGiftAttachment$$0;

    public VkGiftAttachment$$Parcelable(code.model.parceler.attachment.remote.VkGiftAttachment vkGiftAttachment$$2) {
        vkGiftAttachment$$0 = vkGiftAttachment$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(vkGiftAttachment$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.attachment.remote.VkGiftAttachment vkGiftAttachment$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // -1 marks an attachment not yet written in this pass; a repeated one is written only as
        // its earlier id, with no fields.
        int identity$$1 = identityMap$$1 .getKey(vkGiftAttachment$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$1 .put(vkGiftAttachment$$1));
            // The gift data is written before the type; read must take them in this same order, or
            // the type string would be read from the wrong place.
            code.model.parceler.entity.remote.VkGift$$Parcelable.write(vkGiftAttachment$$1 .gift, parcel$$1, flags, identityMap$$1);
            VkAttachmentType type = VkAttachment$$PackageHelper.accessVkAttachment$FG$type(vkGiftAttachment$$1);
            // The helper getter is needed because the protected field cannot be seen from this
            // package.
            String s = type == null?null:type.name();
            parcel$$1 .writeString(s);
        }
    }

    public code.model.parceler.attachment.remote.VkGiftAttachment getParcel() {
        return vkGiftAttachment$$0;
    }

    public static code.model.parceler.attachment.remote.VkGiftAttachment read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        // An id seen before returns its instance; if that id is only reserved, the object refers
        // back to itself in a way that cannot be resolved, and a ParcelerRuntimeException is
        // thrown.
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.attachment.remote.VkGiftAttachment) identityMap$$2 .get(identity$$2));
        } else {
            // The empty instance enters the map under a reserved key before the nested VkGift is
            // read, so it is already registered while that read runs.
            int key$$2 = identityMap$$2 .reserve();
            code.model.parceler.attachment.remote.VkGiftAttachment vkGiftAttachment$$3 = new code.model.parceler.attachment.remote.VkGiftAttachment();
            identityMap$$2 .put(key$$2, vkGiftAttachment$$3);
            vkGiftAttachment$$3 .gift = code.model.parceler.entity.remote.VkGift$$Parcelable.read(parcel$$3, identityMap$$2);
            String s = parcel$$3 .readString();
            // A null name restores null; a name missing from VkAttachmentType makes Enum.valueOf
            // throw.
            VkAttachment$$PackageHelper.accessVkAttachment$FS$type(vkGiftAttachment$$3, (s == null)?null:((VkAttachmentType) Enum
                    .valueOf(VkAttachmentType.class, s)));
            // With its fields set, the instance is stored again under the parcel's own id.
            identityMap$$2 .put(identity$$2, vkGiftAttachment$$3);
            return vkGiftAttachment$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

}
