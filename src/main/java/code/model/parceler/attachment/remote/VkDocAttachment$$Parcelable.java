/*
 * Writes a VkDocAttachment into an Android Parcel and rebuilds it, in this order: identity int,
 * the nested VkDoc through VkDoc$$Parcelable, then the inherited type as an enum name. The
 * protected type field is reached through VkAttachment$$PackageHelper because it lives in another
 * package. One IdentityCollection is passed through the whole write or read, so an object met a
 * second time is written as its id alone and read back as the same instance.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment$$PackageHelper;
import code.model.parceler.attachment.base.VkAttachmentType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkDocAttachment$$Parcelable implements Parcelable, ParcelWrapper<VkDocAttachment> {

    /**
     * Android finds this static CREATOR when unparceling; each createFromParcel starts from an
     * empty IdentityCollection.
     */
    public static final Parcelable.Creator<VkDocAttachment$$Parcelable> CREATOR = new Parcelable.Creator<VkDocAttachment$$Parcelable>() {

        public code.model.parceler.attachment.remote.VkDocAttachment$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new code.model.parceler.attachment.remote.VkDocAttachment$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public code.model.parceler.attachment.remote.VkDocAttachment$$Parcelable[] newArray(int size) {
            return new code.model.parceler.attachment.remote.VkDocAttachment$$Parcelable[size];
        }

    }
            ;
    private code.model.parceler.attachment.remote.VkDocAttachment vkDocAttachment$$0;

    public VkDocAttachment$$Parcelable(code.model.parceler.attachment.remote.VkDocAttachment vkDocAttachment$$2) {
        vkDocAttachment$$0 = vkDocAttachment$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(vkDocAttachment$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.attachment.remote.VkDocAttachment vkDocAttachment$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // getKey gives -1 only for an instance not yet written in this pass; a repeat then writes
        // nothing but its earlier id.
        int identity$$1 = identityMap$$1 .getKey(vkDocAttachment$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$1 .put(vkDocAttachment$$1));
            // The nested VkDoc goes before the type, and read takes the values in the same order.
            code.model.parceler.entity.remote.VkDoc$$Parcelable.write(vkDocAttachment$$1 .doc, parcel$$1, flags, identityMap$$1);
            VkAttachmentType type = VkAttachment$$PackageHelper.accessVkAttachment$FG$type(vkDocAttachment$$1);
            String s = type == null?null:type.name();
            parcel$$1 .writeString(s);
        }
    }

    public code.model.parceler.attachment.remote.VkDocAttachment getParcel() {
        return vkDocAttachment$$0;
    }

    public static code.model.parceler.attachment.remote.VkDocAttachment read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        // A known id returns the object built earlier; an id still only reserved means a loop that
        // cannot be resolved, and the exception ends the read.
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.attachment.remote.VkDocAttachment) identityMap$$2 .get(identity$$2));
        } else {
            // The new instance is registered before the VkDoc is read, so it is already in the map
            // during those nested reads.
            int key$$2 = identityMap$$2 .reserve();
            code.model.parceler.attachment.remote.VkDocAttachment vkDocAttachment$$3 = new code.model.parceler.attachment.remote.VkDocAttachment();
            identityMap$$2 .put(key$$2, vkDocAttachment$$3);
            vkDocAttachment$$3 .doc = code.model.parceler.entity.remote.VkDoc$$Parcelable.read(parcel$$3, identityMap$$2);
            String s = parcel$$3 .readString();
            // A null name gives a null type; an unknown name makes Enum.valueOf throw
            // IllegalArgumentException.
            VkAttachment$$PackageHelper.accessVkAttachment$FS$type(vkDocAttachment$$3, (s == null)?null:((VkAttachmentType) Enum
                    .valueOf(VkAttachmentType.class, s)));
            // After its fields are filled, the instance is also stored under the id read from the
            // parcel.
            identityMap$$2 .put(identity$$2, vkDocAttachment$$3);
            return vkDocAttachment$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

}
