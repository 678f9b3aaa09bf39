/*
 * Converts a SavePhotoToAlbumRequest to and from an Android Parcel via Parceler. write emits an
 * identity key, then itemId, accessKey and ownerId. read must take them back in exactly that
 * order, because the parcel holds no field names and a mismatch would assign values to the wrong
 * fields.
 */
package code.service.vk.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SavePhotoToAlbumRequest$$Parcelable
        implements Parcelable, ParcelWrapper<code.service.vk.request.SavePhotoToAlbumRequest> {

    private SavePhotoToAlbumRequest savePhotoToAlbumRequest$$0;

    public SavePhotoToAlbumRequest$$Parcelable(SavePhotoToAlbumRequest request) {
        savePhotoToAlbumRequest$$0 = request;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(savePhotoToAlbumRequest$$0, parcel, i, new IdentityCollection());
    }

    public static void write(code.service.vk.request.SavePhotoToAlbumRequest request, Parcel parcel, int i, IdentityCollection identityCollection) {
        // -1 means the instance is new; any other key means it was already written with this
        // collection, so only that key goes out.
        int key = identityCollection.getKey(request);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // The key from put precedes the fields and is the first int that read takes.
        parcel.writeInt(identityCollection.put(request));
        parcel.writeLong(request.itemId);
        // writeString accepts a null accessKey, and readString returns null for it.
        parcel.writeString(request.accessKey);
        parcel.writeLong(request.ownerId);
    }

    @Override
    public code.service.vk.request.SavePhotoToAlbumRequest getParcel() {
        return savePhotoToAlbumRequest$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static code.service.vk.request.SavePhotoToAlbumRequest read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key marks an object still under construction; meeting it again throws
            // instead of returning an incomplete request.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (code.service.vk.request.SavePhotoToAlbumRequest) identityCollection.get(identity);
            }
        } else {
            // The empty request is placed in the reserved slot first, then filled, then stored
            // under the stream's key.
            int reservation = identityCollection.reserve();
            SavePhotoToAlbumRequest request = new SavePhotoToAlbumRequest();
            identityCollection.put(reservation, request);
            request.itemId = parcel.readLong();
            request.accessKey = parcel.readString();
            request.ownerId = parcel.readLong();
            identityCollection.put(identity, request);
            return request;
        }
    }

    /**
     * Unparceling entry point; each call starts its own IdentityCollection.
     */
    public static final Creator<SavePhotoToAlbumRequest$$Parcelable> CREATOR = new Creator<code.service.vk.request.SavePhotoToAlbumRequest$$Parcelable>() {
        public code.service.vk.request.SavePhotoToAlbumRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new code.service.vk.request.SavePhotoToAlbumRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }
        public code.service.vk.request.SavePhotoToAlbumRequest$$Parcelable[] newArray(int i) {
            return new code.service.vk.request.SavePhotoToAlbumRequest$$Parcelable[i];
        }
    };
}
