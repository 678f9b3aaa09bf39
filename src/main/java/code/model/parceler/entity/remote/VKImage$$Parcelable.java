/*
 * Writes a VKImage's url, size and padding flag into a Parcel and rebuilds it. A per-parcel
 * IdentityCollection makes an image written twice in one pass go out the second time as its key
 * only. The static write and read are also called by other companions with their shared map, and
 * the four fields must be read in the order they are written.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VKImage$$Parcelable implements Parcelable, ParcelWrapper<VKImage> {

    private VKImage wrappedImage;

    public VKImage$$Parcelable(VKImage image) {
        wrappedImage = image;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(wrappedImage, parcel, flags, new IdentityCollection());
    }

    public static void write(VKImage image, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this image was already written in this pass, so only the key
        // is emitted.
        int identity = identityMap.getKey(image);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(image));
            parcel.writeInt(image.width);
            // The field order here (width, withPadding, url, height) is what read follows;
            // changing one side alone breaks decoding.
            parcel.writeInt(image.withPadding);
            parcel.writeString(image.url);
            parcel.writeInt(image.height);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public VKImage getParcel() {
        return wrappedImage;
    }

    public static final Parcelable.Creator<VKImage$$Parcelable> CREATOR = new Parcelable.Creator<VKImage$$Parcelable>() {
        @Override
        public VKImage$$Parcelable createFromParcel(Parcel parcel) {
            return new VKImage$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VKImage$$Parcelable[] newArray(int size) {
            return new VKImage$$Parcelable[size];
        }
    };

    public static VKImage read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated key yields the same VKImage instance, unless its slot is still reserved, in
        // which case the read stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue."
                                + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VKImage) identityMap.get(identity);
        }
        // The instance is stored under a reserved key before its fields are read, so a reference
        // back to it during the read resolves to it.
        int reservation = identityMap.reserve();
        VKImage image = new VKImage();
        identityMap.put(reservation, image);
        image.width = parcel.readInt();
        image.withPadding = parcel.readInt();
        image.url = parcel.readString();
        image.height = parcel.readInt();
        // Maps the key from the parcel to the finished image for any later references.
        identityMap.put(identity, image);
        return image;
    }

}
