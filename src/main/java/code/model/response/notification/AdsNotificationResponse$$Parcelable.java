/*
 * Converts AdsNotificationResponse to and from an Android Parcel. writeToParcel sends the held
 * response to the static write, and CREATOR rebuilds one through the static read. Each uses a
 * fresh IdentityCollection that gives every distinct instance an int id. Seven fields are carried
 * in the fixed order button, rule, isApp, url, timeShowing, title, message. write and read must
 * list them identically, or strings and ints are read into the wrong fields, so a new field has to
 * be added at the same position on both sides.
 */
package code.model.response.notification;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AdsNotificationResponse$$Parcelable
    implements Parcelable, ParcelWrapper<code.model.response.notification.AdsNotificationResponse>
{

  private code.model.response.notification.AdsNotificationResponse adsNotificationResponse;

  public AdsNotificationResponse$$Parcelable(code.model.response.notification.AdsNotificationResponse response) {
    adsNotificationResponse = response;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(adsNotificationResponse, parcel, flags, new IdentityCollection());
  }

  public static void write(code.model.response.notification.AdsNotificationResponse response, Parcel parcel, int flags, IdentityCollection collection) {
    int identity = collection.getKey(response);
    // getKey returns -1 for an instance not yet written; any other value means only its id is
    // written, and the reader resolves it to the same object.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(collection.put(response));
      parcel.writeString(response.button);
      parcel.writeString(response.rule);
      parcel.writeInt(response.isApp);
      parcel.writeString(response.url);
      parcel.writeInt(response.timeShowing);
      parcel.writeString(response.title);
      parcel.writeString(response.message);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public code.model.response.notification.AdsNotificationResponse getParcel() {
    return adsNotificationResponse;
  }

  public static code.model.response.notification.AdsNotificationResponse read(Parcel parcel, IdentityCollection collection) {
    int identity = parcel.readInt();
    if (collection.containsKey(identity)) {
      if (collection.isReserved(identity)) {
        // The id is reserved but not yet completed, so the instance is still being read further up
        // and no finished object exists; reading stops with an exception.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (code.model.response.notification.AdsNotificationResponse) collection.get(identity);
    }
    code.model.response.notification.AdsNotificationResponse response = null;
    // The new response is registered under a reserved id before its fields are read, then stored
    // under the parcel's id once all seven are set.
    int reservation = collection.reserve();
    response = new code.model.response.notification.AdsNotificationResponse();
    collection.put(reservation, response);
    response.button = parcel.readString();
    response.rule = parcel.readString();
    response.isApp = parcel.readInt();
    response.url = parcel.readString();
    response.timeShowing = parcel.readInt();
    response.title = parcel.readString();
    response.message = parcel.readString();
    collection.put(identity, response);
    return response;
  }

  public static final Creator<AdsNotificationResponse$$Parcelable> CREATOR = new Creator<AdsNotificationResponse$$Parcelable>() {


    @Override
    public AdsNotificationResponse$$Parcelable createFromParcel(Parcel parcel) {
      // A new collection per unparcel matches the one used by writeToParcel.
      return new code.model.response.notification.AdsNotificationResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public AdsNotificationResponse$$Parcelable[] newArray(int size) {
      return new AdsNotificationResponse$$Parcelable[size];
    }
  };

}
