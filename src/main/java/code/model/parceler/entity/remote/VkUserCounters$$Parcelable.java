/*
 * Flattens a VkUserCounters into an Android Parcel as fourteen ints and rebuilds it in the same
 * order. write and read must list the counters in identical order, which differs from the
 * declaration order in VkUserCounters, so a new counter has to be added at the same position in
 * both. An IdentityCollection keys each instance, so counters shared by reference are written once
 * and restored as one object. The collection is passed in when the counters are nested inside a
 * user, or created fresh by writeToParcel and CREATOR.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkUserCounters$$Parcelable
        implements Parcelable, ParcelWrapper<VkUserCounters> {

    /**
     * Android rebuilds the wrapper through this creator, and each read starts with an empty
     * identity collection.
     */
    public static final Parcelable.Creator<VkUserCounters$$Parcelable> CREATOR = new Parcelable.Creator<VkUserCounters$$Parcelable>() {

        public VkUserCounters$$Parcelable createFromParcel(Parcel parcel) {
            return new VkUserCounters$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public VkUserCounters$$Parcelable[] newArray(int size) {
            return new VkUserCounters$$Parcelable[size];
        }
    };
    private VkUserCounters vkUserCounters$$0;

    public VkUserCounters$$Parcelable(VkUserCounters counters) {
        vkUserCounters$$0 = counters;
    }

    /**
     * For an instance already in the collection, writes only its existing key; otherwise writes a
     * new key followed by all fourteen counters.
     */
    public static void write(VkUserCounters counters, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(counters);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(counters));
            parcel.writeInt(counters.albums);
            parcel.writeInt(counters.subscriptions);
            parcel.writeInt(counters.notes);
            parcel.writeInt(counters.groups);
            parcel.writeInt(counters.videos);
            parcel.writeInt(counters.photos);
            parcel.writeInt(counters.friends);
            parcel.writeInt(counters.userPhotos);
            parcel.writeInt(counters.onlineFriends);
            parcel.writeInt(counters.followers);
            parcel.writeInt(counters.pages);
            parcel.writeInt(counters.docs);
            parcel.writeInt(counters.audios);
            parcel.writeInt(counters.gifts);
        }
    }

    /**
     * Returns the existing instance for a known key, and throws on a reserved but unfilled key,
     * which means a reference cycle.
     */
    public static VkUserCounters read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity)) {
            if (identitycollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkUserCounters) identitycollection.get(identity);
        }
        int reserved = identitycollection.reserve();
        VkUserCounters counters = new VkUserCounters();
        // Registered before its fields are read, so any reference back to it during the read
        // resolves to this instance.
        identitycollection.put(reserved, counters);
        counters.albums = parcel.readInt();
        counters.subscriptions = parcel.readInt();
        counters.notes = parcel.readInt();
        counters.groups = parcel.readInt();
        counters.videos = parcel.readInt();
        counters.photos = parcel.readInt();
        counters.friends = parcel.readInt();
        counters.userPhotos = parcel.readInt();
        counters.onlineFriends = parcel.readInt();
        counters.followers = parcel.readInt();
        counters.pages = parcel.readInt();
        counters.docs = parcel.readInt();
        counters.audios = parcel.readInt();
        counters.gifts = parcel.readInt();
        // Keyed by the identity read from the parcel, so later references with that key return
        // this instance.
        identitycollection.put(identity, counters);
        return counters;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per call means this top-level write always emits the full object.
        write(vkUserCounters$$0, parcel, flags, new IdentityCollection());
    }

    public VkUserCounters getParcel() {
        return vkUserCounters$$0;
    }
}
