/*
 * Lets a VkNewsfeedAudio travel through an Android Parcel by writing its audio collection and then
 * its inherited feed fields in a fixed order. read must consume them in exactly that order. Both
 * directions share one IdentityCollection per pass, so an object reached twice is written once and
 * restored as the same instance. The audio collection and post header go through their own
 * wrappers with that same collection.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import code.presentation.view.impl.PostHeader$$Parcelable;
import code.service.vk.response.base.items.VkItems$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNewsfeedAudio$$Parcelable implements Parcelable, ParcelWrapper<VkNewsfeedAudio> {

  private VkNewsfeedAudio vkNewsfeedAudio;

  public VkNewsfeedAudio$$Parcelable(VkNewsfeedAudio vkNewsfeedAudio$$0) {
    vkNewsfeedAudio = vkNewsfeedAudio$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(vkNewsfeedAudio, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(VkNewsfeedAudio vkNewsfeedAudio$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
    // getKey gives -1 for an object not yet written in this pass. Otherwise only the existing key
    // is written and the reader resolves it to the instance it already built.
    int identity$$0 = identityCollection$$0.getKey(vkNewsfeedAudio$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put returns the new key, which is written before the fields so read can register the
      // object under it.
      parcel$$1.writeInt(identityCollection$$0.put(vkNewsfeedAudio$$1));
      // The audio collection is handed to the VkItems wrapper, which writes its own content and
      // identity key into the same parcel.
      VkItems$$Parcelable.write(vkNewsfeedAudio$$1.audios, parcel$$1, flags$$0, identityCollection$$0);
      parcel$$1.writeLong(vkNewsfeedAudio$$1.sourceId);
      parcel$$1.writeLong(vkNewsfeedAudio$$1.date);
      parcel$$1.writeString(vkNewsfeedAudio$$1.newsId);
      parcel$$1.writeString(vkNewsfeedAudio$$1.type);
      PostHeader$$Parcelable.write(vkNewsfeedAudio$$1.postHeader, parcel$$1, flags$$0, identityCollection$$0);
      parcel$$1.writeString(vkNewsfeedAudio$$1.postHeaderDescription);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public VkNewsfeedAudio getParcel() {
    return vkNewsfeedAudio;
  }

  public static VkNewsfeedAudio read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
    int identity$$1 = parcel$$2.readInt();
    // A known key is either finished and returned, or still reserved with no usable instance, in
    // which case reading stops with an exception.
    if (identityCollection$$1.containsKey(identity$$1)) {
      if (identityCollection$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (VkNewsfeedAudio) identityCollection$$1.get(identity$$1);
      }
    } else {
      // The empty object is registered under a reserved key before its fields are read, so nested
      // reads that refer back to it find an instance.
      int reservation$$0 = identityCollection$$1.reserve();
      VkNewsfeedAudio vkNewsfeedAudio$$2 = new VkNewsfeedAudio();
      identityCollection$$1.put(reservation$$0, vkNewsfeedAudio$$2);
      vkNewsfeedAudio$$2.audios = VkItems$$Parcelable.read(parcel$$2, identityCollection$$1);
      vkNewsfeedAudio$$2.sourceId = parcel$$2.readLong();
      vkNewsfeedAudio$$2.date = parcel$$2.readLong();
      vkNewsfeedAudio$$2.newsId = parcel$$2.readString();
      vkNewsfeedAudio$$2.type = parcel$$2.readString();
      vkNewsfeedAudio$$2.postHeader = PostHeader$$Parcelable.read(parcel$$2, identityCollection$$1);
      vkNewsfeedAudio$$2.postHeaderDescription = parcel$$2.readString();
      // Storing the object under the key read from the stream lets later references to that key
      // return this instance.
      identityCollection$$1.put(identity$$1, vkNewsfeedAudio$$2);
      return vkNewsfeedAudio$$2;
    }
  }

  public static final Parcelable.Creator<VkNewsfeedAudio$$Parcelable> CREATOR = new Parcelable.Creator<VkNewsfeedAudio$$Parcelable>() {

    @Override
    public VkNewsfeedAudio$$Parcelable[] newArray(int size) {
      return new VkNewsfeedAudio$$Parcelable[size];
    }

    @Override
    public VkNewsfeedAudio$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each top-level read starts its own IdentityCollection, so keys never carry over between
      // parcels.
      return new VkNewsfeedAudio$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

  };
}
