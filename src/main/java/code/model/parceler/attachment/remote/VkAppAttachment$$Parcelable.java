/*
 * Writes a VkAppAttachment into an Android Parcel and rebuilds it, in this order: identity int,
 * the nested VkApp through VkApp$$Parcelable, then the inherited type as an enum name. The
 * protected type field belongs to another package, so both directions reach it through
 * VkAttachment$$PackageHelper. One IdentityCollection is handed down to the VkApp writer and
 * reader, so an object shared anywhere in the graph is written in full once and referred to by id
 * after that.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment$$PackageHelper;
import code.model.parceler.attachment.base.VkAttachmentType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkAppAttachment$$Parcelable implements Parcelable, ParcelWrapper<VkAppAttachment> {

    /**
     * Android needs this static CREATOR to unparcel the wrapper; each call begins with an empty
     * IdentityCollection.
     */
    public static final Parcelable.Creator<VkAppAttachment$$Parcelable> CREATOR = new Parcelable.Creator<VkAppAttachment$$Parcelable>() {

        public code.model.parceler.attachment.remote.VkAppAttachment$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new code.model.parceler.attachment.remote.VkAppAttachment$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public code.model.parceler.attachment.remote.VkAppAttachment$$Parcelable[] newArray(int size) {
            return new code.model.parceler.attachment.remote.VkAppAttachment$$Parcelable[size];
        }

    }
            ;
    private code.model.parceler.attachment.remote.VkAppAttachment vkAppAttachment$$0;

    public VkAppAttachment$$Parcelable(code.model.parceler.attachment.remote.VkAppAttachment vkAppAttachment$$2) {
        vkAppAttachment$$0 = vkAppAttachment$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(vkAppAttachment$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.attachment.remote.VkAppAttachment vkAppAttachment$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // -1 means this attachment has not been written in the current pass; a repeat writes only
        // its earlier id and none of its fields.
        int identity$$1 = identityMap$$1 .getKey(vkAppAttachment$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$1 .put(vkAppAttachment$$1));
            // The nested writer gets the same identity map and flags, so the VkApp comes before
            // the type; read must take it from that same position.
            code.model.parceler.entity.remote.VkApp$$Parcelable.write(vkAppAttachment$$1 .vkApp, parcel$$1, flags, identityMap$$1);
            // The getter on the helper is used because this class cannot see the protected field
            // directly.
            VkAttachmentType type = VkAttachment$$PackageHelper.accessVkAttachment$FG$type(vkAppAttachment$$1);
            String s = type == null?null:type.name();
            parcel$$1 .writeString(s);
        }
    }

    public code.model.parceler.attachment.remote.VkAppAttachment getParcel() {
        return vkAppAttachment$$0;
    }

    public static code.model.parceler.attachment.remote.VkAppAttachment read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        // A repeated id returns the instance built earlier in this parcel; an id that is reserved
        // but still empty signals a loop that cannot be resolved and aborts with
        // ParcelerRuntimeException.
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.attachment.remote.VkAppAttachment) identityMap$$2 .get(identity$$2));
        } else {
            // The empty instance is put in the map before the nested VkApp is read, so it is
            // already registered while those nested reads run.
            int key$$2 = identityMap$$2 .reserve();
            code.model.parceler.attachment.remote.VkAppAttachment vkAppAttachment$$3 = new code.model.parceler.attachment.remote.VkAppAttachment();
            identityMap$$2 .put(key$$2, vkAppAttachment$$3);
            vkAppAttachment$$3 .vkApp = code.model.parceler.entity.remote.VkApp$$Parcelable.read(parcel$$3, identityMap$$2);
            String s = parcel$$3 .readString();
            // A null string gives back a null type; any other name must match a VkAttachmentType
            // constant or Enum.valueOf throws.
            VkAttachment$$PackageHelper.accessVkAttachment$FS$type(vkAppAttachment$$3, (s == null)?null:((VkAttachmentType) Enum
                    .valueOf(VkAttachmentType.class, s)));
            // Stored again under the id read from the parcel, now that all its fields are set.
            identityMap$$2 .put(identity$$2, vkAppAttachment$$3);
            return vkAppAttachment$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

}
