/*
 * Moves a VkPreview through an Android Parcel as an integer key followed by the nested record for
 * its video. VkPreviewVideo$$Parcelable writes and reads that record with the same
 * IdentityCollection. Sharing the collection lets a video already seen in the parcel be written as
 * a key only and read back as the same instance.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class VkPreview$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkPreview> {

    private code.model.parceler.entity.remote.VkPreview vkPreview$$0;

    public VkPreview$$Parcelable(code.model.parceler.entity.remote.VkPreview vkPreview$$2) {
        vkPreview$$0 = vkPreview$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$3, int flags$$0) {
        write(vkPreview$$0, parcel$$3, flags$$0, new org.parceler.IdentityCollection());
    }

    /**
     * The video is written after this instance's key, so read must consume the key first and then
     * hand over to the video reader.
     */
    public static void write(code.model.parceler.entity.remote.VkPreview vkPreview$$1, android.os.Parcel parcel$$0, int flags$$1, org.parceler.IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(vkPreview$$1);
        if (identity$$1 != -1) {
            parcel$$0.writeInt(identity$$1);
        } else {
            parcel$$0.writeInt(identity$$0.put(vkPreview$$1));
            VkPreviewVideo$$Parcelable.write(vkPreview$$1.video, parcel$$0, flags$$1, identity$$0);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public code.model.parceler.entity.remote.VkPreview getParcel() {
        return vkPreview$$0;
    }

    public static final Parcelable.Creator<VkPreview$$Parcelable> CREATOR = new Parcelable.Creator<VkPreview$$Parcelable>() {

        @Override
        public VkPreview$$Parcelable createFromParcel(android.os.Parcel parcel$$5) {
            return new VkPreview$$Parcelable(read(parcel$$5, new org.parceler.IdentityCollection()));
        }

        @Override
        public VkPreview$$Parcelable[] newArray(int size) {
            return new VkPreview$$Parcelable[size];
        }
    };

    /**
     * For a new key, the preview is placed in a reserved slot before the video is read, then filed
     * under the parcel's key. A known key returns the stored instance, and a reserved one throws.
     */
    public static code.model.parceler.entity.remote.VkPreview read(android.os.Parcel parcel$$6, org.parceler.IdentityCollection identity$$3) {
        int identity$$4 = parcel$$6.readInt();
        if (identity$$3.containsKey(identity$$4)) {
            if (identity$$3.isReserved(identity$$4)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.entity.remote.VkPreview) identity$$3.get(identity$$4);
        }
        int identity$$5 = identity$$3.reserve();
        code.model.parceler.entity.remote.VkPreview vkPreview$$3 = new code.model.parceler.entity.remote.VkPreview();
        identity$$3.put(identity$$5, vkPreview$$3);
        vkPreview$$3.video = VkPreviewVideo$$Parcelable.read(parcel$$6, identity$$3);
        identity$$3.put(identity$$4, vkPreview$$3);
        return vkPreview$$3;
    }
}
