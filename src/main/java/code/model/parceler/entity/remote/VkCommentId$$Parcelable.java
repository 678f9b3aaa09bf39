/*
 * Moves a VkCommentId, which carries only a comment id, through an Android Parcel and back.
 * writeToParcel and the CREATOR start a fresh IdentityCollection. The static write and read can
 * also share one, so an instance met twice in a pass is written the second time as a bare key and
 * read back as the same object.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkCommentId$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkCommentId> {

    private code.model.parceler.entity.remote.VkCommentId vkCommentId$$0;

    public VkCommentId$$Parcelable(code.model.parceler.entity.remote.VkCommentId vkCommentId$$2) {
        vkCommentId$$0 = vkCommentId$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(vkCommentId$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.entity.remote.VkCommentId vkCommentId$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 marks an object not yet written in this pass; any other value is its earlier key, and
        // only that key is emitted.
        int identity = identityMap$$0.getKey(vkCommentId$$1);
        if (identity != -1) {
            parcel$$1.writeInt(identity);
        }
        else {
            // The new key comes first, then the single long id; read expects exactly this pair.
            parcel$$1.writeInt(identityMap$$0.put(vkCommentId$$1));
            parcel$$1.writeLong(vkCommentId$$1.id);
        }
    }

    @Override
    public code.model.parceler.entity.remote.VkCommentId getParcel() {
        return vkCommentId$$0;
    }

    public static final Parcelable.Creator<VkCommentId$$Parcelable> CREATOR = new Parcelable.Creator<VkCommentId$$Parcelable>() {
        @Override
        public VkCommentId$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new VkCommentId$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public VkCommentId$$Parcelable[] newArray(int size) {
            return new VkCommentId$$Parcelable[size];
        }
    };

    public static code.model.parceler.entity.remote.VkCommentId read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity = parcel$$5.readInt();
        if (identityMap$$1.containsKey(identity)) {
            // A reserved key means the object is still being built, so the reference cannot be
            // resolved and reading stops with an exception.
            if (identityMap$$1.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.entity.remote.VkCommentId) identityMap$$1.get(identity));
        }
        int key = identityMap$$1.reserve();
        VkCommentId vkCommentId$$3 = new code.model.parceler.entity.remote.VkCommentId();
        identityMap$$1.put(key, vkCommentId$$3);
        // This must be read as a long to match writeLong; reading an int here would misalign every
        // value that follows in the parcel.
        vkCommentId$$3.id = parcel$$5.readLong();
        // Later references to this key in the same read return this instance.
        identityMap$$1.put(identity, vkCommentId$$3);
        return vkCommentId$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
