/*
 * Flattens a VkSimpleUser into an Android Parcel and rebuilds it field by field, in one fixed
 * order that write and read must share exactly. writeToParcel and CREATOR each start a fresh
 * IdentityCollection. The static write and read methods take that collection as a parameter and
 * pass it to the nested VkCity and VkLastSeen readers and writers. Each object is preceded by an
 * int key, so an instance reached twice is written once and then referred to by its key. On
 * reading, a known key returns the instance already built instead of reading new fields.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.contract.entity.ISimpleEntity;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkSimpleUser$$Parcelable
    implements Parcelable, ParcelWrapper<VkSimpleUser>
{

    /**
     * The wrapped user, set by the constructor, returned by getParcel and used as the root object
     * by writeToParcel.
     */
    private VkSimpleUser user$$0;

    public VkSimpleUser$$Parcelable(VkSimpleUser user)
    {
        user$$0 = user;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(user$$0, parcel, i, new IdentityCollection());
    }

    public static void write(VkSimpleUser entity, Parcel parcel, int i, IdentityCollection identityCollection)
    {
        // getKey gives -1 for an object not yet recorded in this parcel; any other value means its
        // fields were already written, so only the key goes out and read resolves it to the same
        // instance.
        int key = identityCollection.getKey(entity);
        if(key != -1)
        {
            parcel.writeInt(key);
            return;
        } else
        {
            // The user is recorded before its fields are written, so a nested object that reaches
            // this user again writes just the key instead of recursing.
            int newKey = identityCollection.put(entity);
            parcel.writeInt(newKey);
            // The enum travels as its constant name, with null written as a null string; read
            // turns it back with Enum.valueOf, so renaming a constant makes older parcels
            // unreadable.
            ISimpleEntity.TypeIndicator indicator = entity.indicator;
            String indicatorName;
            if(indicator == null)
            {
                indicatorName = null;
            } else
            {
                indicatorName = indicator.name();
            }
            parcel.writeString(indicatorName);
            parcel.writeString(entity.firstName);
            parcel.writeString(entity.lastName);
            // country and city both go through the VkCity writer; if both fields hold the same
            // instance, the second one is written as a key only.
            VkCity$$Parcelable.write(entity.country, parcel, i, identityCollection);
            parcel.writeString(entity.bdate);
            VkLastSeen$$Parcelable.write(entity.lastSeen, parcel, i, identityCollection);
            VkCity$$Parcelable.write(entity.city, parcel, i, identityCollection);
            parcel.writeInt(entity.sex);
            parcel.writeInt(entity.online);
            parcel.writeInt(entity.canMessage);
            // The boolean is encoded as 1 or 0, and read treats only 1 as true.
            int stickyIndexFlag;
            if(entity.hasStickyIndex)
            {
                stickyIndexFlag = 1;
            } else
            {
                stickyIndexFlag = 0;
            }
            parcel.writeInt(stickyIndexFlag);
            parcel.writeInt(entity.canPost);
            parcel.writeString(entity.photo100);
            parcel.writeInt(entity.canSeeAllPosts);
            parcel.writeString(entity.photo50);
            parcel.writeLong(entity.id);
            parcel.writeString(entity.photo200);
            parcel.writeString(entity.avatar);
            parcel.writeString(entity.deactivated);
            return;
        }
    }

    @Override
    public VkSimpleUser getParcel()
    {
        return user$$0;
    }

    public static final Parcelable.Creator<VkSimpleUser$$Parcelable> CREATOR = new Parcelable.Creator<VkSimpleUser$$Parcelable>() {

        @Override
        public VkSimpleUser$$Parcelable createFromParcel(Parcel parcel)
        {
            return new VkSimpleUser$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VkSimpleUser$$Parcelable[] newArray(int i)
        {
            return new VkSimpleUser$$Parcelable[i];
        }
    }
;

    public static VkSimpleUser read(Parcel parcel, IdentityCollection identityCollection)
    {
        int key = parcel.readInt();
        // A known key means either a finished instance, which is returned as is, or a slot that is
        // only reserved, which signals an object loop that cannot be built and throws.
        if(identityCollection.containsKey(key))
        {
            if(identityCollection.isReserved(key))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (VkSimpleUser)identityCollection.get(key);
        }
        // The new, still empty user is put under a freshly reserved slot before any nested reads
        // run, then stored under the parcel's key at the end.
        int reservedKey = identityCollection.reserve();
        VkSimpleUser user = new VkSimpleUser();
        identityCollection.put(reservedKey, user);
        // These reads must match the writes above one for one in order and type, or every later
        // field is read from the wrong bytes.
        String indicatorName = parcel.readString();
        ISimpleEntity.TypeIndicator indicator;
        if(indicatorName == null)
            indicator = null;
        else
            indicator = Enum.valueOf(ISimpleEntity.TypeIndicator.class, indicatorName);
        user.indicator = indicator;
        user.firstName = parcel.readString();
        user.lastName = parcel.readString();
        user.country = VkCity$$Parcelable.read(parcel, identityCollection);
        user.bdate = parcel.readString();
        user.lastSeen = VkLastSeen$$Parcelable.read(parcel, identityCollection);
        user.city = VkCity$$Parcelable.read(parcel, identityCollection);
        user.sex = parcel.readInt();
        user.online = parcel.readInt();
        user.canMessage = parcel.readInt();
        boolean hasStickyIndex;
        // Any value other than 1, not only 0, yields false.
        if(parcel.readInt() == 1)
            hasStickyIndex = true;
        else
            hasStickyIndex = false;
        user.hasStickyIndex = hasStickyIndex;
        user.canPost = parcel.readInt();
        user.photo100 = parcel.readString();
        user.canSeeAllPosts = parcel.readInt();
        user.photo50 = parcel.readString();
        user.id = parcel.readLong();
        user.photo200 = parcel.readString();
        user.avatar = parcel.readString();
        user.deactivated = parcel.readString();
        // Registering under the parcel key lets later references that carry this key resolve to
        // this same user.
        identityCollection.put(key, user);
        return user;
    }

}
