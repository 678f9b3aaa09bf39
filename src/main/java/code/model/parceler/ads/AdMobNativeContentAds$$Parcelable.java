/*
 * Writes an AdMobNativeContentAds into an Android Parcel and rebuilds it from one. An
 * IdentityCollection makes an object that is reached more than once in a single graph get written
 * once and restored as one shared instance. writeToParcel and the CREATOR each start a fresh
 * collection and call the static write and read, which other writers may call with a shared
 * collection. read has to consume values in the same order write produces them: identity key, id,
 * sourceId, date, newsId, type, post header, header description.
 */
package code.model.parceler.ads;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.entity.remote.BaseVkNewsfeed$$PackageHelper;
import code.presentation.view.impl.PostHeader$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AdMobNativeContentAds$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.ads.AdMobNativeContentAds> {

    private code.model.parceler.ads.AdMobNativeContentAds ads$$0;

    public AdMobNativeContentAds$$Parcelable(code.model.parceler.ads.AdMobNativeContentAds ads$$0) {
        this.ads$$0 = ads$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh collection for each top-level write keeps identity keys local to this one
        // parcel.
        write(ads$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.ads.AdMobNativeContentAds ads$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(ads$$1);
        // A key other than -1 means this instance was already written in this pass, so only the
        // key goes out as a back reference.
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // Registration happens before the fields are written, so nested references back to
            // this object resolve to its key.
            int identity$$2 = identity$$0.put(ads$$1);
            parcel$$1.writeInt(identity$$2);
            parcel$$1.writeLong(ads$$1.id);
            parcel$$1.writeLong(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$sourceId(ads$$1));
            parcel$$1.writeLong(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$date(ads$$1));
            parcel$$1.writeString(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$newsId(ads$$1));
            parcel$$1.writeString(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$type(ads$$1));
            // The post header uses its own writer with the same collection and may come out as a
            // back reference.
            PostHeader$$Parcelable.write(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$postHeader(ads$$1), parcel$$1, flags$$0, identity$$0);
            parcel$$1.writeString(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$postHeaderDescription(ads$$1));
        }
    }

    @Override
    public AdMobNativeContentAds getParcel() {
        return ads$$0;
    }

    public static code.model.parceler.ads.AdMobNativeContentAds read(Parcel parcel$$2, IdentityCollection identity$$3) {
        int id$$0 = parcel$$2.readInt();
        // A known key is either a finished object, returned directly, or one still under
        // construction, which raises a loop error.
        if (identity$$3.containsKey(id$$0)) {
            if (identity$$3.isReserved(id$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.ads.AdMobNativeContentAds) identity$$3.get(id$$0);
        }
        // A reserved key holds the new object while its fields are being read, which is what lets
        // cycles be detected.
        int id$$1 = identity$$3.reserve();
        code.model.parceler.ads.AdMobNativeContentAds ads$$2 = new code.model.parceler.ads.AdMobNativeContentAds();
        identity$$3.put(id$$1, ads$$2);
        ads$$2.id = parcel$$2.readLong();
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$sourceId(ads$$2, parcel$$2.readLong());
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$date(ads$$2, parcel$$2.readLong());
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$newsId(ads$$2, parcel$$2.readString());
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$type(ads$$2, parcel$$2.readString());
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$postHeader(ads$$2, PostHeader$$Parcelable.read(parcel$$2, identity$$3));
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$postHeaderDescription(ads$$2, parcel$$2.readString());
        // Storing it under the key read from the stream lets later back references with that key
        // return this instance.
        identity$$3.put(id$$0, ads$$2);
        return ads$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<code.model.parceler.ads.AdMobNativeContentAds$$Parcelable> CREATOR = new Creator<code.model.parceler.ads.AdMobNativeContentAds$$Parcelable>() {
        @Override
        public code.model.parceler.ads.AdMobNativeContentAds$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new code.model.parceler.ads.AdMobNativeContentAds$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public code.model.parceler.ads.AdMobNativeContentAds$$Parcelable[] newArray(int size) {
            return new code.model.parceler.ads.AdMobNativeContentAds$$Parcelable[size];
        }
    };
}
