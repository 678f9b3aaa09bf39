/*
 * Carries a VkChatSettings through an Android Parcel. It writes members count, the nested photo,
 * owner id, title and the active id list, and reads them back in that order. writeToParcel and
 * CREATOR start a new org.parceler IdentityCollection. The static write and read pass that map on
 * to VkChatSettingsPhoto$$Parcelable, so the settings and their photo share one identity space.
 * The id list carries a size prefix and a per-item flag, so null lists and null entries come back
 * as null.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkChatSettings$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkChatSettings> {

	private code.model.parceler.entity.remote.VkChatSettings vkChatSettings$$0;

	public VkChatSettings$$Parcelable(code.model.parceler.entity.remote.VkChatSettings vkChatSettings$$2) {
		vkChatSettings$$0 = vkChatSettings$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(vkChatSettings$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	public static void write(code.model.parceler.entity.remote.VkChatSettings vkChatSettings$$2, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(vkChatSettings$$2);
		// -1 from getKey means unseen; otherwise only the stored identity number is written, and
		// read turns it back into the already built object.
		if (identity$$0 != -1) {
			parcel$$0.writeInt(identity$$0);
		} else {
			parcel$$0.writeInt(identityMap$$0.put(vkChatSettings$$2));
			parcel$$0.writeInt(vkChatSettings$$2.membersCount);
			// The photo is written inline by its own wrapper with the same map and flags, between
			// membersCount and ownerId. read must call VkChatSettingsPhoto$$Parcelable.read at the
			// same point or every later field shifts.
			code.model.parceler.entity.remote.VkChatSettingsPhoto$$Parcelable.write(vkChatSettings$$2.photo, parcel$$0, flags, identityMap$$0);
			parcel$$0.writeLong(vkChatSettings$$2.ownerId);
			parcel$$0.writeString(vkChatSettings$$2.title);
			// The list is written as a count, or -1 when it is null, then for each element -1 for
			// null or 1 followed by the long. For example [4, 9] is written as 2, 1, 4, 1, 9.
			if (vkChatSettings$$2.activeIds == null) {
				parcel$$0.writeInt(-1);
			} else {
				parcel$$0.writeInt(vkChatSettings$$2.activeIds.size());
				for (java.lang.Long _item$$0: vkChatSettings$$2.activeIds) {
					if (_item$$0 == null) {
						parcel$$0.writeInt(-1);
					} else {
						parcel$$0.writeInt(1);
						parcel$$0.writeLong(_item$$0);
					}
				}
			}
		}
	}

	@Override
	public code.model.parceler.entity.remote.VkChatSettings getParcel() {
		return vkChatSettings$$0;
	}

	public static code.model.parceler.entity.remote.VkChatSettings read(android.os.Parcel parcel$$0, org.parceler.IdentityCollection identityMap$$1) {
		int  identity$$1 = parcel$$0.readInt();
		// A previously read identity returns the same instance. A merely reserved one signals a
		// reference back into an object still being filled, and the read throws
		// ParcelerRuntimeException.
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (code.model.parceler.entity.remote.VkChatSettings) identityMap$$1.get(identity$$1);
		}
		// The settings object is registered under a reservation before the nested photo read runs
		// against the same map.
		int reservation$$0 = identityMap$$1.reserve();
		code.model.parceler.entity.remote.VkChatSettings vkChatSettings$$1 = new code.model.parceler.entity.remote.VkChatSettings();
		identityMap$$1.put(reservation$$0,vkChatSettings$$1);
		vkChatSettings$$1.membersCount = parcel$$0.readInt();
		vkChatSettings$$1.photo = code.model.parceler.entity.remote.VkChatSettingsPhoto$$Parcelable.read(parcel$$0, identityMap$$1);
		vkChatSettings$$1.ownerId = parcel$$0.readLong();
		vkChatSettings$$1.title = parcel$$0.readString();
		int _size$$0 = parcel$$0.readInt();
		java.util.ArrayList<java.lang.Long> _list$$0;
		// A negative count yields a null list, not an empty one, mirroring the -1 written for a
		// null activeIds.
		if (_size$$0 < 0) {
			_list$$0 = null;
		} else {
			_list$$0 = new java.util.ArrayList<java.lang.Long>(_size$$0);
			for (int _i$$0 = 0; _i$$0 < _size$$0; _i$$0++) {
				java.lang.Long _item$$0;
				int _cur_index$$0 = parcel$$0.readInt();
				// A negative flag restores a null element; otherwise the next long is read and
				// boxed.
				if (_cur_index$$0 < 0) {
					_item$$0 = null;
				} else {
					_item$$0 = parcel$$0.readLong();
				}
				_list$$0.add(_item$$0);
			}
		}
		vkChatSettings$$1.activeIds = _list$$0;
		// The parcel's identity is bound last, once every field is set, so later references
		// resolve to a complete object.
		identityMap$$1.put(identity$$1, vkChatSettings$$1);
		return vkChatSettings$$1;
	}

	public static final Parcelable.Creator<VkChatSettings$$Parcelable> CREATOR = new Parcelable.Creator<VkChatSettings$$Parcelable>() {
		@Override
		public code.model.parceler.entity.remote.VkChatSettings$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
			// A new map per top-level read keeps identities from different parcels separate.
			return new code.model.parceler.entity.remote.VkChatSettings$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
		}

		@Override
		public code.model.parceler.entity.remote.VkChatSettings$$Parcelable[] newArray(int size) {
			return new code.model.parceler.entity.remote.VkChatSettings$$Parcelable[size];
		}
	};
}
