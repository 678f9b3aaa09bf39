/*
 * Lets a VkNewsfeedFriend travel through an Android Parcel: first its list of users, then its
 * inherited feed fields, in a fixed order that read mirrors one for one. One IdentityCollection is
 * shared through a pass, so an object reached twice is stored once and restored as the same
 * instance. Each VkSimpleUser and the post header go through their own wrappers with that
 * collection. writeToParcel and CREATOR each begin with a new collection.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.impl.PostHeader$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNewsfeedFriend$$Parcelable implements Parcelable, ParcelWrapper<VkNewsfeedFriend> {

  private VkNewsfeedFriend vkNewsfeedFriend;

  public VkNewsfeedFriend$$Parcelable(VkNewsfeedFriend vkNewsfeedFriend$$0) {
    vkNewsfeedFriend = vkNewsfeedFriend$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(vkNewsfeedFriend, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(VkNewsfeedFriend vkNewsfeedFriend$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
    // -1 means the object is new to this pass. Any other key is written alone, and the reader maps
    // it back to the instance it already built.
    int identity$$0 = identityCollection$$0.getKey(vkNewsfeedFriend$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityCollection$$0.put(vkNewsfeedFriend$$1));
      // The list is written as a count and then its items. A count of -1 marks null, so read
      // restores null rather than an empty list.
      if (vkNewsfeedFriend$$1.users == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(vkNewsfeedFriend$$1.users.size());
        for (VkSimpleUser vkSimpleUser : vkNewsfeedFriend$$1.users) {
          VkSimpleUser$$Parcelable.write(vkSimpleUser, parcel$$1, flags$$0, identityCollection$$0);
        }
      }
      parcel$$1.writeLong(vkNewsfeedFriend$$1.sourceId);
      parcel$$1.writeLong(vkNewsfeedFriend$$1.date);
      parcel$$1.writeString(vkNewsfeedFriend$$1.newsId);
      parcel$$1.writeString(vkNewsfeedFriend$$1.type);
      PostHeader$$Parcelable.write(vkNewsfeedFriend$$1.postHeader, parcel$$1, flags$$0, identityCollection$$0);
      // The description written here replaces the resource text that the no-argument constructor
      // sets when the object is read back.
      parcel$$1.writeString(vkNewsfeedFriend$$1.postHeaderDescription);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public VkNewsfeedFriend getParcel() {
    return vkNewsfeedFriend;
  }

  public static VkNewsfeedFriend read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
    int identity$$1 = parcel$$2.readInt();
    // A known, finished key returns the existing object. A key still reserved has no usable
    // instance, so reading stops with an exception.
    if (identityCollection$$1.containsKey(identity$$1)) {
      if (identityCollection$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (VkNewsfeedFriend) identityCollection$$1.get(identity$$1);
      }
    } else {
      // Registering the empty instance before reading fields lets nested reads that point back to
      // it resolve to this object.
      int reservation$$0 = identityCollection$$1.reserve();
      VkNewsfeedFriend vkNewsfeedFriend$$2 = new VkNewsfeedFriend();
      identityCollection$$1.put(reservation$$0, vkNewsfeedFriend$$2);
      int size$$0 = parcel$$2.readInt();
      ArrayList<VkSimpleUser> list;
      // A negative count yields null, zero an empty list, and 3 reads exactly three users.
      if (size$$0 < 0) {
        list = null;
      } else {
        list = new ArrayList<VkSimpleUser>(size$$0);
        for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
          list.add(VkSimpleUser$$Parcelable.read(parcel$$2, identityCollection$$1));
        }
      }
      vkNewsfeedFriend$$2.users = list;
      vkNewsfeedFriend$$2.sourceId = parcel$$2.readLong();
      vkNewsfeedFriend$$2.date = parcel$$2.readLong();
      vkNewsfeedFriend$$2.newsId = parcel$$2.readString();
      vkNewsfeedFriend$$2.type = parcel$$2.readString();
      vkNewsfeedFriend$$2.postHeader = PostHeader$$Parcelable.read(parcel$$2, identityCollection$$1);
      vkNewsfeedFriend$$2.postHeaderDescription = parcel$$2.readString();
      // The object is stored under the stream key so later references to that key return it.
      identityCollection$$1.put(identity$$1, vkNewsfeedFriend$$2);
      return vkNewsfeedFriend$$2;
    }
  }

  public static final Parcelable.Creator<VkNewsfeedFriend$$Parcelable> CREATOR = new Parcelable.Creator<VkNewsfeedFriend$$Parcelable>() {

    @Override
    public VkNewsfeedFriend$$Parcelable[] newArray(int size) {
      return new VkNewsfeedFriend$$Parcelable[size];
    }

    @Override
    public VkNewsfeedFriend$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new VkNewsfeedFriend$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

  };
}
