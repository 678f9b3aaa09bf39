/*
 * Lets a VkPhoto travel inside an Android Parcel: write flattens its fields in one fixed order,
 * and read builds a new instance by consuming that same order. Nested comments, sizes, reposts and
 * likes go through the static write and read of their own wrapper classes. All of them share one
 * IdentityCollection, so an object reached twice is stored once and comes back as one shared
 * instance. writeToParcel and CREATOR.createFromParcel each start that collection empty for a
 * top-level photo.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({ "unchecked", "all" })
public class VkPhoto$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkPhoto>
{

    // The photo that writeToParcel serializes and getParcel returns.
    private code.model.parceler.entity.remote.VkPhoto photo;

    public VkPhoto$$Parcelable(code.model.parceler.entity.remote.VkPhoto photoValue) {
        photo = photoValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(photo, parcel, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.entity.remote.VkPhoto photo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A photo already written in this pass is stored as its identity number alone; read finds
        // that number in its map and returns the instance it already built.
        int identity = identityMap.getKey(photo);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The identity is assigned before any field is written, so a nested object that points
        // back to this photo writes only the number instead of recursing without end.
        identity = identityMap.put(photo);
        parcel.writeInt(identity);
        // Field order from here on is the wire format: read must consume exactly the same
        // sequence, so a field added or moved here needs the same change in read.
        parcel.writeLong(photo.date);
        code.model.parceler.entity.remote.VkPostComments$$Parcelable.write(photo.comments, parcel, flags, identityMap);
        parcel.writeInt(photo.canRepost);
        parcel.writeLong(photo.albumId);
        parcel.writeLong(photo.postId);
        // hashPhotos is private, so it is reached by reflection through InjectionUtil; a null map
        // is written as size -1, which read turns back into null.
        if ((InjectionUtil.getField(new InjectionUtil.GenericType<HashMap<VKPhotoSize.SizeType, VKPhotoSize>>() {}, code.model.parceler.entity.remote.VkPhoto.class, photo, "hashPhotos")) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<HashMap<VKPhotoSize.SizeType, VKPhotoSize>>() {}, code.model.parceler.entity.remote.VkPhoto.class, photo, "hashPhotos")).size());
            for (Map.Entry<VKPhotoSize.SizeType, VKPhotoSize> entry : (InjectionUtil.getField(new InjectionUtil.GenericType<HashMap<VKPhotoSize.SizeType, VKPhotoSize>>() {}, code.model.parceler.entity.remote.VkPhoto.class, photo, "hashPhotos")).entrySet()) {
                // Enum keys travel as their constant name and read restores them with valueOf, so
                // a renamed or removed constant makes that read throw IllegalArgumentException.
                parcel.writeString(((entry.getKey() == null)?null:entry.getKey().name()));
                code.model.parceler.entity.remote.VKPhotoSize$$Parcelable.write(entry.getValue(), parcel, flags, identityMap);
            }
        }
        parcel.writeLong(photo.ownerId);
        parcel.writeLong(photo.userId);
        parcel.writeString(photo.srcBig);
        // Same size-prefix layout as the map: -1 for null, otherwise the count followed by that
        // many size records, e.g. three sizes give 3 and then three records.
        if (photo.sizes == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(photo.sizes.size());
            for (VKPhotoSize size : photo.sizes) {
                code.model.parceler.entity.remote.VKPhotoSize$$Parcelable.write(size, parcel, flags, identityMap);
            }
        }
        parcel.writeString(photo.accessKey);
        parcel.writeInt(photo.width);
        parcel.writeLong(photo.id);
        parcel.writeString(photo.text);
        parcel.writeInt(photo.canComment);
        parcel.writeString(photo.srcThumb);
        code.model.parceler.entity.remote.VkReposts$$Parcelable.write(photo.reposts, parcel, flags, identityMap);
        parcel.writeInt(photo.height);
        code.model.parceler.entity.remote.VkPostLikes$$Parcelable.write(photo.likes, parcel, flags, identityMap);
    }

    @Override
    public code.model.parceler.entity.remote.VkPhoto getParcel() {
        return photo;
    }

    public static code.model.parceler.entity.remote.VkPhoto read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity is either fully built and returned as is, or still reserved, which is
        // treated as an instance loop and rejected with ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.entity.remote.VkPhoto) identityMap.get(identity));
        }
        // The empty photo is created and registered before any field is read, so nested reads that
        // refer back to it receive this same object.
        int reservation = identityMap.reserve();
        code.model.parceler.entity.remote.VkPhoto photo = new code.model.parceler.entity.remote.VkPhoto();
        identityMap.put(reservation, photo);
        photo.date = parcel.readLong();
        photo.comments = code.model.parceler.entity.remote.VkPostComments$$Parcelable.read(parcel, identityMap);
        photo.canRepost = parcel.readInt();
        photo.albumId = parcel.readLong();
        photo.postId = parcel.readLong();
        int mapSize = parcel.readInt();
        HashMap<VKPhotoSize.SizeType, VKPhotoSize> map;
        if (mapSize < 0) {
            map = null;
        } else {
            // MapsUtil picks a starting capacity for mapSize entries so the map need not grow
            // while it is filled.
            map = new HashMap<VKPhotoSize.SizeType, VKPhotoSize>(MapsUtil.initialHashMapCapacity(mapSize));
            for (int index = 0; (index < mapSize); index ++) {
                String keyName = parcel.readString();
                VKPhotoSize.SizeType key = ((keyName == null)?null:VKPhotoSize.SizeType.valueOf(keyName));
                VKPhotoSize value = code.model.parceler.entity.remote.VKPhotoSize$$Parcelable.read(parcel, identityMap);
                map.put(key, value);
            }
        }
        InjectionUtil.setField(code.model.parceler.entity.remote.VkPhoto.class, photo, "hashPhotos", map);
        photo.ownerId = parcel.readLong();
        photo.userId = parcel.readLong();
        photo.srcBig = parcel.readString();
        int listSize = parcel.readInt();
        ArrayList<VKPhotoSize> list;
        if (listSize < 0) {
            list = null;
        } else {
            list = new ArrayList<VKPhotoSize>(listSize);
            for (int index = 0; (index < listSize); index ++) {
                VKPhotoSize size = code.model.parceler.entity.remote.VKPhotoSize$$Parcelable.read(parcel, identityMap);
                list.add(size);
            }
        }
        photo.sizes = list;
        photo.accessKey = parcel.readString();
        photo.width = parcel.readInt();
        photo.id = parcel.readLong();
        photo.text = parcel.readString();
        photo.canComment = parcel.readInt();
        photo.srcThumb = parcel.readString();
        photo.reposts = code.model.parceler.entity.remote.VkReposts$$Parcelable.read(parcel, identityMap);
        photo.height = parcel.readInt();
        photo.likes = code.model.parceler.entity.remote.VkPostLikes$$Parcelable.read(parcel, identityMap);
        // Registers the finished photo under the identity read from the parcel, so later
        // references to it in the same pass resolve to this instance.
        identityMap.put(identity, photo);
        return photo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    // Android looks up this public static field named CREATOR when unmarshalling; each
    // createFromParcel starts a fresh IdentityCollection.
    public final static Parcelable.Creator<VkPhoto$$Parcelable> CREATOR = new Parcelable.Creator<VkPhoto$$Parcelable>() {


        @Override
        public VkPhoto$$Parcelable[] newArray(int size) {
            return new VkPhoto$$Parcelable[size] ;
        }

        @Override
        public VkPhoto$$Parcelable createFromParcel(Parcel parcel) {
            return new code.model.parceler.entity.remote.VkPhoto$$Parcelable(read(parcel, new IdentityCollection()));
        }

    }
    ;

}
