/*
 * Converts a VkNewsfeedVideo to and from an Android Parcel for the Parceler library by wrapping
 * the instance in a Parcelable. writeToParcel and CREATOR each create a new IdentityCollection.
 * The static write and read pass it into the VkItems and PostHeader serializers, so an object
 * repeated inside one parcel is written once and read back as one instance. The write and read
 * sequences must match.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.impl.PostHeader$$Parcelable;
import code.service.vk.response.base.items.VkItems$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNewsfeedVideo$$Parcelable
    implements Parcelable, ParcelWrapper<VkNewsfeedVideo>
{

  private VkNewsfeedVideo vkNewsfeedVideo$$0;

  public VkNewsfeedVideo$$Parcelable(VkNewsfeedVideo video)
  {
    vkNewsfeedVideo$$0 = video;
  }

  @Override
  public int describeContents()
  {
    // Zero signals no file descriptors inside the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(vkNewsfeedVideo$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(VkNewsfeedVideo video, Parcel parcel, int flags, IdentityCollection identityCollection)
  {
    int key;
    // Known entries are written as their earlier key alone. New ones get a fresh key followed by
    // all their fields.
    key = identityCollection.getKey(video);
    if (key != -1)
    {
      parcel.writeInt(key);
      return;
    }
    key = identityCollection.put(video);
    parcel.writeInt(key);

    // The video list, the two longs, the two strings, the header and the description form the
    // layout that read expects in this exact order.
    VkItems$$Parcelable.write(video.videos, parcel, flags, identityCollection);
    parcel.writeLong(video.sourceId);
    parcel.writeLong(video.date);
    parcel.writeString(video.newsId);
    parcel.writeString(video.type);
    PostHeader$$Parcelable.write(video.postHeader, parcel, flags, identityCollection);
    parcel.writeString(video.postHeaderDescription);
  }

  @Override
  public VkNewsfeedVideo getParcel()
  {
    return vkNewsfeedVideo$$0;
  }

  public static VkNewsfeedVideo read(Parcel parcel, IdentityCollection identityCollection)
  {
    int identity = parcel.readInt();
    // A reserved identity means the same object is still being rebuilt, so reading stops with an
    // exception. A completed identity simply returns the stored video entry.
    if (identityCollection.containsKey(identity))
    {
      if (identityCollection.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (VkNewsfeedVideo)identityCollection.get(identity);
      }
    }
    int reserved = identityCollection.reserve();
    VkNewsfeedVideo video = new VkNewsfeedVideo();
    // Reserving a key and storing the empty object before the nested reads lets them detect a loop
    // back to it. The parcel identity is recorded after all fields are set.
    identityCollection.put(reserved, video);
    video.videos = VkItems$$Parcelable.read(parcel, identityCollection);
    video.sourceId = parcel.readLong();
    video.date = parcel.readLong();
    video.newsId = parcel.readString();
    video.type = parcel.readString();
    video.postHeader = PostHeader$$Parcelable.read(parcel, identityCollection);
    video.postHeaderDescription = parcel.readString();
    identityCollection.put(identity, video);
    return video;
  }

  public static final Parcelable.Creator<VkNewsfeedVideo$$Parcelable> CREATOR = new Parcelable.Creator<VkNewsfeedVideo$$Parcelable>()
{
  @Override
  public VkNewsfeedVideo$$Parcelable createFromParcel(Parcel parcel)
  {
    return new VkNewsfeedVideo$$Parcelable(VkNewsfeedVideo$$Parcelable.read(parcel, new IdentityCollection()));
  }

  @Override
  public VkNewsfeedVideo$$Parcelable[] newArray(int size)
  {
    return new VkNewsfeedVideo$$Parcelable[size];
  }

}
;
}
