/*
 * Writes and reads a VkPhotoDetail to and from an Android Parcel, including the photo and type
 * fields it inherits from attachment classes in another package. Those inherited fields are
 * reached through PackageHelper accessor methods. Nested objects (comments, groups, users, post
 * header, photo) go through their own wrappers' static write and read with the same
 * IdentityCollection, so a shared instance is written once. Each list is written as a count
 * followed by its elements, with -1 standing for a null list. read consumes values in the same
 * order write produces them.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment$$PackageHelper;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachment.remote.VkPhotoAttachment$$PackageHelper;
import code.presentation.view.impl.PostHeader$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPhotoDetail$$Parcelable implements Parcelable, ParcelWrapper<VkPhotoDetail> {

	public static final Parcelable.Creator<VkPhotoDetail$$Parcelable> CREATOR = new Parcelable.Creator<VkPhotoDetail$$Parcelable>() {
		@Override
		public VkPhotoDetail$$Parcelable createFromParcel(Parcel parcel) {
			return new VkPhotoDetail$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public VkPhotoDetail$$Parcelable[] newArray(int size) {
			return new VkPhotoDetail$$Parcelable[size];
		}
	};

	private VkPhotoDetail detail;

	public VkPhotoDetail$$Parcelable(VkPhotoDetail detail) {
		this.detail = detail;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(detail, parcel, flags, new IdentityCollection());
	}

	public static void write(VkPhotoDetail detail, Parcel parcel, int flags, IdentityCollection identity) {
		int key = identity.getKey(detail);
		if (key != -1) {
			parcel.writeInt(key);
		} else {
			parcel.writeInt(identity.put(detail));
			// From here on, the sequence is the wire format: comments, groups, post header, liking
			// users, users, photo, then type. read follows exactly this order.
			VkComments$$Parcelable.write(detail.comments, parcel, flags, identity);
			if (detail.groups == null) {
				// -1 keeps a null list apart from an empty one, which is written as a count of 0.
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(detail.groups.size());
				for (VkGroup vkGroup : detail.groups) {
					// Each element goes through the shared collection, so a group seen earlier is
					// written only as its key.
					VkGroup$$Parcelable.write(vkGroup, parcel, flags, identity);
				}
			}
			PostHeader$$Parcelable.write(detail.postHeader, parcel, flags, identity);
			if (detail.likesUsers == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(detail.likesUsers.size());
				for (VkSimpleUser vkSimpleUser : detail.likesUsers) {
					VkSimpleUser$$Parcelable.write(vkSimpleUser, parcel, flags, identity);
				}
			}
			if (detail.users == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(detail.users.size());
				for (VkSimpleUser vkSimpleUser : detail.users) {
					VkSimpleUser$$Parcelable.write(vkSimpleUser, parcel, flags, identity);
				}
			}
			// photo is declared in VkPhotoAttachment, so it is fetched through the package helper
			// rather than by direct field access.
			VkPhoto$$Parcelable.write(VkPhotoAttachment$$PackageHelper.accessVkPhotoAttachment$FG$photo(detail), parcel, flags, identity);
			VkAttachmentType type1 = VkAttachment$$PackageHelper.accessVkAttachment$FG$type(detail);
			// The enum is written by its name, and a null type is written as a null string.
			parcel.writeString(type1 == null ? null : type1.name());
		}
	}

	@Override
	public VkPhotoDetail getParcel() {
		return detail;
	}

	public static VkPhotoDetail read(Parcel parcel, IdentityCollection identity) {
		int key = parcel.readInt();
		if (identity.containsKey(key)) {
			if (identity.isReserved(key)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (VkPhotoDetail) identity.get(key);
		}
		int tempKey = identity.reserve();
		// The constructor sets type to PHOTO, but the type read from the parcel at the end
		// replaces it, and that value can be null.
		VkPhotoDetail detail_ = new VkPhotoDetail();
		identity.put(tempKey, detail_);
		detail_.comments = VkComments$$Parcelable.read(parcel, identity);
		// A negative count gives a null list and skips the loop. For example, -1 gives null, 0
		// gives an empty list, and 3 gives three VkGroup reads.
		int size = parcel.readInt();
		List<VkGroup> queue = size < 0 ? null : new ArrayList<VkGroup>(size);
		for (int i = 0; i < size; i++) {
			queue.add(VkGroup$$Parcelable.read(parcel, identity));
		}
		detail_.groups = queue;
		detail_.postHeader = PostHeader$$Parcelable.read(parcel, identity);
		int size_ = parcel.readInt();
		List<VkSimpleUser> queue_ = size_ < 0 ? null : new ArrayList<VkSimpleUser>(size_);
		for (int i_ = 0; i_ < size_; i_++) {
			queue_.add(VkSimpleUser$$Parcelable.read(parcel, identity));
		}
		detail_.likesUsers = queue_;
		int size__ = parcel.readInt();
		List<VkSimpleUser> queue__ = size__ < 0 ? null : new ArrayList<VkSimpleUser>(size__);
		for (int i__ = 0; i__ < size__; i__++) {
			queue__.add(VkSimpleUser$$Parcelable.read(parcel, identity));
		}
		detail_.users = queue__;
		// The FS accessor sets the inherited photo field that write read through the FG accessor.
		VkPhotoAttachment$$PackageHelper.accessVkPhotoAttachment$FS$photo(detail_, VkPhoto$$Parcelable.read(parcel, identity));
		String string = parcel.readString();
		// valueOf resolves the written name back to the constant. A name that is not a
		// VkAttachmentType constant makes it throw IllegalArgumentException.
		VkAttachment$$PackageHelper.accessVkAttachment$FS$type(detail_, string == null ? null : VkAttachmentType.valueOf(string));
		// The finished detail is stored under the parcel's key, so later references to that key
		// return this same object.
		identity.put(key, detail_);
		return detail_;
	}

	public int describeContents() {
		return 0;
	}

}
