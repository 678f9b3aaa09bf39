/*
 * Converts a VkNewsfeedPhotoWall to and from an Android Parcel for the Parceler library by
 * wrapping the instance in a Parcelable. The instance method writeToParcel and the CREATOR each
 * begin with a fresh IdentityCollection. The static write and read share it with the VkItems and
 * PostHeader serializers so shared references in one parcel survive as single objects. Any field
 * added to write must be read at the same point in read.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.impl.PostHeader$$Parcelable;
import code.service.vk.response.base.items.VkItems$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNewsfeedPhotoWall$$Parcelable
    implements Parcelable, ParcelWrapper<VkNewsfeedPhotoWall>
{

  /**
   * Wrapped wall entry, held between construction and writeToParcel and exposed by getParcel.
   */
  private VkNewsfeedPhotoWall vkNewsfeedPhotoWall$$0;

  public VkNewsfeedPhotoWall$$Parcelable(VkNewsfeedPhotoWall wall)
  {
    vkNewsfeedPhotoWall$$0 = wall;
  }

  @Override
  public int describeContents()
  {
    // Returns zero because no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(vkNewsfeedPhotoWall$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(VkNewsfeedPhotoWall wall, Parcel parcel, int flags, IdentityCollection identityCollection)
  {
    int key;
    // A key of -1 means this wall entry has not been written yet in this parcel. Otherwise only
    // the earlier key is emitted, keeping one copy of the object.
    key = identityCollection.getKey(wall);
    if (key != -1)
    {
      parcel.writeInt(key);
      return;
    }
    key = identityCollection.put(wall);
    parcel.writeInt(key);

    // The write order here defines the parcel layout that read walks through field by field.
    VkItems$$Parcelable.write(wall.photos, parcel, flags, identityCollection);
    parcel.writeLong(wall.sourceId);
    parcel.writeLong(wall.date);
    parcel.writeString(wall.newsId);
    parcel.writeString(wall.type);
    PostHeader$$Parcelable.write(wall.postHeader, parcel, flags, identityCollection);
    parcel.writeString(wall.postHeaderDescription);
  }

  @Override
  public VkNewsfeedPhotoWall getParcel()
  {
    return vkNewsfeedPhotoWall$$0;
  }

  public static VkNewsfeedPhotoWall read(Parcel parcel, IdentityCollection identityCollection)
  {
    int identity = parcel.readInt();
    // An identity seen before returns the stored object. If that identity is only reserved, the
    // object is still under construction and the code throws to stop an endless cycle.
    if (identityCollection.containsKey(identity))
    {
      if (identityCollection.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (VkNewsfeedPhotoWall)identityCollection.get(identity);
      }
    }
    int reserved = identityCollection.reserve();
    // The constructor sets a resource header description, which the parcel value read later
    // replaces.
    VkNewsfeedPhotoWall wall = new VkNewsfeedPhotoWall();
    // The object is stored under a reserved key before its nested fields are read, and under its
    // parcel identity once complete.
    identityCollection.put(reserved, wall);
    wall.photos = VkItems$$Parcelable.read(parcel, identityCollection);
    wall.sourceId = parcel.readLong();
    wall.date = parcel.readLong();
    wall.newsId = parcel.readString();
    wall.type = parcel.readString();
    wall.postHeader = PostHeader$$Parcelable.read(parcel, identityCollection);
    wall.postHeaderDescription = parcel.readString();
    identityCollection.put(identity, wall);
    return wall;
  }

  public static final Parcelable.Creator<VkNewsfeedPhotoWall$$Parcelable> CREATOR = new Parcelable.Creator<VkNewsfeedPhotoWall$$Parcelable>()
{
  @Override
  public VkNewsfeedPhotoWall$$Parcelable createFromParcel(Parcel parcel)
  {
    return new VkNewsfeedPhotoWall$$Parcelable(VkNewsfeedPhotoWall$$Parcelable.read(parcel, new IdentityCollection()));
  }

  @Override
  public VkNewsfeedPhotoWall$$Parcelable[] newArray(int size)
  {
    return new VkNewsfeedPhotoWall$$Parcelable[size];
  }

}
;
}
