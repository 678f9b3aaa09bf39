/*
 * VkPhoto holds one photo record: Gson fills it from JSON keys, Android passes it between
 * components as a Parcel, and it is also Java-Serializable. Every size-specific URL getter goes
 * through getUrlPhotoBySize. That method builds the hashPhotos lookup from the sizes list the
 * first time it is needed, and each getter walks its own fixed order of size types before falling
 * back. getSrcThumb and getSrcBig store their first non-empty result in fields that are also
 * parcelled. writeToParcel and CREATOR must write and read fields in exactly the same order, or
 * every later field shifts.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VKPhotoSize.SizeType
import code.presentation.view.contract.entity.IPanelAction
import code.utils.interfaces.IPreviewSize
import code.utils.interfaces.IPreviewSize.PreviewSize
import code.utils.tools.ToolsVk
import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The comment, like and repost flags and counts come from the canComment/canRepost ints and the
 * nested comments, likes and reposts objects, so a photo without those objects reports zero counts
 * and false flags.
 */
class VkPhoto(
        @SerializedName("id") var idCustom: Long = 0,
        @SerializedName("album_id") var albumIdCustom: Long = 0,
        @SerializedName("owner_id") var ownerIdCustom: Long = 0,
        @SerializedName("user_id") var userId: Long = 0,
        @SerializedName("date") var dateCustom: Long = 0,
        @SerializedName("width") var width: Int = 0,
        @SerializedName("height") var height: Int = 0,
        @SerializedName("text") var text: String? = "",
        @SerializedName("comments") var comments: VkPostComments? = null,
        @SerializedName("likes") var likes: VkPostLikes? = null,
        @SerializedName("reposts") var reposts: VkReposts? = null,
        @SerializedName("can_comment") var canComment: Int = 0,
        @SerializedName("can_repost") var canRepost: Int = 0,
        @SerializedName("post_id") var postId: Long = 0L,
        @SerializedName("access_key") var accessKeyCustom: String = "",
        @SerializedName("sizes") var sizes: ArrayList<VKPhotoSize> = arrayListOf(),
        @SerializedName("srcThumb") var srcThumbCustom: String = "",
        @SerializedName("srcBig") var srcBigCustom: String = "",
        var hashPhotos: HashMap<VKPhotoSize.SizeType, VKPhotoSize> = hashMapOf(),
        private var isAdultContent: Boolean = false
) : Parcelable, BaseAdapterItem, IPanelAction, IPreviewSize, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkPhoto> = object : Parcelable.Creator<VkPhoto> {
            // Reads values in the exact order writeToParcel writes them. Each nested comments,
            // likes or reposts object is preceded by an int flag, where 0 means null and anything
            // else means the object follows.
            override fun createFromParcel(parcel: Parcel): VkPhoto = parcel.run {
                VkPhoto(
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else VkPostComments.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else VkPostLikes.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else VkReposts.CREATOR.createFromParcel(parcel),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.run {
                            // The list is prefixed with its element count, and that many
                            // VKPhotoSize records follow.
                            val size = readInt()
                            val arrayList = ArrayList<VKPhotoSize>(size)
                            for (i in 0 until size) {
                                arrayList += VKPhotoSize.CREATOR.createFromParcel(this)
                            }
                            arrayList
                        },
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.run {
                            val size = readInt()
                            val hashMap = HashMap<VKPhotoSize.SizeType, VKPhotoSize>(size)
                            for (i in 0 until size) {
                                // The key is stored as the enum constant name. valueOf throws
                                // IllegalArgumentException for any name that is not a SizeType
                                // constant.
                                val type = VKPhotoSize.SizeType.valueOf(parcel.readString()!!)
                                val size = VKPhotoSize.CREATOR.createFromParcel(this)
                                hashMap.put(type, size)
                            }
                            hashMap
                        },
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<VkPhoto?> = arrayOfNulls(size)
        }
    }

    /**
     * Commenting is always offered as a clickable action, whatever canComment says.
     */
    override fun canClickComment(): Boolean = true

    /**
     * Only the value 1 counts as allowed; 0 or any other number gives false.
     */
    override fun canComment(): Boolean = canComment == 1

    override fun canLike(): Boolean = likes?.canLike() ?: false

    override fun canRepost(): Boolean = canRepost == 1

    fun getAccessKey(): String = accessKeyCustom

    fun getAlbumId(): Long = albumIdCustom

    /**
     * Tries Z, Y, W, X, then S, skipping M; for example, if only X and S are present, X is
     * returned. If none has a usable URL, a fixed placeholder image URL is returned instead of an
     * empty string.
     */
    fun getBigPhotoUrl(): String = when {
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Z)) -> getUrlPhotoBySize(SizeType.Z)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Y)) -> getUrlPhotoBySize(SizeType.Y)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.W)) -> getUrlPhotoBySize(SizeType.W)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.X)) -> getUrlPhotoBySize(SizeType.X)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.S)) -> getUrlPhotoBySize(SizeType.S)
        else -> "http://vk.com/images/m_noalbum.png"
    }

    override fun getCommentCount(): Int = comments?.count ?: 0

    fun getDate(): Long = dateCustom

    /**
     * For example, owner -5, id 10 and key "ab" give "-5_10_ab". With an empty key the result is
     * "-5_10", with no trailing separator.
     */
    fun getFullId(): String = "$ownerIdCustom" + "_" + "$idCustom" + if (accessKeyCustom.isEmpty()) "" else "_" + "$accessKeyCustom"

    /**
     * Same identifier with the "photo" prefix, for example "photo-5_10_ab".
     */
    fun getFullIdWithPrefix(): String = "photo" + getFullId()

    fun getId(): Long = idCustom

    fun getIsAdultContent(): Boolean = isAdultContent

    override fun getLikeCount(): Int = likes?.countCustom ?: 0

    override fun getModelLayout(): Int = 0

    fun getOwnerId(): Long = ownerIdCustom

    /**
     * The order differs from getBigPhotoUrl: X, M, Y, S, Z, W, then the same placeholder URL.
     */
    fun getPhotoUrl(): String = when {
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.X)) -> getUrlPhotoBySize(SizeType.X)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.M)) -> getUrlPhotoBySize(SizeType.M)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Y)) -> getUrlPhotoBySize(SizeType.Y)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.S)) -> getUrlPhotoBySize(SizeType.S)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Z)) -> getUrlPhotoBySize(SizeType.Z)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.W)) -> getUrlPhotoBySize(SizeType.W)
        else -> "http://vk.com/images/m_noalbum.png"
    }

    /**
     * Uses X, then Y, and otherwise falls through to the small-preview chain.
     */
    override fun getPreviewL(): String = when {
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.X)) -> getUrlPhotoBySize(SizeType.X)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Y)) -> getUrlPhotoBySize(SizeType.Y)
        else -> getPreviewS()
    }

    override fun getPreviewM(): String = when {
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.X)) -> getUrlPhotoBySize(SizeType.X)
        else -> getPreviewS()
    }

    /**
     * Tries W, Z, Y, and otherwise uses the medium chain, which can end at the small one.
     */
    override fun getPreviewMax(): String = when {
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.W)) -> getUrlPhotoBySize(SizeType.W)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Z)) -> getUrlPhotoBySize(SizeType.Z)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Y)) -> getUrlPhotoBySize(SizeType.Y)
        else -> getPreviewM()
    }

    /**
     * The end of every preview chain. S is returned without an emptiness check, so this yields ""
     * when neither M nor S has a usable URL.
     */
    override fun getPreviewS(): String = when {
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.M)) -> getUrlPhotoBySize(SizeType.M)
        else -> getUrlPhotoBySize(SizeType.S)
    }

    /**
     * A null or unlisted PreviewSize falls back to the medium preview.
     */
    override fun getPreviewSize(previewSize: IPreviewSize.PreviewSize?): String = when(previewSize) {
        PreviewSize.S -> getPreviewS()
        PreviewSize.M -> getPreviewM()
        PreviewSize.L -> getPreviewL()
        PreviewSize.XL -> getPreviewXL()
        else -> getPreviewM()
    }

    /**
     * Uses Y, then Z, and otherwise falls back to the medium chain.
     */
    override fun getPreviewXL(): String = when {
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Y)) -> getUrlPhotoBySize(SizeType.Y)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Z)) -> getUrlPhotoBySize(SizeType.Z)
        else -> getPreviewM()
    }

    override fun getRepostCount(): Int = reposts?.countCustom ?: 0

    /**
     * The computed URL is stored in srcBigCustom and reused on later calls. If the result is empty
     * it is recomputed on the next call, and setSrcBig or a restored parcel value takes priority
     * over the size lookup.
     */
    fun getSrcBig(): String {
        if (srcBigCustom.isEmpty()) {
            srcBigCustom = when {
                !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Z)) -> getUrlPhotoBySize(SizeType.Z)
                !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.W)) -> getUrlPhotoBySize(SizeType.W)
                !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Y)) -> getUrlPhotoBySize(SizeType.Y)
                !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.X)) -> getUrlPhotoBySize(SizeType.X)
                !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.M)) -> getUrlPhotoBySize(SizeType.M)
                else -> getUrlPhotoBySize(SizeType.S)
            }
        }
        return srcBigCustom
    }

    /**
     * Same size order as getSrcBig but starting with W. The result is not cached, so it always
     * reflects the current lookup.
     */
    fun getSrcMax(): String = when {
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.W)) -> getUrlPhotoBySize(SizeType.W)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Z)) -> getUrlPhotoBySize(SizeType.Z)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.Y)) -> getUrlPhotoBySize(SizeType.Y)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.X)) -> getUrlPhotoBySize(SizeType.X)
        !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.M)) -> getUrlPhotoBySize(SizeType.M)
        else -> getUrlPhotoBySize(SizeType.S)
    }

    /**
     * Caches M, or S when M is missing or the default image, in srcThumbCustom. It recomputes only
     * while that field is empty.
     */
    fun getSrcThumb(): String {
        if (srcThumbCustom.isEmpty()) {
            srcThumbCustom = when {
                !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(SizeType.M)) -> getUrlPhotoBySize(SizeType.M)
                else -> getUrlPhotoBySize(SizeType.S)
            }
        }
        return srcThumbCustom
    }

    /**
     * True only when all three nested counter objects were supplied.
     */
    fun isFull(): Boolean = comments != null && likes != null && reposts != null

    override fun isLikeMe(): Boolean = likes?.isUserLikes() ?: false

    override fun isRepostMe(): Boolean = reposts?.isUserReposted() ?: false

    /**
     * Each setter returns this so calls can be chained.
     */
    fun setAccessKey(accessKey: String): VkPhoto = apply{accessKeyCustom = accessKey}

    fun setAlbumId(albumId: Long): VkPhoto = apply{albumIdCustom = albumId}

    fun setDate(date: Long): VkPhoto = apply{dateCustom = date}

    fun setId(id: Long): VkPhoto = apply{idCustom = id}

    fun setIsAdultContent(isAdultContent: Boolean): VkPhoto = apply{this.isAdultContent = isAdultContent}

    fun setOwnerId(ownerId: Long): VkPhoto = apply{ownerIdCustom = ownerId}

    fun setSrcBig(srcBig: String): VkPhoto = apply{srcBigCustom = srcBig}

    fun setSrcThumb(srcThumb: String): VkPhoto = apply{srcThumbCustom = srcThumb}

    // Fills the size lookup from sizes on first use
    private fun getUrlPhotoBySize(size: SizeType): String {
        // The map is built only while it is empty. Once it holds any entry, including entries
        // restored from a parcel, later changes to sizes are not picked up.
        if (hashPhotos.isEmpty()) {
            for (photoSize in sizes) {
                // Entries whose size type resolves to null are skipped. A later entry with the
                // same type replaces an earlier one.
                photoSize.getSizeType()?.let {
                    hashPhotos.put(it, photoSize)
                }
            }
        }

        // A size type that is not present yields "", which isEmptyOrDefaultImage checks in the
        // getters above.
        return hashPhotos[size]?.url ?: ""
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here is the contract CREATOR reads back; adding or moving a field needs the
     * matching change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(this@VkPhoto.idCustom)
            writeLong(this@VkPhoto.albumIdCustom)
            writeLong(this@VkPhoto.ownerIdCustom)
            writeLong(this@VkPhoto.userId)
            writeLong(this@VkPhoto.dateCustom)
            writeInt(width)
            writeInt(height)
            writeString(text)
            // Copying the mutable property into a local value lets the null check smart-cast, and
            // the same pattern repeats for likes and reposts.
            val postComments = comments
            if (postComments == null) {
                // The 0/1 flag tells the reader whether a nested object follows.
                writeInt(0)
            } else {
                writeInt(1)
                // this@with is the destination parcel, so the nested object appends its own fields
                // inline.
                postComments.writeToParcel(this@with, flags)
            }
            val postLikes = likes
            if (postLikes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                postLikes.writeToParcel(this@with, flags)
            }
            val postReposts = reposts
            if (postReposts == null) {
                writeInt(0)
            } else {
                writeInt(1)
                postReposts.writeToParcel(this@with, flags)
            }
            writeInt(canComment)
            writeInt(canRepost)
            writeLong(postId)
            writeString(accessKeyCustom)
            // Count first, so the reader knows how many size records to read.
            writeInt(sizes.size)
            sizes.forEach {
                it.writeToParcel(this@with, flags)
            }
            writeString(srcThumbCustom)
            writeString(srcBigCustom)

            // The lazily built lookup is parcelled too, as a count followed by pairs of enum name
            // and size record, so a restored photo does not rebuild it from sizes.
            val photos = hashPhotos
            writeInt(photos.size)
            photos.entries.forEach {
                with(it) {
                    writeString(this.key.name)
                    this.value.writeToParcel(dest, flags)
                }
            }
            // Booleans are written as ints, and the reader treats any non-zero value as true.
            writeInt(if (isAdultContent) 1 else 0)
        }
    }
}
