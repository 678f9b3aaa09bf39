/*
 * Converts a VkPhotoAlbum to and from an Android Parcel, and wraps it so it can be passed where a
 * Parcelable is expected. writeToParcel and CREATOR each start a fresh IdentityCollection and call
 * the static write and read methods. Other wrappers can call those methods with a shared
 * collection, so an instance reached twice is written once and later appears only as its key. The
 * thumb is handed to VkPhoto$$Parcelable with the same collection, and read must consume values in
 * exactly the order write produces them.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPhotoAlbum$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkPhotoAlbum> {

	public static final Parcelable.Creator<VkPhotoAlbum$$Parcelable> CREATOR = new Parcelable.Creator<VkPhotoAlbum$$Parcelable>() {
		@Override
		public VkPhotoAlbum$$Parcelable createFromParcel(Parcel parcel) {
			return new VkPhotoAlbum$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public VkPhotoAlbum$$Parcelable[] newArray(int size) {
			return new VkPhotoAlbum$$Parcelable[size];
		}
	};

	private code.model.parceler.entity.remote.VkPhotoAlbum album;

	public VkPhotoAlbum$$Parcelable(code.model.parceler.entity.remote.VkPhotoAlbum album) {
		this.album = album;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(album, parcel, flags, new IdentityCollection());
	}

	public static void write(code.model.parceler.entity.remote.VkPhotoAlbum album, Parcel parcel, int flags, IdentityCollection identity) {
		// getKey returns -1 for an album not yet written. A known album is written as its key
		// alone, so repeated references come back as one shared instance.
		int key = identity.getKey(album);
		if (key != -1) {
			parcel.writeInt(key);
		} else {
			// put registers the album and returns a new key. The key is written first so that read
			// can recognise the album when it meets it again.
			parcel.writeInt(identity.put(album));
			// A Parcel carries no field names, so this sequence is the format itself. Changing the
			// order here without changing read the same way shifts every value after the change.
			parcel.writeInt(album.size);
			VkPhoto$$Parcelable.write(album.thumb, parcel, flags, identity);
			parcel.writeLong(album.created);
			parcel.writeString(album.description);
			parcel.writeLong(album.id);
			parcel.writeLong(album.ownerId);
			parcel.writeString(album.title);
			parcel.writeLong(album.updated);
		}
	}

	@Override
	public code.model.parceler.entity.remote.VkPhotoAlbum getParcel() {
		return album;
	}

	public static code.model.parceler.entity.remote.VkPhotoAlbum read(Parcel parcel, IdentityCollection identity) {
		int key = parcel.readInt();
		// A key seen before returns the instance already built, and no fields follow it in the
		// parcel. A key that is still only reserved stops reading with ParcelerRuntimeException.
		if (identity.containsKey(key)) {
			if (identity.isReserved(key)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (code.model.parceler.entity.remote.VkPhotoAlbum) identity.get(key);
		}
		// The empty album is registered under a reserved key before its fields are read, including
		// the nested thumb.
		int tempKey = identity.reserve();
		code.model.parceler.entity.remote.VkPhotoAlbum album = new code.model.parceler.entity.remote.VkPhotoAlbum();
		identity.put(tempKey, album);
		album.size = parcel.readInt();
		album.thumb = VkPhoto$$Parcelable.read(parcel, identity);
		album.created = parcel.readLong();
		album.description = parcel.readString();
		album.id = parcel.readLong();
		album.ownerId = parcel.readLong();
		album.title = parcel.readString();
		album.updated = parcel.readLong();
		// Once every field is set, the album is stored under the key read from the parcel, so
		// later references to that key resolve to it.
		identity.put(key, album);
		return album;
	}

	public int describeContents() {
		// Returns 0 because the parcel holds no special objects such as file descriptors.
		return 0;
	}

}
