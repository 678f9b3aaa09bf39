/*
 * Copies a VkGroupCounters into an Android Parcel and rebuilds it. The first int of each record is
 * an identity key: a key already seen in the pass stands alone as a reference to the earlier
 * instance, and a new key is followed by six ints. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, while VkGroup's wrapper passes its own collection in when counters are
 * nested.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkGroupCounters$$Parcelable implements Parcelable, ParcelWrapper<VkGroupCounters> {

    private VkGroupCounters vkGroupCounters;

    public VkGroupCounters$$Parcelable(VkGroupCounters vkGroupCounters) {
        this.vkGroupCounters = vkGroupCounters;
    }

    @Override
    public VkGroupCounters getParcel() {
        return vkGroupCounters;
    }

    public static final Parcelable.Creator<VkGroupCounters$$Parcelable> CREATOR
            = new Parcelable.Creator<VkGroupCounters$$Parcelable>() {
        @Override
        public VkGroupCounters$$Parcelable createFromParcel(Parcel parcel) {
            return new VkGroupCounters$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkGroupCounters$$Parcelable[] newArray(int size) {
            return new VkGroupCounters$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vkGroupCounters, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the counts in the order albums, docs, topics, audios, videos, photos, which is
     * neither the declaration order nor alphabetical; read depends on exactly this sequence.
     */
    public static void write(VkGroupCounters vkGroupCounters, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(vkGroupCounters);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityCollection.put(vkGroupCounters));
            parcel.writeInt(vkGroupCounters.albums);
            parcel.writeInt(vkGroupCounters.docs);
            parcel.writeInt(vkGroupCounters.topics);
            parcel.writeInt(vkGroupCounters.audios);
            parcel.writeInt(vkGroupCounters.videos);
            parcel.writeInt(vkGroupCounters.photos);
        }
    }

    /**
     * A known key returns the shared instance, and a reserved key means a loop while it is being
     * built, so reading fails. The object is put under a reserved key before its ints are read and
     * under the parcel's key afterwards.
     */
    public static VkGroupCounters read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkGroupCounters) identityCollection.get(identity);
        }
        VkGroupCounters vkGroupCounters = null;
        int realIdentity = identityCollection.reserve();
        vkGroupCounters = new VkGroupCounters();
        identityCollection.put(realIdentity, vkGroupCounters);
        vkGroupCounters.albums = parcel.readInt();
        vkGroupCounters.docs = parcel.readInt();
        vkGroupCounters.topics = parcel.readInt();
        vkGroupCounters.audios = parcel.readInt();
        vkGroupCounters.videos = parcel.readInt();
        // The last of the six ints; reading fewer or more would misalign whatever follows in an
        // enclosing VkGroup record.
        vkGroupCounters.photos = parcel.readInt();
        identityCollection.put(identity, vkGroupCounters);
        return vkGroupCounters;
    }
}
