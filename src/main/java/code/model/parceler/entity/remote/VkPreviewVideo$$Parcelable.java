/*
 * Moves a VkPreviewVideo through an Android Parcel as an integer key followed by src, fileSize,
 * width and height. writeToParcel and the CREATOR each create an IdentityCollection and pass it to
 * the static write or read. VkPreview$$Parcelable also calls write and read directly, passing its
 * own collection.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class VkPreviewVideo$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkPreviewVideo> {

    private code.model.parceler.entity.remote.VkPreviewVideo vkPreviewVideo$$0;

    public VkPreviewVideo$$Parcelable(code.model.parceler.entity.remote.VkPreviewVideo vkPreviewVideo$$2) {
        vkPreviewVideo$$0 = vkPreviewVideo$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$3, int flags$$0) {
        write(vkPreviewVideo$$0, parcel$$3, flags$$0, new org.parceler.IdentityCollection());
    }

    /**
     * A recorded instance writes only its key. A new one writes its key, then src as a string,
     * fileSize as a long and the two dimensions as ints.
     */
    public static void write(code.model.parceler.entity.remote.VkPreviewVideo vkPreviewVideo$$1, android.os.Parcel parcel$$0, int flags$$1, org.parceler.IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(vkPreviewVideo$$1);
        if (identity$$1 != -1) {
            parcel$$0.writeInt(identity$$1);
        } else {
            parcel$$0.writeInt(identity$$0.put(vkPreviewVideo$$1));
            parcel$$0.writeString(vkPreviewVideo$$1.src);
            parcel$$0.writeLong(vkPreviewVideo$$1.fileSize);
            parcel$$0.writeInt(vkPreviewVideo$$1.width);
            parcel$$0.writeInt(vkPreviewVideo$$1.height);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public code.model.parceler.entity.remote.VkPreviewVideo getParcel() {
        return vkPreviewVideo$$0;
    }

    public static final Parcelable.Creator<VkPreviewVideo$$Parcelable> CREATOR = new Parcelable.Creator<VkPreviewVideo$$Parcelable>() {

        @Override
        public VkPreviewVideo$$Parcelable createFromParcel(android.os.Parcel parcel$$5) {
            return new VkPreviewVideo$$Parcelable(read(parcel$$5, new org.parceler.IdentityCollection()));
        }

        @Override
        public VkPreviewVideo$$Parcelable[] newArray(int size) {
            return new VkPreviewVideo$$Parcelable[size];
        }
    };

    /**
     * The reads follow write's order and types exactly; reading fileSize as an int or swapping
     * width and height would shift every later value. A known key returns the stored instance, and
     * a reserved key throws. A new object is kept in a reserved slot until it is filed under the
     * parcel's key.
     */
    public static code.model.parceler.entity.remote.VkPreviewVideo read(android.os.Parcel parcel$$6, org.parceler.IdentityCollection identity$$3) {
        int identity$$4 = parcel$$6.readInt();
        if (identity$$3.containsKey(identity$$4)) {
            if (identity$$3.isReserved(identity$$4)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.entity.remote.VkPreviewVideo) identity$$3.get(identity$$4);
        }
        int identity$$5 = identity$$3.reserve();
        code.model.parceler.entity.remote.VkPreviewVideo vkPreviewVideo$$3 = new code.model.parceler.entity.remote.VkPreviewVideo();
        identity$$3.put(identity$$5, vkPreviewVideo$$3);
        vkPreviewVideo$$3.src = parcel$$6.readString();
        vkPreviewVideo$$3.fileSize = parcel$$6.readLong();
        vkPreviewVideo$$3.width = parcel$$6.readInt();
        vkPreviewVideo$$3.height = parcel$$6.readInt();
        identity$$3.put(identity$$4, vkPreviewVideo$$3);
        return vkPreviewVideo$$3;
    }
}
