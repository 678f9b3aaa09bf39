/*
 * Lets a VkPrice travel inside an Android Parcel by writing its amount, its nested VkSection
 * currency and its text in a fixed order, then reading them back in that same order. Writes and
 * reads pass one IdentityCollection through all nested calls, so an instance met a second time is
 * stored and restored as its integer key alone. Android rebuilds the wrapper through CREATOR, and
 * getParcel returns the wrapped price.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPrice$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkPrice>
{

  /**
   * The wrapped price, set by the constructor and returned unchanged by getParcel.
   */
  private code.model.parceler.entity.remote.VkPrice vkPrice$$0;

  public VkPrice$$Parcelable(code.model.parceler.entity.remote.VkPrice vkPrice$$2) {
    vkPrice$$0 = vkPrice$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    // A fresh identity map for each top-level write means shared instances are tracked only within
    // this one parcel.
    write(vkPrice$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(code.model.parceler.entity.remote.VkPrice vkPrice$$1, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(vkPrice$$1);
    // An instance already written in this parcel is written again only as its key, so a price
    // reached twice is stored once.
    if (identity$$0 != -1) {
      parcel$$2 .writeInt(identity$$0);
    } else {
      // The key goes out before the fields so that read can register the object under the same
      // key. The field order here (long, section, string) must match read exactly, or every later
      // value is misread.
      parcel$$2 .writeInt(identityMap$$0 .put(vkPrice$$1));
      parcel$$2 .writeLong(vkPrice$$1.amount);
      // Uses the same identity map, so a currency section that also appears elsewhere in the
      // parcel is written once.
      code.model.parceler.entity.remote.VkSection$$Parcelable.write(vkPrice$$1.currency, parcel$$2, flags$$0, identityMap$$0);
      parcel$$2 .writeString(vkPrice$$1.text);
    }
  }

  @Override
  public code.model.parceler.entity.remote.VkPrice getParcel() {
    return vkPrice$$0;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  public static code.model.parceler.entity.remote.VkPrice read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    // A key seen earlier in this read resolves to the instance already built, which keeps shared
    // references shared.
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A key that is still only reserved belongs to an object whose fields are being read further
      // up the call stack, so the read stops with an exception.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((code.model.parceler.entity.remote.VkPrice) identityMap$$1 .get(identity$$1));
    } else {
      // The new object is registered before its fields are read, so nested reads that refer back
      // to it find an entry.
      int key$$0 = identityMap$$1 .reserve();
      code.model.parceler.entity.remote.VkPrice vkPrice$$3 = new code.model.parceler.entity.remote.VkPrice();
      identityMap$$1 .put(key$$0, vkPrice$$3);
      vkPrice$$3 .amount = parcel$$3 .readLong();
      vkPrice$$3 .currency = VkSection$$Parcelable.read(parcel$$3, identityMap$$1);
      vkPrice$$3 .text = parcel$$3 .readString();
      // Also stored under the key read from the parcel, so later back-references in this same read
      // resolve to this instance.
      identityMap$$1 .put(identity$$1, vkPrice$$3);
      return vkPrice$$3;
    }
  }

  public static final Parcelable.Creator<VkPrice$$Parcelable> CREATOR = new Parcelable.Creator<VkPrice$$Parcelable>() {


    @Override
    public VkPrice$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Each top-level read starts from an empty identity map, matching writeToParcel.
      return new VkPrice$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public VkPrice$$Parcelable[] newArray(int size) {
      return new VkPrice$$Parcelable[size];
    }
  };
}
