/*
 * Carries a VkChat through an Android Parcel by writing its fields in one fixed order, including
 * fields that VkChat inherits rather than declares, and reading them back in the same order into a
 * new instance. The static write and read share an org.parceler IdentityCollection, so an instance
 * met twice in one graph is written once and rebuilt as one object. writeToParcel and CREATOR each
 * start a new map. The users list has its own encoding, so a null list, an empty list and null
 * elements all survive the round trip.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkChat$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkChat> {

	private code.model.parceler.entity.remote.VkChat vkChat$$0;

	public VkChat$$Parcelable(code.model.parceler.entity.remote.VkChat vkChat$$2) {
		vkChat$$0 = vkChat$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(vkChat$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	public static void write(code.model.parceler.entity.remote.VkChat vkChat$$2, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(vkChat$$2);
		// getKey returns -1 for an unseen chat; a chat already written in this map is stored as
		// its identity number alone.
		if (identity$$0 != -1) {
			parcel$$0.writeInt(identity$$0);
		} else {
			parcel$$0.writeInt(identityMap$$0.put(vkChat$$2));
			parcel$$0.writeLong(vkChat$$2.adminId);
			parcel$$0.writeInt(vkChat$$2.kicked);
			parcel$$0.writeString(vkChat$$2.type);
			parcel$$0.writeString(vkChat$$2.title);
			parcel$$0.writeInt(vkChat$$2.canMessage);
			// The list is written as a count, or -1 when the list itself is null, then one entry
			// per element: -1 for a null Long, or 1 followed by the value. For example [7, null]
			// becomes 2, 1, 7, -1.
			if (vkChat$$2.users == null) {
				parcel$$0.writeInt(-1);
			} else {
				parcel$$0.writeInt(vkChat$$2.users.size());
				for (java.lang.Long _item$$0: vkChat$$2.users) {
					if (_item$$0 == null) {
						parcel$$0.writeInt(-1);
					} else {
						parcel$$0.writeInt(1);
						parcel$$0.writeLong(_item$$0);
					}
				}
			}
			// The boolean is written as an int, 1 for true and 0 for false.
			parcel$$0.writeInt(vkChat$$2.hasStickyIndex ? 1 : 0);
			parcel$$0.writeInt(vkChat$$2.canPost);
			parcel$$0.writeString(vkChat$$2.photo100);
			parcel$$0.writeInt(vkChat$$2.canSeeAllPosts);
			parcel$$0.writeString(vkChat$$2.photo50);
			parcel$$0.writeLong(vkChat$$2.id);
			parcel$$0.writeString(vkChat$$2.photo200);
			parcel$$0.writeString(vkChat$$2.avatar);
			parcel$$0.writeString(vkChat$$2.deactivated);
		}
	}

	@Override
	public code.model.parceler.entity.remote.VkChat getParcel() {
		return vkChat$$0;
	}

	public static code.model.parceler.entity.remote.VkChat read(android.os.Parcel parcel$$0, org.parceler.IdentityCollection identityMap$$1) {
		int  identity$$1 = parcel$$0.readInt();
		// An identity already in the map returns the chat built earlier from this parcel. One that
		// is only reserved means a reference back into an unfinished object, and the read throws.
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (code.model.parceler.entity.remote.VkChat) identityMap$$1.get(identity$$1);
		}
		// The empty chat sits under a reservation while its fields, including the list, are read;
		// the parcel's identity is bound only after the last field.
		int reservation$$0 = identityMap$$1.reserve();
		code.model.parceler.entity.remote.VkChat vkChat$$1 = new code.model.parceler.entity.remote.VkChat();
		identityMap$$1.put(reservation$$0,vkChat$$1);
		vkChat$$1.adminId = parcel$$0.readLong();
		vkChat$$1.kicked = parcel$$0.readInt();
		vkChat$$1.type = parcel$$0.readString();
		vkChat$$1.title = parcel$$0.readString();
		vkChat$$1.canMessage = parcel$$0.readInt();
		int _size$$0 = parcel$$0.readInt();
		java.util.ArrayList<java.lang.Long> _list$$0;
		// A negative count restores a null list rather than an empty one, keeping null and []
		// distinct after the trip.
		if (_size$$0 < 0) {
			_list$$0 = null;
		} else {
			_list$$0 = new java.util.ArrayList<java.lang.Long>(_size$$0);
			for (int _i$$0 = 0; _i$$0 < _size$$0; _i$$0++) {
				java.lang.Long _item$$0;
				int _cur_index$$0 = parcel$$0.readInt();
				// A negative flag means the element was null. Otherwise a long follows, and it is
				// boxed into the list.
				if (_cur_index$$0 < 0) {
					_item$$0 = null;
				} else {
					_item$$0 = parcel$$0.readLong();
				}
				_list$$0.add(_item$$0);
			}
		}
		vkChat$$1.users = _list$$0;
		// Only the value 1 reads back as true, matching the 1 or 0 written for hasStickyIndex.
		vkChat$$1.hasStickyIndex = parcel$$0.readInt() == 1;
		vkChat$$1.canPost = parcel$$0.readInt();
		vkChat$$1.photo100 = parcel$$0.readString();
		vkChat$$1.canSeeAllPosts = parcel$$0.readInt();
		vkChat$$1.photo50 = parcel$$0.readString();
		vkChat$$1.id = parcel$$0.readLong();
		vkChat$$1.photo200 = parcel$$0.readString();
		vkChat$$1.avatar = parcel$$0.readString();
		vkChat$$1.deactivated = parcel$$0.readString();
		identityMap$$1.put(identity$$1, vkChat$$1);
		return vkChat$$1;
	}

	public static final Parcelable.Creator<VkChat$$Parcelable> CREATOR = new Parcelable.Creator<VkChat$$Parcelable>() {
		@Override
		public code.model.parceler.entity.remote.VkChat$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
			// Each top-level read uses a new map, so sharing is tracked only within one parcel.
			return new code.model.parceler.entity.remote.VkChat$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
		}

		@Override
		public code.model.parceler.entity.remote.VkChat$$Parcelable[] newArray(int size) {
			return new code.model.parceler.entity.remote.VkChat$$Parcelable[size];
		}
	};
}
