/*
 * Carries a VkVideoAttachment through an Android Parcel using the Parceler runtime. The static
 * write emits the identity key, then the nested video through VkVideo$$Parcelable with the same
 * IdentityCollection, then the type name. read consumes those three in the same order and rebuilds
 * the object through its no-argument constructor, so the two methods must change together.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment$$PackageHelper;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.entity.remote.VkVideo$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkVideoAttachment$$Parcelable implements Parcelable, ParcelWrapper<VkVideoAttachment> {

	private VkVideoAttachment attachment$Parcels;

	public VkVideoAttachment$$Parcelable(VkVideoAttachment attachment) {
		attachment$Parcels = attachment;
	}

	@Override
	public VkVideoAttachment getParcel() {
		return attachment$Parcels;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(attachment$Parcels, parcel, flags, new IdentityCollection());
	}

	public static void write(VkVideoAttachment attachment, Parcel parcel, int flags, IdentityCollection identity) {
		int identityHash = identity.getKey(attachment);
		if (identityHash != -1) {
			parcel.writeInt(identityHash);
			return;
		}
		parcel.writeInt(identity.put(attachment));
		// Because the identity collection is shared, a video object reachable from several
		// attachments is written in full once and as a key after that.
		VkVideo$$Parcelable.write(attachment.video, parcel, flags, identity);
		VkAttachmentType type = VkAttachment$$PackageHelper.accessVkAttachment$FG$type(attachment);
		parcel.writeString(type == null ? null: type.name());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<VkVideoAttachment$$Parcelable> CREATOR = new Parcelable.Creator<VkVideoAttachment$$Parcelable>() {
		public VkVideoAttachment$$Parcelable createFromParcel(Parcel parcel) {
			return new VkVideoAttachment$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public VkVideoAttachment$$Parcelable[] newArray(int size) {
			return new VkVideoAttachment$$Parcelable[size];
		}
	};

	public static VkVideoAttachment read(Parcel parcel, IdentityCollection identity) {
		int identityKey = parcel.readInt();
		if (identity.containsKey(identityKey)) {
			if (identity.isReserved(identityKey)) {
				// The key is known but still reserved: the attachment is being read inside its own
				// construction, so the cycle is reported instead of returning an unfinished
				// object.
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (VkVideoAttachment)identity.get(identityKey);
		}
		int reservation = identity.reserve();
		VkVideoAttachment attachment = new VkVideoAttachment();
		// Stored in the reserved slot before the video is read, so a nested reference back to this
		// attachment finds it.
		identity.put(reservation, attachment);
		attachment.video = VkVideo$$Parcelable.read(parcel, identity);
		String tmpType = parcel.readString();
		VkAttachment$$PackageHelper.accessVkAttachment$FS$type(attachment, tmpType == null ? null : (VkAttachmentType) Enum.valueOf(VkAttachmentType.class, tmpType));
		identity.put(identityKey, attachment);
		return attachment;
	}

}
