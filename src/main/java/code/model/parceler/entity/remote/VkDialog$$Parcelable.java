/*
 * Wraps a VkDialog so Android can carry it in a Parcel, with static write and read handling its
 * fields in one fixed order. Both share an IdentityCollection, which gives each object an integer
 * identity. An object that was already written is sent as its identity alone. On read, that
 * identity returns the instance already built, so shared references stay shared. The nested
 * message goes through VkMessage$$Parcelable with the same identity map, and vkEntity goes through
 * VkEntityParcelConverter.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.VkEntityParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkDialog$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkDialog> {

	private VkDialog vkDialog;

	public VkDialog$$Parcelable(VkDialog vkDialog) {
		this.vkDialog = vkDialog;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(vkDialog, parcel, flags, new IdentityCollection());
	}

	public static void write(code.model.parceler.entity.remote.VkDialog vkDialog, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey returns -1 for an object not yet written in this stream; any other value is its
		// identity, and only that number is emitted.
		int identity = identityMap.getKey(vkDialog);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(vkDialog));
			// The field order here (outRead, vkEntity, unread, inRead, message) must match read
			// exactly; a Parcel holds no field names, so reordering either side shifts every later
			// value.
			parcel.writeLong(vkDialog.outRead);
			new VkEntityParcelConverter().toParcel(vkDialog.vkEntity, parcel);
			parcel.writeInt(vkDialog.unread);
			parcel.writeLong(vkDialog.inRead);
			VkMessage$$Parcelable.write(vkDialog.message, parcel, flags, identityMap);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public code.model.parceler.entity.remote.VkDialog getParcel() {
		return vkDialog;
	}

	public static final Parcelable.Creator<VkDialog$$Parcelable> CREATOR = new Parcelable.Creator<VkDialog$$Parcelable>() {
		@Override
		public VkDialog$$Parcelable createFromParcel(Parcel parcel) {
			return new VkDialog$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public VkDialog$$Parcelable[] newArray(int size) {
			return new VkDialog$$Parcelable[size];
		}
	};

	public static code.model.parceler.entity.remote.VkDialog read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// A known identity means this object appeared earlier in the stream; if its slot is still
		// only reserved, its own fields are still being read, so it throws rather than return a
		// half-built dialog.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (code.model.parceler.entity.remote.VkDialog) identityMap.get(identity);
		}
		// Reserving a slot and storing the new instance before reading its fields lets a nested
		// message that points back to this dialog resolve it.
		int reservation = identityMap.reserve();
		code.model.parceler.entity.remote.VkDialog vkDialog = new code.model.parceler.entity.remote.VkDialog();
		identityMap.put(reservation, vkDialog);
		vkDialog.outRead = parcel.readLong();
		vkDialog.vkEntity = new VkEntityParcelConverter().fromParcel(parcel);
		vkDialog.unread = parcel.readInt();
		vkDialog.inRead = parcel.readLong();
		vkDialog.message = VkMessage$$Parcelable.read(parcel, identityMap);
		// Stores the finished dialog under the identity read from the stream, the key that a later
		// back-reference carries.
		identityMap.put(identity, vkDialog);
		return vkDialog;
	}
}
