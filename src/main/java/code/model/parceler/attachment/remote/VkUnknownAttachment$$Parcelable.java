/*
 * Parcel support for VkUnknownAttachment, which has no payload of its own, so each instance is
 * written as an identity key followed by the attachment type name. writeToParcel and the CREATOR
 * start fresh IdentityCollection instances. The static write and read take a collection as a
 * parameter, so callers serialising a larger graph can share it and a repeated instance is written
 * once, then only as its key.
 */
package code.model.parceler.attachment.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment$$PackageHelper;
import code.model.parceler.attachment.base.VkAttachmentType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkUnknownAttachment$$Parcelable implements Parcelable, ParcelWrapper<VkUnknownAttachment> {

	private VkUnknownAttachment attachment$Parcels;

	public VkUnknownAttachment$$Parcelable(VkUnknownAttachment attachment) {
		attachment$Parcels = attachment;
	}

	@Override
	public VkUnknownAttachment getParcel() {
		return attachment$Parcels;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(attachment$Parcels, parcel, flags, new IdentityCollection());
	}

	public static void write(VkUnknownAttachment attachment, Parcel parcel, int flags, IdentityCollection identity) {
		int identityHash = identity.getKey(attachment);
		// A value other than -1 means this instance was already written in the same pass, so only
		// the key is emitted.
		if (identityHash != -1) {
			parcel.writeInt(identityHash);
			return;
		}
		parcel.writeInt(identity.put(attachment));
		VkAttachmentType type = VkAttachment$$PackageHelper.accessVkAttachment$FG$type(attachment);
		parcel.writeString(type == null ? null: type.name());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<VkUnknownAttachment$$Parcelable> CREATOR = new Parcelable.Creator<VkUnknownAttachment$$Parcelable>() {
		public VkUnknownAttachment$$Parcelable createFromParcel(Parcel parcel) {
			return new VkUnknownAttachment$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public VkUnknownAttachment$$Parcelable[] newArray(int size) {
			return new VkUnknownAttachment$$Parcelable[size];
		}
	};

	public static VkUnknownAttachment read(Parcel parcel, IdentityCollection identity) {
		int identityKey = parcel.readInt();
		if (identity.containsKey(identityKey)) {
			// A reserved key points at an instance that is still being read; returning it would
			// expose an incomplete object, so reading is aborted.
			if (identity.isReserved(identityKey)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (VkUnknownAttachment)identity.get(identityKey);
		}
		int reservation = identity.reserve();
		VkUnknownAttachment attachment = new VkUnknownAttachment();
		identity.put(reservation, attachment);
		String tmpType = parcel.readString();
		// A null name restores a null type; a name that matches no constant makes Enum.valueOf
		// throw IllegalArgumentException.
		VkAttachment$$PackageHelper.accessVkAttachment$FS$type(attachment, tmpType == null ? null : (VkAttachmentType) Enum.valueOf(VkAttachmentType.class, tmpType));
		identity.put(identityKey, attachment);
		return attachment;
	}

}
