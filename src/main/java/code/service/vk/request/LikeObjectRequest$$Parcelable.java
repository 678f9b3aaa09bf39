/*
 * Flattens a LikeObjectRequest into an Android Parcel and rebuilds it, wrapping the instance so it
 * can travel as a Parcelable. writeToParcel and CREATOR each start a new identity map, and the
 * static write and read share it with the nested VkReposts wrapper. A repeated instance is
 * therefore written once and then referenced by id. The reader must follow the writer's order:
 * identity, itemId, countLikes, itemType, accessKey, ownerId, then the reposts record.
 */
package code.service.vk.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LikeObjectRequest$$Parcelable
    implements Parcelable, ParcelWrapper<code.service.vk.request.LikeObjectRequest>
{

  /**
   * The wrapped request, returned unchanged by getParcel.
   */
  private code.service.vk.request.LikeObjectRequest likeObjectRequest$$0;

  public LikeObjectRequest$$Parcelable(code.service.vk.request.LikeObjectRequest likeObjectRequest$$2) {
    likeObjectRequest$$0 = likeObjectRequest$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(likeObjectRequest$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(code.service.vk.request.LikeObjectRequest likeObjectRequest$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 for a request not yet written in this pass; any other result means only that
    // id is written, as a back-reference.
    int identity$$0 = identityMap$$0.getKey(likeObjectRequest$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(likeObjectRequest$$1));
      parcel$$1.writeLong(likeObjectRequest$$1.itemId);
      parcel$$1.writeInt(likeObjectRequest$$1.countLikes);
      // Parcel.writeString accepts null and readString gives it back as null, so an unset itemType
      // or accessKey survives the round trip.
      parcel$$1.writeString(likeObjectRequest$$1.itemType);
      parcel$$1.writeString(likeObjectRequest$$1.accessKey);
      parcel$$1.writeLong(likeObjectRequest$$1.ownerId);
      // The same identityMap goes to the reposts writer, so ids stay unique across the whole
      // nested graph.
      code.model.parceler.entity.remote.VkReposts$$Parcelable.write(likeObjectRequest$$1.reposts, parcel$$1, flags$$0, identityMap$$0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public code.service.vk.request.LikeObjectRequest getParcel() {
    return likeObjectRequest$$0;
  }

  public static code.service.vk.request.LikeObjectRequest read(Parcel parcel$$4, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$3.containsKey(identity$$1)) {
      // A known id whose slot is still reserved refers to an object whose construction is
      // unfinished, and reading stops with an exception.
      if (identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (code.service.vk.request.LikeObjectRequest) identityMap$$3.get(identity$$1);
    }
    int key$$5 = identityMap$$3.reserve();
    code.service.vk.request.LikeObjectRequest likeObjectRequest$$3 = new code.service.vk.request.LikeObjectRequest();
    // The fresh instance is registered under the reserved key before any field or the nested
    // reposts is read, so a nested back-reference can reach it.
    identityMap$$3.put(key$$5, likeObjectRequest$$3);
    likeObjectRequest$$3.itemId = parcel$$4.readLong();
    likeObjectRequest$$3.countLikes = parcel$$4.readInt();
    likeObjectRequest$$3.itemType = parcel$$4.readString();
    likeObjectRequest$$3.accessKey = parcel$$4.readString();
    likeObjectRequest$$3.ownerId = parcel$$4.readLong();
    likeObjectRequest$$3.reposts = code.model.parceler.entity.remote.VkReposts$$Parcelable.read(parcel$$4, identityMap$$3);
    // Binds the id read first from the parcel to the completed request, so later back-references
    // with that id return it.
    identityMap$$3.put(identity$$1, likeObjectRequest$$3);
    return likeObjectRequest$$3;
  }

  /**
   * createFromParcel starts a new identity map each time, so back-references resolve only within
   * one parcel.
   */
  public static final Parcelable.Creator<code.service.vk.request.LikeObjectRequest$$Parcelable> CREATOR = new Parcelable.Creator<code.service.vk.request.LikeObjectRequest$$Parcelable>() {
    @Override
    public code.service.vk.request.LikeObjectRequest$$Parcelable createFromParcel(Parcel parcel$$6) {
      return new code.service.vk.request.LikeObjectRequest$$Parcelable(read(parcel$$6, new IdentityCollection()));
    }

    @Override
    public code.service.vk.request.LikeObjectRequest$$Parcelable[] newArray(int size) {
      return new code.service.vk.request.LikeObjectRequest$$Parcelable[size];
    }
  };
}
