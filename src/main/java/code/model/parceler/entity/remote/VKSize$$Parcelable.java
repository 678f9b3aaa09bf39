/*
 * Moves a VKSize through an Android Parcel as an identity id followed by src, width, type and
 * height. The static write and read share an IdentityCollection, so the same object written twice
 * becomes one id reference and is read back as one instance. The instance methods and CREATOR each
 * begin with an empty collection, and the static methods let a containing wrapper reuse its own.
 * Any change to the field order in write needs the same change in read.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VKSize$$Parcelable
    implements Parcelable, ParcelWrapper<VKSize>
{

  private VKSize vKSize$$0;

  public VKSize$$Parcelable(VKSize vKSize$$2) {
    vKSize$$0 = vKSize$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(vKSize$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(VKSize vKSize$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // A result other than -1 means this exact object was already written during this pass, so only
    // its id is emitted.
    int identity$$0 = identityMap$$0 .getKey(vKSize$$1);
    if (identity$$0 != -1) {
        parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(vKSize$$1);
      parcel$$1 .writeInt(identity$$0);
      parcel$$1 .writeString(vKSize$$1 .src);
      parcel$$1 .writeInt(vKSize$$1 .width);
      parcel$$1 .writeString(vKSize$$1 .type);
      parcel$$1 .writeInt(vKSize$$1 .height);
    }
  }

  @Override
  public VKSize getParcel() {
    return vKSize$$0;
  }

  public static VKSize read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
        if (identityMap$$1 .isReserved(identity$$1)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (VKSize) identityMap$$1 .get(identity$$1);
    }
    // Reserving first marks the id as in progress, and a read that reached it again before
    // completion would throw the loop error instead of getting a partly filled instance.
    int reservation$$0 = identityMap$$1 .reserve();
    VKSize vKSize$$3 = new VKSize();
    identityMap$$1 .put(reservation$$0, vKSize$$3);
    vKSize$$3 .src = parcel$$2 .readString();
    vKSize$$3 .width = parcel$$2 .readInt();
    vKSize$$3 .type = parcel$$2 .readString();
    vKSize$$3 .height = parcel$$2 .readInt();
    // Storing the object under the id read from the parcel lets a later back-reference with that
    // id return this same object.
    identityMap$$1 .put(identity$$1, vKSize$$3);
    return vKSize$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<VKSize$$Parcelable> CREATOR = new Parcelable.Creator<VKSize$$Parcelable>() {
    @Override
    public VKSize$$Parcelable[] newArray(int size) {
      return new VKSize$$Parcelable[size];
    }

    @Override
    public VKSize$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new VKSize$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }
  };
}
