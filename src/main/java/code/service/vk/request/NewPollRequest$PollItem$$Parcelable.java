/*
 * Flattens a single poll option into an Android Parcel and rebuilds it. The record is an identity
 * int followed by the option string. It is called directly by the NewPollRequest wrapper with that
 * wrapper's identity map, and through writeToParcel and CREATOR with a new map. Because every item
 * carries an id, the same PollItem instance placed twice in a list is written once and read back
 * as one shared object.
 */
package code.service.vk.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NewPollRequest$PollItem$$Parcelable
    implements Parcelable, ParcelWrapper<code.service.vk.request.NewPollRequest.PollItem>
{

  /**
   * The wrapped item, returned unchanged by getParcel.
   */
  private code.service.vk.request.NewPollRequest.PollItem pollItem$$0;

  public NewPollRequest$PollItem$$Parcelable(code.service.vk.request.NewPollRequest.PollItem pollItem$$2) {
    pollItem$$0 = pollItem$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(pollItem$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(code.service.vk.request.NewPollRequest.PollItem pollItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 for an item not yet written with this map; any other value is written alone
    // as a back-reference instead of repeating the option text.
    int identity$$0 = identityMap$$0.getKey(pollItem$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The new id precedes the option string so read can bind the rebuilt item to it.
      parcel$$1.writeInt(identityMap$$0.put(pollItem$$1));
      // writeString accepts null, so an item created with the no-argument constructor round-trips
      // with a null option.
      parcel$$1.writeString(pollItem$$1.option);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public code.service.vk.request.NewPollRequest.PollItem getParcel() {
    return pollItem$$0;
  }

  public static code.service.vk.request.NewPollRequest.PollItem read(Parcel parcel$$4, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$3.containsKey(identity$$1)) {
      // A known id whose slot is still reserved refers to an item whose construction has not
      // finished, so reading stops with an exception.
      if (identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (code.service.vk.request.NewPollRequest.PollItem) identityMap$$3.get(identity$$1);
    }
    int key$$4 = identityMap$$3.reserve();
    code.service.vk.request.NewPollRequest.PollItem pollItem$$3 = new code.service.vk.request.NewPollRequest.PollItem();
    // Registering the new item under the reserved key before reading its option keeps the slot
    // filled while it is being built.
    identityMap$$3.put(key$$4, pollItem$$3);
    pollItem$$3.option = parcel$$4.readString();
    // Binds the parcel's id to the finished item, so a repeated reference within the same list
    // returns this same object.
    identityMap$$3.put(identity$$1, pollItem$$3);
    return pollItem$$3;
  }

  /**
   * Standalone reads start a new identity map; reads nested in NewPollRequest use that request's
   * map instead.
   */
  public static final Parcelable.Creator<code.service.vk.request.NewPollRequest$PollItem$$Parcelable> CREATOR = new Parcelable.Creator<code.service.vk.request.NewPollRequest$PollItem$$Parcelable>() {
    @Override
    public code.service.vk.request.NewPollRequest$PollItem$$Parcelable createFromParcel(Parcel parcel$$5) {
      return new code.service.vk.request.NewPollRequest$PollItem$$Parcelable(read(parcel$$5, new IdentityCollection()));
    }

    @Override
    public code.service.vk.request.NewPollRequest$PollItem$$Parcelable[] newArray(int size) {
      return new code.service.vk.request.NewPollRequest$PollItem$$Parcelable[size];
    }
  };
}
