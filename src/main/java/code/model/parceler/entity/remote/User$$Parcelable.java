/*
 * Writes and reads every User field in one fixed order, through the same identity-key scheme as
 * the other Parcelable companions. Nested objects (relation partner, counters, country, last seen,
 * city) are handed to their own companions' static write and read with the same identity map. This
 * means a nested object seen twice within one parcel operation can be sent as a key, and keys stay
 * unique across the whole graph. The read sequence must match the write sequence field for field,
 * including where each nested block sits.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.contract.entity.ISimpleEntity;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {

    /**
     * The wrapped user, returned by getParcel.
     */
    private User wrappedUser;

    public User$$Parcelable(User user) {
        wrappedUser = user;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(wrappedUser, parcel, flags, new IdentityCollection());
    }

    /**
     * getKey returns -1 for a user not yet written in this pass; a user already written is emitted
     * only as its key, with no fields.
     */
    public static void write(User user, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(user);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(user));
            parcel.writeInt(user.groupId);
            parcel.writeLong(user.startTime);
            parcel.writeString(user.accessToken);
            parcel.writeInt(user.locale);
            parcel.writeString(user.address);
            // Nested writers get the same identityMap, so keys they assign do not clash with this
            // user's key and shared references are recognised.
            VkSimpleUser$$Parcelable.write(user.relationPartner, parcel, flags, identityMap);
            VkUserCounters$$Parcelable.write(user.counters, parcel, flags, identityMap);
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
            // The indicator enum is written by name, with null kept as a null string.
            parcel.writeString(user.indicator == null ? null : user.indicator.name());
            parcel.writeString(user.firstName);
            parcel.writeString(user.lastName);
            // country and city both go through the VkCity writer, and their positions around bdate
            // and lastSeen must match the reads below exactly.
            VkCity$$Parcelable.write(user.country, parcel, flags, identityMap);
            parcel.writeString(user.bdate);
            VkLastSeen$$Parcelable.write(user.lastSeen, parcel, flags, identityMap);
            VkCity$$Parcelable.write(user.city, parcel, flags, identityMap);
            parcel.writeInt(user.sex);
            parcel.writeInt(user.online);
            parcel.writeInt(user.canMessage);
            // The boolean is written as 1 or 0 because it is stored as an int.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public User getParcel() {
        return wrappedUser;
    }

    /**
     * Android looks up this static field by name to rebuild the wrapper.
     */
    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {
        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            return new User$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size];
        }
    };

    public static User read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the already built user. If the slot is still only reserved, the read
        // throws instead of handing out an unfinished object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue."
                                + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (User) identityMap.get(identity);
        }
        // The new User is stored under the reserved key before any nested read runs. This way, a
        // back-reference from relationPartner or another nested object resolves to this same
        // instance.
        int reservation = identityMap.reserve();
        User user = new User();
        identityMap.put(reservation, user);
        user.groupId = parcel.readInt();
        user.startTime = parcel.readLong();
        user.accessToken = parcel.readString();
        user.locale = parcel.readInt();
        user.address = parcel.readString();
        user.relationPartner = VkSimpleUser$$Parcelable.read(parcel, identityMap);
        user.counters = VkUserCounters$$Parcelable.read(parcel, identityMap);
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
        String enumName = parcel.readString();
        // valueOf throws IllegalArgumentException if the stored name is not a current
        // TypeIndicator constant.
        user.indicator = enumName == null ? null : (ISimpleEntity.TypeIndicator)Enum.valueOf(ISimpleEntity.TypeIndicator.class, enumName);
        user.firstName = parcel.readString();
        user.lastName = parcel.readString();
        user.country = VkCity$$Parcelable.read(parcel, identityMap);
        user.bdate = parcel.readString();
        user.lastSeen = VkLastSeen$$Parcelable.read(parcel, identityMap);
        user.city = VkCity$$Parcelable.read(parcel, identityMap);
        user.sex = parcel.readInt();
        user.online = parcel.readInt();
        user.canMessage = parcel.readInt();
        // Only 1 reads back as true, matching the 1/0 written above.
        user.hasStickyIndex = parcel.readInt() == 1;
        user.canPost = parcel.readInt();
        user.photo100 = parcel.readString();
        user.canSeeAllPosts = parcel.readInt();
        user.photo50 = parcel.readString();
        user.id = parcel.readLong();
        user.photo200 = parcel.readString();
        user.avatar = parcel.readString();
        user.deactivated = parcel.readString();
        // Maps the key taken from the parcel to the finished user, so later references with that
        // key share it.
        identityMap.put(identity, user);
        return user;
    }

}
