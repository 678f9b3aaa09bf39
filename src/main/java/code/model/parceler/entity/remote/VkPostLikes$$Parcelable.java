/*
 * Moves a VkPostLikes through an Android Parcel as a key followed by four ints: canPublish,
 * canLike, count and userLikes. writeToParcel and the CREATOR each start their own
 * IdentityCollection and call the static write or read. As a result, an instance seen twice within
 * one parcel is stored once and is later referenced by its key.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class VkPostLikes$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkPostLikes> {

    private code.model.parceler.entity.remote.VkPostLikes vkPostLikes$$0;

    public VkPostLikes$$Parcelable(code.model.parceler.entity.remote.VkPostLikes vkPostLikes$$2) {
        vkPostLikes$$0 = vkPostLikes$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$3, int flags$$0) {
        write(vkPostLikes$$0, parcel$$3, flags$$0, new org.parceler.IdentityCollection());
    }

    /**
     * A known instance writes only its existing key; a new one gets a key from put and then writes
     * its fields in the order read expects.
     */
    public static void write(code.model.parceler.entity.remote.VkPostLikes vkPostLikes$$1, android.os.Parcel parcel$$0, int flags$$1, org.parceler.IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(vkPostLikes$$1);
        if (identity$$1 != -1) {
            parcel$$0.writeInt(identity$$1);
        } else {
            parcel$$0.writeInt(identity$$0.put(vkPostLikes$$1));
            parcel$$0.writeInt(vkPostLikes$$1.canPublish);
            parcel$$0.writeInt(vkPostLikes$$1.canLike);
            parcel$$0.writeInt(vkPostLikes$$1.count);
            parcel$$0.writeInt(vkPostLikes$$1.userLikes);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public code.model.parceler.entity.remote.VkPostLikes getParcel() {
        return vkPostLikes$$0;
    }

    public static final Parcelable.Creator<VkPostLikes$$Parcelable> CREATOR = new Parcelable.Creator<VkPostLikes$$Parcelable>() {

        @Override
        public VkPostLikes$$Parcelable createFromParcel(android.os.Parcel parcel$$5) {
            return new VkPostLikes$$Parcelable(read(parcel$$5, new org.parceler.IdentityCollection()));
        }

        @Override
        public VkPostLikes$$Parcelable[] newArray(int size) {
            return new VkPostLikes$$Parcelable[size];
        }
    };

    /**
     * Reads the key and returns the instance already built for it; a key that is still only
     * reserved means a loop during construction and ends in an exception.
     */
    public static code.model.parceler.entity.remote.VkPostLikes read(android.os.Parcel parcel$$6, org.parceler.IdentityCollection identity$$3) {
        int identity$$4 = parcel$$6.readInt();
        if (identity$$3.containsKey(identity$$4)) {
            if (identity$$3.isReserved(identity$$4)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.entity.remote.VkPostLikes) identity$$3.get(identity$$4);
        }
        // Reserves a slot and stores the empty object before filling it, then stores it again
        // under the parcel's key so later references resolve to it. The four ints must be read in
        // the same order write stored them, or every value shifts to the wrong field.
        int identity$$5 = identity$$3.reserve();
        code.model.parceler.entity.remote.VkPostLikes vkPostLikes$$3 = new code.model.parceler.entity.remote.VkPostLikes();
        identity$$3.put(identity$$5, vkPostLikes$$3);
        vkPostLikes$$3.canPublish = parcel$$6.readInt();
        vkPostLikes$$3.canLike = parcel$$6.readInt();
        vkPostLikes$$3.count = parcel$$6.readInt();
        vkPostLikes$$3.userLikes = parcel$$6.readInt();
        identity$$3.put(identity$$4, vkPostLikes$$3);
        return vkPostLikes$$3;
    }
}
