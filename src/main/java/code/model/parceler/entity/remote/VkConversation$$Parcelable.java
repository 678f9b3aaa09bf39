/*
 * Moves a VkConversation into and out of an Android Parcel. writeToParcel and the CREATOR start a
 * fresh IdentityCollection and call the static write and read, which nested callers can also use
 * with a shared collection. The layout is an identity key, then outRead, the chat settings record,
 * the peer record, unreadCount and inRead. read consumes them in that same order, so the two
 * methods change together.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkConversation$$Parcelable implements Parcelable, ParcelWrapper<VkConversation> {

    /**
     * The wrapped conversation, returned unchanged by getParcel.
     */
    private VkConversation conversation$$0;

    public VkConversation$$Parcelable(VkConversation conversation$$1) {
        conversation$$0 = conversation$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(conversation$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A conversation already in identityMap$$0 is written as its key alone; otherwise a new key
     * from put precedes the fields.
     */
    public static void write(VkConversation conversation$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(conversation$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(conversation$$1));
            parcel$$0.writeLong(conversation$$1.outRead);
            // Chat settings and peer go through their own writers with the same identity
            // collection, so an object already written in this parcel costs only its key.
            VkChatSettings$$Parcelable.write(conversation$$1.chatSettings, parcel$$0, flags, identityMap$$0);
            VkPeer$$Parcelable.write(conversation$$1.peer, parcel$$0, flags, identityMap$$0);
            parcel$$0.writeInt(conversation$$1.unreadCount);
            parcel$$0.writeLong(conversation$$1.inRead);
        }
    }

    @Override
    public VkConversation getParcel() {
        return conversation$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VkConversation$$Parcelable> CREATOR = new Creator<VkConversation$$Parcelable>() {
        @Override
        public VkConversation$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new VkConversation$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public VkConversation$$Parcelable[] newArray(int size) {
            return new VkConversation$$Parcelable[size];
        }
    };

    public static VkConversation read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        // The first int is the identity key that write put ahead of the fields.
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved key has no object stored yet, so the reference cannot be resolved.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkConversation) identityMap$$1.get(identity$$1);
        } else {
            // Storing the empty conversation before reading lets nested records that refer back to
            // it resolve to this instance.
            int key = identityMap$$1.reserve();
            VkConversation conversation$$2 = new VkConversation();
            identityMap$$1.put(key, conversation$$2);
            // outRead comes first and inRead last, matching write. Swapping them would silently
            // exchange the two values.
            conversation$$2.outRead = parcel$$2.readLong();
            conversation$$2.chatSettings = VkChatSettings$$Parcelable.read(parcel$$2, identityMap$$1);
            conversation$$2.peer = VkPeer$$Parcelable.read(parcel$$2, identityMap$$1);
            conversation$$2.unreadCount = parcel$$2.readInt();
            conversation$$2.inRead = parcel$$2.readLong();
            // Records the finished conversation under the key taken from the parcel.
            identityMap$$1.put(identity$$1, conversation$$2);
            return conversation$$2;
        }
    }
}
