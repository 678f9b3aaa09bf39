/*
 * Converts AdsNavigationDrawerBannerStruct to and from an Android Parcel. writeToParcel passes the
 * held banner to the static write, and CREATOR rebuilds one through the static read, each with its
 * own IdentityCollection. That collection maps each distinct instance to an int id. write emits
 * the fields only for an instance it has not met, and read returns the stored instance when the id
 * is already known. Fields go out as image, dateExp (a long), isApp, url, on, and read must take
 * them in that exact order or later values land in the wrong fields.
 */
package code.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AdsNavigationDrawerBannerStruct$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.response.AdsNavigationDrawerBannerStruct>
{

  private code.model.response.AdsNavigationDrawerBannerStruct adsNavigationDrawerBannerStruct;

  public AdsNavigationDrawerBannerStruct$$Parcelable(code.model.response.AdsNavigationDrawerBannerStruct struct) {
    adsNavigationDrawerBannerStruct = struct;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(adsNavigationDrawerBannerStruct, parcel, flags, new IdentityCollection());
  }

  public static void write(code.model.response.AdsNavigationDrawerBannerStruct struct, Parcel parcel, int flags, IdentityCollection collection) {
    int identity = collection.getKey(struct);
    // An instance already written in this collection becomes just its id, so repeated references
    // are not written twice.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(collection.put(struct));
      parcel.writeString(struct.image);
      parcel.writeLong(struct.dateExp);
      parcel.writeInt(struct.isApp);
      parcel.writeString(struct.url);
      parcel.writeInt(struct.on);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public code.model.response.AdsNavigationDrawerBannerStruct getParcel() {
    return adsNavigationDrawerBannerStruct;
  }

  public static code.model.response.AdsNavigationDrawerBannerStruct read(Parcel parcel, IdentityCollection collection) {
    int identity = parcel.readInt();
    if (collection.containsKey(identity)) {
      // A known id that is still only reserved belongs to an instance whose fields are still being
      // read, so no finished object can be returned.
      if (collection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (code.model.response.AdsNavigationDrawerBannerStruct) collection.get(identity);
    }
    code.model.response.AdsNavigationDrawerBannerStruct struct = null;
    // Reserving first registers the new banner before any field is read; it is filed under the
    // parcel's id once all five fields are set.
    int reservation = collection.reserve();
    struct = new code.model.response.AdsNavigationDrawerBannerStruct();
    collection.put(reservation, struct);
    struct.image = parcel.readString();
    struct.dateExp = parcel.readLong();
    struct.isApp = parcel.readInt();
    struct.url = parcel.readString();
    struct.on = parcel.readInt();
    collection.put(identity, struct);
    return struct;
  }

  public static final Creator<AdsNavigationDrawerBannerStruct$$Parcelable> CREATOR = new Creator<AdsNavigationDrawerBannerStruct$$Parcelable>() {


    @Override
    public AdsNavigationDrawerBannerStruct$$Parcelable createFromParcel(Parcel parcel) {
      return new code.model.response.AdsNavigationDrawerBannerStruct$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public AdsNavigationDrawerBannerStruct$$Parcelable[] newArray(int size) {
      return new AdsNavigationDrawerBannerStruct$$Parcelable[size];
    }
  };

}
