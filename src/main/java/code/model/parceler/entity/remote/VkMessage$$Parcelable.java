/*
 * Converts a VkMessage to and from an Android Parcel and wraps it as a Parcelable. writeToParcel
 * and CREATOR each start a fresh IdentityCollection and pass it to the static write and read
 * methods. Those methods recurse into the attachment, geo and forwarded-message readers and
 * writers with that same collection. As a result, an object met twice in one parcel is written
 * once and afterwards referenced only by its key. The parcel holds no field names, so read must
 * consume values in exactly the order write produces them; moving or adding a field on one side
 * without the other shifts every later value.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.attachment.base.VkAttachment$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkMessage$$Parcelable
implements Parcelable,
ParcelWrapper<VkMessage> {
    /**
     * Android uses this to rebuild wrappers from a parcel; each rebuild begins with an empty
     * identity collection, so keys from other parcels never carry over.
     */
    public static final Parcelable.Creator<VkMessage$$Parcelable> CREATOR = new Parcelable.Creator<VkMessage$$Parcelable>(){

        @Override
        public VkMessage$$Parcelable createFromParcel(Parcel parcel) {
            return new VkMessage$$Parcelable(VkMessage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VkMessage$$Parcelable[] newArray(int size) {
            return new VkMessage$$Parcelable[size];
        }
    };
    /**
     * The wrapped message: getParcel hands it out and writeToParcel serializes it.
     */
    private VkMessage vkMessage$$0;

    public VkMessage$$Parcelable(VkMessage message) {
        this.vkMessage$$0 = message;
    }

    /**
     * Reads one message, starting with its identity int. If the key is already stored, the message
     * was written earlier in this parcel, and the same instance is returned instead of a copy. If
     * the key is only reserved, the reader is still building that object, and the library reports
     * this as a loop and stops.
     */
    public static VkMessage read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VkMessage)identityCollection.get(identity);
        }
        // The empty message is stored in a reserved slot before its fields are read, mirroring
        // write, which assigns the key before writing anything nested.
        int reservation = identityCollection.reserve();
        VkMessage message = new VkMessage();
        identityCollection.put(reservation, message);
        message.date = parcel.readLong();
        message.readState = parcel.readInt();
        message.actionText = parcel.readString();
        message.actionMid = parcel.readLong();
        // A negative count stands for a null list, matching the -1 marker in write, while zero
        // gives an empty list; the count is also used as the initial capacity.
        int attachmentsSize = parcel.readInt();
        if (attachmentsSize < 0) {
            message.attachments = null;
        } else {
            ArrayList<VkAttachment> arrayList = new ArrayList<VkAttachment>(attachmentsSize);
            for (int i = 0; i < attachmentsSize; ++i) {
                arrayList.add(VkAttachment$$Parcelable.read(parcel, identityCollection));
            }
            message.attachments = arrayList;
        }
        message.emoji = parcel.readInt();
        message.chatId = parcel.readLong();
        message.photo50 = parcel.readString();
        message.usersCount = parcel.readInt();
        message.photo200 = parcel.readString();
        message.title = parcel.readString();
        message.body = parcel.readString();
        message.userId = parcel.readLong();
        message.fromId = parcel.readLong();
        message.out = parcel.readInt();
        // The geo reader consumes its own values here, between photoUrl's neighbours, so its
        // position must match the write side.
        message.geo = VkGeo$$Parcelable.read(parcel, identityCollection);
        message.photoUrl = parcel.readString();
        int fwdMessagesSize = parcel.readInt();
        if (fwdMessagesSize < 0) {
            message.fwdMessages = null;
        } else {
            ArrayList<VkMessage> arrayList = new ArrayList<VkMessage>(fwdMessagesSize);
            for (int i = 0; i < fwdMessagesSize; ++i) {
                // Forwarded messages are read recursively with the shared collection, so a
                // repeated message resolves to the instance already built.
                arrayList.add(VkMessage$$Parcelable.read(parcel, identityCollection));
            }
            message.fwdMessages = arrayList;
        }
        message.randomId = parcel.readLong();
        message.photo100 = parcel.readString();
        message.adminId = parcel.readLong();
        message.action = parcel.readString();
        message.id = parcel.readLong();
        int charActiveSize = parcel.readInt();
        if (charActiveSize < 0) {
            message.charActive = null;
        } else {
            ArrayList<Long> arrayList = new ArrayList<Long>(charActiveSize);
            for (int i = 0; i < charActiveSize; ++i) {
                // Each element is preceded by a presence int: a negative one means null and no
                // long follows, otherwise a long follows. For example, the list [7, null] reads as
                // count 2, then 1 and 7L, then -1.
                arrayList.add(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            }
            message.charActive = arrayList;
        }
        // Stores the finished message under the key read at the start, so later references in the
        // same parcel return it.
        identityCollection.put(identity, message);
        return message;
    }

    /**
     * Writes only the existing key when this message was already written into the same parcel, and
     * the reader then returns the earlier instance. This keeps repeated messages, including one
     * that appears among its own forwards, from being expanded again.
     */
    public static void write(VkMessage message, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(message);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put assigns the key before any fields or nested objects are written, so a nested
            // reference back to this message is found by getKey.
            parcel.writeInt(identityCollection.put(message));
            parcel.writeLong(message.date);
            parcel.writeInt(message.readState);
            parcel.writeString(message.actionText);
            parcel.writeLong(message.actionMid);
            // -1 marks a null list; read turns any negative count back into null.
            if (message.attachments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(message.attachments.size());
                Iterator<VkAttachment> iterator = message.attachments.iterator();
                while (iterator.hasNext()) {
                    VkAttachment$$Parcelable.write(iterator.next(), parcel, flags, identityCollection);
                }
            }
            parcel.writeInt(message.emoji);
            parcel.writeLong(message.chatId);
            parcel.writeString(message.photo50);
            parcel.writeInt(message.usersCount);
            parcel.writeString(message.photo200);
            parcel.writeString(message.title);
            parcel.writeString(message.body);
            parcel.writeLong(message.userId);
            parcel.writeLong(message.fromId);
            parcel.writeInt(message.out);
            VkGeo$$Parcelable.write(message.geo, parcel, flags, identityCollection);
            parcel.writeString(message.photoUrl);
            if (message.fwdMessages == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(message.fwdMessages.size());
                Iterator<VkMessage> iterator = message.fwdMessages.iterator();
                while (iterator.hasNext()) {
                    VkMessage$$Parcelable.write(iterator.next(), parcel, flags, identityCollection);
                }
            }
            parcel.writeLong(message.randomId);
            parcel.writeString(message.photo100);
            parcel.writeLong(message.adminId);
            parcel.writeString(message.action);
            parcel.writeLong(message.id);
            if (message.charActive == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(message.charActive.size());
                Iterator<Long> iterator = message.charActive.iterator();
                while (iterator.hasNext()) {
                    Long value = iterator.next();
                    // A null element is written as -1 alone, and a present one as 1 followed by
                    // the long, which is the layout the reader expects.
                    if (value == null) {
                        parcel.writeInt(-1);
                        continue;
                    }
                    parcel.writeInt(1);
                    parcel.writeLong(value);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public VkMessage getParcel() {
        return this.vkMessage$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per call means keys only have meaning within this one parcel.
        VkMessage$$Parcelable.write(this.vkMessage$$0, parcel, flags, new IdentityCollection());
    }
}
