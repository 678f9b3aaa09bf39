/*
 * Moves a VkCommentNew into and out of an Android Parcel. writeToParcel and the CREATOR each start
 * a fresh IdentityCollection and hand off to the static write and read. Other wrappers call those
 * two methods with a shared collection when a comment is nested inside them. write emits an
 * identity key and then every field in a fixed order, passing attachments, likes and vkEntity to
 * their own writers, and read must consume exactly that sequence. The identity collection lets an
 * instance met twice in one parcel be written once and read back as one object.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.VkEntityParcelConverter;
import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.attachment.base.VkAttachment$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkCommentNew$$Parcelable implements Parcelable, ParcelWrapper<VkCommentNew> {

    /**
     * The wrapped comment. The constructor stores whatever it is given and getParcel returns it as
     * is.
     */
    private VkCommentNew comment;

    public VkCommentNew$$Parcelable(VkCommentNew comment$$0) {
        comment = comment$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(comment, parcel, flags, new IdentityCollection());
    }

    /**
     * A comment already in identityMap$$0 costs only its key. Otherwise put assigns a new key,
     * which is written ahead of the fields so read can tell the two cases apart.
     */
    public static void write(VkCommentNew comment$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(comment$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(comment$$1));
            parcel$$0.writeLong(comment$$1.date);
            // -1 marks a null list and 0 an empty one, so read can restore null and empty
            // separately. For two attachments the parcel holds 2 followed by the two attachment
            // records.
            if (comment$$1.attachments == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(comment$$1.attachments.size());
                for (VkAttachment vkAttachment$$1 : comment$$1.attachments) {
                    VkAttachment$$Parcelable.write(vkAttachment$$1, parcel$$0, flags, identityMap$$0);
                }
            }
            parcel$$0.writeLong(comment$$1.contentId);
            parcel$$0.writeInt(comment$$1.countAttachmentWithoutPreview);
            parcel$$0.writeInt(comment$$1.fromId);
            parcel$$0.writeLong(comment$$1.replyToComment);
            // The converter writes vkEntity in its own layout, and read calls fromParcel at the
            // same position. Moving either call shifts every later field.
            new VkEntityParcelConverter().toParcel(comment$$1.vkEntity, parcel$$0);
            parcel$$0.writeInt(comment$$1.countAttachmentWithPreview);
            parcel$$0.writeLong(comment$$1.contentOwnerId);
            parcel$$0.writeInt(comment$$1.id);
            parcel$$0.writeString(comment$$1.text);
            parcel$$0.writeLong(comment$$1.replyToUser);
            // Likes go last and share the identity collection, so a likes object already written
            // earlier in this parcel is written as its key alone.
            VkCommentLikes$$Parcelable.write(comment$$1.likes, parcel$$0, flags, identityMap$$0);
        }
    }

    @Override
    public VkCommentNew getParcel() {
        return comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VkCommentNew$$Parcelable> CREATOR = new Creator<VkCommentNew$$Parcelable>() {
        @Override
        public VkCommentNew$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new VkCommentNew$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public VkCommentNew$$Parcelable[] newArray(int size) {
            return new VkCommentNew$$Parcelable[size];
        }
    };

    public static VkCommentNew read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        // The first int is the identity key that write put ahead of the fields.
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A key that is still only reserved belongs to an instance whose record is being read
            // and which has no object stored yet, so the reference cannot be resolved.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkCommentNew) identityMap$$1.get(identity$$1);
        } else {
            // The new empty comment is reserved and stored before its fields are read. This lets
            // nested records that refer back to it resolve to this same instance.
            int key = identityMap$$1.reserve();
            VkCommentNew comment$$2 = new VkCommentNew();
            identityMap$$1.put(key, comment$$2);
            comment$$2.date = parcel$$2.readLong();
            List<VkAttachment> list$$0;
            int count$$1 = parcel$$2.readInt();
            // A negative count is the marker that write emits for a null list.
            if (count$$1 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<VkAttachment>(count$$1);
                for (int i$$0 = 0; i$$0 < count$$1; i$$0++) {
                    list$$0.add(VkAttachment$$Parcelable.read(parcel$$2, identityMap$$1));
                }
            }
            comment$$2.attachments = list$$0;
            comment$$2.contentId = parcel$$2.readLong();
            // The remaining fields are read in the exact order write emitted them. The cached
            // attachment counts travel too, so a -1 stays -1 and is counted on first access.
            comment$$2.countAttachmentWithoutPreview = parcel$$2.readInt();
            comment$$2.fromId = parcel$$2.readInt();
            comment$$2.replyToComment = parcel$$2.readLong();
            comment$$2.vkEntity = new VkEntityParcelConverter().fromParcel(parcel$$2);
            comment$$2.countAttachmentWithPreview = parcel$$2.readInt();
            comment$$2.contentOwnerId = parcel$$2.readLong();
            comment$$2.id = parcel$$2.readInt();
            comment$$2.text = parcel$$2.readString();
            comment$$2.replyToUser = parcel$$2.readLong();
            comment$$2.likes = VkCommentLikes$$Parcelable.read(parcel$$2, identityMap$$1);
            // Records the finished comment under the key taken from the parcel.
            identityMap$$1.put(identity$$1, comment$$2);
            return comment$$2;
        }
    }
}
