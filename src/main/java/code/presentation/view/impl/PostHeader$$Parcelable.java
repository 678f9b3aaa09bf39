/*
 * Lets a PostHeader pass through an Android Parcel with the Parceler library by writing and
 * reading its package-private fields directly. The static write and read methods share the
 * IdentityCollection passed in, which maps each header seen during one pass to an int key. The
 * CREATOR and writeToParcel start each pass with a fresh IdentityCollection. The field order in
 * write must match read exactly, or every later value is read from the wrong slot.
 */
package code.presentation.view.impl;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PostHeader$$Parcelable
    implements Parcelable, ParcelWrapper<PostHeader>
{

    private PostHeader postHeader$$0;
    public static final android.os.Parcelable.Creator<PostHeader$$Parcelable> CREATOR = new android.os.Parcelable.Creator<PostHeader$$Parcelable>() {


        @Override
        public PostHeader$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new PostHeader$$Parcelable(PostHeader$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PostHeader$$Parcelable[] newArray(int size) {
            return new PostHeader$$Parcelable[size] ;
        }

    }
    ;

    public PostHeader$$Parcelable(PostHeader header) {
        this.postHeader$$0 = header;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(postHeader$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PostHeader header, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // A header already written in this pass is written only as its key. For example, the same
        // instance referenced twice costs one int the second time.
        int identity = identityMap .getKey(header);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // Booleans below are written as 1 or 0. Fifteen fields follow the key, in the same
            // order that read consumes them.
            parcel .writeInt(identityMap .put(header));
            parcel .writeLong(header .date);
            parcel .writeString(header .image);
            parcel .writeInt(header .isPinned);
            parcel .writeString(header .description);
            parcel .writeInt(header .canHideSourceNews ?1 :0);
            parcel .writeLong(header .postId);
            parcel .writeInt(header .type);
            parcel .writeString(header .title);
            parcel .writeInt(header .needFixedTitle ?1 :0);
            parcel .writeInt(header .isClosed ?1 :0);
            parcel .writeInt(header .typeMenu);
            parcel .writeInt(header .canComplain ?1 :0);
            parcel .writeInt(header .canDelete ?1 :0);
            parcel .writeLong(header .id);
            parcel .writeInt(header .views);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public PostHeader getParcel() {
        return postHeader$$0;
    }

    public static PostHeader read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known key returns the instance already built. A key that is only reserved means that
        // header is still being read further up the stack, which is a loop, so reading stops with
        // an exception.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((PostHeader) identityMap .get(identity));
        }
        // The key is reserved and the empty header is registered before its fields are read, so
        // references back to it resolve to this same object.
        int reservedKey = identityMap .reserve();
        PostHeader header = new PostHeader();
        identityMap .put(reservedKey, header);
        header .date = parcel .readLong();
        header .image = parcel .readString();
        header .isPinned = parcel .readInt();
        header .description = parcel .readString();
        header .canHideSourceNews = parcel .readInt()==1;
        header .postId = parcel .readLong();
        header .type = parcel .readInt();
        header .title = parcel .readString();
        header .needFixedTitle = parcel .readInt() == 1;
        header .isClosed = parcel .readInt() == 1;
        header .typeMenu = parcel .readInt();
        header .canComplain = parcel .readInt() == 1;
        header .canDelete = parcel .readInt() == 1;
        header .id = parcel .readLong();
        header .views = parcel .readInt();
        identityMap .put(identity, header);
        return header;
    }

}
