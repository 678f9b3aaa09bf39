/*
 * Wraps a VkPostDetail so it can travel through an Android Parcel, writing and reading its fields
 * in one fixed order. writeToParcel and the CREATOR each start a fresh IdentityCollection and hand
 * it to the static write or read. These pass the same collection down to the nested wrappers for
 * comments, post, groups and users. The collection records every instance already handled, so an
 * object reached twice is written once, later referenced only by its integer key, and read back as
 * the same instance.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class VkPostDetail$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkPostDetail> {

    /**
     * The wrapped instance; set by the constructor and returned unchanged by getParcel.
     */
    private code.model.parceler.entity.remote.VkPostDetail vkPostDetail$$0;

    public VkPostDetail$$Parcelable(code.model.parceler.entity.remote.VkPostDetail vkPostDetail$$2) {
        vkPostDetail$$0 = vkPostDetail$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$3, int flags$$0) {
        // A new IdentityCollection per top-level call means the keys only have meaning within this
        // one parcel.
        write(vkPostDetail$$0, parcel$$3, flags$$0, new org.parceler.IdentityCollection());
    }

    /**
     * Each record begins with an integer key. On a repeat visit to the same instance only that key
     * is written, so shared or cyclic references do not repeat data. The field order here must
     * match read exactly: comments, post, groups, likesUsers, users.
     */
    public static void write(code.model.parceler.entity.remote.VkPostDetail vkPostDetail$$1, android.os.Parcel parcel$$0, int flags$$1, org.parceler.IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(vkPostDetail$$1);
        if (identity$$1 != -1) {
            parcel$$0.writeInt(identity$$1);
        } else {
            // put registers the instance before its children are written, so a child that points
            // back to this detail finds it already keyed and writes just the key.
            parcel$$0.writeInt(identity$$0.put(vkPostDetail$$1));
            VkComments$$Parcelable.write(vkPostDetail$$1.comments, parcel$$0, flags$$1, identity$$0);
            VkPost$$Parcelable.write(vkPostDetail$$1.post, parcel$$0, flags$$1, identity$$0);
            // Lists use a length prefix: -1 marks null, otherwise the size followed by one record
            // per element. For example, two groups write 2 and then two group records, while an
            // empty list writes 0 and reads back as an empty list, not null.
            if (vkPostDetail$$1.groups == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(vkPostDetail$$1.groups.size());
                for (code.model.parceler.entity.remote.VkGroup vkGroup$$0 : vkPostDetail$$1.groups) {
                    VkGroup$$Parcelable.write(vkGroup$$0, parcel$$0, flags$$1, identity$$0);
                }
            }
            if (vkPostDetail$$1.likesUsers == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(vkPostDetail$$1.likesUsers.size());
                for (code.model.parceler.entity.remote.VkSimpleUser vkSimpleUser$$2 : vkPostDetail$$1.likesUsers) {
                    VkSimpleUser$$Parcelable.write(vkSimpleUser$$2, parcel$$0, flags$$1, identity$$0);
                }
            }
            if (vkPostDetail$$1.users == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(vkPostDetail$$1.users.size());
                for (code.model.parceler.entity.remote.VkSimpleUser vkSimpleUser$$1 : vkPostDetail$$1.users) {
                    VkSimpleUser$$Parcelable.write(vkSimpleUser$$1, parcel$$0, flags$$1, identity$$0);
                }
            }
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public code.model.parceler.entity.remote.VkPostDetail getParcel() {
        return vkPostDetail$$0;
    }

    /**
     * Android uses this creator to rebuild the wrapper; it reads with a fresh IdentityCollection,
     * matching writeToParcel.
     */
    public static final Parcelable.Creator<code.model.parceler.entity.remote.VkPostDetail$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.entity.remote.VkPostDetail$$Parcelable>() {

        @Override
        public code.model.parceler.entity.remote.VkPostDetail$$Parcelable createFromParcel(android.os.Parcel parcel$$5) {
            return new code.model.parceler.entity.remote.VkPostDetail$$Parcelable(read(parcel$$5, new org.parceler.IdentityCollection()));
        }

        @Override
        public code.model.parceler.entity.remote.VkPostDetail$$Parcelable[] newArray(int size) {
            return new code.model.parceler.entity.remote.VkPostDetail$$Parcelable[size];
        }
    };

    /**
     * Reads the key first. A key already present returns the previously built instance, which
     * mirrors the key-only branch of write.
     */
    public static code.model.parceler.entity.remote.VkPostDetail read(android.os.Parcel parcel$$6, org.parceler.IdentityCollection identity$$3) {
        int identity$$4 = parcel$$6.readInt();
        if (identity$$3.containsKey(identity$$4)) {
            // A reserved key means the instance is still being built further up this same read, so
            // it cannot be returned and the read stops with an exception.
            if (identity$$3.isReserved(identity$$4)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.entity.remote.VkPostDetail) identity$$3.get(identity$$4);
        }
        // The new object is stored under a reserved slot before any nested reads, so nested
        // records that refer back to it resolve to this instance.
        int identity$$5 = identity$$3.reserve();
        code.model.parceler.entity.remote.VkPostDetail vkPostDetail$$3 = new code.model.parceler.entity.remote.VkPostDetail();
        identity$$3.put(identity$$5, vkPostDetail$$3);
        vkPostDetail$$3.comments = VkComments$$Parcelable.read(parcel$$6, identity$$3);
        vkPostDetail$$3.post = VkPost$$Parcelable.read(parcel$$6, identity$$3);
        int int$$0 = parcel$$6.readInt();
        java.util.ArrayList<code.model.parceler.entity.remote.VkGroup> list$$0;
        // Any negative count, as written for a null list, restores null; otherwise the list is
        // presized to the count and filled by that many nested reads.
        if (int$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList<code.model.parceler.entity.remote.VkGroup>(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                list$$0.add(VkGroup$$Parcelable.read(parcel$$6, identity$$3));
            }
        }
        vkPostDetail$$3.groups = list$$0;
        int int$$2 = parcel$$6.readInt();
        java.util.ArrayList<code.model.parceler.entity.remote.VkSimpleUser> list$$1;
        if (int$$2 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new java.util.ArrayList<code.model.parceler.entity.remote.VkSimpleUser>(int$$2);
            for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                list$$1.add(VkSimpleUser$$Parcelable.read(parcel$$6, identity$$3));
            }
        }
        vkPostDetail$$3.likesUsers = list$$1;
        int int$$4 = parcel$$6.readInt();
        java.util.ArrayList<code.model.parceler.entity.remote.VkSimpleUser> list$$2;
        if (int$$4 < 0) {
            list$$2 = null;
        } else {
            list$$2 = new java.util.ArrayList<code.model.parceler.entity.remote.VkSimpleUser>(int$$4);
            for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
                list$$2.add(VkSimpleUser$$Parcelable.read(parcel$$6, identity$$3));
            }
        }
        vkPostDetail$$3.users = list$$2;
        // Stores the finished instance under the key read from the parcel, so later records
        // carrying that key return it.
        identity$$3.put(identity$$4, vkPostDetail$$3);
        return vkPostDetail$$3;
    }
}
