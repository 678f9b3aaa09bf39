/*
 * Flattens a VkSticker into an Android Parcel and rebuilds it, writing an int identity key and
 * then the fields in one fixed order that read repeats exactly. A sticker already recorded in the
 * IdentityCollection is written as its key alone. On reading, a known key returns the instance
 * built earlier, and a key that is only reserved throws. The sticker has no nested parcelable
 * objects, so only the sticker itself is tracked.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkSticker$$Parcelable
    implements Parcelable, ParcelWrapper<VkSticker>
{

    /**
     * The wrapped sticker, set by the constructor, returned by getParcel and written by
     * writeToParcel.
     */
    private VkSticker sticker$$0;

    public VkSticker$$Parcelable(VkSticker sticker)
    {
        sticker$$0 = sticker;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(sticker$$0, parcel, i, new IdentityCollection());
    }

    public static void write(VkSticker sticker, Parcel parcel, int i, IdentityCollection identityCollection)
    {
        // -1 means this sticker is not yet in the parcel; any other key means it was written
        // before, so the key alone is enough.
        int key = identityCollection.getKey(sticker);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            // The sticker is recorded before its fields so a repeat of the same instance is
            // written as a key only.
            int newKey = identityCollection.put(sticker);
            parcel.writeInt(newKey);
            // Field order and types here must mirror read exactly: two longs, strings and ints are
            // interleaved, and any mismatch shifts every later value.
            parcel.writeLong(sticker.productId);
            parcel.writeString(sticker.photo64);
            parcel.writeString(sticker.photo352);
            parcel.writeString(sticker.src);
            parcel.writeInt(sticker.width);
            parcel.writeString(sticker.photo256);
            parcel.writeLong(sticker.id);
            parcel.writeString(sticker.photo128);
            parcel.writeInt(sticker.height);
            return;
        }
    }

    @Override
    public VkSticker getParcel()
    {
        return sticker$$0;
    }

    public static final Parcelable.Creator<VkSticker$$Parcelable> CREATOR = new Parcelable.Creator<VkSticker$$Parcelable>() {

        @Override
        public VkSticker$$Parcelable createFromParcel(Parcel parcel)
        {
            return new VkSticker$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkSticker$$Parcelable[] newArray(int i)
        {
            return new VkSticker$$Parcelable[i];
        }
    }
;

    public static VkSticker read(Parcel parcel, IdentityCollection identityCollection)
    {
        int key = parcel.readInt();
        // A finished instance under this key is returned as is; a key that is only reserved means
        // an instance loop and throws.
        if(identityCollection.containsKey(key))
        {
            if(identityCollection.isReserved(key))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (VkSticker)identityCollection.get(key);
        }
        // The empty sticker is held under a reserved slot while its fields are read, then stored
        // under the parcel's key so later references resolve to it.
        int reservedKey = identityCollection.reserve();
        VkSticker sticker = new VkSticker();
        identityCollection.put(reservedKey, sticker);
        sticker.productId = parcel.readLong();
        sticker.photo64 = parcel.readString();
        sticker.photo352 = parcel.readString();
        sticker.src = parcel.readString();
        sticker.width = parcel.readInt();
        sticker.photo256 = parcel.readString();
        sticker.id = parcel.readLong();
        sticker.photo128 = parcel.readString();
        sticker.height = parcel.readInt();
        identityCollection.put(key, sticker);
        return sticker;
    }

}
