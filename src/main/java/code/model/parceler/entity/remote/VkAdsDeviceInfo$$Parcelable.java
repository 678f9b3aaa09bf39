/*
 * Moves a VkAdsDeviceInfo through an Android Parcel as an identity id followed by nine strings.
 * The static write and read pair keeps an IdentityCollection, so a repeated object is written once
 * and then referenced by id, and the same object comes back from the read. writeToParcel and
 * CREATOR each open a new collection. The nine fields must be read in exactly the order they are
 * written.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkAdsDeviceInfo$$Parcelable
    implements Parcelable, ParcelWrapper<VkAdsDeviceInfo>
{

  private VkAdsDeviceInfo info$$0;

  public VkAdsDeviceInfo$$Parcelable(VkAdsDeviceInfo info$$2) {
    info$$0 = info$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(info$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(VkAdsDeviceInfo info$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(info$$1);
    if (identity$$0 != -1) {
        parcel$$1 .writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0 .put(info$$1);
      parcel$$1 .writeInt(identity$$0);
      // Write order: appVersion, adsAndroidId, systemName, adsTrackingDisabled, deviceModel,
      // adsDeviceId, systemVersion, appBuild, manufacturer.
      parcel$$1 .writeString(info$$1 .appVersion);
      parcel$$1 .writeString(info$$1 .adsAndroidId);
      parcel$$1 .writeString(info$$1 .systemName);
      parcel$$1 .writeString(info$$1 .adsTrackingDisabled);
      parcel$$1 .writeString(info$$1 .deviceModel);
      parcel$$1 .writeString(info$$1 .adsDeviceId);
      parcel$$1 .writeString(info$$1 .systemVersion);
      parcel$$1 .writeString(info$$1 .appBuild);
      parcel$$1 .writeString(info$$1 .manufacturer);
    }
  }

  @Override
  public VkAdsDeviceInfo getParcel() {
    return info$$0;
  }

  public static VkAdsDeviceInfo read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
        if (identityMap$$1 .isReserved(identity$$1)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (VkAdsDeviceInfo) identityMap$$1 .get(identity$$1);
    }
    int reservation$$0 = identityMap$$1 .reserve();
    // The no-argument constructor runs its own collection of device and app details here, and the
    // reads below then overwrite every field with the parceled values.
    VkAdsDeviceInfo info$$3 = new VkAdsDeviceInfo();
    identityMap$$1 .put(reservation$$0, info$$3);
    info$$3 .appVersion = parcel$$2 .readString();
    info$$3 .adsAndroidId = parcel$$2 .readString();
    info$$3 .systemName = parcel$$2 .readString();
    info$$3 .adsTrackingDisabled = parcel$$2 .readString();
    info$$3 .deviceModel = parcel$$2 .readString();
    info$$3 .adsDeviceId = parcel$$2 .readString();
    info$$3 .systemVersion = parcel$$2 .readString();
    info$$3 .appBuild = parcel$$2 .readString();
    info$$3 .manufacturer = parcel$$2 .readString();
    // Registering under the parcel's id lets later references to that id in the same pass return
    // this instance.
    identityMap$$1 .put(identity$$1, info$$3);
    return info$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<VkAdsDeviceInfo$$Parcelable> CREATOR = new Parcelable.Creator<VkAdsDeviceInfo$$Parcelable>() {
    @Override
    public VkAdsDeviceInfo$$Parcelable[] newArray(int size) {
      return new VkAdsDeviceInfo$$Parcelable[size];
    }

    @Override
    public VkAdsDeviceInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new VkAdsDeviceInfo$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }
  };
}
