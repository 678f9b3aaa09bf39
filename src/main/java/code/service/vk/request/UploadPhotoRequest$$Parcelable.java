/*
 * Converts an UploadPhotoRequest to and from an Android Parcel via Parceler. write emits an
 * identity key followed by itemType, photoPath and userId. read consumes them in the same order
 * into a request made with the no-arg constructor, so any added field must take the same position
 * on both sides.
 */
package code.service.vk.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UploadPhotoRequest$$Parcelable
        implements Parcelable, ParcelWrapper<code.service.vk.request.UploadPhotoRequest> {

    private UploadPhotoRequest uploadPhotoRequest$$0;

    public UploadPhotoRequest$$Parcelable(UploadPhotoRequest request) {
        uploadPhotoRequest$$0 = request;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(uploadPhotoRequest$$0, parcel, i, new IdentityCollection());
    }

    public static void write(code.service.vk.request.UploadPhotoRequest request, Parcel parcel, int i, IdentityCollection identityCollection) {
        // Any key but -1 means this instance already went into the parcel through this collection,
        // so only the key is written.
        int key = identityCollection.getKey(request);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identityCollection.put(request));
        // Either string may be null; writeString accepts null and readString returns it.
        parcel.writeString(request.itemType);
        parcel.writeString(request.photoPath);
        parcel.writeLong(request.userId);
    }

    @Override
    public code.service.vk.request.UploadPhotoRequest getParcel() {
        return uploadPhotoRequest$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static code.service.vk.request.UploadPhotoRequest read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key refers to a request still being built, so reading stops with an
            // exception.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (code.service.vk.request.UploadPhotoRequest) identityCollection.get(identity);
            }
        } else {
            // The reserved slot holds the empty request while its fields are read; the finished
            // request is then stored under the stream's key.
            int reservation = identityCollection.reserve();
            UploadPhotoRequest request = new UploadPhotoRequest();
            identityCollection.put(reservation, request);
            request.itemType = parcel.readString();
            request.photoPath = parcel.readString();
            request.userId = parcel.readLong();
            identityCollection.put(identity, request);
            return request;
        }
    }

    /**
     * Unparceling entry point; each call reads with a new IdentityCollection.
     */
    public static final Creator<UploadPhotoRequest$$Parcelable> CREATOR = new Creator<code.service.vk.request.UploadPhotoRequest$$Parcelable>() {
        public code.service.vk.request.UploadPhotoRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new code.service.vk.request.UploadPhotoRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }
        public code.service.vk.request.UploadPhotoRequest$$Parcelable[] newArray(int i) {
            return new code.service.vk.request.UploadPhotoRequest$$Parcelable[i];
        }
    };
}
