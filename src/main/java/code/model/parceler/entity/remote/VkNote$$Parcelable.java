/*
 * Converts a VkNote to and from an Android Parcel and wraps the note so it can be passed wherever
 * a Parcelable is expected. writeToParcel and the CREATOR each start a fresh IdentityCollection
 * and then call the static write or read. Those two methods can also be given a shared collection,
 * so a note referenced twice is written once and read back as one object. write and read must
 * handle the same eight fields in the same order and with the same types, or every later value
 * would be read from the wrong bytes.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkNote$$Parcelable
    implements Parcelable, ParcelWrapper<VkNote>
{

    /**
     * The wrapped note; getParcel returns this same reference.
     */
    private VkNote vkNote;
    public VkNote$$Parcelable(VkNote vkNote) {
        this.vkNote = vkNote;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(vkNote, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int written is the instance's key. A note already in identityMap is written as
     * that key alone. Otherwise put assigns a new key, which is written ahead of the field values.
     * The fields are read directly; this works because they are protected and this class is in
     * VkNote's package.
     */
    public static void write(VkNote vkNote, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(vkNote);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(vkNote));
            parcel .writeLong(vkNote.date);
            parcel .writeInt(vkNote.comments);
            parcel .writeString(vkNote.viewUrl);
            parcel .writeLong(vkNote.id);
            parcel .writeString(vkNote.text);
            parcel .writeLong(vkNote.ownerId);
            parcel .writeString(vkNote.title);
            parcel .writeInt(vkNote.readComments);
        }
    }

    public int describeContents() {
        return  0;
    }

    public VkNote getParcel() {
        return vkNote;
    }

    public static final Parcelable.Creator<VkNote$$Parcelable> CREATOR = new Parcelable.Creator<VkNote$$Parcelable>() {

        public VkNote$$Parcelable createFromParcel(Parcel parcel) {
            {
                VkNote$$Parcelable parcelable = new VkNote$$Parcelable (read(parcel, new IdentityCollection()));
                return parcelable;
            }
        }

        public VkNote$$Parcelable[] newArray(int size) {
            return new VkNote$$Parcelable [size] ;
        }

    } ;

    /**
     * If the key is already known, the stored instance is returned, so a repeated reference yields
     * the same object. If the key is only reserved, that instance is still being built, and
     * deserialization stops with an exception.
     */
    public static VkNote read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((VkNote) identityMap .get(identity));
        } else {
            // The new note is registered under a reserved key before its fields are read, and
            // under the parcel's key once all fields are filled in.
            int reservedKey = identityMap .reserve();
            VkNote vkNote = new VkNote();
            identityMap .put(reservedKey, vkNote);
            vkNote.date = parcel .readLong();
            vkNote.comments = parcel .readInt();
            vkNote.viewUrl = parcel .readString();
            vkNote.id = parcel .readLong();
            vkNote.text = parcel .readString();
            vkNote.ownerId = parcel .readLong();
            vkNote.title = parcel .readString();
            vkNote.readComments = parcel .readInt();
            identityMap .put(identity, vkNote);
            return vkNote;
        }
    }

}
