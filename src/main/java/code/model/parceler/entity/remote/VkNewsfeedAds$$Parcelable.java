/*
 * Lets a VkNewsfeedAds travel through an Android Parcel by turning its fields into a fixed
 * sequence of ints, longs and strings. The parcel stores no field names, so write and read must
 * handle the same fields in the same order with the same types. Both use one shared
 * IdentityCollection for the whole pass. An object met twice is stored once and comes back as the
 * same instance. Nested VkAds and PostHeader values go through their own wrappers with that same
 * collection. writeToParcel and CREATOR each start a new collection for every top-level call.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.impl.PostHeader$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNewsfeedAds$$Parcelable implements Parcelable, ParcelWrapper<VkNewsfeedAds> {

  private VkNewsfeedAds vkNewsfeedAds;

  public VkNewsfeedAds$$Parcelable(VkNewsfeedAds vkNewsfeedAds$$0) {
    vkNewsfeedAds = vkNewsfeedAds$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new IdentityCollection per call means shared references are only detected within this one
    // parcel write.
    write(vkNewsfeedAds, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(VkNewsfeedAds vkNewsfeedAds$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
    // getKey returns -1 for an object not yet written in this pass. Any other key means it was
    // already written, so only the key goes out and the reader maps it back to the instance it
    // already built.
    int identity$$0 = identityCollection$$0.getKey(vkNewsfeedAds$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put registers the object and returns its new key. The key is written first so read can
      // register the object under the same key.
      parcel$$1.writeInt(identityCollection$$0.put(vkNewsfeedAds$$1));
      // The list is stored as a count followed by its items. A count of -1 marks a null list, so
      // read can tell null apart from empty (count 0).
      if (vkNewsfeedAds$$1.ads == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(vkNewsfeedAds$$1.ads.size());
        for (VkAds vkAds : vkNewsfeedAds$$1.ads) {
          VkAds$$Parcelable.write(vkAds, parcel$$1, flags$$0, identityCollection$$0);
        }
      }
      // The cached attachment counts travel too, so a -1 (not yet computed) arrives unchanged and
      // is worked out on first use.
      parcel$$1.writeInt(vkNewsfeedAds$$1.countAttachmentWithPreview);
      parcel$$1.writeLong(vkNewsfeedAds$$1.adsTitle);
      parcel$$1.writeInt(vkNewsfeedAds$$1.countAttachmentWithoutPreview);
      parcel$$1.writeLong(vkNewsfeedAds$$1.adsId1);
      parcel$$1.writeLong(vkNewsfeedAds$$1.adsId2);
      // The fields from here on belong to the parent class. They are still written in a fixed
      // order that read mirrors.
      parcel$$1.writeLong(vkNewsfeedAds$$1.sourceId);
      parcel$$1.writeLong(vkNewsfeedAds$$1.date);
      parcel$$1.writeString(vkNewsfeedAds$$1.newsId);
      parcel$$1.writeString(vkNewsfeedAds$$1.type);
      PostHeader$$Parcelable.write(vkNewsfeedAds$$1.postHeader, parcel$$1, flags$$0, identityCollection$$0);
      parcel$$1.writeString(vkNewsfeedAds$$1.postHeaderDescription);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public VkNewsfeedAds getParcel() {
    return vkNewsfeedAds;
  }

  public static VkNewsfeedAds read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
    int identity$$1 = parcel$$2.readInt();
    // A key seen before is either a finished object, which is returned as is, or one still
    // reserved. A reserved key has no usable instance, so reading cannot continue.
    if (identityCollection$$1.containsKey(identity$$1)) {
      if (identityCollection$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (VkNewsfeedAds) identityCollection$$1.get(identity$$1);
      }
    } else {
      // The empty instance is registered under a reserved key before any field is read, so nested
      // reads that refer back to it find an object.
      int reservation$$0 = identityCollection$$1.reserve();
      VkNewsfeedAds vkNewsfeedAds$$2 = new VkNewsfeedAds();
      identityCollection$$1.put(reservation$$0, vkNewsfeedAds$$2);
      int size$$0 = parcel$$2.readInt();
      ArrayList<VkAds> list;
      // A negative count restores a null list, zero gives an empty list, and 2 reads exactly two
      // VkAds entries.
      if (size$$0 < 0) {
        list = null;
      } else {
        list = new ArrayList<VkAds>(size$$0);
        for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
          list.add(VkAds$$Parcelable.read(parcel$$2, identityCollection$$1));
        }
      }
      vkNewsfeedAds$$2.ads = list;
      vkNewsfeedAds$$2.countAttachmentWithPreview = parcel$$2.readInt();
      vkNewsfeedAds$$2.adsTitle = parcel$$2.readLong();
      vkNewsfeedAds$$2.countAttachmentWithoutPreview = parcel$$2.readInt();
      vkNewsfeedAds$$2.adsId1 = parcel$$2.readLong();
      vkNewsfeedAds$$2.adsId2 = parcel$$2.readLong();
      vkNewsfeedAds$$2.sourceId = parcel$$2.readLong();
      vkNewsfeedAds$$2.date = parcel$$2.readLong();
      vkNewsfeedAds$$2.newsId = parcel$$2.readString();
      vkNewsfeedAds$$2.type = parcel$$2.readString();
      vkNewsfeedAds$$2.postHeader = PostHeader$$Parcelable.read(parcel$$2, identityCollection$$1);
      vkNewsfeedAds$$2.postHeaderDescription = parcel$$2.readString();
      // The finished object is stored under the key read from the stream, so later references to
      // that key return this instance.
      identityCollection$$1.put(identity$$1, vkNewsfeedAds$$2);
      return vkNewsfeedAds$$2;
    }
  }

  public static final Parcelable.Creator<VkNewsfeedAds$$Parcelable> CREATOR = new Parcelable.Creator<VkNewsfeedAds$$Parcelable>() {

    @Override
    public VkNewsfeedAds$$Parcelable[] newArray(int size) {
      return new VkNewsfeedAds$$Parcelable[size];
    }

    @Override
    public VkNewsfeedAds$$Parcelable createFromParcel(Parcel parcel$$3) {
      // A new collection per parcel keeps keys from one read from matching objects of another.
      return new VkNewsfeedAds$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

  };
}
