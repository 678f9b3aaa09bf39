/*
 * Converts a VkPage to and from an Android Parcel and wraps the page so it can be handed around as
 * a Parcelable. writeToParcel and the CREATOR each create a new IdentityCollection and pass it to
 * the static write and read. Because the collection can be shared, one page referenced several
 * times is written once and restored as a single object. The sixteen fields follow an order that
 * differs from their declaration order. Only the match between write and read matters, including
 * long against int widths: reading a long field with readInt would shift every later value.
 */
package code.model.parceler.entity.remote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VkPage$$Parcelable
    implements Parcelable, ParcelWrapper<VkPage>
{

    private VkPage vkPage;
    public VkPage$$Parcelable(VkPage vkPage) {
        this.vkPage = vkPage;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(vkPage, parcel, flags, new IdentityCollection());
    }

    public static void write(VkPage vkPage, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A page already in identityMap is written as its int key alone. A new page gets a key
        // from put, written first, and then all its fields follow. The fields are read directly
        // through protected package access.
        int identity = identityMap .getKey(vkPage);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(vkPage));
            parcel .writeLong(vkPage.editorId);
            parcel .writeString(vkPage.parent);
            parcel .writeLong(vkPage.edited);
            parcel .writeInt(vkPage.currentUserCanEditAccess);
            parcel .writeInt(vkPage.whoCanView);
            parcel .writeLong(vkPage.created);
            // groupId, creatorId, edited, created, views, id and editorId are written as longs.
            // The permission fields are written as ints, and the read side below must use the same
            // widths.
            parcel .writeLong(vkPage.groupId);
            parcel .writeLong(vkPage.creatorId);
            parcel .writeString(vkPage.title);
            parcel .writeInt(vkPage.whoCanEdit);
            parcel .writeString(vkPage.viewUrl);
            parcel .writeInt(vkPage.currentUserCanEdit);
            parcel .writeString(vkPage.html);
            parcel .writeLong(vkPage.id);
            parcel .writeLong(vkPage.views);
            parcel .writeString(vkPage.parent2);
        }
    }

    public int describeContents() {
        return  0;
    }

    public VkPage getParcel() {
        return vkPage;
    }

    public static final Parcelable.Creator<VkPage$$Parcelable> CREATOR = new Parcelable.Creator<VkPage$$Parcelable>() {

        public VkPage$$Parcelable createFromParcel(Parcel parcel) {
            {
                VkPage$$Parcelable parcelable = new VkPage$$Parcelable (read(parcel, new IdentityCollection()));
                return parcelable;
            }
        }

        public VkPage$$Parcelable[] newArray(int size) {
            return new VkPage$$Parcelable [size] ;
        }

    } ;

    /**
     * A known key returns the instance already stored, so repeated references share one object. A
     * key that is still reserved means the page is being built, and reading stops with an
     * exception.
     */
    public static VkPage read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((VkPage) identityMap .get(identity));
        } else {
            // The empty page is put under a reserved key before any field is read, and under the
            // key read from the parcel once all sixteen fields are set.
            int reservedKey = identityMap .reserve();
            VkPage vkPage = new VkPage();
            identityMap .put(reservedKey, vkPage);
            vkPage.editorId = parcel .readLong();
            vkPage.parent = parcel .readString();
            vkPage.edited = parcel .readLong();
            vkPage.currentUserCanEditAccess = parcel .readInt();
            vkPage.whoCanView = parcel .readInt();
            vkPage.created = parcel .readLong();
            vkPage.groupId = parcel .readLong();
            vkPage.creatorId = parcel .readLong();
            vkPage.title = parcel .readString();
            vkPage.whoCanEdit = parcel .readInt();
            vkPage.viewUrl = parcel .readString();
            vkPage.currentUserCanEdit = parcel .readInt();
            vkPage.html = parcel .readString();
            vkPage.id = parcel .readLong();
            vkPage.views = parcel .readLong();
            vkPage.parent2 = parcel .readString();
            identityMap .put(identity, vkPage);
            return vkPage;
        }
    }

}
