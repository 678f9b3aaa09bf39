/*
 * Copies an ItemListAds into an Android Parcel and rebuilds it from one. CREATOR and writeToParcel
 * each open a new IdentityCollection and pass it to the static read and write, which other
 * wrappers can call with a shared collection. For one instance the stream holds an identity key,
 * then the nested AdsItemListStruct, then the type name, and read consumes them in that order. An
 * instance already seen in the same collection is written as its key alone and read back as the
 * same object.
 */
package code.model.parceler.ads;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.ads.base.Ads$$PackageHelper;
import code.model.parceler.ads.base.AdsType;
import code.model.response.AdsItemListStruct$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemListAds$$Parcelable
    implements Parcelable, ParcelWrapper<ItemListAds>
{

    private ItemListAds itemListAds$$0;

    public static final Parcelable.Creator<ItemListAds$$Parcelable> CREATOR = new Parcelable.Creator<ItemListAds$$Parcelable>() {


        // A new IdentityCollection per unparcel means shared references are only kept within one
        // parcel.
        public ItemListAds$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ItemListAds$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public ItemListAds$$Parcelable[] newArray(int size) {
            return new ItemListAds$$Parcelable[size] ;
        }

    }
    ;

    public ItemListAds$$Parcelable(ItemListAds itemListAds$$2) {
        itemListAds$$0 = itemListAds$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(itemListAds$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ItemListAds itemListAds$$1, Parcel parcel$$1, int flags, IdentityCollection identity) {
        int identity$$0 = identity.getKey(itemListAds$$1);
        // getKey gives -1 for an unseen instance; a repeat of the same ItemListAds costs just one
        // int.
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identity.put(itemListAds$$1));
            // The collection is passed down so repeats inside the struct also collapse to keys.
            AdsItemListStruct$$Parcelable.write(itemListAds$$1 .ads, parcel$$1, flags, identity);
            AdsType adsType$$0 = Ads$$PackageHelper.accessAds$FG$type(itemListAds$$1);
            // Stored by name, so a null type is written as a null string.
            parcel$$1 .writeString(((adsType$$0 == null)?null:adsType$$0 .name()));
        }
    }

    public ItemListAds getParcel() {
        return itemListAds$$0;
    }

    public static ItemListAds read(Parcel parcel$$3, IdentityCollection identity) {
        int identity$$1 = parcel$$3 .readInt();
        // A key that is still only reserved belongs to an object whose read has not finished, so
        // it cannot be handed back.
        if (identity.containsKey(identity$$1)) {
            if (identity.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ItemListAds) identity.get(identity$$1));
        } else {
            int key$$1 = identity.reserve();
            ItemListAds itemListAds$$3 = new ItemListAds();
            // Stored before its fields are read, so nested reads that point back to it can find
            // it.
            identity.put(key$$1, itemListAds$$3);
            itemListAds$$3 .ads = AdsItemListStruct$$Parcelable.read(parcel$$3, identity);
            String name$$0 = parcel$$3 .readString();
            // Enum.valueOf throws IllegalArgumentException if the name is not an AdsType constant.
            Ads$$PackageHelper.accessAds$FS$type(itemListAds$$3, ((name$$0 == null)?null:Enum.valueOf(AdsType.class, name$$0)));
            // Also maps the key read from the stream, which later back-references use.
            identity.put(identity$$1, itemListAds$$3);
            return itemListAds$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

}
