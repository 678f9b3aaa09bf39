/*
 * Lets a VkNewsfeedItemMenu travel through an Android Parcel as icon, id, title and selected flag,
 * in a fixed order that read repeats exactly. A shared IdentityCollection gives each object a key
 * per pass, so the same menu item reached twice is written once and restored as one instance.
 * writeToParcel and CREATOR each start a new collection.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNewsfeedItemMenu$$Parcelable implements Parcelable, ParcelWrapper<VkNewsfeedItemMenu> {

  private VkNewsfeedItemMenu vkNewsfeedItemMenu;

  public VkNewsfeedItemMenu$$Parcelable(VkNewsfeedItemMenu vkNewsfeedItemMenu$$0) {
    vkNewsfeedItemMenu = vkNewsfeedItemMenu$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(vkNewsfeedItemMenu, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(VkNewsfeedItemMenu vkNewsfeedItemMenu$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
    // A key other than -1 means the item was already written in this pass, so only its key is
    // written.
    int identity$$0 = identityCollection$$0.getKey(vkNewsfeedItemMenu$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityCollection$$0.put(vkNewsfeedItemMenu$$1));
      parcel$$1.writeInt(vkNewsfeedItemMenu$$1.iconRes);
      parcel$$1.writeInt(vkNewsfeedItemMenu$$1.id);
      parcel$$1.writeString(vkNewsfeedItemMenu$$1.title);
      // The boolean is stored as 1 or 0. On reading, only 1 counts as true.
      parcel$$1.writeInt(vkNewsfeedItemMenu$$1.selected ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public VkNewsfeedItemMenu getParcel() {
    return vkNewsfeedItemMenu;
  }

  public static VkNewsfeedItemMenu read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
    int identity$$1 = parcel$$2.readInt();
    // A known, finished key returns the existing instance. A key still reserved has no usable
    // instance, so reading stops with an exception.
    if (identityCollection$$1.containsKey(identity$$1)) {
      if (identityCollection$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (VkNewsfeedItemMenu) identityCollection$$1.get(identity$$1);
      }
    } else {
      // The empty item is registered under a reserved key before its fields are read, so
      // references back to it can resolve.
      int reservation$$0 = identityCollection$$1.reserve();
      VkNewsfeedItemMenu vkNewsfeedItemMenu$$2 = new VkNewsfeedItemMenu();
      identityCollection$$1.put(reservation$$0, vkNewsfeedItemMenu$$2);
      vkNewsfeedItemMenu$$2.iconRes = parcel$$2.readInt();
      vkNewsfeedItemMenu$$2.id = parcel$$2.readInt();
      vkNewsfeedItemMenu$$2.title = parcel$$2.readString();
      vkNewsfeedItemMenu$$2.selected = parcel$$2.readInt() == 1;
      // Storing under the stream key lets later references to that key return this same item.
      identityCollection$$1.put(identity$$1, vkNewsfeedItemMenu$$2);
      return vkNewsfeedItemMenu$$2;
    }
  }

  public static final Parcelable.Creator<VkNewsfeedItemMenu$$Parcelable> CREATOR = new Parcelable.Creator<VkNewsfeedItemMenu$$Parcelable>() {

    @Override
    public VkNewsfeedItemMenu$$Parcelable[] newArray(int size) {
      return new VkNewsfeedItemMenu$$Parcelable[size];
    }

    @Override
    public VkNewsfeedItemMenu$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new VkNewsfeedItemMenu$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

  };
}
