/*
 * Copies a MyTargetNativeAds into an Android Parcel and rebuilds it from one. CREATOR and
 * writeToParcel start a new IdentityCollection and pass it to the static write and read. For one
 * instance the stream holds an identity key, the id, then the inherited sourceId, date, newsId,
 * type, postHeader and postHeaderDescription, and read consumes them in exactly this order.
 * Inherited fields go through BaseVkNewsfeed$$PackageHelper accessors rather than direct field
 * access. The nativeAd field is never written, so a rebuilt instance has none.
 */
package code.model.parceler.ads;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.entity.remote.BaseVkNewsfeed$$PackageHelper;
import code.presentation.view.impl.PostHeader$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyTargetNativeAds$$Parcelable
    implements Parcelable, ParcelWrapper<MyTargetNativeAds> {

    private MyTargetNativeAds myTargetNativeAds$$0;

    public static final Parcelable.Creator<MyTargetNativeAds$$Parcelable> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<MyTargetNativeAds$$Parcelable>() {


            public MyTargetNativeAds$$Parcelable createFromParcel(Parcel parcel$$2) {
                // Each unparcel gets its own IdentityCollection, so repeated references are only
                // shared within this parcel.
                return new MyTargetNativeAds$$Parcelable(read(parcel$$2, new IdentityCollection()));
            }

            public MyTargetNativeAds$$Parcelable[] newArray(int size) {
                return new MyTargetNativeAds$$Parcelable[size] ;
            }

        };
    }

    public MyTargetNativeAds$$Parcelable(MyTargetNativeAds myTargetNativeAds$$2) {
        myTargetNativeAds$$0 = myTargetNativeAds$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(myTargetNativeAds$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(MyTargetNativeAds myTargetNativeAds$$1, Parcel parcel$$1, int flags, IdentityCollection identity) {
        int identity$$0 = identity.getKey(myTargetNativeAds$$1);
        // A known instance gets only its key; the fields were written the first time it appeared.
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns the key that is written ahead of its fields.
            parcel$$1 .writeInt(identity.put(myTargetNativeAds$$1));
            parcel$$1 .writeLong((myTargetNativeAds$$1 .id));
            parcel$$1 .writeLong(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$sourceId(myTargetNativeAds$$1));
            parcel$$1 .writeLong(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$date(myTargetNativeAds$$1));
            parcel$$1 .writeString(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$newsId(myTargetNativeAds$$1));
            parcel$$1 .writeString(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$type(myTargetNativeAds$$1));
            // The collection is passed on, so a PostHeader already written elsewhere in this
            // parcel goes out as just its key.
            PostHeader$$Parcelable.write(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$postHeader(myTargetNativeAds$$1), parcel$$1, flags, identity);
            parcel$$1 .writeString(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$postHeaderDescription(myTargetNativeAds$$1));
        }
    }

    public MyTargetNativeAds getParcel() {
        return myTargetNativeAds$$0;
    }

    public static MyTargetNativeAds read(Parcel parcel$$3, IdentityCollection identity) {
        int identity$$1 = parcel$$3 .readInt();
        if (identity.containsKey(identity$$1)) {
            // A reserved key points at an object whose read is still running higher up, which
            // cannot be returned.
            if (identity.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((MyTargetNativeAds) identity.get(identity$$1));
        } else {
            int key$$1 = identity.reserve();
            // The no-arg constructor leaves nativeAd null and does not set type; the type read
            // from the stream fills it in below.
            MyTargetNativeAds myTargetNativeAds$$3 = new MyTargetNativeAds();
            // Registered before the fields are read so that nested reads pointing back to it
            // resolve.
            identity.put(key$$1, myTargetNativeAds$$3);
            // Restoring id keeps the random value from the original instance instead of drawing a
            // new one.
            myTargetNativeAds$$3 .id = parcel$$3 .readLong();
            BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$sourceId(myTargetNativeAds$$3, parcel$$3 .readLong());
            BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$date(myTargetNativeAds$$3, parcel$$3 .readLong());
            BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$newsId(myTargetNativeAds$$3, parcel$$3 .readString());
            BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$type(myTargetNativeAds$$3, parcel$$3 .readString());
            BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$postHeader(myTargetNativeAds$$3, PostHeader$$Parcelable.read(parcel$$3, identity));
            BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$postHeaderDescription(myTargetNativeAds$$3, parcel$$3 .readString());
            // Maps the key from the stream so later back-references in this parcel return this
            // same object.
            identity.put(identity$$1, myTargetNativeAds$$3);
            return myTargetNativeAds$$3;
        }
    }

    public int describeContents() {
        return  0;
    }

}
