/*
 * Writes a FacebookNativeAds into an Android Parcel and rebuilds it from one. An
 * IdentityCollection makes an object that appears more than once in one graph get written once and
 * read back as the same instance. writeToParcel and the CREATOR each start a fresh collection and
 * delegate to the static write and read, which other writers can call with a shared collection.
 * read must take values in exactly the order write emits them: identity key, id, sourceId, date,
 * newsId, type, post header, header description.
 */
package code.model.parceler.ads;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.entity.remote.BaseVkNewsfeed$$PackageHelper;
import code.presentation.view.impl.PostHeader$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FacebookNativeAds$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.ads.FacebookNativeAds> {

    private code.model.parceler.ads.FacebookNativeAds ads$$0;

    public FacebookNativeAds$$Parcelable(code.model.parceler.ads.FacebookNativeAds ads$$0) {
        this.ads$$0 = ads$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new collection for each top-level write means keys only have meaning inside this one
        // parcel.
        write(ads$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.ads.FacebookNativeAds ads$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0.getKey(ads$$1);
        // A key other than -1 means the instance was already written in this pass, so only its key
        // is emitted.
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // The object is registered before its fields are written so nested references back to
            // it resolve to its key.
            int identity$$2 = identity$$0.put(ads$$1);
            parcel$$1.writeInt(identity$$2);
            parcel$$1.writeLong(ads$$1.id);
            parcel$$1.writeLong(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$sourceId(ads$$1));
            parcel$$1.writeLong(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$date(ads$$1));
            parcel$$1.writeString(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$newsId(ads$$1));
            parcel$$1.writeString(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$type(ads$$1));
            // The post header is written by its own writer with the shared collection and may
            // become a back reference.
            PostHeader$$Parcelable.write(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$postHeader(ads$$1), parcel$$1, flags$$0, identity$$0);
            parcel$$1.writeString(BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FG$postHeaderDescription(ads$$1));
        }
    }

    @Override
    public FacebookNativeAds getParcel() {
        return ads$$0;
    }

    public static code.model.parceler.ads.FacebookNativeAds read(Parcel parcel$$2, IdentityCollection identity$$3) {
        int id$$0 = parcel$$2.readInt();
        // A known key is either a completed object, returned as is, or one still being built,
        // which is rejected as a loop.
        if (identity$$3.containsKey(id$$0)) {
            if (identity$$3.isReserved(id$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.ads.FacebookNativeAds) identity$$3.get(id$$0);
        }
        // A reserved key holds the new object while its fields are read, so cycles through it can
        // be detected.
        int id$$1 = identity$$3.reserve();
        code.model.parceler.ads.FacebookNativeAds ads$$2 = new code.model.parceler.ads.FacebookNativeAds();
        identity$$3.put(id$$1, ads$$2);
        ads$$2.id = parcel$$2.readLong();
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$sourceId(ads$$2, parcel$$2.readLong());
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$date(ads$$2, parcel$$2.readLong());
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$newsId(ads$$2, parcel$$2.readString());
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$type(ads$$2, parcel$$2.readString());
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$postHeader(ads$$2, PostHeader$$Parcelable.read(parcel$$2, identity$$3));
        BaseVkNewsfeed$$PackageHelper.accessBaseVkNewsfeed$FS$postHeaderDescription(ads$$2, parcel$$2.readString());
        // Registering under the key from the stream lets later back references carrying that key
        // find this instance.
        identity$$3.put(id$$0, ads$$2);
        return ads$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<code.model.parceler.ads.FacebookNativeAds$$Parcelable> CREATOR = new Creator<code.model.parceler.ads.FacebookNativeAds$$Parcelable>() {
        @Override
        public code.model.parceler.ads.FacebookNativeAds$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new code.model.parceler.ads.FacebookNativeAds$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public code.model.parceler.ads.FacebookNativeAds$$Parcelable[] newArray(int size) {
            return new code.model.parceler.ads.FacebookNativeAds$$Parcelable[size];
        }
    };
}
