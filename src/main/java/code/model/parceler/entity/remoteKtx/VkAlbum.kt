/*
 * Models a photo album that Gson fills from keys such as owner_id and thumb_src into
 * Custom-suffixed fields, with read-only properties exposing them and chainable setters that
 * return this. It also carries an adult-content flag and moves between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel share one fixed positional layout. The parcel path
 * rebuilds the object through the full constructor, which turns any null list into an empty one.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkAlbum() : Parcelable {

    @SerializedName(value = "id")
    var idCustom: Long = 0
    @SerializedName(value = "owner_id")
    var ownerIdCustom: Long = 0
    @SerializedName(value = "thumb_id")
    var thumbIdCustom: Long = 0
    @SerializedName(value = "thumb_src")
    var thumbSrcCustom: String = ""
    @SerializedName(value = "title")
    var titleCustom: String = ""
    @SerializedName(value = "description")
    var descriptionCustom: String = ""
    @SerializedName(value = "created")
    var createdCustom: Long = 0
    @SerializedName(value = "updated")
    var updatedCustom: Long = 0
    @SerializedName(value = "size")
    var sizeCustom: Int = 0
    /**
     * These lists are nullable because the list setters store whatever they receive, null
     * included; only the full constructor substitutes empty lists.
     */
    @SerializedName(value = "privacy_view")
    var privacyViewCustom: ArrayList<String>? = ArrayList()
    @SerializedName(value = "privacy_comment")
    var privacyCommentCustom: ArrayList<String>? = ArrayList()
    @SerializedName(value = "sizes")
    var sizesCustom: ArrayList<VKSize>? = ArrayList()
    @SerializedName(value = "photos")
    var photosCustom: ArrayList<VkPhoto>? = ArrayList()

    /**
     * Without a SerializedName annotation, Gson maps this field under its own name,
     * isAdultContent.
     */
    var isAdultContent: Boolean = false

    val id: Long
        get() = idCustom

    val ownerId: Long
        get() = ownerIdCustom

    val thumbId: Long
        get() = thumbIdCustom

    val thumbSrc: String
        get() = thumbSrcCustom

    val title: String
        get() = titleCustom

    val description: String
        get() = descriptionCustom

    val created: Long
        get() = createdCustom

    val updated: Long
        get() = updatedCustom

    val size: Int
        get() = sizeCustom

    val privacyView: List<String>?
        get() = privacyViewCustom

    val privacyComment: List<String>?
        get() = privacyCommentCustom

    val sizes: List<VKSize>?
        get() = sizesCustom

    val photos: ArrayList<VkPhoto>?
        get() = photosCustom

    /**
     * Returns the same value as isAdultContent.
     */
    val IsAdultContent: Boolean
        get() = isAdultContent

    /**
     * Returns true only when the first privacy_view entry is exactly "all". For example,
     * ["all","friends"] gives true and ["friends","all"] gives false. A null list, an empty list
     * or a null first entry also gives false.
     */
    fun isPublic(): Boolean {
        if (privacyViewCustom?.getOrNull(0) != null) {
            return privacyViewCustom?.get(0) == "all"
        }
        return false
    }

    fun setId(id: Long): VkAlbum {
        this.idCustom = id
        return this
    }

    fun setOwnerId(ownerId: Long): VkAlbum {
        this.ownerIdCustom = ownerId
        return this
    }

    fun setThumbId(thumbId: Long): VkAlbum {
        this.thumbIdCustom = thumbId
        return this
    }

    /**
     * The parameter type accepts null, but !! throws NullPointerException on it, so callers must
     * pass a value; the same holds for setTitle and setDescription.
     */
    fun setThumbSrc(thumbSrc: String?): VkAlbum {
        this.thumbSrcCustom = thumbSrc!!
        return this
    }

    fun setTitle(title: String?): VkAlbum {
        this.titleCustom = title!!
        return this
    }

    fun setDescription(description: String?): VkAlbum {
        this.descriptionCustom = description!!
        return this
    }

    fun setCreated(created: Long): VkAlbum {
        this.createdCustom = created
        return this
    }

    fun setUpdated(updated: Long): VkAlbum {
        this.updatedCustom = updated
        return this
    }

    fun setSize(size: Int): VkAlbum {
        this.sizeCustom = size
        return this
    }

    /**
     * Stores null as given, so after this call privacyView can be null, unlike after the full
     * constructor.
     */
    fun setPrivacyView(privacyView: ArrayList<String>?): VkAlbum {
        this.privacyViewCustom = privacyView
        return this
    }

    fun setPrivacyComment(privacyComment: ArrayList<String>?): VkAlbum {
        this.privacyCommentCustom = privacyComment
        return this
    }

    fun setSizes(sizes: ArrayList<VKSize>?): VkAlbum {
        this.sizesCustom = sizes
        return this
    }

    fun setPhotos(photos: ArrayList<VkPhoto>?): VkAlbum {
        this.photosCustom = photos
        return this
    }

    fun setIsAdultContent(adultContent: Boolean): VkAlbum {
        this.isAdultContent = adultContent
        return this
    }


    /**
     * createFromParcel builds every album through this constructor.
     */
    constructor(
            idCustom: Long, ownerIdCustom: Long, thumbIdCustom: Long, thumbSrcCustom: String,
            titleCustom: String, descriptionCustom: String, createdCustom: Long, updatedCustom: Long,
            sizeCustom: Int, privacyViewCustom: ArrayList<String>?,
            privacyCommentCustom: ArrayList<String>?, sizesCustom: ArrayList<VKSize>?,
            photosCustom: ArrayList<VkPhoto>?, isAdultContent: Boolean
    ) : this() {
        this.idCustom = idCustom
        this.ownerIdCustom = ownerIdCustom
        this.thumbIdCustom = thumbIdCustom
        this.thumbSrcCustom = thumbSrcCustom
        this.titleCustom = titleCustom
        this.descriptionCustom = descriptionCustom
        this.createdCustom = createdCustom
        this.updatedCustom = updatedCustom
        this.sizeCustom = sizeCustom
        // Lists are never left null
        this.privacyViewCustom = privacyViewCustom ?: ArrayList()
        this.privacyCommentCustom = privacyCommentCustom ?: ArrayList()
        this.sizesCustom = sizesCustom ?: ArrayList()
        this.photosCustom = photosCustom ?: ArrayList()
        this.isAdultContent = isAdultContent
    }

    /**
     * Layout: three longs, three strings, two longs, an int and two string lists come first. Then
     * sizes and photos each get a flag int (0 for null, 1 otherwise), followed by the count and
     * each item. The adult flag comes last as 1 or 0. For two sizes and a null photo list, the
     * middle reads 1, 2, size, size, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(idCustom)
        writeLong(ownerIdCustom)
        writeLong(thumbIdCustom)
        writeString(thumbSrcCustom)
        writeString(titleCustom)
        writeString(descriptionCustom)
        writeLong(createdCustom)
        writeLong(updatedCustom)
        writeInt(sizeCustom)
        // Parcel.writeStringList writes a count of -1 for null, which createStringArrayList turns
        // back into null.
        writeStringList(privacyViewCustom)
        writeStringList(privacyCommentCustom)
        if (sizesCustom == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sizesCustom!!.size)
            for (size in sizesCustom!!) {
                size.writeToParcel(dest, flags)
            }
        }
        if (photosCustom == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(photosCustom!!.size)
            for (photo in photosCustom!!) {
                photo.writeToParcel(dest, flags)
            }
        }
        // Stored as an int; the reader treats any nonzero value as true.
        writeInt((if (isAdultContent) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VkAlbum> {
        override fun createFromParcel(parcel: Parcel): VkAlbum {
            // Each read must follow writeToParcel's order and types exactly; reading an int where
            // a long was written misaligns every later field.
            val id = parcel.readLong()
            val owner_id = parcel.readLong()
            val thumb_id = parcel.readLong()
            val thumb_src = parcel.readString()!!
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            val created = parcel.readLong()
            val updated = parcel.readLong()
            val size = parcel.readInt()
            // A null written here comes back as null, and the constructor then turns it into an
            // empty list.
            val privacyView: ArrayList<String>? = parcel.createStringArrayList()
            val privacyComment: ArrayList<String>? = parcel.createStringArrayList()
            val sizes: ArrayList<VKSize>?
            if (parcel.readInt() == 0) {
                // Flag 0 means the list was null when written, but the constructor still replaces
                // that null with an empty list, so a null list comes back empty after a round
                // trip.
                sizes = null
            } else {
                val sizesCount = parcel.readInt()
                sizes = ArrayList(sizesCount)
                // 0..<sizesCount excludes sizesCount, so a count of 0 reads nothing. Each item's CREATOR
                // must consume exactly what that item's writeToParcel wrote, or every later read
                // shifts.
                for (i in 0..<sizesCount) {
                    sizes.add(VKSize.CREATOR.createFromParcel(parcel))
                }
            }
            val photos: ArrayList<VkPhoto>?
            if (parcel.readInt() == 0) {
                photos = null
            } else {
                // Mirrors the sizes block for photos.
                val photosCount = parcel.readInt()
                photos = ArrayList(photosCount)
                for (i in 0..<photosCount) {
                    photos.add(VkPhoto.CREATOR.createFromParcel(parcel))
                }
            }
            val adultContent: Boolean = parcel.readInt() != 0
            return VkAlbum(id, owner_id, thumb_id, thumb_src, title, description, created, updated,
                    size, privacyView, privacyComment, sizes, photos, adultContent)
        }

        /**
         * Android's Parcelable machinery uses this to allocate arrays of albums; every slot starts
         * as null.
         */
        override fun newArray(size: Int): Array<VkAlbum?> {
            return arrayOfNulls(size)
        }
    }

}
