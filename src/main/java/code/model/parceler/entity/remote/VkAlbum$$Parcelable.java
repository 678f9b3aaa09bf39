/*
 * Writes a VkAlbum into an Android Parcel and rebuilds it, including its string lists and its
 * nested VkPhoto and VKSize lists, which go through those types' own static write and read with
 * the same IdentityCollection. Sharing the collection means an object met twice in one parcel,
 * whether the album or a nested photo, is written once and afterwards only by its int key, and
 * decodes back to one shared instance. read consumes values in the exact sequence write emits
 * them, so adding, removing or reordering a field must change both methods the same way.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkAlbum$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkAlbum> {

    /**
     * The album wrapped for writeToParcel and returned unchanged by getParcel.
     */
    private code.model.parceler.entity.remote.VkAlbum vkAlbum$$0;

    public VkAlbum$$Parcelable(code.model.parceler.entity.remote.VkAlbum vkAlbum$$2) {
        vkAlbum$$0 = vkAlbum$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int i) {
        write(vkAlbum$$0, parcel$$0, i, new IdentityCollection());
    }

    public static void write(code.model.parceler.entity.remote.VkAlbum vkAlbum$$1, android.os.Parcel parcel$$1, int i, IdentityCollection identityCollection$$0) {
        // -1 means this collection has not seen the album yet; otherwise only its earlier key is
        // written and no fields follow.
        int int$$0 = identityCollection$$0.getKey(vkAlbum$$1);
        if (int$$0 != -1) {
            parcel$$1.writeInt(int$$0);
        } else {
            // The key from put comes first so read can register the album before decoding nested
            // objects that may refer back to it.
            parcel$$1.writeInt(identityCollection$$0.put(vkAlbum$$1));
            parcel$$1.writeLong(vkAlbum$$1.created);
            // Each list is written as a count followed by its elements, with -1 standing for null.
            // An empty list writes 0, so null and empty stay distinct through the round trip; for
            // example ["all"] writes 1 then "all".
            if (vkAlbum$$1.privacyComment == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(vkAlbum$$1.privacyComment.size());
                for (String string : vkAlbum$$1.privacyComment) {
                    parcel$$1.writeString(string);
                }
            }
            parcel$$1.writeString(vkAlbum$$1.description);
            parcel$$1.writeString(vkAlbum$$1.thumbSrc);
            parcel$$1.writeLong(vkAlbum$$1.ownerId);
            parcel$$1.writeString(vkAlbum$$1.title);
            if (vkAlbum$$1.photos == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(vkAlbum$$1.photos.size());
                // Each photo goes through VkPhoto$$Parcelable.write with the shared collection and
                // the same flags, so a photo repeated in the list is stored in full once and then
                // only as a key.
                for (code.model.parceler.entity.remote.VkPhoto vkPhoto : vkAlbum$$1.photos) {
                    code.model.parceler.entity.remote.VkPhoto$$Parcelable.write(vkPhoto, parcel$$1, i, identityCollection$$0);
                }
            }
            if (vkAlbum$$1.privacyView == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(vkAlbum$$1.privacyView.size());
                for (String string$$0 : vkAlbum$$1.privacyView) {
                    parcel$$1.writeString(string$$0);
                }
            }
            // size is the album's own int field, written independently of any list length.
            parcel$$1.writeInt(vkAlbum$$1.size);
            if (vkAlbum$$1.sizes == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(vkAlbum$$1.sizes.size());
                for (code.model.parceler.entity.remote.VKSize vKSize : vkAlbum$$1.sizes) {
                    code.model.parceler.entity.remote.VKSize$$Parcelable.write(vKSize, parcel$$1, i, identityCollection$$0);
                }
            }
            parcel$$1.writeLong(vkAlbum$$1.id);
            parcel$$1.writeLong(vkAlbum$$1.updated);
            // These three longs close the record, and read finishes with the same three in the
            // same order.
            parcel$$1.writeLong(vkAlbum$$1.thumbId);
        }
    }

    @Override
    public code.model.parceler.entity.remote.VkAlbum getParcel() {
        return vkAlbum$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel through this static CREATOR. Each call begins with an empty
     * IdentityCollection, so keys only match within one parcel payload.
     */
    public static final Parcelable.Creator<code.model.parceler.entity.remote.VkAlbum$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.entity.remote.VkAlbum$$Parcelable>() {
        @Override
        public code.model.parceler.entity.remote.VkAlbum$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new code.model.parceler.entity.remote.VkAlbum$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public code.model.parceler.entity.remote.VkAlbum$$Parcelable[] newArray(int i) {
            return new code.model.parceler.entity.remote.VkAlbum$$Parcelable[i];
        }
    };

    public static code.model.parceler.entity.remote.VkAlbum read(android.os.Parcel parcel$$4, IdentityCollection identityCollection$$2) {
        int int$$1 = parcel$$4.readInt();
        // A known key returns the album already built from this parcel. A key that is still only
        // reserved throws ParcelerRuntimeException instead of returning a half-made object.
        if (identityCollection$$2.containsKey(int$$1)) {
            if (identityCollection$$2.isReserved(int$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (code.model.parceler.entity.remote.VkAlbum) identityCollection$$2.get(int$$1);
        }
        // The blank album is registered under a fresh reservation before any field is read, and
        // also under the key read from the parcel once all fields are set.
        int int$$2 = identityCollection$$2.reserve();
        code.model.parceler.entity.remote.VkAlbum vkAlbum$$2 = new code.model.parceler.entity.remote.VkAlbum();
        identityCollection$$2.put(int$$2, vkAlbum$$2);
        vkAlbum$$2.created = parcel$$4.readLong();
        int int$$3 = parcel$$4.readInt();
        java.util.ArrayList<java.lang.String> arrayList$$0;
        // A negative count restores null; otherwise an ArrayList sized to the count is filled with
        // that many strings, so a count of 2 reads two strings.
        if (int$$3 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList<java.lang.String>(int$$3);
            for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
                java.lang.String string$$3 = parcel$$4.readString();
                arrayList$$0.add(string$$3);
            }
        }
        vkAlbum$$2.privacyComment = arrayList$$0;
        vkAlbum$$2.description = parcel$$4.readString();
        vkAlbum$$2.thumbSrc = parcel$$4.readString();
        vkAlbum$$2.ownerId = parcel$$4.readLong();
        vkAlbum$$2.title = parcel$$4.readString();
        int int$$5 = parcel$$4.readInt();
        java.util.ArrayList<code.model.parceler.entity.remote.VkPhoto> arrayList$$1;
        if (int$$5 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new java.util.ArrayList<code.model.parceler.entity.remote.VkPhoto>(int$$5);
            for (int int$$6 = 0; int$$6 < int$$5; int$$6++) {
                // Nested photos decode with the shared collection, so a key already seen returns
                // the existing VkPhoto instead of reading its fields again.
                code.model.parceler.entity.remote.VkPhoto vkPhoto = code.model.parceler.entity.remote.VkPhoto$$Parcelable.read(parcel$$4, identityCollection$$2);
                arrayList$$1.add(vkPhoto);
            }
        }
        vkAlbum$$2.photos = arrayList$$1;
        int int$$7 = parcel$$4.readInt();
        java.util.ArrayList<java.lang.String> arrayList$$2;
        if (int$$7 < 0) {
            arrayList$$2 = null;
        } else {
            arrayList$$2 = new java.util.ArrayList<java.lang.String>(int$$7);
            for (int int$$8 = 0; int$$8 < int$$7; int$$8++) {
                java.lang.String string$$4 = parcel$$4.readString();
                arrayList$$2.add(string$$4);
            }
        }
        vkAlbum$$2.privacyView = arrayList$$2;
        vkAlbum$$2.size = parcel$$4.readInt();
        int int$$9 = parcel$$4.readInt();
        java.util.ArrayList<code.model.parceler.entity.remote.VKSize> arrayList$$3;
        if (int$$9 < 0) {
            arrayList$$3 = null;
        } else {
            arrayList$$3 = new java.util.ArrayList<code.model.parceler.entity.remote.VKSize>(int$$9);
            for (int int$$10 = 0; int$$10 < int$$9; int$$10++) {
                code.model.parceler.entity.remote.VKSize vKSize = code.model.parceler.entity.remote.VKSize$$Parcelable.read(parcel$$4, identityCollection$$2);
                arrayList$$3.add(vKSize);
            }
        }
        vkAlbum$$2.sizes = arrayList$$3;
        vkAlbum$$2.id = parcel$$4.readLong();
        vkAlbum$$2.updated = parcel$$4.readLong();
        vkAlbum$$2.thumbId = parcel$$4.readLong();
        // Storing the finished album under its parcel key lets any later reference to that key
        // return this same instance.
        identityCollection$$2.put(int$$1, vkAlbum$$2);
        return vkAlbum$$2;
    }
}
