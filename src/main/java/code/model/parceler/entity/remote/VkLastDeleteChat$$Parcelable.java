/*
 * Lets a VkLastDeleteChat travel through an Android Parcel by flattening it to ints and rebuilding
 * it on the other side. writeToParcel and CREATOR each start an empty IdentityCollection and pass
 * it to the static write and read. Other wrappers can call write and read with a collection they
 * share, so an instance reached twice is stored only once. The stream is an identity key, followed
 * only on first sight by the lastDeleteId int. read must consume exactly what write produced, in
 * the same order.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkLastDeleteChat$$Parcelable
    implements Parcelable, ParcelWrapper<code .model.parceler.entity.remote.VkLastDeleteChat>
{

    private code.model.parceler.entity.remote.VkLastDeleteChat vkLastDeleteChat;

    public VkLastDeleteChat$$Parcelable(code.model.parceler.entity.remote.VkLastDeleteChat vkLastDeleteChat) {
        this.vkLastDeleteChat = vkLastDeleteChat;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vkLastDeleteChat, parcel, flags, new IdentityCollection());
    }

    /**
     * If identityMap already knows this instance, only its key goes into the parcel and the field
     * is skipped. Otherwise put assigns a new key, which is written ahead of lastDeleteId so that
     * read can register the rebuilt object under that same key.
     */
    public static void write(code.model.parceler.entity.remote.VkLastDeleteChat vkLastDeleteChat, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(vkLastDeleteChat);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(vkLastDeleteChat));
            parcel .writeInt(vkLastDeleteChat.lastDeleteId);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public code.model.parceler.entity.remote.VkLastDeleteChat getParcel() {
        return vkLastDeleteChat;
    }

    public static code.model.parceler.entity.remote.VkLastDeleteChat read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known key means this parcel already rebuilt the instance, so the same object is
        // returned instead of a copy. A key that is still only reserved belongs to an object whose
        // fields are still being read, and that case is treated as an instance loop.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.entity.remote.VkLastDeleteChat) identityMap .get(identity));
        } else {
            // The reserved slot holds the new object while its field is read. The second put then
            // maps the key taken from the stream to it, so later references to that key return
            // this instance.
            int reservedKey = identityMap .reserve();
            code.model.parceler.entity.remote.VkLastDeleteChat vkLastDeleteChat = new code.model.parceler.entity.remote.VkLastDeleteChat();
            identityMap .put(reservedKey, vkLastDeleteChat);
            vkLastDeleteChat .lastDeleteId = parcel .readInt();
            identityMap .put(identity, vkLastDeleteChat);
            return vkLastDeleteChat;
        }
    }

    /**
     * Android finds this static CREATOR to rebuild the wrapper. Each top-level read starts with an
     * empty identity collection, mirroring writeToParcel.
     */
    public final static Parcelable.Creator<VkLastDeleteChat$$Parcelable> CREATOR = new Parcelable.Creator<VkLastDeleteChat$$Parcelable>() {


        @Override
        public VkLastDeleteChat$$Parcelable createFromParcel(Parcel parcel) {
            return new VkLastDeleteChat$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkLastDeleteChat$$Parcelable[] newArray(int size) {
            return new VkLastDeleteChat$$Parcelable[size] ;
        }

    }
    ;

}
