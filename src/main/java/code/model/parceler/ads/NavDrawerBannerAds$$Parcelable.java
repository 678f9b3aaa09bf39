/*
 * Copies a NavDrawerBannerAds into an Android Parcel and rebuilds it from one. CREATOR and
 * writeToParcel each open a new IdentityCollection and call the static read and write, which
 * accept a shared collection. For one instance the stream holds an identity key, the nested
 * AdsNavigationDrawerBannerStruct, and the AdsType name, and read consumes them in this order.
 * Repeats of one instance within the same collection are written as a key only and read back as
 * the same object.
 */
package code.model.parceler.ads;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.ads.base.Ads$$PackageHelper;
import code.model.parceler.ads.base.AdsType;
import code.model.response.AdsNavigationDrawerBannerStruct$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NavDrawerBannerAds$$Parcelable
    implements Parcelable, ParcelWrapper<NavDrawerBannerAds>
{

    private NavDrawerBannerAds navDrawerBannerAds$$0;

    public final static Parcelable.Creator<NavDrawerBannerAds$$Parcelable> CREATOR = new Creator<NavDrawerBannerAds$$Parcelable>() {


        public NavDrawerBannerAds$$Parcelable createFromParcel(Parcel parcel$$2) {
            // A fresh collection per unparcel, so repeats are only shared within one parcel.
            return new NavDrawerBannerAds$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public NavDrawerBannerAds$$Parcelable[] newArray(int size) {
            return new NavDrawerBannerAds$$Parcelable[size] ;
        }

    }
    ;

    public NavDrawerBannerAds$$Parcelable(NavDrawerBannerAds navDrawerBannerAds$$2) {
        navDrawerBannerAds$$0 = navDrawerBannerAds$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(navDrawerBannerAds$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(NavDrawerBannerAds navDrawerBannerAds$$1, Parcel parcel$$1, int flags, IdentityCollection identity) {
        int identity$$0 = identity.getKey(navDrawerBannerAds$$1);
        // -1 from getKey means unseen; anything else is a repeat, so only the key int is written.
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put assigns the key and registers the instance before the struct is written, so
            // back-references inside it become keys.
            parcel$$1 .writeInt(identity.put(navDrawerBannerAds$$1));
            AdsNavigationDrawerBannerStruct$$Parcelable.write(navDrawerBannerAds$$1 .ads, parcel$$1, flags, identity);
            AdsType adsType$$0 = Ads$$PackageHelper.accessAds$FG$type(navDrawerBannerAds$$1);
            // Name-based storage; a null type travels as a null string.
            parcel$$1 .writeString(((adsType$$0 == null)?null:adsType$$0 .name()));
        }
    }

    public NavDrawerBannerAds getParcel() {
        return navDrawerBannerAds$$0;
    }

    public static NavDrawerBannerAds read(Parcel parcel$$3, IdentityCollection identity) {
        int identity$$1 = parcel$$3 .readInt();
        if (identity.containsKey(identity$$1)) {
            if (identity.isReserved(identity$$1)) {
                // A reserved key means the object is still being built further up, so there is
                // nothing complete to return.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((NavDrawerBannerAds) identity.get(identity$$1));
        } else {
            int key$$1 = identity.reserve();
            NavDrawerBannerAds navDrawerBannerAds$$3 = new NavDrawerBannerAds();
            // Stored before its fields are read so nested reads that refer back to it succeed.
            identity.put(key$$1, navDrawerBannerAds$$3);
            navDrawerBannerAds$$3 .ads = AdsNavigationDrawerBannerStruct$$Parcelable.read(parcel$$3, identity);
            String name$$0 = parcel$$3 .readString();
            // Enum.valueOf throws IllegalArgumentException when the name matches no AdsType
            // constant.
            Ads$$PackageHelper.accessAds$FS$type(navDrawerBannerAds$$3, ((name$$0 == null)?null:Enum.valueOf(AdsType.class, name$$0)));
            // Also maps the stream key, which later references in this parcel use.
            identity.put(identity$$1, navDrawerBannerAds$$3);
            return navDrawerBannerAds$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

}
