/*
 * Models one newsfeed item parsed from "source_id", "type" and "date", together with an id, header
 * text and an optional PostHeader, and lets it appear in adapters and be parceled. The item id is
 * filled lazily from the source id and date when it is empty. isLite separates "post" items from
 * every other type string. writeToParcel and Creator share a fixed field order, so the two must
 * change together.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.presentation.view.contract.entity.IPostHeader
import code.presentation.view.contract.entity.IPostHeaderProvider
import code.presentation.view.implKtx.PostHeader
import code.utils.interfaces.ITagImpl
import code.view.model.base.BaseAdapterTypedItem

import com.google.gson.annotations.SerializedName

@Suppress("unused")
open class BaseVkNewsfeed(
        @SerializedName("source_id") var sourceIdCustom: Long = 0L,
        @SerializedName("type") var typeCustom: String = "",
        @SerializedName("date") var dateCustom: Long = 0L,
        var newsId: String = "",
        var postHeaderDescription: String = "",
        var postHeader: PostHeader? = null
) : Parcelable, ITagImpl, BaseAdapterTypedItem, IPostHeaderProvider {

    // Built lazily from source id and date when not set
    val resolvedNewsId: String
        get() {
            // For example, source id -42 and date 1600 give "-42_1600". The getter stores the
            // result, so later reads see it, and a non-empty id set by a caller is kept as is.
            if (newsId.isEmpty()) {
                newsId = "${sourceIdCustom}_$dateCustom"
            }
            return newsId
        }

    val newsIdWithPref: String
        get() = resolvedNewsId + "-"

    /**
     * The setters return this so calls can be chained.
     */
    fun setSourceId(sourceId: Long): BaseVkNewsfeed {
        this.sourceIdCustom = sourceId
        return this
    }

    open fun setType(type: String): BaseVkNewsfeed {
        this.typeCustom = type
        return this
    }

    open fun setDate(date: Long): BaseVkNewsfeed {
        this.dateCustom = date
        return this
    }

    override fun providePostHeader(): IPostHeader? = postHeader

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(sourceIdCustom)
        out.writeString(typeCustom)
        out.writeLong(dateCustom)
        // Writes the raw field, which stays "" if resolvedNewsId was never read. After unparcelling,
        // resolvedNewsId rebuilds it from the same source id and date.
        out.writeString(newsId)
        out.writeString(postHeaderDescription)
        // Flag 0 marks a missing header. Flag 1 is followed by the header's own data, which is
        // read back through PostHeader.CREATOR.
        if (postHeader == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            postHeader!!.writeToParcel(out, flags)
        }
    }

    /**
     * These adapter hooks all return 0 here.
     */
    override fun getId(): Long = 0

    override fun getModelLayout(): Int = 0

    override fun getTypeForAdapter(): Int = 0


    val isLite: Boolean
        get() = !(typeCustom.equals(TYPE_POST, ignoreCase = true))

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<BaseVkNewsfeed> {
        override fun createFromParcel(parcel: Parcel): BaseVkNewsfeed {
            // Named arguments are evaluated in the order written, which matches writeToParcel. The
            // string reads are non-null because every string is written from a non-null property.
            // The result is always a plain BaseVkNewsfeed.
            return BaseVkNewsfeed(
                    sourceIdCustom = parcel.readLong(),
                    typeCustom = parcel.readString()!!,
                    dateCustom = parcel.readLong(),
                    newsId = parcel.readString()!!,
                    postHeaderDescription = parcel.readString()!!,
                    postHeader = if (parcel.readInt() == 0) null else PostHeader.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BaseVkNewsfeed?> = arrayOfNulls(size)
    }

    companion object {
        const val TYPE_POST: String = "post"
        const val TYPE_PHOTO: String = "photo"
        const val TYPE_WALL_PHOTO: String = "wall_photo"
        const val TYPE_FRIEND: String = "friend"
        const val TYPE_NOTE: String = "note"
        const val TYPE_AUDIO: String = "audio"
        const val TYPE_VIDEO: String = "video"
        const val TYPE_PHOTO_TAG: String = "photo_tag"
        const val TYPE_VK_ADS: String = "ads"
        const val TYPE_CUSTOM_ADS: String = "custom_ads"

        @JvmField
        val CREATOR: Parcelable.Creator<BaseVkNewsfeed> = Creator()
    }
}
