/*
 * Copies a VkSearchMessages into an Android Parcel and back, writing an identity key and then the
 * entities, profiles, messages and groups lists. Each list goes in as -1 for null, or as its size
 * followed by each element through that element type's own write method. read walks the same order
 * with the same IdentityCollection, so objects shared across lists, such as one user found in both
 * entities and profiles, come back as one instance. The order here is not the field declaration
 * order of the model, so any change must be made in write and read together.
 */
package code.service.vk.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.entity.remote.VkEntity;
import code.model.parceler.entity.remote.VkEntity$$Parcelable;
import code.model.parceler.entity.remote.VkGroup;
import code.model.parceler.entity.remote.VkGroup$$Parcelable;
import code.model.parceler.entity.remote.VkMessage;
import code.model.parceler.entity.remote.VkMessage$$Parcelable;
import code.model.parceler.entity.remote.VkUser;
import code.model.parceler.entity.remote.VkUser$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkSearchMessages$$Parcelable implements Parcelable, ParcelWrapper<VkSearchMessages> {

    /**
     * Each rebuild starts a new IdentityCollection, matching the one writeToParcel creates.
     */
    public static final Parcelable.Creator<VkSearchMessages$$Parcelable> CREATOR = new Parcelable.Creator<VkSearchMessages$$Parcelable>() {
        @Override
        public VkSearchMessages$$Parcelable createFromParcel(Parcel parcel) {
            return new VkSearchMessages$$Parcelable(VkSearchMessages$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VkSearchMessages$$Parcelable[] newArray(int size) {
            return new VkSearchMessages$$Parcelable[size];
        }
    };

    private VkSearchMessages vkSearchMessages;

    public VkSearchMessages$$Parcelable(VkSearchMessages vkSearchMessages) {
        this.vkSearchMessages = vkSearchMessages;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vkSearchMessages, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeat instance writes only its key; a new one writes its key and then the four lists in
     * the order entities, profiles, messages, groups.
     */
    public static void write(VkSearchMessages vkSearchMessages, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(vkSearchMessages);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The key goes first so that read can register the instance before it reads nested
            // objects.
            parcel.writeInt(identityMap.put(vkSearchMessages));
            // A null entities list is written as -1 and an empty one as 0; the two stay distinct
            // when read back.
            if (vkSearchMessages.entities == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(vkSearchMessages.entities.size());
                for (VkEntity vkEntity : vkSearchMessages.entities) {
                    VkEntity$$Parcelable.write(vkEntity, parcel, flags, identityMap);
                }
            }
            // Profiles follow entities, so every read of profiles depends on entities having been
            // consumed in full.
            if (vkSearchMessages.profiles == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(vkSearchMessages.profiles.size());
                for (VkUser vkUser : vkSearchMessages.profiles) {
                    VkUser$$Parcelable.write(vkUser, parcel, flags, identityMap);
                }
            }
            // Messages come third, each written by VkMessage$$Parcelable with the shared
            // identityMap.
            if (vkSearchMessages.messages == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(vkSearchMessages.messages.size());
                for (VkMessage vkMessage : vkSearchMessages.messages) {
                    VkMessage$$Parcelable.write(vkMessage, parcel, flags, identityMap);
                }
            }
            // Groups are last, so read ends after this list.
            if (vkSearchMessages.groups == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(vkSearchMessages.groups.size());
                for (VkGroup vkGroup : vkSearchMessages.groups) {
                    VkGroup$$Parcelable.write(vkGroup, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public VkSearchMessages getParcel() {
        return vkSearchMessages;
    }

    /**
     * Seen keys return the stored instance; a key still reserved means a loop during construction,
     * and read throws.
     */
    public static VkSearchMessages read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkSearchMessages) identityMap.get(key);
        }

        // The empty instance is stored under a reservation before any list is read, so back
        // references inside the lists resolve to it.
        int reservation = identityMap.reserve();
        VkSearchMessages vkSearchMessages = new VkSearchMessages();
        identityMap.put(reservation, vkSearchMessages);
        int entitiesSize = parcel.readInt();
        List<VkEntity> vkEntities;
        // A negative size stands for the -1 written for null, so the field ends as null even
        // though the model starts every list as an empty ArrayList.
        if (entitiesSize < 0) {
            vkEntities = null;
        } else {
            vkEntities = new ArrayList<VkEntity>(entitiesSize);
            for (int i = 0; i < entitiesSize; i++) {
                vkEntities.add(VkEntity$$Parcelable.read(parcel, identityMap));
            }
        }
        vkSearchMessages.entities = vkEntities;
        // profilesSize is read only after every entity, since each list sits right after the
        // previous one in the stream.
        int profilesSize = parcel.readInt();
        List<VkUser> vkUsers;
        if (profilesSize < 0) {
            vkUsers = null;
        } else {
            vkUsers = new ArrayList<VkUser>(profilesSize);
            for (int i = 0; i < profilesSize; i++) {
                vkUsers.add(VkUser$$Parcelable.read(parcel, identityMap));
            }
        }
        vkSearchMessages.profiles = vkUsers;
        int messagesSize = parcel.readInt();
        List<VkMessage> vkMessages;
        if (messagesSize < 0) {
            vkMessages = null;
        } else {
            vkMessages = new ArrayList<VkMessage>(messagesSize);
            for (int i = 0; i < messagesSize; i++) {
                vkMessages.add(VkMessage$$Parcelable.read(parcel, identityMap));
            }
        }
        vkSearchMessages.messages = vkMessages;
        int groupsSize = parcel.readInt();
        List<VkGroup> vkGroups;
        if (groupsSize < 0) {
            vkGroups = null;
        } else {
            vkGroups = new ArrayList<VkGroup>(groupsSize);
            for (int i = 0; i < groupsSize; i++) {
                vkGroups.add(VkGroup$$Parcelable.read(parcel, identityMap));
            }
        }
        vkSearchMessages.groups = vkGroups;
        // Binding the parcel key to the finished instance lets later references in this parcel
        // resolve to it.
        identityMap.put(key, vkSearchMessages);
        return vkSearchMessages;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
