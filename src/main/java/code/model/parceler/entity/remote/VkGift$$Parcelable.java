/*
 * Does the same Parcel wrapping for VkGift: write and read move its five fields (thumb48, src,
 * thumb256, id, thumb96) in one fixed order and assign them straight to the fields on read. A
 * shared IdentityCollection means a gift met twice in one stream is written once and later
 * resolved by its identity. CREATOR rebuilds the wrapper with a fresh identity map each time.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkGift$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkGift> {

	private VkGift vkGift;

	public VkGift$$Parcelable(VkGift vkGift) {
		this.vkGift = vkGift;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(vkGift, parcel, flags, new IdentityCollection());
	}

	public static void write(code.model.parceler.entity.remote.VkGift vkGift, Parcel parcel, int flags, IdentityCollection identityMap) {
		// -1 means this gift is new to this stream; otherwise only its identity number is written.
		int identity = identityMap.getKey(vkGift);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(vkGift));
			// This order must match read exactly. The cached src is sent too, so the choice made
			// by getSrc survives the trip.
			parcel.writeString(vkGift.thumb48);
			parcel.writeString(vkGift.src);
			parcel.writeString(vkGift.thumb256);
			parcel.writeLong(vkGift.id);
			parcel.writeString(vkGift.thumb96);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public code.model.parceler.entity.remote.VkGift getParcel() {
		return vkGift;
	}

	public static final Parcelable.Creator<VkGift$$Parcelable> CREATOR = new Parcelable.Creator<VkGift$$Parcelable>() {
		@Override
		public VkGift$$Parcelable createFromParcel(Parcel parcel) {
			return new VkGift$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public VkGift$$Parcelable[] newArray(int size) {
			return new VkGift$$Parcelable[size];
		}
	};

	public static code.model.parceler.entity.remote.VkGift read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// A known identity returns the instance already built; a slot that is only reserved
		// signals a reference to a gift still being read.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (code.model.parceler.entity.remote.VkGift) identityMap.get(identity);
		}
		// Storing the empty gift under a reserved slot before its fields are read keeps the
		// identity numbering in step with write.
		int reservation = identityMap.reserve();
		code.model.parceler.entity.remote.VkGift vkGift = new code.model.parceler.entity.remote.VkGift();
		identityMap.put(reservation, vkGift);
		vkGift.thumb48 = parcel.readString();
		vkGift.src = parcel.readString();
		vkGift.thumb256 = parcel.readString();
		vkGift.id = parcel.readLong();
		vkGift.thumb96 = parcel.readString();
		// Registers the gift under the stream identity for later back-references.
		identityMap.put(identity, vkGift);
		return vkGift;
	}
}
