/*
 * Flattens a NewPollRequest into an Android Parcel and rebuilds it: the options list is written as
 * a count followed by one PollItem record each, then the anonymous flag and the title. write and
 * read pass one identity map down to the PollItem wrapper, so the same object met twice in a pass
 * is sent once and then by id. writeToParcel and CREATOR each begin with a new map, and read must
 * follow write's order exactly.
 */
package code.service.vk.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NewPollRequest$$Parcelable
    implements Parcelable, ParcelWrapper<code.service.vk.request.NewPollRequest>
{

  /**
   * The wrapped request, returned unchanged by getParcel.
   */
  private code.service.vk.request.NewPollRequest newPollRequest$$0;

  public NewPollRequest$$Parcelable(code.service.vk.request.NewPollRequest newPollRequest$$2) {
    newPollRequest$$0 = newPollRequest$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(newPollRequest$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(code.service.vk.request.NewPollRequest newPollRequest$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 for a request not yet written with this map; any other value is written
    // alone as a back-reference.
    int identity$$0 = identityMap$$0.getKey(newPollRequest$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(newPollRequest$$1));
      // A null list is encoded as count -1, which read turns back into null, so null and an empty
      // list stay distinct: an empty list writes 0.
      if (newPollRequest$$1.options == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(newPollRequest$$1.options.size());
        // Each item goes through the PollItem writer with the shared map. For two options the
        // parcel holds 2 followed by two item records, each starting with its own identity int.
        for (code.service.vk.request.NewPollRequest.PollItem pollItem$$1 : newPollRequest$$1.options) {
          code.service.vk.request.NewPollRequest$PollItem$$Parcelable.write(pollItem$$1, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      // The boolean is stored as int 1 or 0; read treats only 1 as true.
      parcel$$1.writeInt(newPollRequest$$1.anonymous ? 1 : 0);
      parcel$$1.writeString(newPollRequest$$1.title);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public code.service.vk.request.NewPollRequest getParcel() {
    return newPollRequest$$0;
  }

  public static code.service.vk.request.NewPollRequest read(Parcel parcel$$4, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$3.containsKey(identity$$1)) {
      // An id that is present but still reserved means an unfinished instance is being asked for,
      // so deserialization aborts.
      if (identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (code.service.vk.request.NewPollRequest) identityMap$$3.get(identity$$1);
    }
    int key$$4 = identityMap$$3.reserve();
    code.service.vk.request.NewPollRequest newPollRequest$$3 = new code.service.vk.request.NewPollRequest();
    // The empty request is registered under the reserved key before its list is read, so a nested
    // back-reference to it can resolve.
    identityMap$$3.put(key$$4, newPollRequest$$3);
    int int$$0 = parcel$$4.readInt();
    java.util.ArrayList<code.service.vk.request.NewPollRequest.PollItem> array$$0;
    // Any negative count is read as a null list. Otherwise an ArrayList is presized to the count
    // and filled in parcel order.
    if (int$$0 < 0) {
      array$$0 = null;
    } else {
      array$$0 = new java.util.ArrayList<code.service.vk.request.NewPollRequest.PollItem>(int$$0);
      int int$$1 = 0;
      for (; int$$1 < int$$0; int$$1++) {
        array$$0.add(code.service.vk.request.NewPollRequest$PollItem$$Parcelable.read(parcel$$4, identityMap$$3));
      }
    }
    // Overwrites the empty list the no-argument constructor created, so a request written with
    // null options comes back with null options.
    newPollRequest$$3.options = array$$0;
    newPollRequest$$3.anonymous = parcel$$4.readInt() == 1;
    newPollRequest$$3.title = parcel$$4.readString();
    // Maps the identity read first to the finished request for later back-references.
    identityMap$$3.put(identity$$1, newPollRequest$$3);
    return newPollRequest$$3;
  }

  /**
   * Each createFromParcel starts a new identity map, so ids resolve only within one parcel.
   */
  public static final Parcelable.Creator<code.service.vk.request.NewPollRequest$$Parcelable> CREATOR = new Parcelable.Creator<code.service.vk.request.NewPollRequest$$Parcelable>() {
    @Override
    public code.service.vk.request.NewPollRequest$$Parcelable createFromParcel(Parcel parcel$$5) {
      return new code.service.vk.request.NewPollRequest$$Parcelable(read(parcel$$5, new IdentityCollection()));
    }

    @Override
    public code.service.vk.request.NewPollRequest$$Parcelable[] newArray(int size) {
      return new code.service.vk.request.NewPollRequest$$Parcelable[size];
    }
  };
}
