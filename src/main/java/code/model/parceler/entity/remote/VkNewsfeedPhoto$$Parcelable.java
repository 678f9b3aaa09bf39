/*
 * Converts a VkNewsfeedPhoto to and from an Android Parcel for the Parceler library by wrapping
 * the instance in a Parcelable. Each top-level writeToParcel or createFromParcel call uses a new
 * IdentityCollection. The static write and read share it with the VkItems and PostHeader
 * serializers so repeated references within one parcel are kept as one object. The sequence of
 * writes must mirror the sequence of reads.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.impl.PostHeader$$Parcelable;
import code.service.vk.response.base.items.VkItems$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNewsfeedPhoto$$Parcelable
    implements Parcelable, ParcelWrapper<VkNewsfeedPhoto>
{

  private VkNewsfeedPhoto vkNewsfeedPhoto$$0;

  public VkNewsfeedPhoto$$Parcelable(VkNewsfeedPhoto photo)
  {
    vkNewsfeedPhoto$$0 = photo;
  }

  @Override
  public int describeContents()
  {
    // Zero means no file descriptors or other special objects are in the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(vkNewsfeedPhoto$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(VkNewsfeedPhoto photo, Parcel parcel, int flags, IdentityCollection identityCollection)
  {
    int key;
    // -1 means the photo entry is new to this parcel. Any other key means it was written before,
    // so only that key is stored.
    key = identityCollection.getKey(photo);
    if (key != -1)
    {
      parcel.writeInt(key);
      return;
    }
    key = identityCollection.put(photo);
    parcel.writeInt(key);

    // The photo list goes first, then the scalar fields, then the header. read expects exactly
    // this order, so a change on one side breaks the other.
    VkItems$$Parcelable.write(photo.photos, parcel, flags, identityCollection);
    parcel.writeLong(photo.sourceId);
    parcel.writeLong(photo.date);
    parcel.writeString(photo.newsId);
    parcel.writeString(photo.type);
    PostHeader$$Parcelable.write(photo.postHeader, parcel, flags, identityCollection);
    parcel.writeString(photo.postHeaderDescription);
  }

  @Override
  public VkNewsfeedPhoto getParcel()
  {
    return vkNewsfeedPhoto$$0;
  }

  public static VkNewsfeedPhoto read(Parcel parcel, IdentityCollection identityCollection)
  {
    int identity = parcel.readInt();
    // An identity already in the collection returns the stored instance, unless it is only
    // reserved. A reserved identity means construction is still in progress, so the code throws
    // instead.
    if (identityCollection.containsKey(identity))
    {
      if (identityCollection.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (VkNewsfeedPhoto)identityCollection.get(identity);
      }
    }
    int reserved = identityCollection.reserve();
    // The no-arg constructor sets the header description from resources. The value read from the
    // parcel at the end of this method replaces it.
    VkNewsfeedPhoto photo = new VkNewsfeedPhoto();
    // The instance is registered under a reserved key before the nested reads run, and is stored
    // under its parcel identity only once filled.
    identityCollection.put(reserved, photo);
    photo.photos = VkItems$$Parcelable.read(parcel, identityCollection);
    photo.sourceId = parcel.readLong();
    photo.date = parcel.readLong();
    photo.newsId = parcel.readString();
    photo.type = parcel.readString();
    photo.postHeader = PostHeader$$Parcelable.read(parcel, identityCollection);
    photo.postHeaderDescription = parcel.readString();
    identityCollection.put(identity, photo);
    return photo;
  }

  public static final Parcelable.Creator<VkNewsfeedPhoto$$Parcelable> CREATOR = new Parcelable.Creator<VkNewsfeedPhoto$$Parcelable>()
{
  @Override
  public VkNewsfeedPhoto$$Parcelable createFromParcel(Parcel parcel)
  {
    return new VkNewsfeedPhoto$$Parcelable(VkNewsfeedPhoto$$Parcelable.read(parcel, new IdentityCollection()));
  }

  @Override
  public VkNewsfeedPhoto$$Parcelable[] newArray(int size)
  {
    return new VkNewsfeedPhoto$$Parcelable[size];
  }

}
;
}
