/*
 * Moves a VkPostSource through an Android Parcel as an integer key followed by its type string.
 * The static write and read share an IdentityCollection created in writeToParcel or the CREATOR.
 * Repeated references to one instance are therefore written once and come back as one object.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class VkPostSource$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkPostSource> {

    private code.model.parceler.entity.remote.VkPostSource vkPostSource$$0;

    public VkPostSource$$Parcelable(code.model.parceler.entity.remote.VkPostSource vkPostSource$$2) {
        vkPostSource$$0 = vkPostSource$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$3, int flags$$0) {
        write(vkPostSource$$0, parcel$$3, flags$$0, new org.parceler.IdentityCollection());
    }

    /**
     * Writes just the key when the instance was already recorded; otherwise it registers the
     * instance and writes type. A null type is written and read back as null by Parcel.
     */
    public static void write(code.model.parceler.entity.remote.VkPostSource vkPostSource$$1, android.os.Parcel parcel$$0, int flags$$1, org.parceler.IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(vkPostSource$$1);
        if (identity$$1 != -1) {
            parcel$$0.writeInt(identity$$1);
        } else {
            parcel$$0.writeInt(identity$$0.put(vkPostSource$$1));
            parcel$$0.writeString(vkPostSource$$1.type);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public code.model.parceler.entity.remote.VkPostSource getParcel() {
        return vkPostSource$$0;
    }

    public static final Parcelable.Creator<VkPostSource$$Parcelable> CREATOR = new Parcelable.Creator<VkPostSource$$Parcelable>() {

        @Override
        public VkPostSource$$Parcelable createFromParcel(android.os.Parcel parcel$$5) {
            return new VkPostSource$$Parcelable(read(parcel$$5, new org.parceler.IdentityCollection()));
        }

        @Override
        public VkPostSource$$Parcelable[] newArray(int size) {
            return new VkPostSource$$Parcelable[size];
        }
    };

    /**
     * Returns the stored instance for a known key, and throws when that key is only reserved,
     * meaning the object is still being built. A new object is stored under a reserved slot before
     * its field is read, then filed under the key from the parcel.
     */
    public static code.model.parceler.entity.remote.VkPostSource read(android.os.Parcel parcel$$6, org.parceler.IdentityCollection identity$$3) {
        int identity$$4 = parcel$$6.readInt();
        if (identity$$3.containsKey(identity$$4)) {
            if (identity$$3.isReserved(identity$$4)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.entity.remote.VkPostSource) identity$$3.get(identity$$4);
        }
        int identity$$5 = identity$$3.reserve();
        code.model.parceler.entity.remote.VkPostSource vkPostSource$$3 = new code.model.parceler.entity.remote.VkPostSource();
        identity$$3.put(identity$$5, vkPostSource$$3);
        vkPostSource$$3.type = parcel$$6.readString();
        identity$$3.put(identity$$4, vkPostSource$$3);
        return vkPostSource$$3;
    }
}
