/*
 * Turns a ShareEntity into an Android Parcel and back, using Parceler's IdentityCollection so an
 * instance already written in the same pass is written only as its integer key. writeToParcel and
 * CREATOR.createFromParcel each start a fresh identity map and pass it to the static write and
 * read. Other wrappers can call write and read with their own map that they share across nested
 * objects. read must take values in exactly the order write emits them, because changing one side
 * alone shifts every later field and corrupts the result.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShareEntity$$Parcelable implements Parcelable, ParcelWrapper<ShareEntity> {

    /**
     * The wrapped entity, handed back unchanged by getParcel; null is possible if the constructor
     * was given null.
     */
    private ShareEntity shareEntity;

    public ShareEntity$$Parcelable(ShareEntity entity) {
        shareEntity = entity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(shareEntity, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int written is the key. If getKey finds the entity already in the map, only that
     * key goes out. Otherwise put assigns a new key and the fields follow in a fixed order that
     * read mirrors.
     */
    public static void write(ShareEntity entity, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(entity);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(entity));
            parcel.writeString(entity.lastName);
            parcel.writeString(entity.photo50);
            parcel.writeString(entity.fullName);
            parcel.writeString(entity.photo200);
            parcel.writeString(entity.avatar);
            // The enum is stored by its constant name, and a null type is kept as a null string so
            // read can restore null.
            parcel.writeString(entity.type == null ? null : entity.type.name());
            parcel.writeString(entity.title);
            parcel.writeString(entity.deactivated);
            parcel.writeInt(entity.canMessage);
            parcel.writeString(entity.firstName);
            parcel.writeString(entity.photo100);
            parcel.writeString(entity.name);
            parcel.writeLong(entity.id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ShareEntity getParcel() {
        return shareEntity;
    }

    /**
     * Android finds this public static field by name when it unmarshals the wrapper.
     */
    public static final Parcelable.Creator<ShareEntity$$Parcelable> CREATOR = new Parcelable.Creator<ShareEntity$$Parcelable>() {
        @Override
        public ShareEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new ShareEntity$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ShareEntity$$Parcelable[] newArray(int size) {
            return new ShareEntity$$Parcelable[size];
        }
    };

    public static ShareEntity read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already in the map means the entity came earlier in this parcel. Either it is
        // finished and is returned as the same object, or its slot is still only reserved and the
        // read cannot continue.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue."
                                + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ShareEntity) identityMap.get(identity);
        }
        // The empty instance is reserved and stored before its fields are read, so a nested
        // reference back to it resolves to this same object.
        int reservation = identityMap.reserve();
        ShareEntity entity = new ShareEntity();
        identityMap.put(reservation, entity);
        entity.lastName = parcel.readString();
        entity.photo50 = parcel.readString();
        entity.fullName = parcel.readString();
        entity.photo200 = parcel.readString();
        entity.avatar = parcel.readString();
        String enumName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException for a name that no longer matches a
        // constant, so renaming a ShareEntityType constant breaks parcels written before the
        // rename.
        entity.type = enumName == null ? null : (ShareEntity.ShareEntityType)Enum.valueOf(ShareEntity.ShareEntityType.class, enumName);
        entity.title = parcel.readString();
        entity.deactivated = parcel.readString();
        entity.canMessage = parcel.readInt();
        entity.firstName = parcel.readString();
        entity.photo100 = parcel.readString();
        entity.name = parcel.readString();
        entity.id = parcel.readLong();
        // Registering under the key read from the parcel makes any later occurrence of that key
        // return this instance.
        identityMap.put(identity, entity);
        return entity;
    }

}
