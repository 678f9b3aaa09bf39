/*
 * Carries a VkAnswer through an Android Parcel as an identity key followed by rate as a float,
 * votes and id as longs, and text as a string. Static write and read take a shared
 * IdentityCollection, so a repeated answer is encoded once and decoded to the same instance.
 * writeToParcel and CREATOR.createFromParcel each start with an empty collection. Read order must
 * mirror write order exactly, since the parcel holds no field names.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkAnswer$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkAnswer>
{

    private code.model.parceler.entity.remote.VkAnswer vkAnswer$$0;

    public VkAnswer$$Parcelable(code.model.parceler.entity.remote.VkAnswer vkAnswer$$2) {
        vkAnswer$$0 = vkAnswer$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int i) {
        write(vkAnswer$$0, parcel$$0, i, new IdentityCollection());
    }

    public static void write(code.model.parceler.entity.remote.VkAnswer vkAnswer$$1, android.os.Parcel parcel$$1, int i, IdentityCollection identityCollection$$0) {
        int int$$0 = identityCollection$$0.getKey(vkAnswer$$1);
        // An answer already in the collection is written only as its earlier key, with no fields
        // after it.
        if (int$$0 != -1) {
            parcel$$1.writeInt(int$$0);
        } else {
            // The new key from put precedes the fields so read can recognise later references to
            // the same answer.
            parcel$$1.writeInt(identityCollection$$0.put(vkAnswer$$1));
            parcel$$1.writeFloat(vkAnswer$$1.rate);
            parcel$$1.writeLong(vkAnswer$$1.votes);
            parcel$$1.writeLong(vkAnswer$$1.id);
            parcel$$1.writeString(vkAnswer$$1.text);
        }
    }

    @Override
    public code.model.parceler.entity.remote.VkAnswer getParcel() {
        return vkAnswer$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<code.model.parceler.entity.remote.VkAnswer$$Parcelable> CREATOR = new Creator<code.model.parceler.entity.remote.VkAnswer$$Parcelable>() {
        @Override
        public code.model.parceler.entity.remote.VkAnswer$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new code.model.parceler.entity.remote.VkAnswer$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public code.model.parceler.entity.remote.VkAnswer$$Parcelable[] newArray(int i) {
            return new code.model.parceler.entity.remote.VkAnswer$$Parcelable[i];
        }
    };

    public static code.model.parceler.entity.remote.VkAnswer read(android.os.Parcel parcel$$4, IdentityCollection identityCollection$$2) {
        int int$$1 = parcel$$4.readInt();
        // A known key returns the instance already built from this parcel; a reserved key with no
        // finished instance throws ParcelerRuntimeException.
        if (identityCollection$$2.containsKey(int$$1)) {
            if (identityCollection$$2.isReserved(int$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.entity.remote.VkAnswer) identityCollection$$2.get(int$$1);
        }
        // The blank answer is registered under a reservation before its fields are read, and under
        // the parcel key once they are set.
        int int$$2 = identityCollection$$2.reserve();
        code.model.parceler.entity.remote.VkAnswer vkAnswer$$2 = new code.model.parceler.entity.remote.VkAnswer();
        identityCollection$$2.put(int$$2, vkAnswer$$2);
        vkAnswer$$2.rate = parcel$$4.readFloat();
        vkAnswer$$2.votes = parcel$$4.readLong();
        vkAnswer$$2.id = parcel$$4.readLong();
        vkAnswer$$2.text = parcel$$4.readString();
        identityCollection$$2.put(int$$1, vkAnswer$$2);
        return vkAnswer$$2;
    }
}
