/*
 * Writes and reads a VkSearch to and from an Android Parcel so it can be used as a Parcelable. The
 * static write emits an identity id, then q, count and the serialized items. Read consumes them in
 * the same order and uses an IdentityCollection, so an instance seen twice is rebuilt once.
 */
package code.service.vk.response.base.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkSearch$$Parcelable implements Parcelable, ParcelWrapper<VkSearch> {

    public static final Creator<VkSearch$$Parcelable> CREATOR = new Creator<VkSearch$$Parcelable>() {
        @Override
        public VkSearch$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new VkSearch$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public VkSearch$$Parcelable[] newArray(int size) {
            return new VkSearch$$Parcelable[size];
        }

    };

    private VkSearch vkSearch$$0;

    public VkSearch$$Parcelable(VkSearch vkSearch$$2) {
        vkSearch$$0 = vkSearch$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(vkSearch$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(VkSearch vkSearch$$3, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // Only an object not yet in the identity map, marked by key -1, has its fields written; a
        // repeat writes just its earlier id.
        int identity$$1 = identityMap$$0.getKey(vkSearch$$3);
        if (identity$$1 != -1) {
            parcel$$2.writeInt(identity$$1);
        } else {
            parcel$$2.writeInt(identityMap$$0.put(vkSearch$$3));
            // writeString handles null, so a null q comes back as null rather than the empty
            // default the no-argument constructor sets.
            parcel$$2.writeString(vkSearch$$3.q);
            parcel$$2.writeInt(vkSearch$$3.count);
            parcel$$2.writeSerializable(vkSearch$$3.items);
        }
    }

    @Override
    public VkSearch getParcel() {
        return vkSearch$$0;
    }

    public static VkSearch read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        VkSearch vkSearch$$1;
        if (identityMap$$1.containsKey(identity$$2)) {
            // A reserved id means the parcel refers back to an object still being built, so
            // reading aborts.
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkSearch)identityMap$$1.get(identity$$2);
        } else {
            int reserve = identityMap$$1.reserve();
            vkSearch$$1 = new VkSearch();
            identityMap$$1.put(reserve, vkSearch$$1);
            vkSearch$$1.q = parcel$$3.readString();
            vkSearch$$1.count = parcel$$3.readInt();
            // The element type is not recorded, so items come back as an ArrayList of Object, and
            // the list must hold Serializable elements to be written.
            vkSearch$$1.items = (ArrayList<Object>)parcel$$3.readSerializable();
            identityMap$$1.put(identity$$2, vkSearch$$1);
            return vkSearch$$1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
