/*
 * Copies a VkGroupContact into an Android Parcel and rebuilds it, following the same
 * key-then-fields scheme as the other wrappers. writeToParcel and CREATOR each start with a fresh
 * IdentityCollection. The nested VkUser is written through its own wrapper with the same
 * collection, so a user object shared within one pass is stored once.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkGroupContact$$Parcelable implements Parcelable, ParcelWrapper<VkGroupContact> {

    private VkGroupContact vkGroupContact;

    public VkGroupContact$$Parcelable(VkGroupContact vkGroupContact) {
        this.vkGroupContact = vkGroupContact;
    }

    @Override
    public VkGroupContact getParcel() {
        return vkGroupContact;
    }

    public static final Parcelable.Creator<VkGroupContact$$Parcelable> CREATOR
            = new Parcelable.Creator<VkGroupContact$$Parcelable>() {
        @Override
        public VkGroupContact$$Parcelable createFromParcel(Parcel parcel) {
            return new VkGroupContact$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkGroupContact$$Parcelable[] newArray(int size) {
            return new VkGroupContact$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vkGroupContact, parcel, flags, new IdentityCollection());
    }

    /**
     * If the contact already has a key in this pass, only that key is written; otherwise a new key
     * is written, followed by phone, userId, user, email and desc in that order.
     */
    public static void write(VkGroupContact vkGroupContact, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(vkGroupContact);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityCollection.put(vkGroupContact));
            parcel.writeString(vkGroupContact.phone);
            parcel.writeLong(vkGroupContact.userId);
            // The user goes through VkUser$$Parcelable with the shared collection and sits between
            // userId and email, so read must take it at the same position.
            VkUser$$Parcelable.write(vkGroupContact.user, parcel, flags, identityCollection);
            parcel.writeString(vkGroupContact.email);
            parcel.writeString(vkGroupContact.desc);
        }
    }

    /**
     * A known key returns the existing instance, and a known but reserved key means the contact is
     * still being built, so reading fails. Otherwise the new contact is put under a reserved key
     * before its fields are read and under the parcel's key after they are read.
     */
    public static VkGroupContact read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkGroupContact) identityCollection.get(identity);
        }
        VkGroupContact vkGroupContact = null;
        int realIdentity = identityCollection.reserve();
        vkGroupContact = new VkGroupContact();
        identityCollection.put(realIdentity, vkGroupContact);
        vkGroupContact.phone = parcel.readString();
        vkGroupContact.userId = parcel.readLong();
        vkGroupContact.user = VkUser$$Parcelable.read(parcel, identityCollection);
        vkGroupContact.email = parcel.readString();
        // The five reads mirror the write order exactly; any change on one side misaligns every
        // value that follows.
        vkGroupContact.desc = parcel.readString();
        identityCollection.put(identity, vkGroupContact);
        return vkGroupContact;
    }
}
