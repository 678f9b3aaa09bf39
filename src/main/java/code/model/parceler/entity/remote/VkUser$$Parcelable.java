/*
 * Flattens a VkUser into an Android Parcel and rebuilds it field by field. The static write and
 * read mirror each other, so read must consume exactly the types and order that write produced.
 * Adding, removing or reordering a field means changing both together. An IdentityCollection is
 * passed through every nested call and gives each object a key, so an object reached twice is
 * written in full once and afterwards only by key, and read returns the same instance for it.
 * writeToParcel and CREATOR each start a fresh collection, so this sharing holds only within one
 * top-level parcel.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.contract.entity.ISimpleEntity;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkUser$$Parcelable
        implements Parcelable, ParcelWrapper<VkUser> {

    /**
     * Android looks this creator up to rebuild the wrapper, and each createFromParcel call reads
     * with its own empty identity collection.
     */
    public static final Parcelable.Creator<VkUser$$Parcelable> CREATOR = new Parcelable.Creator<VkUser$$Parcelable>() {

        public VkUser$$Parcelable createFromParcel(Parcel parcel) {
            return new VkUser$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public VkUser$$Parcelable[] newArray(int size) {
            return new VkUser$$Parcelable[size];
        }
    };
    /**
     * The wrapped user, kept as passed in and handed back by getParcel.
     */
    private VkUser vkUser$$0;

    public VkUser$$Parcelable(VkUser user) {
        vkUser$$0 = user;
    }

    /**
     * Writes either a back-reference or the full object. If the user already has a key in this
     * collection, only that int goes out; otherwise its new key is written, followed by every
     * field. Example: if country and city are the same VkCity instance, the first VkCity write
     * emits the city in full and the second emits only its key.
     */
    public static void write(VkUser user, Parcel parcel, int flags, IdentityCollection identitycollection) {
        int identity = identitycollection.getKey(user);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitycollection.put(user));
            parcel.writeString(user.address);
            // Nested objects go through their own wrappers with the same collection and flags, so
            // their keys share one key space with this user.
            VkSimpleUser$$Parcelable.write(user.relationPartner, parcel, flags, identitycollection);
            VkUserCounters$$Parcelable.write(user.counters, parcel, flags, identitycollection);
            parcel.writeString(user.homePhone);
            parcel.writeString(user.facebook);
            parcel.writeString(user.avatarBigURL);
            parcel.writeString(user.photoId);
            parcel.writeString(user.photo200Orig);
            parcel.writeInt(user.bdateVisibility);
            parcel.writeString(user.instagram);
            parcel.writeInt(user.relation);
            parcel.writeString(user.skype);
            parcel.writeString(user.twitter);
            parcel.writeString(user.site);
            parcel.writeString(user.mobilePhone);
            parcel.writeString(user.domain);
            parcel.writeString(user.photo400Orig);
            parcel.writeString(user.photoMaxOrig);
            parcel.writeString(user.photoMax);
            parcel.writeInt(user.isFriend);
            parcel.writeInt(user.commonCount);
            parcel.writeString(user.facebookName);
            parcel.writeString(user.status);
            parcel.writeString(user.firstNameGen);
            // The enum is stored by its constant name, with null kept as null, so renaming a
            // constant breaks reading of parcels that hold the old name.
            parcel.writeString(user.indicator == null ? null : user.indicator.name());
            parcel.writeString(user.firstName);
            parcel.writeString(user.lastName);
            VkCity$$Parcelable.write(user.country, parcel, flags, identitycollection);
            parcel.writeString(user.bdate);
            VkLastSeen$$Parcelable.write(user.lastSeen, parcel, flags, identitycollection);
            VkCity$$Parcelable.write(user.city, parcel, flags, identitycollection);
            parcel.writeInt(user.sex);
            parcel.writeInt(user.online);
            parcel.writeInt(user.canMessage);
            // The boolean travels as an int, 1 for true and 0 for false.
            parcel.writeInt(user.hasStickyIndex ? 1 : 0);
            parcel.writeInt(user.canPost);
            parcel.writeString(user.photo100);
            parcel.writeInt(user.canSeeAllPosts);
            parcel.writeString(user.photo50);
            parcel.writeLong(user.id);
            parcel.writeString(user.photo200);
            parcel.writeString(user.avatar);
            parcel.writeString(user.deactivated);
        }
    }

    /**
     * Reads the key first. A key that already holds a built instance returns that instance. A key
     * that is reserved but not yet filled means a reference cycle that cannot be rebuilt, so it
     * throws.
     */
    public static VkUser read(Parcel parcel, IdentityCollection identitycollection) {
        int identity = parcel.readInt();
        if (identitycollection.containsKey(identity)) {
            if (identitycollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkUser) identitycollection.get(identity);
        }
        // The empty user is registered before its fields are read, so a nested object that refers
        // back to this user gets this same instance instead of recursing.
        int reserved = identitycollection.reserve();
        VkUser user = new VkUser();
        identitycollection.put(reserved, user);
        user.address = parcel.readString();
        user.relationPartner = VkSimpleUser$$Parcelable.read(parcel, identitycollection);
        user.counters = VkUserCounters$$Parcelable.read(parcel, identitycollection);
        user.homePhone = parcel.readString();
        user.facebook = parcel.readString();
        user.avatarBigURL = parcel.readString();
        user.photoId = parcel.readString();
        user.photo200Orig = parcel.readString();
        user.bdateVisibility = parcel.readInt();
        user.instagram = parcel.readString();
        user.relation = parcel.readInt();
        user.skype = parcel.readString();
        user.twitter = parcel.readString();
        user.site = parcel.readString();
        user.mobilePhone = parcel.readString();
        user.domain = parcel.readString();
        user.photo400Orig = parcel.readString();
        user.photoMaxOrig = parcel.readString();
        user.photoMax = parcel.readString();
        user.isFriend = parcel.readInt();
        user.commonCount = parcel.readInt();
        user.facebookName = parcel.readString();
        user.status = parcel.readString();
        user.firstNameGen = parcel.readString();
        String indicatorName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the name matches no TypeIndicator
        // constant.
        user.indicator = indicatorName == null ? null : Enum.valueOf(ISimpleEntity.TypeIndicator.class, indicatorName);
        user.firstName = parcel.readString();
        user.lastName = parcel.readString();
        user.country = VkCity$$Parcelable.read(parcel, identitycollection);
        user.bdate = parcel.readString();
        user.lastSeen = VkLastSeen$$Parcelable.read(parcel, identitycollection);
        user.city = VkCity$$Parcelable.read(parcel, identitycollection);
        user.sex = parcel.readInt();
        user.online = parcel.readInt();
        user.canMessage = parcel.readInt();
        // Any value other than 1 reads as false.
        user.hasStickyIndex = parcel.readInt() == 1;
        user.canPost = parcel.readInt();
        user.photo100 = parcel.readString();
        user.canSeeAllPosts = parcel.readInt();
        user.photo50 = parcel.readString();
        user.id = parcel.readLong();
        user.photo200 = parcel.readString();
        user.avatar = parcel.readString();
        user.deactivated = parcel.readString();
        // Records the user under the key read from the parcel, so later back-references with that
        // key resolve to it.
        identitycollection.put(identity, user);
        return user;
    }

    /**
     * Zero means the flattened content holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Because each call gets a fresh collection, repeated writeToParcel calls each emit full
        // objects.
        write(vkUser$$0, parcel, flags, new IdentityCollection());
    }

    public VkUser getParcel() {
        return vkUser$$0;
    }
}
