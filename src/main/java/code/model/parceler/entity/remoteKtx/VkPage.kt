package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import i3.c_2

class VkPage(
        @c_2("id")
        var id: Long = 0,
        @c_2("group_id")
        var groupId: Long = 0,
        @c_2("creator_id")
        var creatorId: Long = 0,
        @c_2("title")
        var title: String = "",

        /**
         * 1 if current user can edit page, or 0 if not
         */
        @c_2("current_user_can_edit")
        var currentUserCanEdit: Int = 0,

        /**
         * 1 if current user can edit page access settings, or 0 if not
         */
        @c_2("current_user_can_edit_access")
        var currentUserCanEditAccess: Int = 0,

        @c_2("who_can_view")
        var whoCanView: Int = 0,
        @c_2("who_can_edit")
        var whoCanEdit: Int = 0,
        @c_2("edited")
        var edited: Long = 0,
        @c_2("created")
        var created: Long = 0,
        @c_2("editor_id")
        var editorId: Long = 0,
        @c_2("views")
        var views: Long = 0,
        @c_2("parent")
        var parent: String = "",
        @c_2("parent2")
        var parent2: String = "",
        @c_2("html")
        var html: String = "",
        @c_2("view_url")
        var viewUrl: String = "") : Parcelable, BaseAdapterItem {
    override fun getModelLayout(): Int {
        return 0
    }

    override fun describeContents() = 0

    /**
     * Field order here is the parcel layout. Parcel stores no field names, so Creator must read
     * the same types in exactly this order.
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
         * Arguments are positional and follow writeToParcel: three longs, title, four ints, four
         * longs, four strings. Reordering constructor parameters without changing both sides
         * silently puts values in the wrong fields.
         */
        override fun createFromParcel(source: Parcel): VkPage = VkPage(
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun newArray(size: Int): Array<VkPage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkPage> = Creator()
    }
}
