/*
 * Lets a VkReposts travel inside an Android Parcel by writing its count and then its userReposted
 * flag as two ints, and reading them back in that order. An IdentityCollection passed through both
 * directions writes an instance already seen as only its key, and read returns the same object for
 * that key. Android rebuilds the wrapper through CREATOR, and getParcel hands back the wrapped
 * object.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkReposts$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkReposts>
{

  private code.model.parceler.entity.remote.VkReposts vkReposts$$0;

  public VkReposts$$Parcelable(code.model.parceler.entity.remote.VkReposts vkReposts$$2) {
    vkReposts$$0 = vkReposts$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    // A new identity map for each top-level write limits sharing to this parcel.
    write(vkReposts$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(code.model.parceler.entity.remote.VkReposts vkReposts$$1, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(vkReposts$$1);
    // A repeat instance is written as its key alone, with no fields after it.
    if (identity$$0 != -1) {
      parcel$$2 .writeInt(identity$$0);
    } else {
      // The key precedes the fields so that read can register the object under it. Count then
      // userReposted must stay in the same order as in read.
      parcel$$2 .writeInt(identityMap$$0 .put(vkReposts$$1));
      parcel$$2 .writeInt(vkReposts$$1.count);
      parcel$$2 .writeInt(vkReposts$$1.userReposted);
    }
  }

  @Override
  public code.model.parceler.entity.remote.VkReposts getParcel() {
    return vkReposts$$0;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  public static code.model.parceler.entity.remote.VkReposts read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved key means the object is still being filled further up the call stack, and
      // returning it half-built is refused with an exception.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((code.model.parceler.entity.remote.VkReposts) identityMap$$1 .get(identity$$1));
    } else {
      // The object is registered before its fields are read, so any reference back to it during
      // the read finds an entry.
      int key$$0 = identityMap$$1 .reserve();
      code.model.parceler.entity.remote.VkReposts vkReposts$$3 = new code.model.parceler.entity.remote.VkReposts();
      identityMap$$1 .put(key$$0, vkReposts$$3);
      vkReposts$$3 .count = parcel$$3 .readInt();
      vkReposts$$3 .userReposted = parcel$$3 .readInt();
      // Also stored under the key taken from the parcel, so later back-references in the same read
      // get this instance.
      identityMap$$1 .put(identity$$1, vkReposts$$3);
      return vkReposts$$3;
    }
  }

  public static final Parcelable.Creator<VkReposts$$Parcelable> CREATOR = new Parcelable.Creator<VkReposts$$Parcelable>() {


    @Override
    public VkReposts$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Each top-level read starts from an empty identity map, matching writeToParcel.
      return new VkReposts$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public VkReposts$$Parcelable[] newArray(int size) {
      return new VkReposts$$Parcelable[size];
    }
  };
}
