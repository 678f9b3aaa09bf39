/*
 * Moves a VkLastSeen through an Android Parcel as an identity key followed by its time long and
 * platform int. writeToParcel and CREATOR each open a fresh IdentityCollection for the static
 * write and read. Those two methods can also be driven by another wrapper's shared collection, so
 * a repeated instance costs only its key. The byte layout is fixed by the order of calls in write,
 * and read has to follow it exactly.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkLastSeen$$Parcelable
    implements Parcelable, ParcelWrapper<code .model.parceler.entity.remote.VkLastSeen>
{

    private code.model.parceler.entity.remote.VkLastSeen vkLastSeen;

    public VkLastSeen$$Parcelable(code.model.parceler.entity.remote.VkLastSeen vkLastSeen) {
        this.vkLastSeen = vkLastSeen;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vkLastSeen, parcel, flags, new IdentityCollection());
    }

    /**
     * Example: writing the same VkLastSeen twice with one collection emits a new key, time and
     * platform the first time, then only that key the second time. read then returns the first
     * rebuilt object for the repeated key.
     */
    public static void write(code.model.parceler.entity.remote.VkLastSeen vkLastSeen, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(vkLastSeen);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(vkLastSeen));
            parcel .writeLong(vkLastSeen.time);
            parcel .writeInt(vkLastSeen.platform);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public code.model.parceler.entity.remote.VkLastSeen getParcel() {
        return vkLastSeen;
    }

    /**
     * readLong must come before readInt to match write. Swapping them, or adding a field to only
     * one side, shifts every later value in the parcel.
     */
    public static code.model.parceler.entity.remote.VkLastSeen read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.entity.remote.VkLastSeen) identityMap .get(identity));
        } else {
            // The object is registered under a reserved key before its fields are read. A lookup
            // that hits that key before the final put raises the loop exception above.
            int reservedKey = identityMap .reserve();
            code.model.parceler.entity.remote.VkLastSeen vkLastSeen = new code.model.parceler.entity.remote.VkLastSeen();
            identityMap .put(reservedKey, vkLastSeen);
            vkLastSeen .time = parcel .readLong();
            vkLastSeen .platform = parcel .readInt();
            identityMap .put(identity, vkLastSeen);
            return vkLastSeen;
        }
    }

    /**
     * Static factory that Android requires for any Parcelable. It rebuilds the wrapper from a read
     * that uses its own empty identity collection.
     */
    public final static Creator<VkLastSeen$$Parcelable> CREATOR = new Creator<VkLastSeen$$Parcelable>() {


        @Override
        public VkLastSeen$$Parcelable createFromParcel(Parcel parcel) {
            return new VkLastSeen$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkLastSeen$$Parcelable[] newArray(int size) {
            return new VkLastSeen$$Parcelable[size] ;
        }

    }
    ;

}
