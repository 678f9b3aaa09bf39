/*
 * Writes a VkAudio into an Android Parcel and rebuilds it: an identity key, then date, duration,
 * artist, albumId, contentRestricted, id, ownerId, title and url, each with the writeLong,
 * writeInt or writeString call that matches the field's type. Static write and read share an
 * IdentityCollection, so one audio referenced twice in a parcel is encoded once and comes back as
 * one instance. writeToParcel and CREATOR.createFromParcel each start empty. The sequence is
 * positional, so read must take exactly the types write put down, in the same order; reading an
 * int where a long was written would misalign every later field.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkAudio$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkAudio> {

    /**
     * Wrapped audio, returned unchanged by getParcel.
     */
    private code.model.parceler.entity.remote.VkAudio vkAudio$$0;

    public VkAudio$$Parcelable(code.model.parceler.entity.remote.VkAudio vkAudio$$2) {
        vkAudio$$0 = vkAudio$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int i) {
        write(vkAudio$$0, parcel$$0, i, new IdentityCollection());
    }

    public static void write(code.model.parceler.entity.remote.VkAudio vkAudio$$1, android.os.Parcel parcel$$1, int i, IdentityCollection identityCollection$$0) {
        int int$$0 = identityCollection$$0.getKey(vkAudio$$1);
        // getKey returns -1 for an unseen audio; a seen one is written as its key alone.
        if (int$$0 != -1) {
            parcel$$1.writeInt(int$$0);
        } else {
            // put assigns the key that is written before the fields.
            parcel$$1.writeInt(identityCollection$$0.put(vkAudio$$1));
            parcel$$1.writeLong(vkAudio$$1.date);
            parcel$$1.writeInt(vkAudio$$1.duration);
            parcel$$1.writeString(vkAudio$$1.artist);
            parcel$$1.writeLong(vkAudio$$1.albumId);
            parcel$$1.writeInt(vkAudio$$1.contentRestricted);
            parcel$$1.writeLong(vkAudio$$1.id);
            parcel$$1.writeLong(vkAudio$$1.ownerId);
            parcel$$1.writeString(vkAudio$$1.title);
            parcel$$1.writeString(vkAudio$$1.url);
        }
    }

    @Override
    public code.model.parceler.entity.remote.VkAudio getParcel() {
        return vkAudio$$0;
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors among the contents.
        return 0;
    }

    public static final Parcelable.Creator<code.model.parceler.entity.remote.VkAudio$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.entity.remote.VkAudio$$Parcelable>() {
        @Override
        public code.model.parceler.entity.remote.VkAudio$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new code.model.parceler.entity.remote.VkAudio$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public code.model.parceler.entity.remote.VkAudio$$Parcelable[] newArray(int i) {
            return new code.model.parceler.entity.remote.VkAudio$$Parcelable[i];
        }
    };

    public static code.model.parceler.entity.remote.VkAudio read(android.os.Parcel parcel$$4, IdentityCollection identityCollection$$2) {
        int int$$1 = parcel$$4.readInt();
        // A key decoded before returns the existing instance; one that is reserved but unfilled
        // throws ParcelerRuntimeException.
        if (identityCollection$$2.containsKey(int$$1)) {
            if (identityCollection$$2.isReserved(int$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.entity.remote.VkAudio) identityCollection$$2.get(int$$1);
        }
        // The blank audio is held under a reservation while its fields are read, then stored under
        // the parcel key at the end.
        int int$$2 = identityCollection$$2.reserve();
        code.model.parceler.entity.remote.VkAudio vkAudio$$2 = new code.model.parceler.entity.remote.VkAudio();
        identityCollection$$2.put(int$$2, vkAudio$$2);
        vkAudio$$2.date = parcel$$4.readLong();
        vkAudio$$2.duration = parcel$$4.readInt();
        vkAudio$$2.artist = parcel$$4.readString();
        vkAudio$$2.albumId = parcel$$4.readLong();
        vkAudio$$2.contentRestricted = parcel$$4.readInt();
        vkAudio$$2.id = parcel$$4.readLong();
        vkAudio$$2.ownerId = parcel$$4.readLong();
        vkAudio$$2.title = parcel$$4.readString();
        vkAudio$$2.url = parcel$$4.readString();
        identityCollection$$2.put(int$$1, vkAudio$$2);
        return vkAudio$$2;
    }
}
