/*
 * Carries a VkChatSettingsPhoto through an Android Parcel as three strings written and read in a
 * fixed order. The static write and read take an org.parceler IdentityCollection, so this wrapper
 * can run inside a parent's parcel, as VkChatSettings$$Parcelable uses it, or on its own through
 * writeToParcel and CREATOR, which start a new map. An instance seen twice in one map is stored
 * once as an identity number.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkChatSettingsPhoto$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkChatSettingsPhoto> {

	private code.model.parceler.entity.remote.VkChatSettingsPhoto vkChatSettingsPhoto$$0;

	public VkChatSettingsPhoto$$Parcelable(code.model.parceler.entity.remote.VkChatSettingsPhoto vkChatSettingsPhoto$$2) {
		vkChatSettingsPhoto$$0 = vkChatSettingsPhoto$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(vkChatSettingsPhoto$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	public static void write(code.model.parceler.entity.remote.VkChatSettingsPhoto vkChatSettingsPhoto$$2, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(vkChatSettingsPhoto$$2);
		// -1 marks a photo set not yet written in this map; a repeat is written as its identity
		// alone.
		if (identity$$0 != -1) {
			parcel$$0.writeInt(identity$$0);
		} else {
			parcel$$0.writeInt(identityMap$$0.put(vkChatSettingsPhoto$$2));
			// The wire order is photo100, photo50, photo200, which differs from the field
			// declaration order. read must keep this same sequence or the three sizes get swapped.
			parcel$$0.writeString(vkChatSettingsPhoto$$2.photo100);
			parcel$$0.writeString(vkChatSettingsPhoto$$2.photo50);
			parcel$$0.writeString(vkChatSettingsPhoto$$2.photo200);
		}
	}

	@Override
	public code.model.parceler.entity.remote.VkChatSettingsPhoto getParcel() {
		return vkChatSettingsPhoto$$0;
	}

	public static code.model.parceler.entity.remote.VkChatSettingsPhoto read(android.os.Parcel parcel$$0, org.parceler.IdentityCollection identityMap$$1) {
		int  identity$$1 = parcel$$0.readInt();
		// A known identity returns the instance already rebuilt from this parcel; a still-reserved
		// identity signals a back reference into an unfinished object and throws.
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (code.model.parceler.entity.remote.VkChatSettingsPhoto) identityMap$$1.get(identity$$1);
		}
		// Reserving before construction keeps the identity numbers in step with the order in which
		// write handed them out.
		int reservation$$0 = identityMap$$1.reserve();
		code.model.parceler.entity.remote.VkChatSettingsPhoto vkChatSettingsPhoto$$1 = new code.model.parceler.entity.remote.VkChatSettingsPhoto();
		identityMap$$1.put(reservation$$0,vkChatSettingsPhoto$$1);
		vkChatSettingsPhoto$$1.photo100 = parcel$$0.readString();
		vkChatSettingsPhoto$$1.photo50 = parcel$$0.readString();
		vkChatSettingsPhoto$$1.photo200 = parcel$$0.readString();
		// The parcel's identity points to the finished object only after all three strings are
		// set.
		identityMap$$1.put(identity$$1, vkChatSettingsPhoto$$1);
		return vkChatSettingsPhoto$$1;
	}

	public static final Parcelable.Creator<VkChatSettingsPhoto$$Parcelable> CREATOR = new Parcelable.Creator<VkChatSettingsPhoto$$Parcelable>() {
		@Override
		public code.model.parceler.entity.remote.VkChatSettingsPhoto$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
			// Standalone unparceling starts a new map, independent of any parent parcel.
			return new code.model.parceler.entity.remote.VkChatSettingsPhoto$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
		}

		@Override
		public code.model.parceler.entity.remote.VkChatSettingsPhoto$$Parcelable[] newArray(int size) {
			return new code.model.parceler.entity.remote.VkChatSettingsPhoto$$Parcelable[size];
		}
	};
}
