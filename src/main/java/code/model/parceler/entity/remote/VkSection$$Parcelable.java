/*
 * Lets a VkSection travel inside an Android Parcel by writing its name as a string and its id as a
 * long, then reading them back in that order. VkPrice$$Parcelable calls write and read here with
 * its own IdentityCollection, so a section shared across a parcel is stored once and restored as
 * one object. CREATOR rebuilds the wrapper for Android, and getParcel returns the wrapped section.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkSection$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.parceler.entity.remote.VkSection>
{

  private code.model.parceler.entity.remote.VkSection vkSection$$0;

  public VkSection$$Parcelable(code.model.parceler.entity.remote.VkSection vkSection$$2) {
    vkSection$$0 = vkSection$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    // Starts a new identity map, so sharing is tracked only within this parcel.
    write(vkSection$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(code.model.parceler.entity.remote.VkSection vkSection$$1, Parcel parcel$$2, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(vkSection$$1);
    // A section already written under this map is written again only as its key.
    if (identity$$0 != -1) {
      parcel$$2 .writeInt(identity$$0);
    } else {
      // Writing the key first lets read register the object under it. The name-then-id order must
      // match read, or the string and long are misread.
      parcel$$2 .writeInt(identityMap$$0 .put(vkSection$$1));
      parcel$$2 .writeString(vkSection$$1.name);
      parcel$$2 .writeLong(vkSection$$1.id);
    }
  }

  @Override
  public code.model.parceler.entity.remote.VkSection getParcel() {
    return vkSection$$0;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  public static code.model.parceler.entity.remote.VkSection read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3 .readInt();
    // A key seen earlier in this read returns the existing instance, unless that key is only
    // reserved, which signals a reference loop and throws.
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((code.model.parceler.entity.remote.VkSection) identityMap$$1 .get(identity$$1));
    } else {
      // The object is registered before its fields are read, so a reference back to it during the
      // read finds an entry.
      int key$$0 = identityMap$$1 .reserve();
      code.model.parceler.entity.remote.VkSection vkSection$$3 = new code.model.parceler.entity.remote.VkSection();
      identityMap$$1 .put(key$$0, vkSection$$3);
      vkSection$$3 .name = parcel$$3 .readString();
      vkSection$$3 .id = parcel$$3 .readLong();
      // Also stored under the parcel's key, so later references to it in this read, such as from
      // another price, resolve to this object.
      identityMap$$1 .put(identity$$1, vkSection$$3);
      return vkSection$$3;
    }
  }

  public static final Parcelable.Creator<VkSection$$Parcelable> CREATOR = new Parcelable.Creator<VkSection$$Parcelable>() {


    @Override
    public VkSection$$Parcelable createFromParcel(Parcel parcel$$4) {
      // Each top-level read starts from an empty identity map, matching writeToParcel.
      return new VkSection$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public VkSection$$Parcelable[] newArray(int size) {
      return new VkSection$$Parcelable[size];
    }
  };
}
