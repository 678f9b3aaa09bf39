/*
 * Describes a poll to be created and moves it through a Parcel or Java serialization: a title, an
 * anonymity flag and a list of option items. The Static companion exposes the Creator as a JVM
 * field named CREATOR, which is the static field the Parcelable machinery looks up. Each PollItem
 * is also an adapter item that supplies its own row layout.
 */
package code.service.vk.requestKtx

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

import code.R
import code.utils.interfaces.ITagImpl
import code.view.model.base.BaseAdapterItem

class NewPollRequest(
        var title: String? = null,
        var anonymous: Boolean = false,
        var options: List<PollItem?>? = emptyList()
) : Parcelable, Serializable, ITagImpl
{
    companion object Static : ITagImpl
    {
        @JvmField
        val CREATOR: Parcelable.Creator<NewPollRequest> = Creator()
    }

    class Creator : Parcelable.Creator<NewPollRequest>
    {
        override fun createFromParcel(parcel: Parcel): NewPollRequest
        {
            val title = parcel.readString()
            // The boolean travels as an int, and any nonzero value reads back as true.
            val anonymous = parcel.readInt() != 0
            var list: ArrayList<PollItem?>? = null
            // Layout: a presence flag for the list, then its size, then for each item a presence
            // flag followed by the item. A null list comes back as null, and an empty one as an
            // empty ArrayList.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(if (parcel.readInt() == 0) null else PollItem.CREATOR.createFromParcel(parcel))
                }
            }
            return NewPollRequest(title, anonymous, list)
        }

        override fun newArray(size: Int): Array<NewPollRequest?>
        {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(if (anonymous) 1 else 0)
        if(options == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            // The options property is a var, so Kotlin cannot smart-cast it after the null check
            // above; hence the safe calls and fallbacks here.
            out.writeInt(options?.size ?: 0)
            for(item in options ?: listOf()){
                if(item == null){
                    out.writeInt(0)
                }else {
                    out.writeInt(1)
                    item.writeToParcel(out, flags)
                }
            }
        }
    }

    class PollItem(var option: String? = null) : BaseAdapterItem, Parcelable, Serializable
    {
        companion object CREATOR : Parcelable.Creator<PollItem>
        {
            override fun createFromParcel(parcel: Parcel): PollItem
            {
                return PollItem(parcel.readString())
            }

            override fun newArray(size: Int): Array<PollItem?>
            {
                return arrayOfNulls(size)
            }
        }

        override fun getModelLayout(): Int
        {
            return R.layout.view_local_attachment_poll_option
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(option)
        }
    }
}
