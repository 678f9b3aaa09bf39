/*
 * Lets a VkBoard travel through an Android Parcel by wrapping it and copying its fields one by
 * one. writeToParcel and CREATOR.createFromParcel each start a new org.parceler IdentityCollection
 * and hand off to the static write and read. Those two methods take the map as a parameter, so a
 * caller that nests a board in a larger graph can share one map across every object it writes. The
 * field order in write is the wire format, and read must follow it exactly.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkBoard$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkBoard> {

	private code.model.parceler.entity.remote.VkBoard vkBoard$$0;

	public VkBoard$$Parcelable(code.model.parceler.entity.remote.VkBoard vkBoard$$2) {
		vkBoard$$0 = vkBoard$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(vkBoard$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	public static void write(code.model.parceler.entity.remote.VkBoard vkBoard$$2, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
		// getKey answers -1 for an instance not yet written in this map. A board seen before is
		// written as its identity number alone, so it is stored once and read back as one shared
		// object.
		int identity$$0 = identityMap$$0.getKey(vkBoard$$2);
		if (identity$$0 != -1) {
			parcel$$0.writeInt(identity$$0);
		} else {
			parcel$$0.writeInt(identityMap$$0.put(vkBoard$$2));
			// The sequence int, long, String, int, String must match the reads in read; swapping
			// any two would misassign every later field.
			parcel$$0.writeInt(vkBoard$$2.comments);
			parcel$$0.writeLong(vkBoard$$2.created);
			parcel$$0.writeString(vkBoard$$2.lastComment);
			parcel$$0.writeInt(vkBoard$$2.id);
			parcel$$0.writeString(vkBoard$$2.title);
		}
	}

	@Override
	public code.model.parceler.entity.remote.VkBoard getParcel() {
		return vkBoard$$0;
	}

	public static code.model.parceler.entity.remote.VkBoard read(android.os.Parcel parcel$$0, org.parceler.IdentityCollection identityMap$$1) {
		int  identity$$1 = parcel$$0.readInt();
		// A known identity returns the instance already built from this parcel. An entry that is
		// still only reserved means the object refers back to one under construction, and the read
		// stops with ParcelerRuntimeException.
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (code.model.parceler.entity.remote.VkBoard) identityMap$$1.get(identity$$1);
		}
		// The empty board is placed in a reserved slot before any field is read, so nested reads
		// sharing the map can find it. The identity from the parcel is bound only after every
		// field is set.
		int reservation$$0 = identityMap$$1.reserve();
		code.model.parceler.entity.remote.VkBoard vkBoard$$1 = new code.model.parceler.entity.remote.VkBoard();
		identityMap$$1.put(reservation$$0,vkBoard$$1);
		vkBoard$$1.comments = parcel$$0.readInt();
		vkBoard$$1.created = parcel$$0.readLong();
		vkBoard$$1.lastComment = parcel$$0.readString();
		vkBoard$$1.id = parcel$$0.readInt();
		vkBoard$$1.title = parcel$$0.readString();
		identityMap$$1.put(identity$$1, vkBoard$$1);
		return vkBoard$$1;
	}

	public static final Parcelable.Creator<VkBoard$$Parcelable> CREATOR = new Parcelable.Creator<VkBoard$$Parcelable>() {
		@Override
		public code.model.parceler.entity.remote.VkBoard$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
			// Each top-level unparcel gets a new map, so instances are shared only within one
			// parcel.
			return new code.model.parceler.entity.remote.VkBoard$$Parcelable(read(parcel$$0, new org.parceler.IdentityCollection()));
		}

		@Override
		public code.model.parceler.entity.remote.VkBoard$$Parcelable[] newArray(int size) {
			return new code.model.parceler.entity.remote.VkBoard$$Parcelable[size];
		}
	};
}
