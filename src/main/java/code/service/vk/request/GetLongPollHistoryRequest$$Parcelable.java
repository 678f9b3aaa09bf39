/*
 * Flattens a GetLongPollHistoryRequest into an Android Parcel and rebuilds it, holding the
 * instance so it can travel as a Parcelable. writeToParcel and CREATOR each open a new identity
 * map and call the static write and read. Those methods emit or consume an identity int, then five
 * primitive fields in one fixed order. A request already seen in the same pass is sent again only
 * as its id.
 */
package code.service.vk.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GetLongPollHistoryRequest$$Parcelable
    implements Parcelable, ParcelWrapper<code.service.vk.request.GetLongPollHistoryRequest>
{

  /**
   * The wrapped request, returned as-is by getParcel and written by writeToParcel.
   */
  private code.service.vk.request.GetLongPollHistoryRequest getLongPollHistoryRequest$$0;

  public GetLongPollHistoryRequest$$Parcelable(code.service.vk.request.GetLongPollHistoryRequest getLongPollHistoryRequest$$2) {
    getLongPollHistoryRequest$$0 = getLongPollHistoryRequest$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(getLongPollHistoryRequest$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(code.service.vk.request.GetLongPollHistoryRequest getLongPollHistoryRequest$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 when this request has not yet been written with this map; otherwise only the
    // existing id is written as a back-reference.
    int identity$$0 = identityMap$$0.getKey(getLongPollHistoryRequest$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put assigns and returns a fresh id, which is written ahead of the fields so the reader can
      // register the rebuilt instance under it.
      parcel$$1.writeInt(identityMap$$0.put(getLongPollHistoryRequest$$1));
      // The order here is previewLength, onlines, maxMsgId, pts, ts, which differs from the
      // declaration order. read takes the values in exactly this order and width (long, int, long,
      // long, long), so changing one side alone shifts every later value.
      parcel$$1.writeLong(getLongPollHistoryRequest$$1.previewLength);
      parcel$$1.writeInt(getLongPollHistoryRequest$$1.onlines);
      parcel$$1.writeLong(getLongPollHistoryRequest$$1.maxMsgId);
      parcel$$1.writeLong(getLongPollHistoryRequest$$1.pts);
      parcel$$1.writeLong(getLongPollHistoryRequest$$1.ts);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public code.service.vk.request.GetLongPollHistoryRequest getParcel() {
    return getLongPollHistoryRequest$$0;
  }

  public static code.service.vk.request.GetLongPollHistoryRequest read(Parcel parcel$$3, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$3.containsKey(identity$$1)) {
      // An id that is known but still reserved refers to an instance whose construction is
      // unfinished, so deserialization aborts.
      if (identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (code.service.vk.request.GetLongPollHistoryRequest) identityMap$$3.get(identity$$1);
    }
    int key$$4 = identityMap$$3.reserve();
    code.service.vk.request.GetLongPollHistoryRequest getLongPollHistoryRequest$$3 = new code.service.vk.request.GetLongPollHistoryRequest();
    // Registering the new instance under the reserved key before its fields are read keeps its
    // slot resolvable while reading continues.
    identityMap$$3.put(key$$4, getLongPollHistoryRequest$$3);
    getLongPollHistoryRequest$$3.previewLength = parcel$$3.readLong();
    getLongPollHistoryRequest$$3.onlines = parcel$$3.readInt();
    getLongPollHistoryRequest$$3.maxMsgId = parcel$$3.readLong();
    getLongPollHistoryRequest$$3.pts = parcel$$3.readLong();
    getLongPollHistoryRequest$$3.ts = parcel$$3.readLong();
    // Maps the id taken from the parcel to the completed request, so later back-references with
    // that id get this same object.
    identityMap$$3.put(identity$$1, getLongPollHistoryRequest$$3);
    return getLongPollHistoryRequest$$3;
  }

  /**
   * Each createFromParcel uses its own identity map, so ids are meaningful only inside one parcel
   * read.
   */
  public static final Parcelable.Creator<code.service.vk.request.GetLongPollHistoryRequest$$Parcelable> CREATOR = new Parcelable.Creator<code.service.vk.request.GetLongPollHistoryRequest$$Parcelable>() {
    @Override
    public code.service.vk.request.GetLongPollHistoryRequest$$Parcelable createFromParcel(Parcel parcel$$5) {
      return new code.service.vk.request.GetLongPollHistoryRequest$$Parcelable(read(parcel$$5, new IdentityCollection()));
    }

    @Override
    public code.service.vk.request.GetLongPollHistoryRequest$$Parcelable[] newArray(int size) {
      return new code.service.vk.request.GetLongPollHistoryRequest$$Parcelable[size];
    }
  };
}
