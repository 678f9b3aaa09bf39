/*
 * Writes and reads a VkNewsfeedBannedItems to and from an Android Parcel so it can be passed as a
 * Parcelable. The static write and read methods share one IdentityCollection with the VkSimpleUser
 * and VkGroup wrappers they call. An object met twice in the tree therefore goes out once and
 * comes back as one shared instance. Both lists are written as a length followed by their
 * elements, profiles before groups, and read must follow that order.
 */
package code.service.vk.response.base.items;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.entity.remote.VkGroup;
import code.model.parceler.entity.remote.VkGroup$$Parcelable;
import code.model.parceler.entity.remote.VkSimpleUser;
import code.model.parceler.entity.remote.VkSimpleUser$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNewsfeedBannedItems$$Parcelable implements Parcelable, ParcelWrapper<VkNewsfeedBannedItems> {

    public static final Creator<VkNewsfeedBannedItems$$Parcelable> CREATOR = new Creator<VkNewsfeedBannedItems$$Parcelable>() {
        @Override
        public VkNewsfeedBannedItems$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new VkNewsfeedBannedItems$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public VkNewsfeedBannedItems$$Parcelable[] newArray(int size) {
            return new VkNewsfeedBannedItems$$Parcelable[size];
        }

    };

    private VkNewsfeedBannedItems vkNewsfeedBannedItems$$0;

    public VkNewsfeedBannedItems$$Parcelable(VkNewsfeedBannedItems vkNewsfeedBannedItems$$2) {
        vkNewsfeedBannedItems$$0 = vkNewsfeedBannedItems$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(vkNewsfeedBannedItems$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(VkNewsfeedBannedItems vkNewsfeedBannedItems$$3, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // An id already in the map means this object was written earlier in this pass, so only the
        // id is written and its fields are skipped.
        int identity$$1 = identityMap$$0.getKey(vkNewsfeedBannedItems$$3);
        if (identity$$1 != -1) {
            parcel$$2.writeInt(identity$$1);
        } else {
            parcel$$2.writeInt(identityMap$$0.put(vkNewsfeedBannedItems$$3));
            // A null list is marked by length -1 so read can tell it from an empty list, which
            // writes 0 and no elements.
            if (vkNewsfeedBannedItems$$3.profiles == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(vkNewsfeedBannedItems$$3.profiles.size());
                for (VkSimpleUser elem$$3 : vkNewsfeedBannedItems$$3.profiles) {
                    // Passing the same identity map lets a user that appears several times be
                    // written in full only once.
                    VkSimpleUser$$Parcelable.write(elem$$3, parcel$$2, flags, identityMap$$0);
                }
            }
            if (vkNewsfeedBannedItems$$3.groups == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(vkNewsfeedBannedItems$$3.groups.size());
                for (VkGroup elem$$6 : vkNewsfeedBannedItems$$3.groups) {
                    VkGroup$$Parcelable.write(elem$$6, parcel$$2, flags, identityMap$$0);
                }
            }
        }
    }

    @Override
    public VkNewsfeedBannedItems getParcel() {
        return vkNewsfeedBannedItems$$0;
    }

    public static VkNewsfeedBannedItems read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        VkNewsfeedBannedItems vkNewsfeedBannedItems$$1;
        if (identityMap$$1.containsKey(identity$$2)) {
            // An id that is known but still reserved belongs to an object that is
            // mid-construction, so deserialization aborts instead of returning it.
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkNewsfeedBannedItems)identityMap$$1.get(identity$$2);
        } else {
            // The object is created and registered under a reserved key before its lists are read,
            // and stored under its parcel id only once all fields are filled.
            int reserve = identityMap$$1.reserve();
            vkNewsfeedBannedItems$$1 = new VkNewsfeedBannedItems();
            identityMap$$1.put(reserve, vkNewsfeedBannedItems$$1);
            int size$$2 = parcel$$3.readInt();
            ArrayList<VkSimpleUser> list$$1;
            // Example: a written length of -1 yields null, while 2 yields an ArrayList of two
            // users read in order; a list of any List type comes back as an ArrayList.
            if (size$$2 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new ArrayList<VkSimpleUser>(size$$2);
                for (int i$$1 = 0; i$$1 < size$$2; i$$1++) {
                    list$$1.add(VkSimpleUser$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            vkNewsfeedBannedItems$$1.profiles = list$$1;
            int size$$5 = parcel$$3.readInt();
            ArrayList<VkGroup> list$$4;
            if (size$$5 < 0) {
                list$$4 = null;
            } else {
                list$$4 = new ArrayList<VkGroup>(size$$5);
                for (int i$$4 = 0; i$$4 < size$$5; i$$4++) {
                    list$$4.add(VkGroup$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            vkNewsfeedBannedItems$$1.groups = list$$4;
            identityMap$$1.put(identity$$2, vkNewsfeedBannedItems$$1);
            return vkNewsfeedBannedItems$$1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
