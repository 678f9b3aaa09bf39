/*
 * Moves a VkCommentLikes, a count and two 0/1 flags, through an Android Parcel and back.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection. VkComment$$Parcelable calls
 * the static write and read directly with its own shared collection, so likes travel inside a
 * comment's parcel. write and read must agree on the order of the three ints.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkCommentLikes$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkCommentLikes> {

    private code.model.parceler.entity.remote.VkCommentLikes vkCommentLikes$$0;

    public VkCommentLikes$$Parcelable(code.model.parceler.entity.remote.VkCommentLikes vkCommentLikes$$2) {
        vkCommentLikes$$0 = vkCommentLikes$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(vkCommentLikes$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.entity.remote.VkCommentLikes vkCommentLikes$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 marks likes not yet written in this pass; any other key is written alone, and read
        // returns the instance already built for it.
        int identity = identityMap$$0.getKey(vkCommentLikes$$1);
        if (identity != -1) {
            parcel$$1.writeInt(identity);
        }
        else {
            parcel$$1.writeInt(identityMap$$0.put(vkCommentLikes$$1));
            // The order is canLike, count, userLikes, which read repeats. Raw ints are kept, so a
            // value other than 0 or 1 survives the round trip unchanged.
            parcel$$1.writeInt(vkCommentLikes$$1.canLike);
            parcel$$1.writeInt(vkCommentLikes$$1.count);
            parcel$$1.writeInt(vkCommentLikes$$1.userLikes);
        }
    }

    @Override
    public code.model.parceler.entity.remote.VkCommentLikes getParcel() {
        return vkCommentLikes$$0;
    }

    public static final Parcelable.Creator<VkCommentLikes$$Parcelable> CREATOR = new Parcelable.Creator<VkCommentLikes$$Parcelable>() {
        @Override
        public VkCommentLikes$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new VkCommentLikes$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public VkCommentLikes$$Parcelable[] newArray(int size) {
            return new VkCommentLikes$$Parcelable[size];
        }
    };

    public static code.model.parceler.entity.remote.VkCommentLikes read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity = parcel$$5.readInt();
        if (identityMap$$1.containsKey(identity)) {
            // A reserved key means this object is still being built, so the loop cannot be
            // resolved and reading stops.
            if (identityMap$$1.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.entity.remote.VkCommentLikes) identityMap$$1.get(identity));
        }
        // The empty object is registered under a reserved key before its three ints are read, then
        // stored under the parcel's key once they are filled.
        int key = identityMap$$1.reserve();
        VkCommentLikes vkCommentLikes$$3 = new code.model.parceler.entity.remote.VkCommentLikes();
        identityMap$$1.put(key, vkCommentLikes$$3);
        vkCommentLikes$$3.canLike = parcel$$5.readInt();
        vkCommentLikes$$3.count = parcel$$5.readInt();
        vkCommentLikes$$3.userLikes = parcel$$5.readInt();
        identityMap$$1.put(identity, vkCommentLikes$$3);
        return vkCommentLikes$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
