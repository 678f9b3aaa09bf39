/*
 * Converts a VkNewsfeedPhotoTag to and from an Android Parcel for the Parceler library by wrapping
 * the instance in a Parcelable. A new IdentityCollection is made for each whole write or read, and
 * it flows through the nested VkItems and PostHeader serializers. This lets an entry referenced
 * twice in one parcel be written once and rebuilt as one instance. Field order in write and read
 * must stay in step.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.impl.PostHeader$$Parcelable;
import code.service.vk.response.base.items.VkItems$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNewsfeedPhotoTag$$Parcelable
    implements Parcelable, ParcelWrapper<VkNewsfeedPhotoTag>
{

  private VkNewsfeedPhotoTag vkNewsfeedPhotoTag$$0;

  public VkNewsfeedPhotoTag$$Parcelable(VkNewsfeedPhotoTag tag)
  {
    vkNewsfeedPhotoTag$$0 = tag;
  }

  @Override
  public int describeContents()
  {
    // Zero tells Android the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(vkNewsfeedPhotoTag$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(VkNewsfeedPhotoTag tag, Parcel parcel, int flags, IdentityCollection identityCollection)
  {
    int key;
    // If the collection already knows this tag entry, only its earlier key is written. read
    // resolves that key back to the same object.
    key = identityCollection.getKey(tag);
    if (key != -1)
    {
      parcel.writeInt(key);
      return;
    }
    key = identityCollection.put(tag);
    parcel.writeInt(key);

    // Same seven-step layout as read: tagged photos, source id, date, news id, type, header, then
    // header description.
    VkItems$$Parcelable.write(tag.photos, parcel, flags, identityCollection);
    parcel.writeLong(tag.sourceId);
    parcel.writeLong(tag.date);
    parcel.writeString(tag.newsId);
    parcel.writeString(tag.type);
    PostHeader$$Parcelable.write(tag.postHeader, parcel, flags, identityCollection);
    parcel.writeString(tag.postHeaderDescription);
  }

  @Override
  public VkNewsfeedPhotoTag getParcel()
  {
    return vkNewsfeedPhotoTag$$0;
  }

  public static VkNewsfeedPhotoTag read(Parcel parcel, IdentityCollection identityCollection)
  {
    int identity = parcel.readInt();
    // A reserved but unfinished identity is treated as an instance loop and throws. A completed
    // one is returned without reading further fields.
    if (identityCollection.containsKey(identity))
    {
      if (identityCollection.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (VkNewsfeedPhotoTag)identityCollection.get(identity);
      }
    }
    int reserved = identityCollection.reserve();
    // The constructor's resource-based header description is overwritten by the parcel value read
    // below.
    VkNewsfeedPhotoTag tag = new VkNewsfeedPhotoTag();
    // Registering under a reserved key first lets nested reads detect a reference back to this
    // unfinished object. The real identity is stored after all fields are filled.
    identityCollection.put(reserved, tag);
    tag.photos = VkItems$$Parcelable.read(parcel, identityCollection);
    tag.sourceId = parcel.readLong();
    tag.date = parcel.readLong();
    tag.newsId = parcel.readString();
    tag.type = parcel.readString();
    tag.postHeader = PostHeader$$Parcelable.read(parcel, identityCollection);
    tag.postHeaderDescription = parcel.readString();
    identityCollection.put(identity, tag);
    return tag;
  }

  public static final Parcelable.Creator<VkNewsfeedPhotoTag$$Parcelable> CREATOR = new Parcelable.Creator<VkNewsfeedPhotoTag$$Parcelable>()
{
  @Override
  public VkNewsfeedPhotoTag$$Parcelable createFromParcel(Parcel parcel)
  {
    return new VkNewsfeedPhotoTag$$Parcelable(VkNewsfeedPhotoTag$$Parcelable.read(parcel, new IdentityCollection()));
  }

  @Override
  public VkNewsfeedPhotoTag$$Parcelable[] newArray(int size)
  {
    return new VkNewsfeedPhotoTag$$Parcelable[size];
  }

}
;
}
