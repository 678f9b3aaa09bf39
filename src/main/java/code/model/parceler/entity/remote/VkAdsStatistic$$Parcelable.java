/*
 * Wraps a VkAdsStatistic so it can travel in an Android Parcel, writing and reading its two
 * strings through static write and read methods that share an IdentityCollection. writeToParcel
 * and CREATOR.createFromParcel each start a fresh collection. Other callers can pass their own
 * collection to write and read, so one instance referenced twice is written once. read must
 * consume values in exactly the order write emits them: identity key, type, then url.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkAdsStatistic$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkAdsStatistic>
{

    /**
     * The wrapped instance; getParcel hands it back unchanged.
     */
    private code.model.parceler.entity.remote.VkAdsStatistic vkAdsStatistic$$0;

    public VkAdsStatistic$$Parcelable(code.model.parceler.entity.remote.VkAdsStatistic vkAdsStatistic$$2) {
        vkAdsStatistic$$0 = vkAdsStatistic$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int i) {
        write(vkAdsStatistic$$0, parcel$$0, i, new IdentityCollection());
    }

    public static void write(code.model.parceler.entity.remote.VkAdsStatistic vkAdsStatistic$$1, android.os.Parcel parcel$$1, int i, IdentityCollection identityCollection$$0) {
        // getKey gives -1 for an instance not yet written with this collection. Otherwise only its
        // earlier key is written, so a second reference costs a single int.
        int int$$0 = identityCollection$$0.getKey(vkAdsStatistic$$1);
        if (int$$0 != -1) {
            parcel$$1.writeInt(int$$0);
        } else {
            // put registers the instance and returns its new key, which is written ahead of the
            // fields so read can match later references to it.
            parcel$$1.writeInt(identityCollection$$0.put(vkAdsStatistic$$1));
            parcel$$1.writeString(vkAdsStatistic$$1.type);
            parcel$$1.writeString(vkAdsStatistic$$1.url);
        }
    }

    @Override
    public code.model.parceler.entity.remote.VkAdsStatistic getParcel() {
        return vkAdsStatistic$$0;
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the wrapper, and each call decodes with an
     * empty IdentityCollection.
     */
    public static final Creator<code.model.parceler.entity.remote.VkAdsStatistic$$Parcelable> CREATOR = new Creator<code.model.parceler.entity.remote.VkAdsStatistic$$Parcelable>() {
        @Override
        public code.model.parceler.entity.remote.VkAdsStatistic$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new code.model.parceler.entity.remote.VkAdsStatistic$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public code.model.parceler.entity.remote.VkAdsStatistic$$Parcelable[] newArray(int i) {
            return new code.model.parceler.entity.remote.VkAdsStatistic$$Parcelable[i];
        }
    };

    public static code.model.parceler.entity.remote.VkAdsStatistic read(android.os.Parcel parcel$$4, IdentityCollection identityCollection$$2) {
        int int$$1 = parcel$$4.readInt();
        // A known key means the instance was already decoded from this parcel, so the same object
        // is returned. A reserved key without a finished instance stops decoding with
        // ParcelerRuntimeException.
        if (identityCollection$$2.containsKey(int$$1)) {
            if (identityCollection$$2.isReserved(int$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.entity.remote.VkAdsStatistic) identityCollection$$2.get(int$$1);
        }
        // The new object is registered under a fresh reservation before its fields are read, then
        // stored under the key read from the parcel once both strings are set.
        int int$$2 = identityCollection$$2.reserve();
        code.model.parceler.entity.remote.VkAdsStatistic vkAdsStatistic$$2 = new code.model.parceler.entity.remote.VkAdsStatistic();
        identityCollection$$2.put(int$$2, vkAdsStatistic$$2);
        vkAdsStatistic$$2.type = parcel$$4.readString();
        vkAdsStatistic$$2.url = parcel$$4.readString();
        identityCollection$$2.put(int$$1, vkAdsStatistic$$2);
        return vkAdsStatistic$$2;
    }
}
