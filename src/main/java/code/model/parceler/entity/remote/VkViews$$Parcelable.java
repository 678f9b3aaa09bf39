/*
 * Writes and reads a VkViews as its identity key followed by its one count field. An
 * IdentityCollection shared with the calling wrapper gives each object a key, so an object already
 * written goes out as just that key. On reading, a known key returns the instance built earlier,
 * while a reserved one raises an error.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkViews$$Parcelable
    implements Parcelable, ParcelWrapper<VkViews>
{

    private VkViews views$$0;
    public static final Creator<VkViews$$Parcelable> CREATOR = new Creator<VkViews$$Parcelable>() {
        public VkViews$$Parcelable createFromParcel(Parcel parcel) {
            return new VkViews$$Parcelable(VkViews$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public VkViews$$Parcelable[] newArray(int size) {
            return new VkViews$$Parcelable[size];
        }
    };

    public VkViews$$Parcelable(VkViews views) {
        views$$0 = views;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(views$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(VkViews views, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means not yet written, so a new key and the count follow; otherwise the key alone is
        // enough.
        int key = identityMap.getKey(views);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            key = identityMap.put(views);
            parcel.writeInt(key);
            parcel.writeInt(views.count);
        }
    }

    public VkViews getParcel() {
        return views$$0;
    }

    public static VkViews read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((VkViews) identityMap.get(id));
        }
        // The blank instance is registered under a reserved key before its count is read, then
        // stored under the parcel's key so later references find it.
        int reservedKey = identityMap.reserve();
        VkViews views = new VkViews();
        identityMap.put(reservedKey, views);
        views.count = parcel.readInt();
        identityMap.put(id, views);
        return views;
    }

    public int describeContents() {
        return  0;
    }

}
