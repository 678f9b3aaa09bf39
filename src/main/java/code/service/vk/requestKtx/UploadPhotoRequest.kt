/*
 * Carries the three values for a photo upload (an item kind string, a user id and a file path) so
 * they can be passed as a Parcelable or Java-serialized. Callers fill it through chained setters
 * that each return the same instance. writeToParcel writes the fields in a fixed order, and
 * CREATOR reads them back in that same order.
 */
package code.service.vk.requestKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import java.io.Serializable

class UploadPhotoRequest(var itemTypeCustom: String = "",
                         var userIdCustom: Long = 0,
                         var photoPathCustom: String = ""): Parcelable, Serializable, ITagImpl{

    /**
     * These are the expected values for itemTypeCustom, but the class never checks that the field
     * holds one of them.
     */
    companion object {
        const val TYPE_AVATAR = "TYPE_AVATAR"
        const val TYPE_COMMENT_PHOTO_CAMERA = "TYPE_COMMENT_PHOTO_CAMERA"
        const val TYPE_COMMENT_PHOTO_GALLERY = "TYPE_COMMENT_PHOTO_GALLERY"
        const val TYPE_MESSAGE_PHOTO = "TYPE_MESSAGE_PHOTO"
        @JvmField
        val CREATOR: Parcelable.Creator<UploadPhotoRequest> = object : Parcelable.Creator<UploadPhotoRequest> {
            // Reads in the order writeToParcel writes: string, long, string. A null string in the
            // parcel throws NullPointerException because of the !!.
            override fun createFromParcel(parcel: Parcel): UploadPhotoRequest = UploadPhotoRequest(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!
            )

            override fun newArray(size: Int): Array<UploadPhotoRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getItemType() = itemTypeCustom
    fun getUserId() = userIdCustom
    fun getPhotoPath() = photoPathCustom

    /**
     * A null argument throws NullPointerException through !!, so the field never becomes null this
     * way.
     */
    fun setItemType(itemType: String?): UploadPhotoRequest {
        itemTypeCustom = itemType!!
        return this
    }

    fun setUserId(userId: Long): UploadPhotoRequest {
        userIdCustom = userId
        return this
    }

    fun setPhotoUri(photoPath: String?): UploadPhotoRequest {
        photoPathCustom = photoPath!!
        return this
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(itemTypeCustom)
        out.writeLong(userIdCustom)
        out.writeString(photoPathCustom)
    }

}
