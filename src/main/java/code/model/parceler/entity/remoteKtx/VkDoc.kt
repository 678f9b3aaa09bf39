/*
 * Holds one VK document record. Gson fills it from JSON keys via @SerializedName, chained setters
 * edit it in place, and it moves between Android components as a Parcel. writeToParcel and
 * Creator.createFromParcel must list the fields in the same order, because the Parcel stores no
 * names. That order is id, owner, date, size, type, title, ext, url, preview, src, access key,
 * adult flag. The optional preview travels as a 0/1 int marker followed by its own fields written
 * inline.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every constructor argument has a default, so the class can be built with no arguments and then
 * filled by setters or Gson.
 */
class VkDoc(
    idCustom: Long = 0L,
    ownerIdCustom: Long = 0L,
    dateCustom: Long = 0L,
    sizeCustom: Long = 0L,
    typeDocCustom: Int = 0,
    titleCustom: String = "",
    extCustom: String = "",
    urlCustom: String = "",
    previewCustom: VkPreview? = null,
    srcCustom: String = "",
    accessKeyCustom: String = "",
    isAdultContent: Boolean = false
) : Parcelable, BaseAdapterItem, Serializable {

    @SerializedName("id")
    var idCustom: Long = idCustom

    @SerializedName("owner_id")
    var ownerIdCustom: Long = ownerIdCustom

    @SerializedName("date")
    var dateCustom: Long = dateCustom

    @SerializedName("size")
    var sizeCustom: Long = sizeCustom

    @SerializedName("type")
    var typeDocCustom: Int = typeDocCustom

    @SerializedName("title")
    var titleCustom: String = titleCustom

    @SerializedName("ext")
    var extCustom: String = extCustom

    @SerializedName("url")
    var urlCustom: String = urlCustom

    @SerializedName("preview")
    var previewCustom: VkPreview? = previewCustom

    @SerializedName("src")
    var srcCustom: String = srcCustom

    @SerializedName("access_key")
    var accessKeyCustom: String = accessKeyCustom

    /**
     * Each setter returns this so calls can chain, e.g. VkDoc().setId(7).setOwnerId(5) leaves id 7
     * and owner 5 on the same object.
     */
    fun setIsAdultContent(isAdultContent: Boolean): VkDoc {
        this.isAdultContent = isAdultContent
        return this
    }

    /**
     * Takes a nullable String but applies !!, so passing null throws NullPointerException instead
     * of storing it; setUrl, setSrc, setTitle and setExt behave the same way.
     */
    fun setAccessKey(accessKey: String?): VkDoc {
        this.accessKeyCustom = accessKey!!
        return this
    }

    /**
     * Named Int codes 1 through 8 for kinds of document.
     */
    interface DocType {
        companion object {
            const val TEXT_FILE = 1
            const val ARCHIVE = 2
            const val GIF = 3
            const val IMAGE = 4
            const val AUDIO = 5
            const val VIDEO = 6
            const val EBOOK = 7
            const val UNDEFINED = 8
        }
    }

    fun setUrl(url: String?): VkDoc {
        this.urlCustom = url!!
        return this
    }

    fun setSrc(src: String?): VkDoc {
        this.srcCustom = src!!
        return this
    }

    fun setSize(size: Long): VkDoc {
        this.sizeCustom = size
        return this
    }

    fun setOwnerId(ownerId: Long): VkDoc {
        this.ownerIdCustom = ownerId
        return this
    }

    fun setTypeDoc(typeDoc: Int): VkDoc {
        this.typeDocCustom = typeDoc
        return this
    }

    fun setTitle(title: String?): VkDoc {
        this.titleCustom = title!!
        return this
    }

    fun setExt(ext: String?): VkDoc {
        this.extCustom = ext!!
        return this
    }

    fun setId(id: Long): VkDoc {
        this.idCustom = id
        return this
    }

    fun setDate(date: Long): VkDoc {
        this.dateCustom = date
        return this
    }

    override fun getModelLayout(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(idCustom)
        out.writeLong(ownerIdCustom)
        out.writeLong(dateCustom)
        out.writeLong(sizeCustom)
        out.writeInt(typeDocCustom)
        out.writeString(titleCustom)
        out.writeString(extCustom)
        out.writeString(urlCustom)
        // Inside with, this refers to previewCustom, not the VkDoc; the leading int tells the
        // reader whether preview fields follow, since nothing is written for a null preview.
        with(previewCustom) {
            if (this == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
        out.writeString(srcCustom)
        out.writeString(accessKeyCustom)
        // The Boolean travels as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        out.writeInt(if (isAdultContent) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }

    fun getTitle() = titleCustom

    fun getSize() = sizeCustom

    fun getId() = idCustom

    fun getOwnerId() = ownerIdCustom

    fun getSrc() = srcCustom

    fun getUrl() = urlCustom

    fun getTypeDoc() = typeDocCustom

    fun getPreview() = previewCustom

    fun getExt() = extCustom

    fun getDate() = dateCustom

    fun getAccessKey() = accessKeyCustom

    private var isAdultContent : Boolean = isAdultContent

    fun getIsAdultContent() = isAdultContent

    /**
     * Joins owner and id into one key: owner 5 and id 7 give "doc5_7", and a negative owner -5
     * gives "doc-5_7".
     */
    fun getFullId(): String {
        return "doc" + ownerIdCustom + "_" + idCustom
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkDoc> = Creator()
    }

    class Creator : Parcelable.Creator<VkDoc> {

        /**
         * Reads in exactly the writeToParcel order, including the preview marker before
         * VkPreview's fields; each readString()!! throws if the Parcel yields null for that slot.
         */
        override fun createFromParcel(parcel: Parcel): VkDoc {
            return VkDoc(
                idCustom = parcel.readLong(),
                ownerIdCustom = parcel.readLong(),
                dateCustom = parcel.readLong(),
                sizeCustom = parcel.readLong(),
                typeDocCustom = parcel.readInt(),
                titleCustom = parcel.readString()!!,
                extCustom = parcel.readString()!!,
                urlCustom = parcel.readString()!!,
                previewCustom = if (parcel.readInt() == 0) null else VkPreview.CREATOR.createFromParcel(parcel),
                srcCustom = parcel.readString()!!,
                accessKeyCustom = parcel.readString()!!,
                isAdultContent = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<VkDoc?> {
            return arrayOfNulls(size)
        }

    }
}
