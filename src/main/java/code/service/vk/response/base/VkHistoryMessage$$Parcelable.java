/*
 * Copies a VkHistoryMessage into an Android Parcel and back, writing an identity key and then its
 * profiles, messages, groups and correctGroups in that fixed order. write and read share an
 * IdentityCollection across the whole object graph, so an object met a second time is written as
 * its key alone and read back as the same instance. Nested users, groups and message items are
 * handed to their own write and read methods with the same collection. read must consume fields in
 * exactly the order write produced them, or every later value is misread.
 */
package code.service.vk.response.base;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.entity.remote.VkGroup;
import code.model.parceler.entity.remote.VkGroup$$Parcelable;
import code.model.parceler.entity.remote.VkSimpleUser;
import code.model.parceler.entity.remote.VkSimpleUser$$Parcelable;
import code.service.vk.response.base.items.VkMessageItems$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkHistoryMessage$$Parcelable implements Parcelable, ParcelWrapper<VkHistoryMessage> {

    /**
     * Android calls this to rebuild the wrapper from a parcel; each call starts a new
     * IdentityCollection, so keys only have meaning within one parcel.
     */
    public static final Parcelable.Creator<VkHistoryMessage$$Parcelable> CREATOR = new Parcelable.Creator<VkHistoryMessage$$Parcelable>() {
        @Override
        public VkHistoryMessage$$Parcelable createFromParcel(Parcel parcel) {
            return new VkHistoryMessage$$Parcelable(VkHistoryMessage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VkHistoryMessage$$Parcelable[] newArray(int size) {
            return new VkHistoryMessage$$Parcelable[size];
        }
    };

    private VkHistoryMessage vkHistoryMessage;

    public VkHistoryMessage$$Parcelable(VkHistoryMessage vkHistoryMessage) {
        this.vkHistoryMessage = vkHistoryMessage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write gives key numbering that matches the fresh
        // one CREATOR uses when reading.
        write(vkHistoryMessage, parcel, flags, new IdentityCollection());
    }

    /**
     * An object already in identityMap costs one int, its key; otherwise a new key is written and
     * then each field. Each list is written as -1 for null, else its size followed by each
     * element, so a list of 2 users writes 2 and then two user records, and an empty list writes
     * just 0.
     */
    public static void write(VkHistoryMessage vkHistoryMessage, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(vkHistoryMessage);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The key is written before the fields so that read can register the new instance
            // before it reads any nested object that might point back to it.
            parcel.writeInt(identityMap.put(vkHistoryMessage));

            if (vkHistoryMessage.profiles == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(vkHistoryMessage.profiles.size());
                for (VkSimpleUser vkSimpleUser : vkHistoryMessage.profiles) {
                    VkSimpleUser$$Parcelable.write(vkSimpleUser, parcel, flags, identityMap);
                }
            }
            // Messages sit between profiles and groups in the stream, and read takes them in that
            // same position.
            VkMessageItems$$Parcelable.write(vkHistoryMessage.messages, parcel, flags, identityMap);
            if (vkHistoryMessage.groups == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(vkHistoryMessage.groups.size());
                for (VkGroup vkGroup : vkHistoryMessage.groups) {
                    VkGroup$$Parcelable.write(vkGroup, parcel, flags, identityMap);
                }
            }
            // correctGroups has no JSON name on the model but still travels in the parcel, after
            // groups and in the same size-then-elements layout.
            if (vkHistoryMessage.correctGroups == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(vkHistoryMessage.correctGroups.size());
                for (VkGroup vkGroup : vkHistoryMessage.correctGroups) {
                    VkGroup$$Parcelable.write(vkGroup, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public VkHistoryMessage getParcel() {
        return vkHistoryMessage;
    }

    /**
     * A key already seen returns the instance built for it, so shared references survive the round
     * trip; a key that is only reserved means the object is still being built, and read throws
     * instead of returning a half-filled instance.
     */
    public static VkHistoryMessage read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkHistoryMessage) identityMap.get(key);
        }

        // The empty instance is stored under a reservation before its fields are read, so nested
        // reads that meet this object get this same reference.
        int reservation = identityMap.reserve();
        VkHistoryMessage vkHistoryMessage = new VkHistoryMessage();
        identityMap.put(reservation, vkHistoryMessage);

        int profilesSize = parcel.readInt();
        List<VkSimpleUser> vkSimpleUsers;
        // A negative size is the -1 that write uses for a null list, so the field comes back null
        // rather than empty.
        if (profilesSize < 0) {
            vkSimpleUsers = null;
        } else {
            vkSimpleUsers = new ArrayList<VkSimpleUser>(profilesSize);
            for (int i = 0; i < profilesSize; i++) {
                vkSimpleUsers.add(VkSimpleUser$$Parcelable.read(parcel, identityMap));
            }
        }
        vkHistoryMessage.profiles = vkSimpleUsers;
        vkHistoryMessage.messages = VkMessageItems$$Parcelable.read(parcel, identityMap);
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
        vkHistoryMessage.groups = vkGroups;
        // groupsSize and vkGroups are reused for correctGroups; groups already holds the first
        // list, so reassigning the locals leaves it unchanged.
        groupsSize = parcel.readInt();
        if (groupsSize < 0) {
            vkGroups = null;
        } else {
            vkGroups = new ArrayList<VkGroup>(groupsSize);
            for (int i = 0; i < groupsSize; i++) {
                vkGroups.add(VkGroup$$Parcelable.read(parcel, identityMap));
            }
        }
        vkHistoryMessage.correctGroups = vkGroups;
        // The finished instance is stored under the key read from the parcel, so any later
        // occurrence of that key in this parcel resolves to it.
        identityMap.put(key, vkHistoryMessage);
        return vkHistoryMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
