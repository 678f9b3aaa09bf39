package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Post likes, adding the can_publish flag to the VkCommentLikes fields.
 */
class VkPostLikes(
    @SerializedName("can_publish")
    var canPublish: Int = 0
) : VkCommentLikes() {
    /**
     * Only the value 1 counts as true.
     */
    fun canPublish(): Boolean {
        return canPublish == 1
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Without calling super, this writes canPublish alone, and CREATOR reads back that single
        // int.
        out.writeInt(canPublish)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkPostLikes> {
            override fun createFromParcel(parcel: Parcel): VkPostLikes {
                return VkPostLikes(parcel.readInt())
            }

            override fun newArray(size: Int): Array<VkPostLikes?> {
                return arrayOfNulls(size)
            }
        }
    }
}
