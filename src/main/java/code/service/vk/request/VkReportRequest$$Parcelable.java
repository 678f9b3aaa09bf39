/*
 * Converts a VkReportRequest to and from an Android Parcel via Parceler. Besides ownerId, itemId,
 * typeRequest and reason, write also sends the three id-name strings, so a request read back keeps
 * whatever values they held instead of their defaults. The seven values go out in one fixed order,
 * and read assigns them in that order, so the two sides must change together.
 */
package code.service.vk.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkReportRequest$$Parcelable
        implements Parcelable, ParcelWrapper<code.service.vk.request.VkReportRequest> {

    private VkReportRequest vkReportRequest$$0;

    public VkReportRequest$$Parcelable(VkReportRequest request) {
        vkReportRequest$$0 = request;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(vkReportRequest$$0, parcel, i, new IdentityCollection());
    }

    public static void write(code.service.vk.request.VkReportRequest request, Parcel parcel, int i, IdentityCollection identityCollection) {
        // A key other than -1 means the instance was already written with this collection, so only
        // that key is emitted.
        int key = identityCollection.getKey(request);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identityCollection.put(request));
        // The order is itemId, reason, typeRequest, ID_PHOTOS, ownerId, ID_WALL, ID_VIDEO, and
        // read follows it field for field.
        parcel.writeLong(request.itemId);
        parcel.writeInt(request.reason);
        parcel.writeString(request.typeRequest);
        parcel.writeString(request.ID_PHOTOS);
        parcel.writeLong(request.ownerId);
        parcel.writeString(request.ID_WALL);
        parcel.writeString(request.ID_VIDEO);
    }

    @Override
    public code.service.vk.request.VkReportRequest getParcel() {
        return vkReportRequest$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static code.service.vk.request.VkReportRequest read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key points at a request still being built, so this throws rather than
            // returning it.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (code.service.vk.request.VkReportRequest) identityCollection.get(identity);
            }
        } else {
            int reservation = identityCollection.reserve();
            // The no-arg constructor sets the id-name defaults, but the reads below overwrite them
            // with the parceled values.
            VkReportRequest request = new VkReportRequest();
            identityCollection.put(reservation, request);
            request.itemId = parcel.readLong();
            request.reason = parcel.readInt();
            request.typeRequest = parcel.readString();
            request.ID_PHOTOS = parcel.readString();
            request.ownerId = parcel.readLong();
            request.ID_WALL = parcel.readString();
            request.ID_VIDEO = parcel.readString();
            identityCollection.put(identity, request);
            return request;
        }
    }

    /**
     * Unparceling entry point; each call uses its own IdentityCollection.
     */
    public static final Creator<VkReportRequest$$Parcelable> CREATOR = new Creator<code.service.vk.request.VkReportRequest$$Parcelable>() {
        public code.service.vk.request.VkReportRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new code.service.vk.request.VkReportRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }
        public code.service.vk.request.VkReportRequest$$Parcelable[] newArray(int i) {
            return new code.service.vk.request.VkReportRequest$$Parcelable[i];
        }
    };
}
