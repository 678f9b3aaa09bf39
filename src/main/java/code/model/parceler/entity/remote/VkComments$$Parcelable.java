/*
 * Moves a VkComments page into and out of an Android Parcel. writeToParcel and the CREATOR start a
 * fresh IdentityCollection; the static write and read can also be called by other wrappers with a
 * shared one. write emits an identity key, then the comments list, the count, the profiles list
 * and the groups list. Each list is a size followed by the records from the element type's own
 * writer, and read consumes them in the same order. One identity collection spans all three lists
 * and every nested record, so an object met twice is written once and read back as one instance.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkComments$$Parcelable implements Parcelable, ParcelWrapper<VkComments> {

    /**
     * The wrapped page, returned unchanged by getParcel.
     */
    private VkComments comments$$0;

    public VkComments$$Parcelable(VkComments comments$$1) {
        comments$$0 = comments$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(comments$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A page already in identityMap$$0 is written as its key alone. Otherwise a new key from put
     * precedes the fields.
     */
    public static void write(VkComments comments$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(comments$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(comments$$1));
            // -1 marks a null list and 0 an empty one, so read restores the two cases separately.
            if (comments$$1.comments == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(comments$$1.comments.size());
                for (VkComment vkComment$$1 : comments$$1.comments) {
                    VkComment$$Parcelable.write(vkComment$$1, parcel$$0, flags, identityMap$$0);
                }
            }
            parcel$$0.writeInt(comments$$1.count);
            // Profiles and groups use the same size-then-records layout. If one profile object
            // appears twice, the second entry is written as its key alone and reads back as the
            // same instance.
            if (comments$$1.profiles == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(comments$$1.profiles.size());
                for (VkSimpleUser vkSimpleUser$$1 : comments$$1.profiles) {
                    VkSimpleUser$$Parcelable.write(vkSimpleUser$$1, parcel$$0, flags, identityMap$$0);
                }
            }
            if (comments$$1.groups == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(comments$$1.groups.size());
                for (VkGroup vkGroup$$1 : comments$$1.groups) {
                    VkGroup$$Parcelable.write(vkGroup$$1, parcel$$0, flags, identityMap$$0);
                }
            }
        }
    }

    @Override
    public VkComments getParcel() {
        return comments$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VkComments$$Parcelable> CREATOR = new Creator<VkComments$$Parcelable>() {
        @Override
        public VkComments$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new VkComments$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public VkComments$$Parcelable[] newArray(int size) {
            return new VkComments$$Parcelable[size];
        }
    };

    public static VkComments read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        // The first int is the identity key that write put ahead of the fields.
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved key has no object stored yet, so a reference to it cannot be resolved and
            // reading stops with this exception.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkComments) identityMap$$1.get(identity$$1);
        } else {
            // The new empty page is stored under the reserved key before its lists are read, so
            // nested records that point back to it resolve to this instance.
            int key = identityMap$$1.reserve();
            VkComments comments$$2 = new VkComments();
            identityMap$$1.put(key, comments$$2);
            List<VkComment> list$$0;
            int count$$1 = parcel$$2.readInt();
            // A negative count is the null marker written for a null list. For example, -1 gives
            // null, 0 gives an empty list, and 3 reads three comment records.
            if (count$$1 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<VkComment>(count$$1);
                for (int i$$0 = 0; i$$0 < count$$1; i$$0++) {
                    list$$0.add(VkComment$$Parcelable.read(parcel$$2, identityMap$$1));
                }
            }
            comments$$2.comments = list$$0;
            // The count sits between the comments and profiles lists, matching the position where
            // write emitted it.
            comments$$2.count = parcel$$2.readInt();
            List<VkSimpleUser> list$$1;
            int count$$2 = parcel$$2.readInt();
            if (count$$2 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new ArrayList<VkSimpleUser>(count$$2);
                for (int i$$1 = 0; i$$1 < count$$2; i$$1++) {
                    list$$1.add(VkSimpleUser$$Parcelable.read(parcel$$2, identityMap$$1));
                }
            }
            comments$$2.profiles = list$$1;
            List<VkGroup> list$$2;
            int count$$3 = parcel$$2.readInt();
            if (count$$3 < 0) {
                list$$2 = null;
            } else {
                list$$2 = new ArrayList<VkGroup>(count$$3);
                for (int i$$2 = 0; i$$2 < count$$3; i$$2++) {
                    list$$2.add(VkGroup$$Parcelable.read(parcel$$2, identityMap$$1));
                }
            }
            comments$$2.groups = list$$2;
            // Records the finished page under the key taken from the parcel.
            identityMap$$1.put(identity$$1, comments$$2);
            return comments$$2;
        }
    }
}
