/*
 * Flattens a VkLink to an Android Parcel and rebuilds it: an identity key, then caption,
 * description, the nested photo, title and url. The photo is not written inline here.
 * VkPhoto$$Parcelable.write and read handle it at the same position and receive the same
 * IdentityCollection. writeToParcel and CREATOR each begin with an empty collection, and the
 * static pair can also be called by other wrappers that share one.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkLink$$Parcelable
    implements Parcelable, ParcelWrapper<code .model.parceler.entity.remote.VkLink>
{

    private code.model.parceler.entity.remote.VkLink vkLink;

    public VkLink$$Parcelable(code.model.parceler.entity.remote.VkLink vkLink) {
        this.vkLink = vkLink;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vkLink, parcel, flags, new IdentityCollection());
    }

    /**
     * Passing identityMap through to the photo writer means a VkPhoto shared by several links in
     * one parcel is written once. Later occurrences of it become just a key.
     */
    public static void write(code.model.parceler.entity.remote.VkLink vkLink, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(vkLink);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(vkLink));
            parcel .writeString(vkLink.caption);
            parcel .writeString(vkLink.description);
            // The photo sits between description and title, so read must call
            // VkPhoto$$Parcelable.read at exactly this point. Otherwise title and url would be
            // read from the photo's bytes.
            code.model.parceler.entity.remote.VkPhoto$$Parcelable.write(vkLink.photo, parcel, flags, identityMap);
            parcel .writeString(vkLink.title);
            parcel .writeString(vkLink.url);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public code.model.parceler.entity.remote.VkLink getParcel() {
        return vkLink;
    }

    /**
     * Strings are read back in the order they were written. Reordering any field on either side
     * corrupts every later field without raising an error.
     */
    public static code.model.parceler.entity.remote.VkLink read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.entity.remote.VkLink) identityMap .get(identity));
        } else {
            int reservedKey = identityMap .reserve();
            code.model.parceler.entity.remote.VkLink vkLink = new code.model.parceler.entity.remote.VkLink();
            // The link is reserved before its photo is read. If the photo's data referred back to
            // this link, the reserved check would detect the loop.
            identityMap .put(reservedKey, vkLink);
            vkLink .caption = parcel .readString();
            vkLink .description = parcel .readString();
            vkLink .photo = code.model.parceler.entity.remote.VkPhoto$$Parcelable.read(parcel, identityMap);
            vkLink .title = parcel .readString();
            vkLink .url = parcel .readString();
            identityMap .put(identity, vkLink);
            return vkLink;
        }
    }

    /**
     * Android requires this CREATOR, which rebuilds the wrapper starting from an empty identity
     * collection.
     */
    public final static Parcelable.Creator<VkLink$$Parcelable> CREATOR = new Parcelable.Creator<VkLink$$Parcelable>() {


        @Override
        public VkLink$$Parcelable createFromParcel(Parcel parcel) {
            return new VkLink$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkLink$$Parcelable[] newArray(int size) {
            return new VkLink$$Parcelable[size] ;
        }

    }
    ;

}
