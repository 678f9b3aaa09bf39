/*
 * Carries a VkAction across an Android Parcel, writing an identity id, then its nested photo, then
 * text, type and memberId. The nested photo goes through VkActionPhoto$$Parcelable's static write
 * and read with the same IdentityCollection, so ids for the action and its photo come from one
 * shared sequence. writeToParcel and CREATOR each create a fresh collection for a top-level pass,
 * and the read order mirrors the write order.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkAction$$Parcelable
    implements Parcelable, ParcelWrapper<VkAction>
{

  private VkAction action$$0;

  public VkAction$$Parcelable(VkAction action$$2) {
    action$$0 = action$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(action$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(VkAction action$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(action$$1);
    if (identity$$0 != -1) {
        parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(action$$1);
      parcel$$1 .writeInt(identity$$0);
      // The photo is written before the plain fields, so read must also take it first, and passing
      // identityMap$$0 keeps a photo shared by several actions as a single id.
      VkActionPhoto$$Parcelable.write(action$$1 .photo, parcel$$1, flags, identityMap$$0);
      parcel$$1 .writeString(action$$1 .text);
      parcel$$1 .writeString(action$$1 .type);
      // memberId is a long, so it is written with writeLong and must be read back with readLong to
      // keep the byte positions aligned.
      parcel$$1 .writeLong(action$$1 .memberId);
    }
  }

  @Override
  public VkAction getParcel() {
    return action$$0;
  }

  public static VkAction read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
        if (identityMap$$1 .isReserved(identity$$1)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (VkAction) identityMap$$1 .get(identity$$1);
    }
    int reservation$$0 = identityMap$$1 .reserve();
    VkAction action$$3 = new VkAction();
    // The action is registered under a reservation before the nested photo read, so any
    // back-reference to this id from within the photo data hits isReserved and throws.
    identityMap$$1 .put(reservation$$0, action$$3);
    action$$3 .photo = VkActionPhoto$$Parcelable.read(parcel$$2, identityMap$$1);
    action$$3 .text = parcel$$2 .readString();
    action$$3 .type = parcel$$2 .readString();
    action$$3 .memberId = parcel$$2 .readLong();
    identityMap$$1 .put(identity$$1, action$$3);
    return action$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<VkAction$$Parcelable> CREATOR = new Parcelable.Creator<VkAction$$Parcelable>() {
    @Override
    public VkAction$$Parcelable[] newArray(int size) {
      return new VkAction$$Parcelable[size];
    }

    @Override
    public VkAction$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new VkAction$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }
  };
}
