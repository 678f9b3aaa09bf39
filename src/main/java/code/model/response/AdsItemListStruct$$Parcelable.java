/*
 * Converts AdsItemListStruct to and from an Android Parcel so it can travel in Bundles and
 * Intents. writeToParcel hands the held instance to the static write, and CREATOR rebuilds one
 * through the static read. Both sides use an IdentityCollection that gives each distinct instance
 * an int id, so an object already written is stored as its id alone and read back as the same
 * instance. Fields travel in the fixed order rule, typeSource, on, and write and read must keep
 * that order in step.
 */
package code.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AdsItemListStruct$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.response.AdsItemListStruct>
{

  private code.model.response.AdsItemListStruct adsItemListStruct;

  public AdsItemListStruct$$Parcelable(code.model.response.AdsItemListStruct struct) {
    adsItemListStruct = struct;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh collection per call means ids are shared only within this one write.
    write(adsItemListStruct, parcel, flags, new IdentityCollection());
  }

  public static void write(code.model.response.AdsItemListStruct struct, Parcel parcel, int flags, IdentityCollection collection) {
    int identity = collection.getKey(struct);
    // getKey returns -1 for an instance not seen yet; a known one is written as its id only, with
    // no fields after it.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(collection.put(struct));
      parcel.writeString(struct.rule);
      parcel.writeString(struct.typeSource);
      parcel.writeInt(struct.on);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public code.model.response.AdsItemListStruct getParcel() {
    return adsItemListStruct;
  }

  public static code.model.response.AdsItemListStruct read(Parcel parcel, IdentityCollection collection) {
    // The first int is the id from write; if it is already in the collection, no fields follow it.
    int identity = parcel.readInt();
    if (collection.containsKey(identity)) {
      // A reserved id means that instance is still being built further up this same read, so there
      // is no finished object to return.
      if (collection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (code.model.response.AdsItemListStruct) collection.get(identity);
    }
    code.model.response.AdsItemListStruct struct = null;
    // The new instance is registered under a reserved id before its fields are read, then filed
    // under the parcel's id once all three are set.
    int reservation = collection.reserve();
    struct = new code.model.response.AdsItemListStruct();
    collection.put(reservation, struct);
    struct.rule = parcel.readString();
    struct.typeSource = parcel.readString();
    struct.on = parcel.readInt();
    collection.put(identity, struct);
    return struct;
  }

  public static final Creator<AdsItemListStruct$$Parcelable> CREATOR = new Creator<AdsItemListStruct$$Parcelable>() {


    @Override
    public AdsItemListStruct$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel starts with an empty collection, matching writeToParcel.
      return new code.model.response.AdsItemListStruct$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public AdsItemListStruct$$Parcelable[] newArray(int size) {
      return new AdsItemListStruct$$Parcelable[size];
    }
  };

}
