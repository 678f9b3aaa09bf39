/*
 * Serializes a VkActionPhoto into an Android Parcel as an identity id followed by three URL
 * strings. The static write and read use a shared IdentityCollection, so a photo already written
 * in the same pass is emitted as its id only, and on reading it resolves to the existing object.
 * VkAction$$Parcelable calls these static methods with its own collection, while writeToParcel and
 * CREATOR each start a new one.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkActionPhoto$$Parcelable
    implements Parcelable, ParcelWrapper<VkActionPhoto>
{

  private VkActionPhoto photo$$0;

  public VkActionPhoto$$Parcelable(VkActionPhoto photo$$2) {
    photo$$0 = photo$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(photo$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(VkActionPhoto photo$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(photo$$1);
    if (identity$$0 != -1) {
        parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(photo$$1);
      parcel$$1 .writeInt(identity$$0);
      // The order is photo100, photo50, photo200, not the field declaration order, and read
      // follows the same order.
      parcel$$1 .writeString(photo$$1 .photo100);
      parcel$$1 .writeString(photo$$1 .photo50);
      parcel$$1 .writeString(photo$$1 .photo200);
    }
  }

  @Override
  public VkActionPhoto getParcel() {
    return photo$$0;
  }

  public static VkActionPhoto read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
        if (identityMap$$1 .isReserved(identity$$1)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (VkActionPhoto) identityMap$$1 .get(identity$$1);
    }
    // Reserving before filling marks this id as in progress until the put under identity$$1 below.
    int reservation$$0 = identityMap$$1 .reserve();
    VkActionPhoto photo$$3 = new VkActionPhoto();
    identityMap$$1 .put(reservation$$0, photo$$3);
    photo$$3 .photo100 = parcel$$2 .readString();
    photo$$3 .photo50 = parcel$$2 .readString();
    photo$$3 .photo200 = parcel$$2 .readString();
    identityMap$$1 .put(identity$$1, photo$$3);
    return photo$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<VkActionPhoto$$Parcelable> CREATOR = new Parcelable.Creator<VkActionPhoto$$Parcelable>() {
    @Override
    public VkActionPhoto$$Parcelable[] newArray(int size) {
      return new VkActionPhoto$$Parcelable[size];
    }

    @Override
    public VkActionPhoto$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new VkActionPhoto$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }
  };
}
