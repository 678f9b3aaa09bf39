/*
 * Copies a VkGroup into an Android Parcel and rebuilds it from one. writeToParcel and
 * CREATOR.createFromParcel each start a pass with a fresh IdentityCollection. The static write and
 * read pass that collection on to the VkCity, VkGroupCounters, VkGroupContact and
 * VkLinkGroupProfile wrappers. Any instance reached twice in one pass is therefore stored in full
 * once and later only by its integer key. The parcel holds no field names, so write and read must
 * keep exactly the same field order and encoding; reordering or adding a field on one side only
 * shifts every value that follows.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.contract.entity.ISimpleEntity;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkGroup$$Parcelable implements Parcelable, ParcelWrapper<VkGroup> {

    /**
     * The wrapped group; getParcel hands it back unchanged.
     */
    private VkGroup vkGroup;

    public VkGroup$$Parcelable(VkGroup vkGroup) {
        this.vkGroup = vkGroup;
    }

    @Override
    public VkGroup getParcel() {
        return vkGroup;
    }

    /**
     * Android calls this to unparcel. Each call builds a new IdentityCollection, so keys from one
     * parcel never resolve against objects from another.
     */
    public static final Parcelable.Creator<VkGroup$$Parcelable> CREATOR
            = new Parcelable.Creator<VkGroup$$Parcelable>() {
        @Override
        public VkGroup$$Parcelable createFromParcel(Parcel parcel) {
            return new VkGroup$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkGroup$$Parcelable[] newArray(int size) {
            return new VkGroup$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vkGroup, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int written is either the key of an instance already seen in this pass, with
     * nothing else following, or a newly assigned key followed by every field. For example, if one
     * VkGroupContact sits in both preparedContacts and contacts, it is written in full under
     * preparedContacts and only as its key under contacts.
     */
    public static void write(VkGroup vkGroup, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(vkGroup);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            parcel.writeInt(identityCollection.put(vkGroup));
            // The enum travels as its constant name, or as a null string when absent; read turns
            // it back with Enum.valueOf.
            parcel.writeString(vkGroup.indicator == null ? null : vkGroup.indicator.name());
            // Country and city both use the VkCity wrapper and share the collection, so if both
            // point to one VkCity object the second write is only its key.
            VkCity$$Parcelable.write(vkGroup.country, parcel, flags, identityCollection);
            parcel.writeInt(vkGroup.membersCount);
            parcel.writeString(vkGroup.activity);
            VkGroupCounters$$Parcelable.write(vkGroup.counters, parcel, flags, identityCollection);
            VkCity$$Parcelable.write(vkGroup.city, parcel, flags, identityCollection);
            parcel.writeString(vkGroup.avatarBigURL);
            parcel.writeString(vkGroup.description);
            parcel.writeInt(vkGroup.isAdmin);
            parcel.writeInt(vkGroup.isMember);
            parcel.writeString(vkGroup.screenName);
            parcel.writeString(vkGroup.type);
            // Lists use a count prefix: -1 for null, otherwise the size and then each element. An
            // empty list writes 0 and reads back as an empty list, so null and empty stay
            // distinct.
            if (vkGroup.preparedContacts == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(vkGroup.preparedContacts.size());
                for (VkGroupContact vkGroupContact : vkGroup.preparedContacts) {
                    VkGroupContact$$Parcelable.write(vkGroupContact, parcel, flags, identityCollection);
                }
            }
            parcel.writeInt(vkGroup.canMessage);
            // Same name-or-null encoding as indicator; it carries any cached result of
            // getParsedType or setType.
            parcel.writeString(vkGroup.parsedType != null ? vkGroup.parsedType.name() : null);
            parcel.writeString(vkGroup.site);
            parcel.writeInt(vkGroup.isClosed);
            parcel.writeString(vkGroup.name);
            if (vkGroup.links == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(vkGroup.links.size());
                for (VkLinkGroupProfile vkLinkGroupProfile : vkGroup.links) {
                    VkLinkGroupProfile$$Parcelable.write(vkLinkGroupProfile, parcel, flags, identityCollection);
                }
            }
            if (vkGroup.contacts == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(vkGroup.contacts.size());
                for (VkGroupContact vkGroupContact : vkGroup.contacts) {
                    VkGroupContact$$Parcelable.write(vkGroupContact, parcel, flags, identityCollection);
                }
            }
            parcel.writeString(vkGroup.status);
            // The boolean is stored as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(vkGroup.hasStickyIndex ? 1 : 0);
            parcel.writeInt(vkGroup.canPost);
            parcel.writeString(vkGroup.photo100);
            parcel.writeInt(vkGroup.canSeeAllPosts);
            parcel.writeString(vkGroup.photo50);
            // The id goes out as a long, matching readLong in read.
            parcel.writeLong(vkGroup.id);
            parcel.writeString(vkGroup.photo200);
            parcel.writeString(vkGroup.avatar);
            parcel.writeString(vkGroup.deactivated);
        }
    }

    /**
     * Reads the key first. A key that is known but still reserved means an instance is needed
     * while it is still being built, so reading fails. A known key that is fully registered
     * returns the shared instance without consuming any more of the parcel.
     */
    public static VkGroup read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkGroup) identityCollection.get(identity);
        }
        VkGroup vkGroup = null;
        // The new object is put under a freshly reserved key before any field is read. It is put
        // under the key taken from the parcel only after all fields are read.
        int realIdentity = identityCollection.reserve();
        // The no-arg constructor runs the field initializers first, such as canMessage -1 and an
        // empty preparedContacts. Every one of those fields is then overwritten from the parcel,
        // including with null.
        vkGroup = new VkGroup();
        identityCollection.put(realIdentity, vkGroup);
        String tmpIndicator = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name is not a TypeIndicator
        // constant.
        vkGroup.indicator = tmpIndicator == null ? null : Enum.valueOf(ISimpleEntity.TypeIndicator.class, tmpIndicator);
        vkGroup.country = VkCity$$Parcelable.read(parcel, identityCollection);
        vkGroup.membersCount = parcel.readInt();
        vkGroup.activity = parcel.readString();
        vkGroup.counters = VkGroupCounters$$Parcelable.read(parcel, identityCollection);
        vkGroup.city = VkCity$$Parcelable.read(parcel, identityCollection);
        vkGroup.avatarBigURL = parcel.readString();
        vkGroup.description = parcel.readString();
        vkGroup.isAdmin = parcel.readInt();
        vkGroup.isMember = parcel.readInt();
        vkGroup.screenName = parcel.readString();
        vkGroup.type = parcel.readString();
        // A negative count restores null. Otherwise an ArrayList presized to the count receives
        // that many contacts, each read through the shared collection.
        int int$1 = parcel.readInt();
        if (int$1 < 0) {
            vkGroup.preparedContacts = null;
        }
        else {
            ArrayList<VkGroupContact> list$1 = new ArrayList<VkGroupContact>(int$1);
            for (int i$1 = 0; i$1 < int$1; i$1++) {
                list$1.add(VkGroupContact$$Parcelable.read(parcel, identityCollection));

            }

            vkGroup.preparedContacts = list$1;
        }
        vkGroup.canMessage = parcel.readInt();
        String tmpParsedType = parcel.readString();
        vkGroup.parsedType = tmpParsedType == null ? null : Enum.valueOf(VkGroup.Type.class, tmpParsedType);
        vkGroup.site = parcel.readString();
        vkGroup.isClosed = parcel.readInt();
        vkGroup.name = parcel.readString();
        // Links follow the same count-prefixed scheme, in the same position relative to the other
        // fields as in write.
        int int$2 = parcel.readInt();
        if (int$2 < 0) {
            vkGroup.links = null;
        }
        else {
            ArrayList<VkLinkGroupProfile> list$2 = new ArrayList<VkLinkGroupProfile>(int$2);
            for (int i$2 = 0; i$2 < int$2; i$2++) {
                list$2.add(VkLinkGroupProfile$$Parcelable.read(parcel, identityCollection));

            }

            vkGroup.links = list$2;
        }
        // Contacts come third among the lists, after links, exactly as write emits them.
        int int$3 = parcel.readInt();
        if (int$3 < 0) {
            vkGroup.contacts = null;
        }
        else {
            ArrayList<VkGroupContact> list$3 = new ArrayList<VkGroupContact>(int$3);
            for (int i$3 = 0; i$3 < int$3; i$3++) {
                list$3.add(VkGroupContact$$Parcelable.read(parcel, identityCollection));

            }

            vkGroup.contacts = list$3;
        }
        vkGroup.status = parcel.readString();
        vkGroup.hasStickyIndex = parcel.readInt() == 1;
        vkGroup.canPost = parcel.readInt();
        vkGroup.photo100 = parcel.readString();
        vkGroup.canSeeAllPosts = parcel.readInt();
        vkGroup.photo50 = parcel.readString();
        vkGroup.id = parcel.readLong();
        vkGroup.photo200 = parcel.readString();
        vkGroup.avatar = parcel.readString();
        vkGroup.deactivated = parcel.readString();
        // Registers the finished group under the parcel's key so that later back-references to
        // that key return this object.
        identityCollection.put(identity, vkGroup);
        return vkGroup;
    }
}
