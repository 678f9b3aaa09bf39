/*
 * Wraps a VKPhotoSize so it can cross an Android Parcel, writing and reading its four fields in
 * one fixed order: width, type, url, height. The static write and read methods share an
 * IdentityCollection that gives each object an integer id, so an object met a second time is
 * written as its id alone and comes back as the same instance. writeToParcel and CREATOR each
 * start a fresh collection, while the static pair accepts one so that an enclosing wrapper can
 * pass its own through.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VKPhotoSize$$Parcelable
    implements Parcelable, ParcelWrapper<VKPhotoSize>
{

  private VKPhotoSize photoSize$$0;

  public VKPhotoSize$$Parcelable(VKPhotoSize photoSize$$2) {
    photoSize$$0 = photoSize$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(photoSize$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(VKPhotoSize photoSize$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // getKey yields -1 when this object has not yet been written in this collection; any other
    // value means it already was, so only the id goes out.
    int identity$$0 = identityMap$$0 .getKey(photoSize$$1);
    if (identity$$0 != -1) {
        parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(photoSize$$1);
      parcel$$1 .writeInt(identity$$0);
      parcel$$1 .writeInt(photoSize$$1 .width);
      parcel$$1 .writeString(photoSize$$1 .type);
      parcel$$1 .writeString(photoSize$$1 .url);
      parcel$$1 .writeInt(photoSize$$1 .height);
    }
  }

  @Override
  public VKPhotoSize getParcel() {
    return photoSize$$0;
  }

  public static VKPhotoSize read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
        if (identityMap$$1 .isReserved(identity$$1)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (VKPhotoSize) identityMap$$1 .get(identity$$1);
    }
    // The object is stored under a reserved id before its fields are filled, so a nested read that
    // hit this id while it is still reserved would throw above instead of returning a half-built
    // object.
    int reservation$$0 = identityMap$$1 .reserve();
    VKPhotoSize photoSize$$3 = new VKPhotoSize();
    identityMap$$1 .put(reservation$$0, photoSize$$3);
    // These reads must follow the write order exactly, or each value lands in the wrong field.
    photoSize$$3 .width = parcel$$2 .readInt();
    photoSize$$3 .type = parcel$$2 .readString();
    photoSize$$3 .url = parcel$$2 .readString();
    photoSize$$3 .height = parcel$$2 .readInt();
    identityMap$$1 .put(identity$$1, photoSize$$3);
    return photoSize$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<VKPhotoSize$$Parcelable> CREATOR = new Parcelable.Creator<VKPhotoSize$$Parcelable>() {
    @Override
    public VKPhotoSize$$Parcelable[] newArray(int size) {
      return new VKPhotoSize$$Parcelable[size];
    }

    @Override
    public VKPhotoSize$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new VKPhotoSize$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }
  };
}
