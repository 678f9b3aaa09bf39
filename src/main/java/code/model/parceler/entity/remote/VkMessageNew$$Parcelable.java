/*
 * Writes a VkMessageNew into an Android Parcel field by field and rebuilds it from one.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the static write
 * and read methods. Those methods hand the same collection to the attachment, geo, action and
 * forwarded-message helpers, so an object met twice is written once and afterwards referred to by
 * its integer key. read must consume values in exactly the order write emits them: changing a
 * field on one side only shifts every later value.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.attachment.base.VkAttachment$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkMessageNew$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkMessageNew>
{

  /**
   * The wrapped message; it is only assigned in the constructor and getParcel returns it as is.
   */
  private code.model.parceler.entity.remote.VkMessageNew vkMessageNew;
  /**
   * Each createFromParcel starts its own identity table, so keys from one parcel are never
   * resolved against another.
   */
  public static final Parcelable.Creator<code.model.parceler.entity.remote.VkMessageNew$$Parcelable> CREATOR = new Parcelable.Creator<code.model.parceler.entity.remote.VkMessageNew$$Parcelable>()
  {


    public code.model.parceler.entity.remote.VkMessageNew$$Parcelable createFromParcel(Parcel parcel)
    {
      return new code.model.parceler.entity.remote.VkMessageNew$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public code.model.parceler.entity.remote.VkMessageNew$$Parcelable[] newArray(int size)
    {
      return new code.model.parceler.entity.remote.VkMessageNew$$Parcelable[size];
    }

  }
  ;

  public VkMessageNew$$Parcelable(code.model.parceler.entity.remote.VkMessageNew vkMessageNew) {
    this.vkMessageNew = vkMessageNew;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(vkMessageNew, parcel, flags, new IdentityCollection());
  }

  public static void write(code.model.parceler.entity.remote.VkMessageNew message, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 when this object has not yet been written with this collection; any other
    // value means only its key is written, and the reader returns the instance it already built.
    int identity = identityMap .getKey(message);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      // put registers the message and returns its new key, written first so read can tell a fresh
      // object from a back-reference before any field follows.
      parcel .writeInt(((((IdentityCollection) identityMap).put(message))));
      parcel .writeLong(((long) message.date));
      parcel .writeInt(((int) message.readState));
      // A count of -1 marks a null list, distinct from 0 for an empty one; read turns -1 back into
      // null and 0 into an empty ArrayList.
      if (message.attachments == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(((int) message .attachments.size()));
        for (VkAttachment vkAttachment : message.attachments) {
          VkAttachment$$Parcelable.write(vkAttachment, parcel, flags, identityMap);
        }
      }
      parcel .writeInt(((int) message.emoji));
      parcel .writeLong(((long) message.chatId));
      parcel .writeInt(((int) message.usersCount));
      parcel .writeString(message.title);
      parcel .writeString(message.body);
      parcel .writeLong(((long) message.userId));
      parcel .writeLong(((long) message.fromId));
      parcel .writeInt(((int) message.out));
      VkGeoNew$$Parcelable.write(message.geo, parcel, flags, identityMap);
      parcel .writeString(message.photoUrl);
      if (message.fwdMessages == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(((int) message .fwdMessages.size()));
        for (code.model.parceler.entity.remote.VkMessageNew fwdMessage : message.fwdMessages) {
          // Forwarded messages recurse into this method with the shared collection; a message
          // already written is emitted as just its key, which ends the recursion.
          write(fwdMessage, parcel, flags, identityMap);
        }
      }
      parcel .writeLong(((long) message.randomId));
      parcel .writeLong(((long) message.adminId));
      VkAction$$Parcelable.write(message.action, parcel, flags, identityMap);
      parcel .writeLong(((long) message.id));
      if (message.charActive == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(((int) message .charActive.size()));
        for (Long aLong : message.charActive) {
          // Each element gets a flag int, -1 for null or 1 followed by the long; e.g. [5, null] is
          // written as 2, 1, 5L, -1.
          if (aLong == null) {
            parcel .writeInt(-1);
          } else {
            parcel .writeInt(1);
            parcel .writeLong(((long) aLong));
          }
        }
      }
    }
  }

  public code.model.parceler.entity.remote.VkMessageNew getParcel() {
    return vkMessageNew;
  }

  public static code.model.parceler.entity.remote.VkMessageNew read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (((IdentityCollection) identityMap).containsKey(identity)) {
      // A key that is present but still only reserved throws ParcelerRuntimeException instead of
      // returning an unfinished object.
      if (((IdentityCollection) identityMap).isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((code.model.parceler.entity.remote.VkMessageNew) identityMap .get(identity));
    } else {
      // The empty message is registered under a newly reserved key before any nested object is
      // read, then registered again under the parcel's key once all fields are set.
      int key = identityMap .reserve();
      code.model.parceler.entity.remote.VkMessageNew message = new code.model.parceler.entity.remote.VkMessageNew();
      ((IdentityCollection) identityMap).put(key, message);
      message.date = parcel .readLong();
      message.readState = parcel .readInt();
      int attachmentsSize = parcel .readInt();
      ArrayList<VkAttachment> attachmentList;
      // A negative count comes from write's -1 marker and restores a null list rather than an
      // empty one.
      if (attachmentsSize < 0) {
        attachmentList = null;
      } else {
        attachmentList = new ArrayList<VkAttachment>(attachmentsSize);
        for (int i = 0; i < attachmentsSize; i++) {
          attachmentList .add(VkAttachment$$Parcelable.read(parcel, identityMap));
        }
      }
      message.attachments = attachmentList;
      message.emoji = parcel .readInt();
      message.chatId = parcel .readLong();
      message.usersCount = parcel .readInt();
      message.title = parcel .readString();
      message.body = parcel .readString();
      message.userId = parcel .readLong();
      message.fromId = parcel .readLong();
      message.out = parcel .readInt();
      message.geo = VkGeoNew$$Parcelable.read(parcel, identityMap);
      message.photoUrl = parcel .readString();
      int fwdMessagesSize = parcel .readInt();
      ArrayList<code.model.parceler.entity.remote.VkMessageNew> fwdMessageList;
      if (fwdMessagesSize < 0) {
        fwdMessageList = null;
      } else {
        fwdMessageList = new ArrayList<code.model.parceler.entity.remote.VkMessageNew>(fwdMessagesSize);
        for (int i = 0; i < fwdMessagesSize; i++) {
          fwdMessageList .add(read(parcel, identityMap));
        }
      }
      message.fwdMessages = fwdMessageList;
      message.randomId = parcel .readLong();
      message.adminId = parcel .readLong();
      message.action = VkAction$$Parcelable.read(parcel, identityMap);
      message.id = parcel .readLong();
      int charActiveSize = parcel .readInt();
      ArrayList<Long> charActiveList;
      if (charActiveSize < 0) {
        charActiveList = null;
      } else {
        charActiveList = new ArrayList<Long>(charActiveSize);
        for (int i = 0; i < charActiveSize; i++) {
          // The flag int is read first; a negative flag means null and no long follows, otherwise
          // the next long is the value.
          Long aLong = parcel .readInt() < 0 ? null : parcel .readLong();
          charActiveList .add(aLong);
        }
      }
      message.charActive = charActiveList;
      ((IdentityCollection) identityMap).put(identity, message);
      return message;
    }
  }

  /**
   * 0 declares no special contents such as file descriptors.
   */
  public int describeContents() {
    return 0;
  }

}
