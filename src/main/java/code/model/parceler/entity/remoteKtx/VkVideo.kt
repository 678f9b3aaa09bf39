/*
 * Holds one video as Gson reads it from the JSON keys named in @SerializedName, and can be passed
 * between Android components through Parcelize or Java serialization. Every preview getter
 * resolves through getImageBySize, which builds the width-to-URL cache from the image list the
 * first time it is called. Each preview size then takes the first width in its own fallback chain
 * that ToolsVk.isEmptyOrDefaultImage does not reject. The panel-action members read the numeric
 * permission fields and the optional likes and reposts objects, and give false or zero when those
 * objects are null.
 */
package code.model.parceler.entity.remoteKtx

import android.annotation.SuppressLint
import android.os.Parcelable

import code.presentation.view.contract.entity.IPanelAction
import code.utils.interfaces.IPreviewSize
import code.utils.tools.ToolsVk
import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class VkVideo(
    @SerializedName("id")
    var idCustom: Long = 0,
    @SerializedName("owner_id")
    var ownerIdCustom: Long = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("duration")
    var duration: Long = 0,
    @SerializedName("date")
    var date: Long = 0,
    @SerializedName("views")
    var views: Int = 0,
    @SerializedName("comments")
    var comments: Int = 0,
    @SerializedName("platform")
    var platform: String = "",
    @SerializedName("player")
    var player: String = "",
    @SerializedName("can_edit")
    var canEdit: Int = 0,
    @SerializedName("can_add")
    var canAdd: Int = 0,
    @SerializedName("can_comment")
    var canComment: Int = 0,
    @SerializedName("can_repost")
    var canRepost: Int = 0,
    @SerializedName("access_key")
    var accessKey: String = "",
    // Extended
    @SerializedName("likes")
    var likes: VkCommentLikes? = null,
    @SerializedName("reposts")
    var reposts: VkReposts? = null,
    // Images
    @SerializedName("image")
    var image: ArrayList<VKImage> = arrayListOf(),
    @SerializedName("first_frame")
    var firstFrame: ArrayList<VKImage> = arrayListOf(),
    // Video
    @SerializedName("src")
    var srcCustom: String = "",
    // Cache of image urls by width
    var images: HashMap<Int, String> = hashMapOf(),
    private var isAdultContent: Boolean = false
) : Parcelable, BaseAdapterItem, IPanelAction, IPreviewSize, Serializable {

    val id: Long
        get() = idCustom

    val ownerId: Long
        get() = ownerIdCustom

    /**
     * Example: owner -5 and id 7 give "video-5_7".
     */
    val fullIdWithPref: String
        get() = "video$ownerIdCustom" + "_" + "$idCustom"

    /**
     * The setters return this so that calls can be chained.
     */
    fun setId(id: Long): VkVideo {
        this.idCustom = id
        return this
    }

    fun setOwnerId(ownerId: Long): VkVideo {
        this.ownerIdCustom = ownerId
        return this
    }

    fun setSrc(src: String): VkVideo {
        this.srcCustom = src
        return this
    }

    fun setIsAdultContent(isAdultContent: Boolean): VkVideo {
        this.isAdultContent = isAdultContent
        return this
    }

    fun getIsAdultContent(): Boolean = this.isAdultContent

    /**
     * The cache is filled only while it is empty, so changes made to image after the first call
     * are not seen here. When two entries share a width, the later one wins. A width with no entry
     * gives "".
     */
    fun getImageBySize(imageSize: Int): String {
        if (images.isEmpty()) {
            for (videoImage in image) {
                images[videoImage.width] = videoImage.url
            }
        }
        return images[imageSize] ?: ""
    }

    /**
     * If no src was set, the 320 preview is used, or the 130 one when 320 is missing, and the
     * result is stored in srcCustom. If both are empty, "" is stored, so the next call looks them
     * up again.
     */
    fun getSrc(): String {
        if (srcCustom.isEmpty()) {
            val imageSrc = getImageBySize(320).let {
                if (it.isEmpty()) {
                    getImageBySize(130)
                } else {
                    it
                }
            }
            srcCustom = imageSrc
            return imageSrc
        } else {
            return srcCustom
        }
    }

    /**
     * Only the value 1 counts as permitted; 0 and any other number mean false.
     */
    fun isCanEdit(): Boolean = this.canEdit == 1

    fun isCanAdd(): Boolean = this.canAdd == 1

    fun isCanComment(): Boolean = this.canComment == 1

    fun isCanRepost(): Boolean = this.canRepost == 1

    override fun getModelLayout(): Int = 0

    override fun canLike(): Boolean = this.likes?.canLike() ?: false

    override fun isLikeMe(): Boolean = this.likes?.isUserLikes() ?: false

    /**
     * Unlike canComment, this returns true whatever the API flags say.
     */
    override fun canClickComment(): Boolean = true

    override fun canComment(): Boolean = this.canComment == 1

    override fun getCommentCount(): Int = this.comments

    override fun canRepost(): Boolean = this.canRepost == 1

    override fun getRepostCount(): Int = this.reposts?.countCustom ?: 0

    override fun isRepostMe(): Boolean = this.reposts?.isUserReposted() ?: false

    override fun getLikeCount(): Int = this.likes?.countCustom ?: 0

    /**
     * True only when both extended objects, likes and reposts, were present.
     */
    fun isFull(): Boolean = likes != null && reposts != null

    /**
     * Falls back through getPreviewM, which tries 640 and 320 and then returns 130 without
     * checking it.
     */
    override fun getPreviewXL(): String? {
        return if (!ToolsVk.isEmptyOrDefaultImage(getImageBySize(800))) {
            getImageBySize(800)
        } else {
            getPreviewM()
        }
    }

    /**
     * The order is 640, 800, 320 and then 130. This prefers a larger image than 320 before going
     * down in size.
     */
    override fun getPreviewL(): String? {
        return if (!ToolsVk.isEmptyOrDefaultImage(getImageBySize(640))) {
            getImageBySize(640)
        } else if (!ToolsVk.isEmptyOrDefaultImage(getImageBySize(800))) {
            getImageBySize(800)
        } else if (!ToolsVk.isEmptyOrDefaultImage(getImageBySize(320))) {
            getImageBySize(320)
        } else {
            getPreviewS()
        }
    }

    override fun getPreviewM(): String? {
        return if (!ToolsVk.isEmptyOrDefaultImage(getImageBySize(640))) {
            getImageBySize(640)
        } else if (!ToolsVk.isEmptyOrDefaultImage(getImageBySize(320))) {
            getImageBySize(320)
        } else {
            getImageBySize(130)
        }
    }

    override fun getPreviewS(): String? {
        return getImageBySize(130)
    }

    override fun getPreviewMax(): String? {
        return getPreviewXL()
    }

    /**
     * A null size, or any value not listed here, gives the medium preview.
     */
    override fun getPreviewSize(previewSize: IPreviewSize.PreviewSize?): String? {
        return when (previewSize) {
            IPreviewSize.PreviewSize.S -> getPreviewS()
            IPreviewSize.PreviewSize.M -> getPreviewM()
            IPreviewSize.PreviewSize.L -> getPreviewL()
            IPreviewSize.PreviewSize.XL -> getPreviewXL()
            else -> getPreviewM()
        }
    }

    override fun describeContents(): Int = 0
}
