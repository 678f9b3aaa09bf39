/*
 * Flattens a DeleteChatRequest into an Android Parcel and rebuilds it, wrapping the instance so it
 * can travel as a Parcelable. writeToParcel and CREATOR each start a new identity map, and the
 * static write and read pass that one map down to the nested VkDialog wrapper. An object met twice
 * in one pass is sent in full once and afterwards only as its id. read must consume values in the
 * order write emits them: identity int, the dialog record, then the message count.
 */
package code.service.vk.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeleteChatRequest$$Parcelable
    implements Parcelable, ParcelWrapper<code.service.vk.request.DeleteChatRequest>
{

  /**
   * The wrapped request, handed back unchanged by getParcel and serialized by writeToParcel.
   */
  private code.service.vk.request.DeleteChatRequest deleteChatRequest$$0;

  public DeleteChatRequest$$Parcelable(code.service.vk.request.DeleteChatRequest deleteChatRequest$$2) {
    deleteChatRequest$$0 = deleteChatRequest$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(deleteChatRequest$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(code.service.vk.request.DeleteChatRequest deleteChatRequest$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 for a request not yet written in this pass; any other value means it was
    // already sent, so only that id goes out as a back-reference.
    int identity$$0 = identityMap$$0.getKey(deleteChatRequest$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put registers the request and returns its new id, which is written first so the reader can
      // map it to the rebuilt instance.
      parcel$$1.writeInt(identityMap$$0.put(deleteChatRequest$$1));
      // Passing the same identityMap lets a dialog that is also reachable elsewhere in the graph
      // be written once and referenced by id afterwards.
      code.model.parceler.entity.remote.VkDialog$$Parcelable.write(deleteChatRequest$$1.dialogStruct, parcel$$1, flags$$0, identityMap$$0);
      parcel$$1.writeInt(deleteChatRequest$$1.countAllMessages);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public code.service.vk.request.DeleteChatRequest getParcel() {
    return deleteChatRequest$$0;
  }

  public static code.service.vk.request.DeleteChatRequest read(Parcel parcel$$4, IdentityCollection identityMap$$3) {
    int identity$$1 = parcel$$4.readInt();
    if (identityMap$$3.containsKey(identity$$1)) {
      // A known id whose slot is still only reserved points at an instance whose construction has
      // not finished, so reading stops with an exception.
      if (identityMap$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (code.service.vk.request.DeleteChatRequest) identityMap$$3.get(identity$$1);
    }
    int key$$5 = identityMap$$3.reserve();
    code.service.vk.request.DeleteChatRequest deleteChatRequest$$3 = new code.service.vk.request.DeleteChatRequest();
    // Registering the empty instance under the reserved key before the nested dialog is read lets
    // a nested back-reference to this request resolve to it.
    identityMap$$3.put(key$$5, deleteChatRequest$$3);
    deleteChatRequest$$3.dialogStruct = code.model.parceler.entity.remote.VkDialog$$Parcelable.read(parcel$$4, identityMap$$3);
    deleteChatRequest$$3.countAllMessages = parcel$$4.readInt();
    // Maps the id read from the parcel to the finished instance, so a later back-reference with
    // that id returns this object.
    identityMap$$3.put(identity$$1, deleteChatRequest$$3);
    return deleteChatRequest$$3;
  }

  /**
   * Every createFromParcel call starts a new identity map, so back-references resolve only within
   * one parcelled graph.
   */
  public static final Parcelable.Creator<code.service.vk.request.DeleteChatRequest$$Parcelable> CREATOR = new Parcelable.Creator<code.service.vk.request.DeleteChatRequest$$Parcelable>() {
    @Override
    public code.service.vk.request.DeleteChatRequest$$Parcelable createFromParcel(Parcel parcel$$6) {
      return new code.service.vk.request.DeleteChatRequest$$Parcelable(read(parcel$$6, new IdentityCollection()));
    }

    @Override
    public code.service.vk.request.DeleteChatRequest$$Parcelable[] newArray(int size) {
      return new code.service.vk.request.DeleteChatRequest$$Parcelable[size];
    }
  };
}
