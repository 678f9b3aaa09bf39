/*
 * Extends the item list with the profiles, groups and next_from cursor of a newsfeed JSON
 * response. getItems links each entry to its author, flags entries whose author is in an adult
 * group, and builds their headers. It then passes the list to Tools.filterAdsPost. The parcel
 * holds profiles, groups and nextFrom, in that order, but not the entries.
 */
package code.service.vk.response.baseKtx.itemsKtx

import android.os.Parcel
import android.os.Parcelable

import androidx.collection.LongSparseArray

import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed
import code.model.parceler.entity.remoteKtx.VkEntity
import code.model.parceler.entity.remoteKtx.VkGroup
import code.model.parceler.entity.remoteKtx.VkPost
import code.model.parceler.entity.remoteKtx.VkSimpleUser
import code.presentation.view.contract.entity.ISimpleEntity
import code.presentation.view.implKtx.PostHeader
import code.utils.Tools

import com.google.gson.annotations.SerializedName

class VkNewsfeedItems(
    @SerializedName("profiles")
    var profiles: List<VkSimpleUser>,
    @SerializedName("groups")
    var groups: List<VkGroup>,
    @SerializedName("next_from")
    var nextFrom: String
) : VkItems<BaseVkNewsfeed>() {

    /**
     * Each call rebuilds the maps and headers and writes them onto the same entry objects, so
     * calling it twice redoes that work.
     */
    override fun getItems(): List<BaseVkNewsfeed> = try {
        val usersMap = LongSparseArray<VkEntity?>()
        val groupsMap = LongSparseArray<VkEntity?>()
        profiles.forEach {
            // Users are keyed by their plain id, which matches a positive source id.
            usersMap.append(it.id, it)
        }
        // groups are keyed by the negative id the newsfeed uses as their source id
        groups.forEach {
            groupsMap.append(-it.id, it)
        }

        // Holds positive group ids, so an entry is matched through its resolved author's id.
        // Example: adult group 42 is stored under -42; an entry with source -42 resolves to that
        // group, whose id 42 is in this list, so the entry is flagged.
        val listAdultGroupIds = groups.filter {
            it.isAdultGroup()
        }.map { it.id }

        if (listAdultGroupIds.isNotEmpty()) {
            Tools.logE(TAG, "123456 listAdultGroupIds=" + listAdultGroupIds.joinToString(","))
        }

        // Negative source ids resolve in groupsMap and others in usersMap; an id absent from both
        // gives a null author.
        super.getItems().forEach { newsfeed ->
            val author = if (newsfeed.sourceIdCustom < 0) {
                groupsMap[newsfeed.sourceIdCustom] as ISimpleEntity?
            } else usersMap[newsfeed.sourceIdCustom] as ISimpleEntity?

            val isAdult = listAdultGroupIds.isNotEmpty() &&
                    (listAdultGroupIds.contains(author?.id) || listAdultGroupIds.contains(newsfeed.sourceIdCustom))
            if (isAdult) {
                Tools.logI(TAG, "123456 author?.id:${author?.id}")
                Tools.logI(TAG, "123456 newsfeed.sourceIdCustom:${newsfeed.sourceIdCustom}")
            }

            if (newsfeed is VkPost) {
                newsfeed.setIsAdultContent(isAdult)
            }
            // Only posts get the menu-dots header; other entries get no menu.
            newsfeed.postHeader = PostHeader(newsfeed, author, if (newsfeed is VkPost) PostHeader.TYPE_MENU_DOTS else PostHeader.TYPE_MENU_NONE, true, true, isAdult)

            if (newsfeed is VkPost && newsfeed.copyHistory.isNotEmpty()) {
                // Only the first copy history entry is handled. It is cast to VkPost, which throws
                // for any other type; the catch below then returns the list as it stands.
                val origin = newsfeed.copyHistory[0] as VkPost
                val originAuthor = if (origin.fromId < 0) {
                    groupsMap[origin.fromId] as ISimpleEntity?
                } else usersMap[origin.fromId] as ISimpleEntity?

                val isAdultOrig = listAdultGroupIds.isNotEmpty() && listAdultGroupIds.contains(originAuthor?.id)
                if (isAdultOrig) {
                    Tools.logI(TAG, "123456 author?.id:${originAuthor?.id}")
                    Tools.logI(TAG, "123456 newsfeed.sourceIdCustom:${newsfeed.sourceIdCustom}")
                }

                // A repost from a flagged source flags the original too, even when the original's
                // author is not in the adult list.
                origin.setIsAdultContent(isAdult || isAdultOrig)

                // The header gets the same flag as the original post.
                origin.postHeader = PostHeader(origin, originAuthor, PostHeader.TYPE_MENU_NONE, true, false, isAdult || isAdultOrig)

            }

            if (newsfeed.postHeader?.isAdultContent == true) {
                Tools.logE(TAG, "123456 newsfeed.postHeader?.isAdultContent:${newsfeed.postHeader?.isAdultContent}")
                Tools.logE(TAG, "123456 newsfeed.sourceIdCustom:${newsfeed.sourceIdCustom}")
                Tools.logE(TAG, "123456 author?.id:${author?.id}")
            }
        }

        // The result is not used; the same list is returned below.
        Tools.filterAdsPost(super.getItems())

        super.getItems()
    } catch (th: Throwable) {
        Tools.logCrash(TAG, "ERROR!!! getItems()", th)
        super.getItems()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.profiles.size)
        for (parcelable in profiles) {
            parcel.writeParcelable(parcelable, flags)
        }

        parcel.writeInt(this.groups.size)
        for (parcelable in groups) {
            parcelable.writeToParcel(parcel, flags)
        }

        parcel.writeString(nextFrom)
    }

    class Creator : Parcelable.Creator<VkNewsfeedItems> {
        override fun createFromParcel(parcel: Parcel): VkNewsfeedItems {

            val profilesSize = parcel.readInt()
            val profiles = ArrayList<VkSimpleUser>(profilesSize).apply {
                var index = 0
                while (index < profilesSize) {
                    add(parcel.readParcelable(VkNewsfeedItems::class.java.classLoader)!!)
                    index++
                }
            }

            val groupsSize = parcel.readInt()
            val groups = ArrayList<VkGroup>(groupsSize).apply {
                var index = 0
                while (index < groupsSize) {
                    add(VkGroup.CREATOR.createFromParcel(parcel))
                    index++
                }
            }

            val nextFrom = parcel.readString()

            // The !! throws if the parcel holds a null string at this position.
            return VkNewsfeedItems(profiles, groups, nextFrom!!)
        }

        override fun newArray(size: Int): Array<VkNewsfeedItems?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedItems> = Creator()
    }

}
