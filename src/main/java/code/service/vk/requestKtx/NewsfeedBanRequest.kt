/*
 * Splits signed ids into user ids and group ids for a newsfeed ban request, and renders each group
 * as comma-separated text. The list constructor keeps the raw ids in idsCustom and then calls
 * prepareData, which rebuilds the two split lists. All three lists travel through a Parcel as a
 * count followed by that many longs.
 */
package code.service.vk.requestKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import java.io.Serializable

import kotlin.math.abs

class NewsfeedBanRequest(
        var userIdsCustom: MutableList<Long> = mutableListOf(),
        var groupIdsCustom: MutableList<Long> = mutableListOf(),
        var idsCustom: MutableList<Long> = mutableListOf()
) : Parcelable, Serializable, ITagImpl
{
    constructor(ids: List<Long>): this() {
        idsCustom = ids.toMutableList()
        prepareData(ids)
    }

    // Prefixes every id with a comma and drops the first character, so [5, 7] becomes ",5,7" and
    // then "5,7". Null or empty input gives an empty string.
    private fun createIdsString(ids: List<Long>?): String {
        if (ids == null) {
            return ""
        }
        val builder = StringBuilder()
        ids.forEach {
            builder.append(",").append(it)
        }
        return if (ids.isNotEmpty()) builder.substring(1) else ""
    }

    companion object CREATOR : Parcelable.Creator<NewsfeedBanRequest>
    {
        override fun createFromParcel(parcel: Parcel): NewsfeedBanRequest
        {
            return NewsfeedBanRequest(
                    userIdsCustom = mutableListOf<Long>().also {
                        // The range bound is read once, before the loop reads the longs. Named
                        // arguments are evaluated in source order, which matches the users,
                        // groups, ids order of writeToParcel.
                        for(i in 0 until parcel.readInt()) {
                            it.add(parcel.readLong())
                        }
                    },
                    groupIdsCustom = mutableListOf<Long>().also {
                        for(i in 0 until parcel.readInt()) {
                            it.add(parcel.readLong())
                        }
                    },
                    idsCustom = mutableListOf<Long>().also {
                        for(i in 0 until parcel.readInt()) {
                            it.add(parcel.readLong())
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<NewsfeedBanRequest?>
        {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getGroupIds(): String {
        return createIdsString(groupIdsCustom)
    }

    fun getUserIds(): String {
        return createIdsString(userIdsCustom)
    }

    // positive ids are users, the others are groups stored as absolute values
    fun prepareData(ids: List<Long>) {
        // Both lists are replaced, so repeated calls do not accumulate, and idsCustom is left
        // untouched. For [10, -20, 0], users get [10] and groups get [20, 0], since zero is not
        // positive.
        userIdsCustom = mutableListOf()
        groupIdsCustom = mutableListOf()
        ids.forEach {
            var id = it
            val list = if (id > 0) userIdsCustom else {
                id = abs(id)
                groupIdsCustom
            }
            list.add(id)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(userIdsCustom.size)
        for(item in userIdsCustom){
            out.writeLong(item)
        }
        out.writeInt(groupIdsCustom.size)
        for(item in groupIdsCustom){
            out.writeLong(item)
        }
        out.writeInt(idsCustom.size)
        for(item in idsCustom){
            out.writeLong(item)
        }
    }
}
