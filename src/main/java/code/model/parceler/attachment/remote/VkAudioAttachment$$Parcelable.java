/*
 * Writes a VkAudioAttachment into an Android Parcel and rebuilds it, in this order: identity int,
 * the nested VkAudio through VkAudio$$Parcelable, then the inherited type as an enum name. The
 * type field is protected in another package, so it is read and set through
 * VkAttachment$$PackageHelper. The writer and reader pass their IdentityCollection down to the
 * VkAudio code, so each distinct object in the graph is written once per pass.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment$$PackageHelper;
import code.model.parceler.attachment.base.VkAttachmentType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkAudioAttachment$$Parcelable implements Parcelable, ParcelWrapper<VkAudioAttachment> {

    /**
     * The static CREATOR is what Android calls to unparcel this wrapper; every call builds a new
     * IdentityCollection.
     */
    public static final Parcelable.Creator<VkAudioAttachment$$Parcelable> CREATOR = new Parcelable.Creator<VkAudioAttachment$$Parcelable>() {

        public code.model.parceler.attachment.remote.VkAudioAttachment$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new code.model.parceler.attachment.remote.VkAudioAttachment$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public code.model.parceler.attachment.remote.VkAudioAttachment$$Parcelable[] newArray(int size) {
            return new code.model.parceler.attachment.remote.VkAudioAttachment$$Parcelable[size];
        }

    }
            ;
    private code.model.parceler.attachment.remote.VkAudioAttachment vkAudioAttachment$$0;

    public VkAudioAttachment$$Parcelable(code.model.parceler.attachment.remote.VkAudioAttachment vkAudioAttachment$$2) {
        vkAudioAttachment$$0 = vkAudioAttachment$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(vkAudioAttachment$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Example: the same VkAudioAttachment written twice with one IdentityCollection gives id,
     * VkAudio data and type name the first time, and only that same id the second time; read then
     * returns one shared instance for both.
     */
    public static void write(code.model.parceler.attachment.remote.VkAudioAttachment vkAudioAttachment$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1 .getKey(vkAudioAttachment$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$1 .put(vkAudioAttachment$$1));
            // The VkAudio is written before the type, and read takes the values in that same
            // order.
            code.model.parceler.entity.remote.VkAudio$$Parcelable.write(vkAudioAttachment$$1 .audio, parcel$$1, flags, identityMap$$1);
            VkAttachmentType type = VkAttachment$$PackageHelper.accessVkAttachment$FG$type(vkAudioAttachment$$1);
            String s = type == null?null:type.name();
            parcel$$1 .writeString(s);
        }
    }

    public code.model.parceler.attachment.remote.VkAudioAttachment getParcel() {
        return vkAudioAttachment$$0;
    }

    public static code.model.parceler.attachment.remote.VkAudioAttachment read(Parcel parcel$$3, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$3 .readInt();
        if (identityMap$$2 .containsKey(identity$$2)) {
            // An id already in the map but still only reserved means an object that is being built
            // refers back to itself in a way that cannot be resolved, so reading stops.
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.attachment.remote.VkAudioAttachment) identityMap$$2 .get(identity$$2));
        } else {
            int key$$2 = identityMap$$2 .reserve();
            // The no-arg constructor sets the type to AUDIO, but the value read below overwrites
            // it, so a null type written out comes back null.
            code.model.parceler.attachment.remote.VkAudioAttachment vkAudioAttachment$$3 = new code.model.parceler.attachment.remote.VkAudioAttachment();
            // Registering the new instance before the nested VkAudio is read keeps it in the map
            // while those nested reads run.
            identityMap$$2 .put(key$$2, vkAudioAttachment$$3);
            vkAudioAttachment$$3 .audio = code.model.parceler.entity.remote.VkAudio$$Parcelable.read(parcel$$3, identityMap$$2);
            String s = parcel$$3 .readString();
            // Enum.valueOf throws IllegalArgumentException when the stored name is not a
            // VkAttachmentType constant.
            VkAttachment$$PackageHelper.accessVkAttachment$FS$type(vkAudioAttachment$$3, (s == null)?null:((VkAttachmentType) Enum
                    .valueOf(VkAttachmentType.class, s)));
            // Once its fields are set, the instance is also keyed under the id taken from the
            // parcel.
            identityMap$$2 .put(identity$$2, vkAudioAttachment$$3);
            return vkAudioAttachment$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

}
