/*
 * Copies a VkVideo into an Android Parcel and rebuilds it, writing and reading its fields in one
 * fixed order that read must mirror exactly. An IdentityCollection is shared through every nested
 * write or read of one parcel and gives each object an integer key. An object already seen is
 * written as just its key, so shared references come back as one instance. VKImage lists, reposts
 * and likes go through their own generated wrappers with the same identity map, and the private
 * images map is reached by field name through InjectionUtil.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkVideo$$Parcelable
    implements Parcelable, ParcelWrapper<VkVideo>
{

    /**
     * Wrapped instance, set by the constructor or by CREATOR and handed back by getParcel.
     */
    private VkVideo video$$0;
    public static final Creator<VkVideo$$Parcelable> CREATOR = new Creator<VkVideo$$Parcelable>() {
        public VkVideo$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level parcel starts with a fresh IdentityCollection, so keys are only
            // meaningful within that one parcel.
            return new VkVideo$$Parcelable(VkVideo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public VkVideo$$Parcelable[] newArray(int size) {
            return new VkVideo$$Parcelable[size];
        }
    };

    public VkVideo$$Parcelable(VkVideo video) {
        video$$0 = video;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(video$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(VkVideo video, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written; otherwise only the existing key goes out,
        // and read returns the instance it already built for that key.
        int key = identityMap.getKey(video);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The key is registered before any field is written, so a nested object that refers
            // back to this video is written as just this key.
            key = identityMap.put(video);
            parcel.writeInt(key);
            parcel.writeLong(video.date);
            // A null list is written as size -1, which read turns back into null; an empty list
            // writes 0 and no elements, and comes back empty.
            if (video.image == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(video.image.size());
                Iterator imageIterator = video.image.iterator();
                {
                    while (imageIterator.hasNext()) {
                        VKImage image = ((VKImage) imageIterator.next());
                        {
                            VKImage$$Parcelable.write(image, parcel, flags, identityMap);
                        }
                    }
                }
            }
            // The images field is private in VkVideo, so it is fetched reflectively by name, here
            // up to three times.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<HashMap<Integer, String>>(),
                    VkVideo.class, video, "images") == null)
            {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<HashMap<Integer, String>>(),
                        VkVideo.class, video, "images").size());
                for (Map.Entry<Integer, String> entry : InjectionUtil.getField(
                        new InjectionUtil.GenericType<HashMap<Integer, String>>(),
                        VkVideo.class, video, "images").entrySet())
                {
                    // Each map key is preceded by a flag: -1 alone for a null key, or 1 followed
                    // by the key's int value.
                    if (entry.getKey() == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(entry.getKey());
                    }
                    parcel.writeString(entry.getValue());
                }
            }
            // From here on every field is written in the same order read consumes them; moving,
            // adding or dropping one shifts every later value in the parcel.
            parcel.writeInt(video.comments);
            parcel.writeInt(video.canRepost);
            parcel.writeString(video.src);
            parcel.writeInt(video.canEdit);
            parcel.writeInt(video.canAdd);
            parcel.writeString(video.description);
            parcel.writeLong(video.ownerId);
            parcel.writeString(video.title);
            parcel.writeString(video.platform);
            parcel.writeLong(video.duration);
            if (video.firstFrame == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(video.firstFrame.size());
                Iterator frameIterator = video.firstFrame.iterator();
                {
                    while (frameIterator.hasNext()) {
                        VKImage frame = ((VKImage) frameIterator.next());
                        {
                            VKImage$$Parcelable.write(frame, parcel, flags, identityMap);
                        }
                    }
                }
            }
            parcel.writeString(video.accessKey);
            parcel.writeLong(video.id);
            parcel.writeInt(video.canComment);
            parcel.writeInt(video.views);
            VkReposts$$Parcelable.write(video.reposts, parcel, flags, identityMap);
            parcel.writeString(video.player);
            VkCommentLikes$$Parcelable.write(video.likes, parcel, flags, identityMap);
        }
    }

    public VkVideo getParcel() {
        return video$$0;
    }

    public static VkVideo read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is the object's key; if it is already known, no field data follows it.
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            // A key that is reserved but not yet filled means this object is still being built
            // higher up the call chain, so returning it would hand out a half-built instance.
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((VkVideo) identityMap.get(id));
        }
        // The empty video is registered under a reserved key before its fields are read, so nested
        // reads that reach this key find the instance being built.
        int reservedKey = identityMap.reserve();
        VkVideo video = new VkVideo();
        identityMap.put(reservedKey, video);
        video.date = parcel.readLong();
        int imageSize = parcel.readInt();
        ArrayList<VKImage> imageList;
        // A negative size restores null, size 0 gives an empty list, matching the -1 and size
        // written by write.
        if (imageSize < 0) {
            imageList = null;
        } else {
            imageList = new ArrayList<>(imageSize);
            for (int i = 0; i < imageSize; i++) {
                VKImage image = null;
                {
                    image = VKImage$$Parcelable.read(parcel, identityMap);
                }
                imageList.add(image);
            }
        }
        video.image = imageList;
        int mapSize = parcel.readInt();
        HashMap<Integer, String> map;
        if (mapSize < 0) {
            map = null;
        } else {
            map = new HashMap<Integer, String>(MapsUtil.initialHashMapCapacity(mapSize));
            for (int i = 0; i < mapSize; i++) {
                Integer mapKey = null;
                String mapValue = null;
                // The second readInt runs only when the flag is non-negative, mirroring write:
                // flag -1 yields a null key and consumes one int, flag 1 consumes two ints.
                mapKey = parcel.readInt() < 0 ? null : parcel.readInt();
                mapValue = parcel.readString();
                map.put(mapKey, mapValue);
            }
        }
        // Writing the rebuilt map back by reflection keeps the width-to-URL cache across the round
        // trip; a written -1 size sets it to null.
        InjectionUtil.setField(VkVideo.class, video, "images", map);
        video.comments = parcel.readInt();
        video.canRepost = parcel.readInt();
        {
            video.src = parcel.readString();
        }
        video.canEdit = parcel.readInt();
        video.canAdd = parcel.readInt();
        {
            video.description = parcel.readString();
        }
        video.ownerId = parcel.readLong();
        {
            video.title = parcel.readString();
        }
        {
            video.platform = parcel.readString();
        }
        video.duration = parcel.readLong();
        int frameSize = parcel.readInt();
        ArrayList<VKImage> frameList;
        if (frameSize < 0) {
            frameList = null;
        } else {
            frameList = new ArrayList<>(frameSize);
            for (int i = 0; i < frameSize; i++) {
                VKImage frame = null;
                {
                    frame = VKImage$$Parcelable.read(parcel, identityMap);
                }
                frameList.add(frame);
            }
        }
        video.firstFrame = frameList;
        {
            video.accessKey = parcel.readString();
        }
        video.id = parcel.readLong();
        video.canComment = parcel.readInt();
        video.views = parcel.readInt();
        VkReposts reposts = null;
        {
            reposts = VkReposts$$Parcelable.read(parcel, identityMap);
        }
        video.reposts = reposts;
        {
            video.player = parcel.readString();
        }
        VkCommentLikes likes = null;
        {
            likes = VkCommentLikes$$Parcelable.read(parcel, identityMap);
        }
        video.likes = likes;
        // The instance is stored again under the key read from the parcel, so later occurrences of
        // that key in this parcel return this same video.
        identityMap.put(id, video);
        return video;
    }

    public int describeContents() {
        // Zero flags mean no special contents such as file descriptors.
        return  0;
    }

}
