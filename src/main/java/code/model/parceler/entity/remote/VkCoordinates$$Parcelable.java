/*
 * Moves a VkCoordinates into and out of an Android Parcel. writeToParcel and the CREATOR start a
 * fresh IdentityCollection, while other wrappers can call the static write and read with a shared
 * one. The layout is an identity key followed by latitude and then longitude as floats, and read
 * takes them in the same order. A coordinates object met twice in one parcel is written once and
 * read back as one instance.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkCoordinates$$Parcelable implements Parcelable, ParcelWrapper<VkCoordinates> {

    /**
     * The wrapped coordinates, returned unchanged by getParcel.
     */
    private VkCoordinates coordinates$$0;

    public VkCoordinates$$Parcelable(VkCoordinates coordinates$$1) {
        coordinates$$0 = coordinates$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(coordinates$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Already-seen coordinates are written as their key alone. New ones get a key from put, then
     * latitude and longitude.
     */
    public static void write(VkCoordinates coordinates$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(coordinates$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(coordinates$$1));
            parcel$$0.writeFloat(coordinates$$1.latitude);
            parcel$$0.writeFloat(coordinates$$1.longitude);
        }
    }

    @Override
    public VkCoordinates getParcel() {
        return coordinates$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VkCoordinates$$Parcelable> CREATOR = new Creator<VkCoordinates$$Parcelable>() {
        @Override
        public VkCoordinates$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new VkCoordinates$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public VkCoordinates$$Parcelable[] newArray(int size) {
            return new VkCoordinates$$Parcelable[size];
        }
    };

    public static VkCoordinates read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        // The first int is the identity key that write put ahead of the two floats.
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved key has no object stored yet, so the reference cannot be resolved.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkCoordinates) identityMap$$1.get(identity$$1);
        } else {
            // The empty object is stored under the reserved key before its floats are read,
            // matching the handling of every other record.
            int key = identityMap$$1.reserve();
            VkCoordinates coordinates$$2 = new VkCoordinates();
            identityMap$$1.put(key, coordinates$$2);
            // Latitude is read before longitude, matching write; swapping them would exchange the
            // two values.
            coordinates$$2.latitude = parcel$$2.readFloat();
            coordinates$$2.longitude = parcel$$2.readFloat();
            // Records the finished coordinates under the key taken from the parcel.
            identityMap$$1.put(identity$$1, coordinates$$2);
            return coordinates$$2;
        }
    }
}
