/*
 * Does the same Parcel wrapping for VkEntity: write and read move its nine fields in one fixed
 * order. An IdentityCollection ensures that an entity met twice in a stream is written once and is
 * later referenced by its identity. Read restores the fields through setters, and the boolean
 * hasStickyIndex travels as the int 1 or 0. CREATOR is the hook Android calls to rebuild the
 * wrapper, each time with a fresh identity map.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkEntity$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkEntity> {

	private VkEntity vkEntity;

	public VkEntity$$Parcelable(VkEntity vkEntity) {
		this.vkEntity = vkEntity;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(vkEntity, parcel, flags, new IdentityCollection());
	}

	public static void write(code.model.parceler.entity.remote.VkEntity vkEntity, Parcel parcel, int flags, IdentityCollection identityMap) {
		// -1 means this entity has not yet been written in this stream; otherwise only its
		// identity number is written.
		int identity = identityMap.getKey(vkEntity);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(vkEntity));
			// The order here must match read field for field. avatar is sent as stored, so a
			// cached avatar travels with the entity and an empty one is derived again by getAvatar
			// after reading.
			parcel.writeInt(vkEntity.hasStickyIndex ? 1 : 0);
			parcel.writeInt(vkEntity.canPost);
			parcel.writeString(vkEntity.photo100);
			parcel.writeInt(vkEntity.canSeeAllPosts);
			parcel.writeString(vkEntity.photo50);
			parcel.writeLong(vkEntity.id);
			parcel.writeString(vkEntity.photo200);
			parcel.writeString(vkEntity.avatar);
			parcel.writeString(vkEntity.deactivated);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public code.model.parceler.entity.remote.VkEntity getParcel() {
		return vkEntity;
	}

	public static final Parcelable.Creator<VkEntity$$Parcelable> CREATOR = new Parcelable.Creator<VkEntity$$Parcelable>() {
		@Override
		public VkEntity$$Parcelable createFromParcel(Parcel parcel) {
			return new VkEntity$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public VkEntity$$Parcelable[] newArray(int size) {
			return new VkEntity$$Parcelable[size];
		}
	};

	public static code.model.parceler.entity.remote.VkEntity read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A reserved but unfilled slot means the entity is referenced while its own fields are
			// still being read, so reading cannot go on.
			if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (code.model.parceler.entity.remote.VkEntity) identityMap.get(identity);
		}
		int reservation = identityMap.reserve();
		// Always builds a plain VkEntity, whatever class the written object had.
		code.model.parceler.entity.remote.VkEntity vkEntity = new code.model.parceler.entity.remote.VkEntity();
		identityMap.put(reservation, vkEntity);
		// Any int other than 1 reads back as false.
		vkEntity.setHasStickyIndex(parcel.readInt() == 1);
		vkEntity.setCanPost(parcel.readInt());
		vkEntity.setPhoto100(parcel.readString());
		vkEntity.setCanSeeAllPosts(parcel.readInt());
		vkEntity.setPhoto50(parcel.readString());
		vkEntity.setId(parcel.readLong());
		vkEntity.setPhoto200(parcel.readString());
		vkEntity.setAvatar(parcel.readString());
		vkEntity.setDeactivated(parcel.readString());
		// Registers the entity under the stream identity so later back-references return this same
		// instance.
		identityMap.put(identity, vkEntity);
		return vkEntity;
	}
}
