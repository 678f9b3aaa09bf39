/*
 * Converts a VkMessageItems to and from an Android Parcel so it can travel as a Parcelable. The
 * static write and read methods share one IdentityCollection per parcel operation. Write emits an
 * id first, and adds the fields only the first time an instance is seen; read turns that id back
 * into the same instance. Field order is fixed, so write and read must change together.
 */
package code.service.vk.response.base.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkMessageItems$$Parcelable implements Parcelable, ParcelWrapper<VkMessageItems> {

    public static final Creator<VkMessageItems$$Parcelable> CREATOR = new Creator<VkMessageItems$$Parcelable>() {
        @Override
        public VkMessageItems$$Parcelable createFromParcel(Parcel parcel$$0) {
            // Each unmarshal starts with a fresh identity map, so ids only match within one
            // parcel.
            return new VkMessageItems$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public VkMessageItems$$Parcelable[] newArray(int size) {
            return new VkMessageItems$$Parcelable[size];
        }

    };

    private VkMessageItems vkMessageItems$$0;

    public VkMessageItems$$Parcelable(VkMessageItems vkMessageItems$$2) {
        vkMessageItems$$0 = vkMessageItems$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(vkMessageItems$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(VkMessageItems vkMessageItems$$3, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // A key other than -1 means this instance was already written in this pass, so only its id
        // goes out and read resolves it to the earlier object.
        int identity$$1 = identityMap$$0.getKey(vkMessageItems$$3);
        if (identity$$1 != -1) {
            parcel$$2.writeInt(identity$$1);
        } else {
            parcel$$2.writeInt(identityMap$$0.put(vkMessageItems$$3));
            // Fields go out as outRead, inRead, count, items; read consumes them in exactly this
            // order.
            parcel$$2.writeLong(vkMessageItems$$3.outRead);
            parcel$$2.writeLong(vkMessageItems$$3.inRead);
            parcel$$2.writeInt(vkMessageItems$$3.count);
            parcel$$2.writeSerializable(vkMessageItems$$3.items);
        }
    }

    @Override
    public VkMessageItems getParcel() {
        return vkMessageItems$$0;
    }

    public static VkMessageItems read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        VkMessageItems vkMessageItems$$1;
        // A known id that is still reserved points to an instance whose fields are still being
        // read, so it cannot be resolved and reading stops.
        if (identityMap$$1.containsKey(identity$$2)) {
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkMessageItems)identityMap$$1.get(identity$$2);
        } else {
            int reserve = identityMap$$1.reserve();
            vkMessageItems$$1 = new VkMessageItems();
            identityMap$$1.put(reserve, vkMessageItems$$1);
            vkMessageItems$$1.outRead = parcel$$3.readLong();
            vkMessageItems$$1.inRead = parcel$$3.readLong();
            vkMessageItems$$1.count = parcel$$3.readInt();
            vkMessageItems$$1.items = (ArrayList<code.model.parceler.entity.remote.VkMessageNew>)parcel$$3.readSerializable();
            identityMap$$1.put(identity$$2, vkMessageItems$$1);
            return vkMessageItems$$1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
