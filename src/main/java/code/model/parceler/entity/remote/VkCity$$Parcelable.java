/*
 * Moves a VkCity, its id and title, through an Android Parcel and rebuilds it on the other side.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and then call the static
 * write and read. Other wrappers can also call write and read with a shared collection, so an
 * instance reached twice in one pass is written once. write and read must handle the fields in the
 * same order.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkCity$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkCity> {

    private code.model.parceler.entity.remote.VkCity vkCity$$0;

    public VkCity$$Parcelable(code.model.parceler.entity.remote.VkCity vkCity$$2) {
        vkCity$$0 = vkCity$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(vkCity$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.entity.remote.VkCity vkCity$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an object not yet written in this pass; otherwise only its earlier
        // key is emitted, and read maps that key back to the same instance.
        int identity = identityMap$$0.getKey(vkCity$$1);
        if (identity != -1) {
            parcel$$1.writeInt(identity);
        } else {
            // put assigns a new key, which is written ahead of the fields so that read can
            // register the rebuilt object under it.
            parcel$$1.writeInt(identityMap$$0.put(vkCity$$1));
            parcel$$1.writeInt(vkCity$$1.id);
            parcel$$1.writeString(vkCity$$1.title);
        }
    }

    @Override
    public code.model.parceler.entity.remote.VkCity getParcel() {
        return vkCity$$0;
    }

    /**
     * Android finds this static field by name to rebuild the wrapper; each call uses its own
     * identity map, so keys from separate parcels never mix.
     */
    public static final Parcelable.Creator<VkCity$$Parcelable> CREATOR = new Parcelable.Creator<VkCity$$Parcelable>() {
        @Override
        public VkCity$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new VkCity$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public VkCity$$Parcelable[] newArray(int size) {
            return new VkCity$$Parcelable[size];
        }
    };

    public static code.model.parceler.entity.remote.VkCity read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity = parcel$$5.readInt();
        if (identityMap$$1.containsKey(identity)) {
            // A key that is known but still only reserved means the object is being built, so the
            // reference cannot be resolved and reading stops.
            if (identityMap$$1.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.entity.remote.VkCity) identityMap$$1.get(identity));
        } else {
            int key = identityMap$$1.reserve();
            VkCity vkCity$$3 = new code.model.parceler.entity.remote.VkCity();
            identityMap$$1.put(key, vkCity$$3);
            vkCity$$3.id = parcel$$5.readInt();
            vkCity$$3.title = parcel$$5.readString();
            identityMap$$1.put(identity, vkCity$$3);
            return vkCity$$3;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
