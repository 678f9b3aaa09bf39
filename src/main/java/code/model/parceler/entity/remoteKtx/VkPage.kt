/*
 * Holds a page record that Gson fills from the JSON keys named in SerializedName, and that passes
 * between Android components as a Parcelable. writeToParcel writes all sixteen constructor fields
 * in declaration order. Creator.createFromParcel reads them back by position with matching types.
 * Adding, removing or reordering a field means changing both methods the same way, or later values
 * land in the wrong properties.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkPage(
        @SerializedName("id")
        var id: Long = 0,
        @SerializedName("group_id")
        var groupId: Long = 0,
        @SerializedName("creator_id")
        var creatorId: Long = 0,
        @SerializedName("title")
        var title: String = "",

        /**
         * 1 if current user can edit page, or 0 if not
         */
        @SerializedName("current_user_can_edit")
        var currentUserCanEdit: Int = 0,

        /**
         * 1 if current user can edit page access settings, or 0 if not
         */
        @SerializedName("current_user_can_edit_access")
        var currentUserCanEditAccess: Int = 0,

        @SerializedName("who_can_view")
        var whoCanView: Int = 0,
        @SerializedName("who_can_edit")
        var whoCanEdit: Int = 0,
        @SerializedName("edited")
        var edited: Long = 0,
        @SerializedName("created")
        var created: Long = 0,
        @SerializedName("editor_id")
        var editorId: Long = 0,
        @SerializedName("views")
        var views: Long = 0,
        @SerializedName("parent")
        var parent: String = "",
        @SerializedName("parent2")
        var parent2: String = "",
        @SerializedName("html")
        var html: String = "",
        @SerializedName("view_url")
        var viewUrl: String = "") : Parcelable, BaseAdapterItem {
    override fun getModelLayout(): Int {
        return 0
    }

    override fun describeContents() = 0

    /**
     * Every String property is non-null, so writeString never writes null here. The non-null
     * assertions on readString() in createFromParcel depend on this.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeLong(groupId)
        writeLong(creatorId)
        writeString(title)
        writeInt(currentUserCanEdit)
        writeInt(currentUserCanEditAccess)
        writeInt(whoCanView)
        writeInt(whoCanEdit)
        writeLong(edited)
        writeLong(created)
        writeLong(editorId)
        writeLong(views)
        writeString(parent)
        writeString(parent2)
        writeString(html)
        writeString(viewUrl)
    }

    class Creator : Parcelable.Creator<VkPage> {
        /**
         * Reads happen by position in the same order as writeToParcel: three longs, one string,
         * four ints, four longs and four strings. For example, the fourth read fills title and the
         * fifth fills currentUserCanEdit.
         */
        override fun createFromParcel(source: Parcel): VkPage = VkPage(
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
        )

        override fun newArray(size: Int): Array<VkPage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkPage> = Creator()
    }
}
