/*
 * Carries a VkLikesCount across an Android Parcel as an identity key plus its single likesCount
 * int. The instance methods writeToParcel and CREATOR wrap the static write and read, each time
 * with a new IdentityCollection. Other wrappers can reuse that collection so one object referenced
 * from several places keeps a single identity after reading. Whatever write emits, read consumes
 * in the same order.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkLikesCount$$Parcelable
    implements Parcelable, ParcelWrapper<code .model.parceler.entity.remote.VkLikesCount>
{

    private code.model.parceler.entity.remote.VkLikesCount vkLikesCount;

    public VkLikesCount$$Parcelable(code.model.parceler.entity.remote.VkLikesCount vkLikesCount) {
        this.vkLikesCount = vkLikesCount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vkLikesCount, parcel, flags, new IdentityCollection());
    }

    /**
     * getKey returning -1 marks an object not yet written. Only then is a key allocated by put and
     * written before likesCount. A repeat gets just its existing key.
     */
    public static void write(code.model.parceler.entity.remote.VkLikesCount vkLikesCount, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(vkLikesCount);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(vkLikesCount));
            parcel .writeInt(vkLikesCount.likesCount);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public code.model.parceler.entity.remote.VkLikesCount getParcel() {
        return vkLikesCount;
    }

    public static code.model.parceler.entity.remote.VkLikesCount read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // Seeing a key again returns the object built for it earlier, which preserves shared
        // references. A key that is reserved but not yet filled signals a cycle, and
        // deserialization stops with ParcelerRuntimeException.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.entity.remote.VkLikesCount) identityMap .get(identity));
        } else {
            // The fresh object sits under a reserved key while likesCount is read. It is then
            // recorded under the key from the stream for later lookups.
            int reservedKey = identityMap .reserve();
            code.model.parceler.entity.remote.VkLikesCount vkLikesCount = new code.model.parceler.entity.remote.VkLikesCount();
            identityMap .put(reservedKey, vkLikesCount);
            vkLikesCount .likesCount = parcel .readInt();
            identityMap .put(identity, vkLikesCount);
            return vkLikesCount;
        }
    }

    /**
     * Android uses this CREATOR to recreate the wrapper, and newArray only allocates an empty
     * array of the requested size.
     */
    public final static Parcelable.Creator<VkLikesCount$$Parcelable> CREATOR = new Parcelable.Creator<VkLikesCount$$Parcelable>() {


        @Override
        public VkLikesCount$$Parcelable createFromParcel(Parcel parcel) {
            return new VkLikesCount$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkLikesCount$$Parcelable[] newArray(int size) {
            return new VkLikesCount$$Parcelable[size] ;
        }

    }
    ;

}
