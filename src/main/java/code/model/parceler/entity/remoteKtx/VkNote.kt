/*
 * Holds a note's id, owner, title, text, date, comment counters and view URL as Gson-mapped
 * fields. The note writes them into a Parcel as a fixed sequence of values, and CREATOR reads them
 * back in the same sequence through the full constructor. Strings default to empty and numbers
 * default to zero, so a note built without data has no null fields.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkNote : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkNote> = object : Parcelable.Creator<VkNote> {
            // Arguments are read in exactly the order writeToParcel writes them: two longs, two
            // strings, a long, two ints, then a string. Any change to one side must be made to the
            // other.
            override fun createFromParcel(source: Parcel): VkNote = VkNote(source.readLong(), source.readLong(),
                source.readString()!!, source.readString()!!, source.readLong(), source.readInt(),
                source.readInt(), source.readString()!!)
            override fun newArray(size: Int): Array<VkNote?> = arrayOfNulls(size)
        }
    }

    @SerializedName("id")
    var id: Long = 0
    @SerializedName("owner_id")
    var ownerId: Long = 0
    @SerializedName("title")
    var title: String = ""
    @SerializedName("text")
    var text: String = ""
    @SerializedName("date")
    var date: Long = 0
    @SerializedName("comments")
    var comments: Int = 0
    @SerializedName("read_comments")
    var readComments: Int = 0
    @SerializedName("view_url")
    var viewUrl: String = ""

    /**
     * A no-argument constructor that gives Gson a way to build the object before it fills the
     * fields.
     */
    constructor() : this(0, 0, "", "", 0, 0, 0, "")

    constructor(id: Long = 0, ownerId: Long = 0, title: String = "", text: String = "",
                date: Long = 0, comments: Int = 0, readComments: Int = 0, viewUrl: String = "") {
        this.id = id
        this.ownerId = ownerId
        this.title = title
        this.text = text
        this.date = date
        this.comments = comments
        this.readComments = readComments
        this.viewUrl = viewUrl
    }

    override fun describeContents() = 0

    /**
     * The field order here defines the parcel layout that CREATOR depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeLong(this.ownerId)
        dest.writeString(this.title)
        dest.writeString(this.text)
        dest.writeLong(this.date)
        dest.writeInt(this.comments)
        dest.writeInt(this.readComments)
        dest.writeString(this.viewUrl)
    }
}
