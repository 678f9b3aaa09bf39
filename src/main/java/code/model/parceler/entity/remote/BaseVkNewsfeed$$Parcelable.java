/*
 * Moves a BaseVkNewsfeed through a Parcel using Parceler's identity map, so an object met twice in
 * one parcel is written once and later appears only as its id. The field order is sourceId, date,
 * newsId, type, the nested PostHeader, then postHeaderDescription. read consumes exactly that
 * order, and any change to one side must be mirrored in the other. The PostHeader goes through its
 * own wrapper with the same map, so shared headers stay shared after reading.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.impl.PostHeader$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class BaseVkNewsfeed$$Parcelable implements Parcelable, ParcelWrapper<BaseVkNewsfeed> {

    private BaseVkNewsfeed baseVkNewsfeed$$0;

    public BaseVkNewsfeed$$Parcelable(BaseVkNewsfeed newsfeed) {
        baseVkNewsfeed$$0 = newsfeed;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(baseVkNewsfeed$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(BaseVkNewsfeed newsfeed, Parcel parcel, int flags, IdentityCollection identity) {
        int id = identity.getKey(newsfeed);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            id = identity.put(newsfeed);
            parcel.writeInt(id);
            parcel.writeLong(newsfeed.sourceId);
            parcel.writeLong(newsfeed.date);
            // newsId is written raw, so a feed whose id was never built travels as an empty string
            // and is rebuilt lazily after reading.
            parcel.writeString(newsfeed.newsId);
            parcel.writeString(newsfeed.type);
            PostHeader$$Parcelable.write(newsfeed.postHeader, parcel, flags, identity);
            parcel.writeString(newsfeed.postHeaderDescription);
        }
    }

    @Override
    public BaseVkNewsfeed getParcel() {
        return baseVkNewsfeed$$0;
    }

    public static BaseVkNewsfeed read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            // A reserved id belongs to an object still being built further up the read, which
            // cannot be handed out half-filled.
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BaseVkNewsfeed) identity.get(id);
        }
        int reservation = identity.reserve();
        BaseVkNewsfeed newsfeed = new BaseVkNewsfeed();
        // Registering under the reservation before reading fields lets the nested PostHeader read
        // detect that loop. The final put maps the written id to the finished object.
        identity.put(reservation, newsfeed);
        newsfeed.sourceId = (parcel.readLong());
        newsfeed.date = (parcel.readLong());
        newsfeed.newsId = (parcel.readString());
        newsfeed.type = (parcel.readString());
        newsfeed.postHeader = PostHeader$$Parcelable.read(parcel, identity);
        newsfeed.postHeaderDescription = (parcel.readString());
        identity.put(id, newsfeed);
        return newsfeed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseVkNewsfeed$$Parcelable> CREATOR = new Creator<BaseVkNewsfeed$$Parcelable>() {


        @Override
        public BaseVkNewsfeed$$Parcelable createFromParcel(Parcel parcel) {
            return new BaseVkNewsfeed$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BaseVkNewsfeed$$Parcelable[] newArray(int size) {
            return new BaseVkNewsfeed$$Parcelable[size];
        }
    };
}
