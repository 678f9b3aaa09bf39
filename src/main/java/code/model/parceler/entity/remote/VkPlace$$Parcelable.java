/*
 * Converts a VkPlace to and from an Android Parcel, and wraps it for places where a Parcelable is
 * expected. writeToParcel and CREATOR each start a fresh IdentityCollection and call the static
 * write and read methods, which other wrappers can call with a shared collection. An instance
 * already written is sent as its key only. read must consume values in exactly the order write
 * emits them.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPlace$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkPlace> {

	public static final Parcelable.Creator<VkPlace$$Parcelable> CREATOR = new Parcelable.Creator<VkPlace$$Parcelable>() {
		@Override
		public VkPlace$$Parcelable createFromParcel(Parcel parcel) {
			return new VkPlace$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public VkPlace$$Parcelable[] newArray(int size) {
			return new VkPlace$$Parcelable[size];
		}
	};

	private code.model.parceler.entity.remote.VkPlace place;

	public VkPlace$$Parcelable(code.model.parceler.entity.remote.VkPlace place) {
		this.place = place;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(place, parcel, flags, new IdentityCollection());
	}

	public static void write(code.model.parceler.entity.remote.VkPlace place, Parcel parcel, int flags, IdentityCollection identity) {
		// -1 means the place has not been written yet. Otherwise only its key is written, and read
		// returns the instance it has already built for that key.
		int key = identity.getKey(place);
		if (key != -1) {
			parcel.writeInt(key);
		} else {
			// put registers the place and returns its key, and that key comes before the fields.
			parcel.writeInt(identity.put(place));
			// This field sequence is the format. read must consume the same types in the same
			// order, or every later value shifts.
			parcel.writeString(place.country);
			parcel.writeString(place.city);
			parcel.writeLong(place.created);
			// Latitude and longitude travel as floats, so they keep the same precision as the
			// fields they come from.
			parcel.writeFloat(place.latitude);
			parcel.writeString(place.icon);
			parcel.writeLong(place.id);
			parcel.writeString(place.title);
			parcel.writeFloat(place.longitude);
		}
	}

	@Override
	public code.model.parceler.entity.remote.VkPlace getParcel() {
		return place;
	}

	public static code.model.parceler.entity.remote.VkPlace read(Parcel parcel, IdentityCollection identity) {
		// A known key returns the instance already built, and a key that is only reserved throws
		// ParcelerRuntimeException.
		int key = parcel.readInt();
		if (identity.containsKey(key)) {
			if (identity.isReserved(key)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (code.model.parceler.entity.remote.VkPlace) identity.get(key);
		}
		// The empty place is registered under a reserved key before any field is read.
		int tempKey = identity.reserve();
		code.model.parceler.entity.remote.VkPlace place = new code.model.parceler.entity.remote.VkPlace();
		identity.put(tempKey, place);
		place.country = parcel.readString();
		place.city = parcel.readString();
		place.created = parcel.readLong();
		place.latitude = parcel.readFloat();
		place.icon = parcel.readString();
		place.id = parcel.readLong();
		place.title = parcel.readString();
		place.longitude = parcel.readFloat();
		// After all fields are set, the place is stored under the parcel's key so that later
		// references to that key resolve to it.
		identity.put(key, place);
		return place;
	}

	public int describeContents() {
		return 0;
	}

}
