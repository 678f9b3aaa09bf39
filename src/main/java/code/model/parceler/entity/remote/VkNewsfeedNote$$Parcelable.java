/*
 * Converts a VkNewsfeedNote to and from an Android Parcel for the Parceler library by wrapping the
 * instance in a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection. The
 * static write and read pass that collection on to the nested VkItems and PostHeader serializers,
 * so an object met twice in one parcel is stored once and comes back as one shared instance. write
 * and read must handle the fields in the same order.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.impl.PostHeader$$Parcelable;
import code.service.vk.response.base.items.VkItems$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNewsfeedNote$$Parcelable
    implements Parcelable, ParcelWrapper<VkNewsfeedNote>
{

  /**
   * The wrapped note: set by the constructor, written by writeToParcel and returned by getParcel.
   */
  private VkNewsfeedNote vkNewsfeedNote$$0;

  public VkNewsfeedNote$$Parcelable(VkNewsfeedNote note)
  {
    vkNewsfeedNote$$0 = note;
  }

  @Override
  public int describeContents()
  {
    // Zero tells Android that the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(vkNewsfeedNote$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(VkNewsfeedNote note, Parcel parcel, int flags, IdentityCollection identityCollection)
  {
    int key;
    // A key other than -1 means this instance was already written in this parcel. Only its key is
    // emitted, and read hands back the earlier object for it.
    key = identityCollection.getKey(note);
    if (key != -1)
    {
      parcel.writeInt(key);
      return;
    }
    key = identityCollection.put(note);
    parcel.writeInt(key);

    // This field order is the parcel layout, and read consumes the values in exactly this
    // sequence. Adding or moving a field needs the same change in read.
    VkItems$$Parcelable.write(note.notes, parcel, flags, identityCollection);
    parcel.writeLong(note.sourceId);
    parcel.writeLong(note.date);
    parcel.writeString(note.newsId);
    parcel.writeString(note.type);
    PostHeader$$Parcelable.write(note.postHeader, parcel, flags, identityCollection);
    parcel.writeString(note.postHeaderDescription);
  }

  @Override
  public VkNewsfeedNote getParcel()
  {
    return vkNewsfeedNote$$0;
  }

  public static VkNewsfeedNote read(Parcel parcel, IdentityCollection identityCollection)
  {
    int identity = parcel.readInt();
    // A known identity is either a finished object, which is returned as is, or a reserved one
    // still being built, which is rejected as a loop.
    if (identityCollection.containsKey(identity))
    {
      if (identityCollection.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (VkNewsfeedNote)identityCollection.get(identity);
      }
    }
    int reserved = identityCollection.reserve();
    VkNewsfeedNote note = new VkNewsfeedNote();
    // The empty note is registered under a reserved key before its nested items and header are
    // read. The parcel identity is recorded only after all fields are set.
    identityCollection.put(reserved, note);
    note.notes = VkItems$$Parcelable.read(parcel, identityCollection);
    note.sourceId = parcel.readLong();
    note.date = parcel.readLong();
    note.newsId = parcel.readString();
    note.type = parcel.readString();
    note.postHeader = PostHeader$$Parcelable.read(parcel, identityCollection);
    note.postHeaderDescription = parcel.readString();
    identityCollection.put(identity, note);
    return note;
  }

  public static final Parcelable.Creator<VkNewsfeedNote$$Parcelable> CREATOR = new Parcelable.Creator<VkNewsfeedNote$$Parcelable>()
{
  @Override
  public VkNewsfeedNote$$Parcelable createFromParcel(Parcel parcel)
  {
    return new VkNewsfeedNote$$Parcelable(VkNewsfeedNote$$Parcelable.read(parcel, new IdentityCollection()));
  }

  @Override
  public VkNewsfeedNote$$Parcelable[] newArray(int size)
  {
    return new VkNewsfeedNote$$Parcelable[size];
  }

}
;
}
