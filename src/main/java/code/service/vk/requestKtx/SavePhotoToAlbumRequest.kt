/*
 * Carries the owner id, item id and access key of a photo to save to an album, and moves them
 * through a Parcel or Java serialization. The creator reads two longs and a string in the order
 * writeToParcel writes them. It asserts the string is non-null because the non-null accessKey is
 * the value written.
 */
package code.service.vk.requestKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import java.io.Serializable

class SavePhotoToAlbumRequest(
        var ownerId: Long,
        val itemId: Long,
        val accessKey: String
) : Parcelable, Serializable, ITagImpl
{
    companion object CREATOR : Parcelable.Creator<SavePhotoToAlbumRequest>
    {
        override fun createFromParcel(parcel: Parcel): SavePhotoToAlbumRequest
        {
            return SavePhotoToAlbumRequest(parcel.readLong(), parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SavePhotoToAlbumRequest?>
        {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(ownerId)
        writeLong(itemId)
        writeString(accessKey)
    }
}
