/*
 * Serializes a VkComment to an Android Parcel and back: its scalar fields, the attachment list,
 * vkEntity through VkEntityParcelConverter, and the nested likes object. The static write and read
 * take a shared IdentityCollection and pass it down to VkAttachment$$Parcelable and
 * VkCommentLikes$$Parcelable. Objects reached more than once in one pass are therefore written
 * once and restored as one instance. Values are written in a fixed order that differs from the
 * field declaration order, and read consumes them in exactly that order, so a field that is added
 * or moved must change both methods together.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.VkEntityParcelConverter;
import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.attachment.base.VkAttachment$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkComment$$Parcelable implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkComment> {

    private code.model.parceler.entity.remote.VkComment vkComment$$0;

    public VkComment$$Parcelable(code.model.parceler.entity.remote.VkComment vkComment$$2) {
        vkComment$$0 = vkComment$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(vkComment$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(code.model.parceler.entity.remote.VkComment vkComment$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An object already written in this pass has a key other than -1; only that key is
        // emitted, and read returns the existing instance.
        int identity = identityMap$$0.getKey(vkComment$$1);
        if (identity != -1) {
            parcel$$1.writeInt(identity);
        }
        else {
            parcel$$1.writeInt(identityMap$$0.put(vkComment$$1));
            parcel$$1.writeLong(vkComment$$1.date);
            // A null list is marked by the count -1 so that read restores null rather than an
            // empty list; an empty list writes 0 and comes back as an empty ArrayList.
            if (vkComment$$1.attachments == null) {
                parcel$$1.writeInt(-1);
            }
            else {
                parcel$$1.writeInt(vkComment$$1.attachments.size());
                // Each attachment goes through the shared identity map, so the same attachment
                // listed twice is stored once and read back as one object.
                for (VkAttachment attachments$$1 : vkComment$$1.attachments) {
                    VkAttachment$$Parcelable.write(attachments$$1, parcel$$1, flags, identityMap$$0);
                }
            }
            parcel$$1.writeLong(vkComment$$1.contentId);
            // The cached counters are copied as they stand, including -1 for not yet counted, so
            // VkComment still counts its attachments on first use after the round trip.
            parcel$$1.writeInt(vkComment$$1.countAttachmentWithoutPreview);
            parcel$$1.writeInt(vkComment$$1.fromId);
            parcel$$1.writeLong(vkComment$$1.replyToComment);
            // A new converter is made for each call, and its fromParcel in read must consume
            // exactly what toParcel writes at this position, or every later value shifts.
            new VkEntityParcelConverter().toParcel(vkComment$$1.vkEntity, parcel$$1);
            parcel$$1.writeInt(vkComment$$1.countAttachmentWithPreview);
            parcel$$1.writeLong(vkComment$$1.contentOwnerId);
            parcel$$1.writeLong(vkComment$$1.id);
            parcel$$1.writeString(vkComment$$1.text);
            parcel$$1.writeLong(vkComment$$1.replyToUser);
            code.model.parceler.entity.remote.VkCommentLikes$$Parcelable.write(vkComment$$1.likes, parcel$$1, flags, identityMap$$0);
        }
    }

    @Override
    public code.model.parceler.entity.remote.VkComment getParcel() {
        return vkComment$$0;
    }

    public static final Parcelable.Creator<VkComment$$Parcelable> CREATOR = new Parcelable.Creator<VkComment$$Parcelable>() {
        @Override
        public VkComment$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new VkComment$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public VkComment$$Parcelable[] newArray(int size) {
            return new VkComment$$Parcelable[size];
        }
    };

    public static code.model.parceler.entity.remote.VkComment read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity = parcel$$5.readInt();
        if (identityMap$$1.containsKey(identity)) {
            if (identityMap$$1.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((code.model.parceler.entity.remote.VkComment) identityMap$$1.get(identity));
        }
        // The empty comment is registered under a newly reserved key before its fields are read,
        // and again under the key taken from the parcel once it is complete.
        int key = identityMap$$1.reserve();
        VkComment vkComment$$3 = new code.model.parceler.entity.remote.VkComment();
        identityMap$$1.put(key, vkComment$$3);
        vkComment$$3.date = parcel$$5.readLong();
        ArrayList<VkAttachment> attachments$$0;
        int count$$3 = parcel$$5.readInt();
        // Any negative count, not only -1, yields a null list.
        if (count$$3 < 0) {
            attachments$$0 = null;
        }
        else {
            // For example, count 3 makes a list with capacity 3 and then reads three attachments
            // in the order they were written.
            attachments$$0 = new ArrayList<VkAttachment>(count$$3);
            for (int i$$7 = 0; i$$7 < count$$3; i$$7++) {
                attachments$$0.add(VkAttachment$$Parcelable.read(parcel$$5, identityMap$$1));
            }
        }
        vkComment$$3.attachments = attachments$$0;
        vkComment$$3.contentId = parcel$$5.readLong();
        vkComment$$3.countAttachmentWithoutPreview = parcel$$5.readInt();
        vkComment$$3.fromId = parcel$$5.readInt();
        vkComment$$3.replyToComment = parcel$$5.readLong();
        vkComment$$3.vkEntity = new VkEntityParcelConverter().fromParcel(parcel$$5);
        vkComment$$3.countAttachmentWithPreview = parcel$$5.readInt();
        vkComment$$3.contentOwnerId = parcel$$5.readLong();
        vkComment$$3.id = parcel$$5.readLong();
        vkComment$$3.text = parcel$$5.readString();
        vkComment$$3.replyToUser = parcel$$5.readLong();
        vkComment$$3.likes = code.model.parceler.entity.remote.VkCommentLikes$$Parcelable.read(parcel$$5, identityMap$$1);
        // Once this is stored, later references to the same key in this read return this comment
        // instead of building a copy.
        identityMap$$1.put(identity, vkComment$$3);
        return vkComment$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
