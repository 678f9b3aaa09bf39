/*
 * Adds the can_publish flag to the like fields inherited from VkCommentLikes; canPublish() is true
 * only for the value 1. When parceled, the inherited fields are written first and canPublish last.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VkPostLikes(
    @SerializedName("can_publish")
    var canPublish: Int = 0
) : VkCommentLikes() {
    fun canPublish(): Boolean {
        return canPublish == 1
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // The VkCommentLikes fields come first, then canPublish, as CREATOR reads them.
        super.writeToParcel(out, flags)
        out.writeInt(canPublish)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkPostLikes> {
            override fun createFromParcel(parcel: Parcel): VkPostLikes {
                // The parent creator builds only a VkCommentLikes, so its three fields are read
                // into a temporary object and copied onto the new instance after the trailing int
                // is read. A field added to the parent's parcel form must also be copied here.
                val likes = VkCommentLikes.CREATOR.createFromParcel(parcel)
                return VkPostLikes(parcel.readInt()).apply {
                    countCustom = likes.countCustom
                    userLikesCustom = likes.userLikesCustom
                    canLikeCustom = likes.canLikeCustom
                }
            }

            override fun newArray(size: Int): Array<VkPostLikes?> {
                return arrayOfNulls(size)
            }
        }
    }
}
