/*
 * Writes and reads a VkNewsfeedItems to and from an Android Parcel so it can be used as a
 * Parcelable. The static write and read methods pass one IdentityCollection down to the
 * VkSimpleUser and VkGroup wrappers, so an instance shared within the tree is written once and
 * rebuilt as one object. The layout is an id, then profiles and groups as length-prefixed lists,
 * then nextFrom, count and the serialized items. Read consumes the same sequence, so both methods
 * must change together.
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

public class VkNewsfeedItems$$Parcelable implements Parcelable, ParcelWrapper<VkNewsfeedItems> {

    public static final Creator<VkNewsfeedItems$$Parcelable> CREATOR = new Creator<VkNewsfeedItems$$Parcelable>() {
        @Override
        public VkNewsfeedItems$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new VkNewsfeedItems$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public VkNewsfeedItems$$Parcelable[] newArray(int size) {
            return new VkNewsfeedItems$$Parcelable[size];
        }

    };

    private VkNewsfeedItems vkNewsfeedItems$$0;

    public VkNewsfeedItems$$Parcelable(VkNewsfeedItems vkNewsfeedItems$$2) {
        vkNewsfeedItems$$0 = vkNewsfeedItems$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(vkNewsfeedItems$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(VkNewsfeedItems vkNewsfeedItems$$3, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // A key of -1 marks an unseen object; any other value means it was already written in this
        // pass and only the id is needed.
        int identity$$1 = identityMap$$0.getKey(vkNewsfeedItems$$3);
        if (identity$$1 != -1) {
            parcel$$2.writeInt(identity$$1);
        } else {
            parcel$$2.writeInt(identityMap$$0.put(vkNewsfeedItems$$3));
            // -1 encodes a null list, distinct from 0 for an empty one.
            if (vkNewsfeedItems$$3.profiles == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(vkNewsfeedItems$$3.profiles.size());
                for (VkSimpleUser elem$$3 : vkNewsfeedItems$$3.profiles) {
                    VkSimpleUser$$Parcelable.write(elem$$3, parcel$$2, flags, identityMap$$0);
                }
            }
            if (vkNewsfeedItems$$3.groups == null) {
                parcel$$2.writeInt(-1);
            } else {
                parcel$$2.writeInt(vkNewsfeedItems$$3.groups.size());
                for (VkGroup elem$$6 : vkNewsfeedItems$$3.groups) {
                    VkGroup$$Parcelable.write(elem$$6, parcel$$2, flags, identityMap$$0);
                }
            }
            // writeString accepts null, so an absent nextFrom is restored as null.
            parcel$$2.writeString(vkNewsfeedItems$$3.nextFrom);
            parcel$$2.writeInt(vkNewsfeedItems$$3.count);
            // items goes through Java serialization, outside the identity map, so it must hold
            // Serializable content and is read back with a cast to ArrayList.
            parcel$$2.writeSerializable(vkNewsfeedItems$$3.items);
        }
    }

    @Override
    public VkNewsfeedItems getParcel() {
        return vkNewsfeedItems$$0;
    }

    public static VkNewsfeedItems read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        VkNewsfeedItems vkNewsfeedItems$$1;
        if (identityMap$$1.containsKey(identity$$2)) {
            // A reserved id here refers to an object still being built, so the read cannot
            // continue and throws.
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkNewsfeedItems)identityMap$$1.get(identity$$2);
        } else {
            // The object goes into the map under a reserved key before nested reads begin, and
            // under its parcel id only after every field is set.
            int reserve = identityMap$$1.reserve();
            vkNewsfeedItems$$1 = new VkNewsfeedItems();
            identityMap$$1.put(reserve, vkNewsfeedItems$$1);
            int size$$2 = parcel$$3.readInt();
            ArrayList<VkSimpleUser> list$$1;
            // Example: a stored length of 3 reads three users in order into a new ArrayList, while
            // -1 leaves profiles null.
            if (size$$2 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new ArrayList<VkSimpleUser>(size$$2);
                for (int i$$1 = 0; i$$1 < size$$2; i$$1++) {
                    list$$1.add(VkSimpleUser$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            vkNewsfeedItems$$1.profiles = list$$1;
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
            vkNewsfeedItems$$1.groups = list$$4;
            vkNewsfeedItems$$1.nextFrom = parcel$$3.readString();
            vkNewsfeedItems$$1.count = parcel$$3.readInt();
            vkNewsfeedItems$$1.items = (ArrayList<code.model.parceler.entity.remote.BaseVkNewsfeed>)parcel$$3.readSerializable();
            identityMap$$1.put(identity$$2, vkNewsfeedItems$$1);
            return vkNewsfeedItems$$1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
