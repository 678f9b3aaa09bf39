/*
 * Copies an UnknownAds into an Android Parcel and rebuilds it from one. The stream for one
 * instance is an identity key followed only by the AdsType name, since the class adds no fields of
 * its own. CREATOR and writeToParcel open a new IdentityCollection for the static read and write.
 * An instance seen before in the same collection is written and read back as its key.
 */
package code.model.parceler.ads;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.ads.base.Ads$$PackageHelper;
import code.model.parceler.ads.base.AdsType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UnknownAds$$Parcelable
    implements Parcelable, ParcelWrapper<UnknownAds>
{

    private UnknownAds unknownAds$$0;

    public final static Parcelable.Creator<UnknownAds$$Parcelable> CREATOR = new Creator<UnknownAds$$Parcelable>() {


        public UnknownAds$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each unparcel uses its own collection, so sharing is only within one parcel.
            return new UnknownAds$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public UnknownAds$$Parcelable[] newArray(int size) {
            return new UnknownAds$$Parcelable[size] ;
        }

    }
    ;

    public UnknownAds$$Parcelable(UnknownAds unknownAds$$2) {
        unknownAds$$0 = unknownAds$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(unknownAds$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(UnknownAds unknownAds$$1, Parcel parcel$$1, int flags, IdentityCollection identity) {
        int identity$$0 = identity.getKey(unknownAds$$1);
        // A known instance is written as just its key.
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identity.put(unknownAds$$1));
            AdsType adsType$$0 = Ads$$PackageHelper.accessAds$FG$type(unknownAds$$1);
            // Stored by name; null becomes a null string and reads back as null.
            parcel$$1 .writeString(((adsType$$0 == null)?null:adsType$$0 .name()));
        }
    }

    public UnknownAds getParcel() {
        return unknownAds$$0;
    }

    public static UnknownAds read(Parcel parcel$$3, IdentityCollection identity) {
        int identity$$1 = parcel$$3 .readInt();
        if (identity.containsKey(identity$$1)) {
            if (identity.isReserved(identity$$1)) {
                // A reserved key belongs to an object still being read, so it cannot be returned.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UnknownAds) identity.get(identity$$1));
        } else {
            int key$$1 = identity.reserve();
            UnknownAds unknownAds$$3 = new UnknownAds();
            // Registered before reading so references back to it resolve.
            identity.put(key$$1, unknownAds$$3);
            String name$$0 = parcel$$3 .readString();
            // Enum.valueOf throws IllegalArgumentException for a name that is not an AdsType
            // constant.
            Ads$$PackageHelper.accessAds$FS$type(unknownAds$$3, ((name$$0 == null)?null:Enum.valueOf(AdsType.class, name$$0)));
            // Maps the stream key for later back-references.
            identity.put(identity$$1, unknownAds$$3);
            return unknownAds$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

}
