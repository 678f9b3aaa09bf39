/*
 * Copies a VkWallReply into a Parcel and back as its identity key followed by six fields: date,
 * id, postId, text, ownerId and fromId, in that order. read must consume them in exactly the order
 * write emits them, or every later value is misread. An IdentityCollection shared across one
 * parcel lets a reply already written go out as its key alone, and on reading that key returns the
 * same instance.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkWallReply$$Parcelable
    implements Parcelable, ParcelWrapper<VkWallReply>
{

    private VkWallReply wallReply$$0;
    public static final Creator<VkWallReply$$Parcelable> CREATOR = new Creator<VkWallReply$$Parcelable>() {
        public VkWallReply$$Parcelable createFromParcel(Parcel parcel) {
            return new VkWallReply$$Parcelable(VkWallReply$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public VkWallReply$$Parcelable[] newArray(int size) {
            return new VkWallReply$$Parcelable[size];
        }
    };

    public VkWallReply$$Parcelable(VkWallReply wallReply) {
        wallReply$$0 = wallReply;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(wallReply$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(VkWallReply wallReply, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(wallReply);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            key = identityMap.put(wallReply);
            parcel.writeInt(key);
            // Field order here is fixed and mirrored by read; changing one side alone corrupts
            // every field after it.
            parcel.writeLong(wallReply.date);
            parcel.writeLong(wallReply.id);
            parcel.writeLong(wallReply.postId);
            parcel.writeString(wallReply.text);
            parcel.writeLong(wallReply.ownerId);
            parcel.writeLong(wallReply.fromId);
        }
    }

    public VkWallReply getParcel() {
        return wallReply$$0;
    }

    public static VkWallReply read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                // A reserved key means the reply is still being built further up the call chain.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((VkWallReply) identityMap.get(id));
        }
        // Registering the blank reply under a reserved key before reading fields lets a nested
        // lookup of this key detect the loop; afterwards it is stored under the parcel's key.
        int reservedKey = identityMap.reserve();
        VkWallReply wallReply = new VkWallReply();
        identityMap.put(reservedKey, wallReply);
        wallReply.date = parcel.readLong();
        wallReply.id = parcel.readLong();
        wallReply.postId = parcel.readLong();
        {
            wallReply.text = parcel.readString();
        }
        wallReply.ownerId = parcel.readLong();
        wallReply.fromId = parcel.readLong();
        identityMap.put(id, wallReply);
        return wallReply;
    }

    public int describeContents() {
        return  0;
    }

}
