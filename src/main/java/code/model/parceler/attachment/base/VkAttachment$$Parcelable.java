/*
 * Converts a VkAttachment to and from an Android Parcel by wrapping it and recording only its
 * type. write and read share one IdentityCollection, so an instance met again in the same pass is
 * stored as its integer id alone. The order written (identity int, then the type name or null)
 * must match the order read, or every later value in the parcel is read out of place.
 */
package code.model.parceler.attachment.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkAttachment$$Parcelable implements Parcelable, ParcelWrapper<VkAttachment> {

    /**
     * Android looks up this static CREATOR to rebuild the wrapper; each createFromParcel starts a
     * fresh IdentityCollection, so ids never carry over from one parcel to another.
     */
    public static final Parcelable.Creator<code.model.parceler.attachment.base.VkAttachment$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.attachment.base.VkAttachment$$Parcelable>() {

        public code.model.parceler.attachment.base.VkAttachment$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new code.model.parceler.attachment.base.VkAttachment$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public code.model.parceler.attachment.base.VkAttachment$$Parcelable[] newArray(int size) {
            return new code.model.parceler.attachment.base.VkAttachment$$Parcelable[size];
        }

    }
            ;
    private code.model.parceler.attachment.base.VkAttachment vkAttachment$$0;

    public VkAttachment$$Parcelable(code.model.parceler.attachment.base.VkAttachment vkAttachment$$2) {
        vkAttachment$$0 = vkAttachment$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(vkAttachment$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.attachment.base.VkAttachment vkAttachment$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // getKey returns -1 for an instance not yet written in this pass; otherwise only its
        // earlier id is written, so a second reference to the same object costs one int.
        int identity$$1 = identityMap$$1.getKey(vkAttachment$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$1.put(vkAttachment$$1));
            // The enum is stored by its name, and null stays null; AUDIO goes out as the string
            // "AUDIO".
            String s = vkAttachment$$1 .type == null?null:vkAttachment$$1 .type.name();
            parcel$$1 .writeString(s);
        }
    }

    public code.model.parceler.attachment.base.VkAttachment getParcel() {
        return vkAttachment$$0;
    }

    public static code.model.parceler.attachment.base.VkAttachment read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        // A known id returns the instance already built; an id that is still only reserved means
        // the object is being rebuilt inside a loop that cannot be resolved, so reading stops with
        // an exception.
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.attachment.base.VkAttachment) identityMap$$2 .get(identity$$2));
        } else {
            // The empty instance is stored under a reserved key before its fields are read, then
            // stored again under the parcel's id once they are set.
            int key$$2 = identityMap$$2 .reserve();
            code.model.parceler.attachment.base.VkAttachment vkAttachment$$3 = new code.model.parceler.attachment.base.VkAttachment();
            identityMap$$2 .put(key$$2, vkAttachment$$3);
            String s = parcel$$3 .readString();
            // Enum.valueOf throws IllegalArgumentException for a name that is not a
            // VkAttachmentType constant, so writer and reader need the same enum.
            vkAttachment$$3 .type =((s == null)?null:((VkAttachmentType) Enum
                    .valueOf(VkAttachmentType.class, s)));
            identityMap$$2 .put(identity$$2, vkAttachment$$3);
            return vkAttachment$$3;
        }
    }

    /**
     * 0 flags no special contents such as file descriptors.
     */
    public int describeContents() {
        return  0;
    }

}
