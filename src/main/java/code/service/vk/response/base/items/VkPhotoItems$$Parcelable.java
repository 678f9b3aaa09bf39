/*
 * Writes and reads a VkPhotoItems to and from an Android Parcel so it can be used as a Parcelable.
 * The static write emits an identity id, then countRange, offset, count and the serialized items.
 * Read consumes them in the same order and maps the id back through a shared IdentityCollection,
 * so repeated references yield one instance.
 */
package code.service.vk.response.base.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPhotoItems$$Parcelable implements Parcelable, ParcelWrapper<VkPhotoItems> {

    public static final Creator<VkPhotoItems$$Parcelable> CREATOR = new Creator<VkPhotoItems$$Parcelable>() {
        @Override
        public VkPhotoItems$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new VkPhotoItems$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public VkPhotoItems$$Parcelable[] newArray(int size) {
            return new VkPhotoItems$$Parcelable[size];
        }

    };

    private VkPhotoItems vkPhotoItems$$0;

    public VkPhotoItems$$Parcelable(VkPhotoItems vkPhotoItems$$2) {
        vkPhotoItems$$0 = vkPhotoItems$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(vkPhotoItems$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(VkPhotoItems vkPhotoItems$$3, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // A key other than -1 means this object was already written in the current pass, so only
        // its id goes out and the fields are not repeated.
        int identity$$1 = identityMap$$0.getKey(vkPhotoItems$$3);
        if (identity$$1 != -1) {
            parcel$$2.writeInt(identity$$1);
        } else {
            parcel$$2.writeInt(identityMap$$0.put(vkPhotoItems$$3));
            parcel$$2.writeInt(vkPhotoItems$$3.countRange);
            parcel$$2.writeInt(vkPhotoItems$$3.offset);
            parcel$$2.writeInt(vkPhotoItems$$3.count);
            // items is written with Java serialization and read back with a cast to ArrayList of
            // VkPhoto, so the stored list must be Serializable.
            parcel$$2.writeSerializable(vkPhotoItems$$3.items);
        }
    }

    @Override
    public VkPhotoItems getParcel() {
        return vkPhotoItems$$0;
    }

    public static VkPhotoItems read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        VkPhotoItems vkPhotoItems$$1;
        if (identityMap$$1.containsKey(identity$$2)) {
            // An id that exists but is still reserved points to an unfinished object, so reading
            // throws instead of returning it.
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkPhotoItems)identityMap$$1.get(identity$$2);
        } else {
            // The object is registered under a reserved key first and stored under its parcel id
            // only after all four fields are set.
            int reserve = identityMap$$1.reserve();
            vkPhotoItems$$1 = new VkPhotoItems();
            identityMap$$1.put(reserve, vkPhotoItems$$1);
            vkPhotoItems$$1.countRange = parcel$$3.readInt();
            vkPhotoItems$$1.offset = parcel$$3.readInt();
            vkPhotoItems$$1.count = parcel$$3.readInt();
            vkPhotoItems$$1.items = (ArrayList<code.model.parceler.entity.remote.VkPhoto>)parcel$$3.readSerializable();
            identityMap$$1.put(identity$$2, vkPhotoItems$$1);
            return vkPhotoItems$$1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
