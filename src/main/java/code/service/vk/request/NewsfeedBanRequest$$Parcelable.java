/*
 * Converts a NewsfeedBanRequest to and from an Android Parcel through the Parceler runtime. The
 * wrapper holds one request. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read, which can also be called with a shared collection. write
 * emits an identity key, then userIds, groupIds and ids in that order. read must consume the same
 * ints and longs in the same order, so a change to one side has to be mirrored in the other.
 */
package code.service.vk.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NewsfeedBanRequest$$Parcelable
        implements Parcelable, ParcelWrapper<code.service.vk.request.NewsfeedBanRequest> {

    private NewsfeedBanRequest newsfeedBanRequest$$0;

    public NewsfeedBanRequest$$Parcelable(NewsfeedBanRequest request) {
        newsfeedBanRequest$$0 = request;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(newsfeedBanRequest$$0, parcel, i, new IdentityCollection());
    }

    /**
     * Layout per request is the identity key, then for each list a size (or -1 for null) followed
     * by one marker per element. For example, userIds [7, null] becomes 2, 1, 7L, -1.
     */
    public static void write(code.service.vk.request.NewsfeedBanRequest request, Parcel parcel, int i, IdentityCollection identityCollection) {
        // A key other than -1 means this same instance was already written with this collection,
        // so only its key is emitted and the fields are skipped; read resolves that key back to
        // the earlier object.
        int key = identityCollection.getKey(request);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // The instance is registered before its fields, and the key returned by put is the first
        // int that read takes.
        parcel.writeInt(identityCollection.put(request));
        if (request.userIds == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(request.userIds.size());
            for (java.lang.Long id : request.userIds) {
                // Each element gets its own marker: -1 for a null Long, otherwise 1 followed by
                // the long value.
                if (id == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(id);
                }
            }
        }
        if (request.groupIds == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(request.groupIds.size());
            for (java.lang.Long id : request.groupIds) {
                if (id == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(id);
                }
            }
        }
        if (request.ids == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(request.ids.size());
            for (java.lang.Long id : request.ids) {
                if (id == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeLong(id);
                }
            }
        }
    }

    @Override
    public code.service.vk.request.NewsfeedBanRequest getParcel() {
        return newsfeedBanRequest$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a request from the layout produced by write, returning an instance already seen
     * when the key is known to identityCollection.
     */
    public static code.service.vk.request.NewsfeedBanRequest read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key has a slot but no finished object, meaning the stream points back at
            // a request still being built; this throws rather than returning a half-read object.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (code.service.vk.request.NewsfeedBanRequest) identityCollection.get(identity);
            }
        } else {
            // The empty request goes into the reserved slot before any list is decoded.
            int reservation = identityCollection.reserve();
            NewsfeedBanRequest request = new NewsfeedBanRequest();
            identityCollection.put(reservation, request);
            int userIdsSize = parcel.readInt();
            ArrayList<java.lang.Long> userIds;
            // A negative size restores null, while a size of 0 gives an empty ArrayList, so null
            // and empty stay distinct.
            if (userIdsSize < 0) {
                userIds = null;
            } else {
                userIds = new ArrayList<java.lang.Long>(userIdsSize);
                for (int index = 0; index < userIdsSize; index++) {
                    java.lang.Long id;
                    // Only the sign of the marker is checked: a negative value yields null, and
                    // anything else is followed by a long.
                    if (parcel.readInt() < 0) {
                        id = null;
                    } else {
                        id = parcel.readLong();
                    }
                    userIds.add(id);
                }
            }
            request.userIds = userIds;
            int groupIdsSize = parcel.readInt();
            ArrayList<java.lang.Long> groupIds;
            if (groupIdsSize < 0) {
                groupIds = null;
            } else {
                groupIds = new ArrayList<java.lang.Long>(groupIdsSize);
                for (int index = 0; index < groupIdsSize; index++) {
                    java.lang.Long id;
                    if (parcel.readInt() < 0) {
                        id = null;
                    } else {
                        id = parcel.readLong();
                    }
                    groupIds.add(id);
                }
            }
            request.groupIds = groupIds;
            int idsSize = parcel.readInt();
            ArrayList<java.lang.Long> ids;
            if (idsSize < 0) {
                ids = null;
            } else {
                ids = new ArrayList<java.lang.Long>(idsSize);
                for (int index = 0; index < idsSize; index++) {
                    java.lang.Long id;
                    if (parcel.readInt() < 0) {
                        id = null;
                    } else {
                        id = parcel.readLong();
                    }
                    ids.add(id);
                }
            }
            request.ids = ids;
            // Stores the finished request under the stream's key so that later references to that
            // key return this instance.
            identityCollection.put(identity, request);
            return request;
        }
    }

    /**
     * Android's unparceling entry point; each call reads with a new IdentityCollection, so shared
     * instances are tracked within one top-level read only.
     */
    public static final Creator<NewsfeedBanRequest$$Parcelable> CREATOR = new Creator<code.service.vk.request.NewsfeedBanRequest$$Parcelable>() {
        public code.service.vk.request.NewsfeedBanRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new code.service.vk.request.NewsfeedBanRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }
        public code.service.vk.request.NewsfeedBanRequest$$Parcelable[] newArray(int i) {
            return new code.service.vk.request.NewsfeedBanRequest$$Parcelable[i];
        }
    };
}
