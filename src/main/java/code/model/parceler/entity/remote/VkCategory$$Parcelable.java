/*
 * Lets a VkCategory travel through an Android Parcel by copying its name, nested section and id in
 * a fixed order. writeToParcel and CREATOR start a new org.parceler IdentityCollection. The static
 * write and read then reuse that one map for the category and for its section, so identities stay
 * consistent across the nested pair. Any change to the order in write must be made in read as
 * well.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkCategory$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkCategory> {

	private code.model.parceler.entity.remote.VkCategory vkCategory$$0;

	public VkCategory$$Parcelable(code.model.parceler.entity.remote.VkCategory vkCategory$$2) {
		vkCategory$$0 = vkCategory$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(vkCategory$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	public static void write(code.model.parceler.entity.remote.VkCategory vkCategory$$2, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(vkCategory$$2);
		// -1 means the category has not been written in this map; otherwise only its identity
		// number is stored, so a repeat reference rebuilds as the same object.
		if (identity$$0 != -1) {
			parcel$$0.writeInt(identity$$0);
		} else {
			parcel$$0.writeInt(identityMap$$0.put(vkCategory$$2));
			parcel$$0.writeString(vkCategory$$2.name);
			// The section is handed to VkSection$$Parcelable with the same map and flags, so its
			// bytes sit between name and id. read must call VkSection$$Parcelable.read at exactly
			// this point.
			code.model.parceler.entity.remote.VkSection$$Parcelable.write(vkCategory$$2.section, parcel$$0, flags, identityMap$$0);
			parcel$$0.writeLong(vkCategory$$2.id);
		}
	}

	@Override
	public code.model.parceler.entity.remote.VkCategory getParcel() {
		return vkCategory$$0;
	}

	public static code.model.parceler.entity.remote.VkCategory read(android.os.Parcel parcel$$0, org.parceler.IdentityCollection identityMap$$1) {
		int  identity$$1 = parcel$$0.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (code.model.parceler.entity.remote.VkCategory) identityMap$$1.get(identity$$1);
		}
		// The new category is parked under a reservation before the nested section is read, so the
		// section read runs against a map that already holds the category.
		int reservation$$0 = identityMap$$1.reserve();
		code.model.parceler.entity.remote.VkCategory vkCategory$$1 = new code.model.parceler.entity.remote.VkCategory();
		identityMap$$1.put(reservation$$0,vkCategory$$1);
		vkCategory$$1.name = parcel$$0.readString();
		vkCategory$$1.section = code.model.parceler.entity.remote.VkSection$$Parcelable.read(parcel$$0, identityMap$$1);
		vkCategory$$1.id = parcel$$0.readLong();
		// Binding the parcel's identity after all fields, including the section, lets later
		// references in the same parcel resolve to this fully built object.
		identityMap$$1.put(identity$$1, vkCategory$$1);
		return vkCategory$$1;
	}

	public static final Parcelable.Creator<VkCategory$$Parcelable> CREATOR = new Parcelable.Creator<VkCategory$$Parcelable>() {
		@Override
		public code.model.parceler.entity.remote.VkCategory$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
			// A new IdentityCollection per top-level read keeps identities from separate parcels
			// apart.
			return new code.model.parceler.entity.remote.VkCategory$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
		}

		@Override
		public code.model.parceler.entity.remote.VkCategory$$Parcelable[] newArray(int size) {
			return new code.model.parceler.entity.remote.VkCategory$$Parcelable[size];
		}
	};
}
