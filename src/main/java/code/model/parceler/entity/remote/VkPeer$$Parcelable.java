/*
 * Converts a VkPeer to and from an Android Parcel and wraps it for use as a Parcelable.
 * writeToParcel and the CREATOR each start a new IdentityCollection for the static write and read.
 * When several objects share one collection, the same peer is encoded once and decoded as one
 * instance. write and read must keep id, type and localId in the same order and widths: a long,
 * then a string, then a long.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPeer$$Parcelable
    implements Parcelable, ParcelWrapper<VkPeer>
{

    private VkPeer vkPeer;
    public VkPeer$$Parcelable(VkPeer vkPeer) {
        this.vkPeer = vkPeer;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(vkPeer, parcel, flags, new IdentityCollection());
    }

    public static void write(VkPeer vkPeer, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A peer already in identityMap is written only as its key. Otherwise put assigns a key,
        // which is written before the three fields.
        int identity = identityMap .getKey(vkPeer);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(vkPeer));
            parcel .writeLong(vkPeer.id);
            parcel .writeString(vkPeer.type);
            parcel .writeLong(vkPeer.localId);
        }
    }

    public int describeContents() {
        return  0;
    }

    public VkPeer getParcel() {
        return vkPeer;
    }

    public static final Parcelable.Creator<VkPeer$$Parcelable> CREATOR = new Parcelable.Creator<VkPeer$$Parcelable>() {

        public VkPeer$$Parcelable createFromParcel(Parcel parcel) {
            {
                VkPeer$$Parcelable parcelable = new VkPeer$$Parcelable (read(parcel, new IdentityCollection()));
                return parcelable;
            }
        }

        public VkPeer$$Parcelable[] newArray(int size) {
            return new VkPeer$$Parcelable [size] ;
        }

    } ;

    /**
     * A known key returns the stored peer. A key that is reserved but not yet filled marks a peer
     * still being built, and deserialization aborts with an exception.
     */
    public static VkPeer read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((VkPeer) identityMap .get(identity));
        } else {
            // The peer is put under a reserved key before its fields are read, and under the
            // parcel's key after localId is read.
            int reservedKey = identityMap .reserve();
            VkPeer vkPeer = new VkPeer();
            identityMap .put(reservedKey, vkPeer);
            vkPeer.id = parcel .readLong();
            vkPeer.type = parcel .readString();
            vkPeer.localId = parcel .readLong();
            identityMap .put(identity, vkPeer);
            return vkPeer;
        }
    }

}
