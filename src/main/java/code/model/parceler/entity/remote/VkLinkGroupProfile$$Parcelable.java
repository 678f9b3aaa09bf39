/*
 * Carries a VkLinkGroupProfile through an Android Parcel as an identity key followed by seven
 * fields of three types. It writes photo_50, editTitle, name, description, id, photo_100 and url,
 * in that order. write and read hold that order in matching sequence, and writeToParcel and
 * CREATOR supply each with a new IdentityCollection. The static pair also accepts a shared
 * collection, so a profile referenced from several objects in one parcel is stored once and comes
 * back as one instance.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkLinkGroupProfile$$Parcelable
    implements Parcelable, ParcelWrapper<code .model.parceler.entity.remote.VkLinkGroupProfile>
{

    private code.model.parceler.entity.remote.VkLinkGroupProfile vkLinkGroupProfile;

    public VkLinkGroupProfile$$Parcelable(code.model.parceler.entity.remote.VkLinkGroupProfile vkLinkGroupProfile) {
        this.vkLinkGroupProfile = vkLinkGroupProfile;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vkLinkGroupProfile, parcel, flags, new IdentityCollection());
    }

    /**
     * The mixed types make the order critical. The id is written as a long between description and
     * photo_100, so the reader must use readLong at the fifth field position. Any mismatch
     * misaligns all later bytes.
     */
    public static void write(code.model.parceler.entity.remote.VkLinkGroupProfile vkLinkGroupProfile, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(vkLinkGroupProfile);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(vkLinkGroupProfile));
            parcel .writeString(vkLinkGroupProfile.photo_50);
            parcel .writeInt(vkLinkGroupProfile.editTitle);
            parcel .writeString(vkLinkGroupProfile.name);
            parcel .writeString(vkLinkGroupProfile.description);
            parcel .writeLong(vkLinkGroupProfile.id);
            parcel .writeString(vkLinkGroupProfile.photo_100);
            parcel .writeString(vkLinkGroupProfile.url);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public code.model.parceler.entity.remote.VkLinkGroupProfile getParcel() {
        return vkLinkGroupProfile;
    }

    public static code.model.parceler.entity.remote.VkLinkGroupProfile read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A key seen before yields the instance already rebuilt from this parcel. A reserved key
        // means an unfinished construction, which is reported as an instance loop.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.entity.remote.VkLinkGroupProfile) identityMap .get(identity));
        } else {
            // The profile is reserved before its fields are filled. Its fields are then assigned
            // directly from the parcel, since the class offers no setters, and it is finally
            // stored under the key from the stream.
            int reservedKey = identityMap .reserve();
            code.model.parceler.entity.remote.VkLinkGroupProfile vkLinkGroupProfile = new code.model.parceler.entity.remote.VkLinkGroupProfile();
            identityMap .put(reservedKey, vkLinkGroupProfile);
            vkLinkGroupProfile .photo_50 = parcel .readString();
            vkLinkGroupProfile .editTitle = parcel .readInt();
            vkLinkGroupProfile .name = parcel .readString();
            vkLinkGroupProfile .description = parcel .readString();
            vkLinkGroupProfile .id = parcel .readLong();
            vkLinkGroupProfile .photo_100 = parcel .readString();
            vkLinkGroupProfile .url = parcel .readString();
            identityMap .put(identity, vkLinkGroupProfile);
            return vkLinkGroupProfile;
        }
    }

    /**
     * This is the CREATOR Android looks up, and each call to createFromParcel uses a separate
     * identity collection.
     */
    public final static Parcelable.Creator<VkLinkGroupProfile$$Parcelable> CREATOR = new Parcelable.Creator<VkLinkGroupProfile$$Parcelable>() {


        @Override
        public VkLinkGroupProfile$$Parcelable createFromParcel(Parcel parcel) {
            return new VkLinkGroupProfile$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkLinkGroupProfile$$Parcelable[] newArray(int size) {
            return new VkLinkGroupProfile$$Parcelable[size] ;
        }

    }
    ;

}
