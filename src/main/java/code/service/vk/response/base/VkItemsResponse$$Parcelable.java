/*
 * Copies a VkItemsResponse into an Android Parcel and back by writing an identity key and then its
 * single response field through VkItems$$Parcelable. write and read share an IdentityCollection,
 * so an instance seen twice in one parcel is stored once and read back as the same object. CREATOR
 * and writeToParcel each start a new collection, which keeps key numbering the same on both sides.
 */
package code.service.vk.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import code.service.vk.response.base.items.VkItems$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkItemsResponse$$Parcelable implements Parcelable, ParcelWrapper<VkItemsResponse> {

    public static final Parcelable.Creator<VkItemsResponse$$Parcelable> CREATOR = new Parcelable.Creator<VkItemsResponse$$Parcelable>() {
        @Override
        public VkItemsResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new VkItemsResponse$$Parcelable(VkItemsResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VkItemsResponse$$Parcelable[] newArray(int size) {
            return new VkItemsResponse$$Parcelable[size];
        }
    };

    private VkItemsResponse vkItemsResponse;

    public VkItemsResponse$$Parcelable(VkItemsResponse vkItemsResponse) {
        this.vkItemsResponse = vkItemsResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vkItemsResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeat instance writes only its existing key; a new one writes the key that put assigns
     * and then its response.
     */
    public static void write(VkItemsResponse vkItemsResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(vkItemsResponse);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(vkItemsResponse));
            // The VkItems is handed on with the same identityMap, so objects shared between it and
            // the rest of the graph stay shared.
            VkItems$$Parcelable.write(vkItemsResponse.response, parcel, flags, identityMap);
        }
    }

    @Override
    public VkItemsResponse getParcel() {
        return vkItemsResponse;
    }

    /**
     * Seen keys return the stored instance, reserved ones throw, and unseen keys build a new
     * instance.
     */
    public static VkItemsResponse read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkItemsResponse) identityMap.get(key);
        }

        int reservation = identityMap.reserve();
        VkItemsResponse vkItemsResponse = new VkItemsResponse();
        // The instance is registered under a reservation before response is read, so nested
        // objects can refer back to it.
        identityMap.put(reservation, vkItemsResponse);
        vkItemsResponse.response = VkItems$$Parcelable.read(parcel, identityMap);
        // The key from the parcel is bound to the instance so later references to it resolve here.
        identityMap.put(key, vkItemsResponse);
        return vkItemsResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
