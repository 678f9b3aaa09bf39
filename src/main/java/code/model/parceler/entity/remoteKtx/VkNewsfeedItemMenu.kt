/*
 * Describes one entry of the newsfeed filter menu, with an id, a title, an icon resource and a
 * selection flag, shown with the menu layout. It can be parcelled field by field and is also
 * Serializable. Creator reads the fields back in exactly the order writeToParcel writes them.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import code.R
import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VkNewsfeedItemMenu(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String = "",
    @DrawableRes var iconRes: Int = R.drawable.ic_list_24px,
    @SerializedName("selected") var selectedCustom: Boolean = false
) : Parcelable, BaseAdapterItem, Serializable {

    companion object {
        @JvmField val LAYOUT = R.layout.item_menu_newsfeed

        /**
         * Reserved menu ids: 0 for all news, and negative values for the friends, photo and video
         * entries.
         */
        const val TYPE_NEWS_ALL = 0
        const val TYPE_FRIENDS = -1
        const val TYPE_PHOTO = -2
        const val TYPE_VIDEO = -3

        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedItemMenu> = Creator()
    }

    override fun getModelLayout(): Int {
        return LAYOUT
    }

    fun isSelected(): Boolean {
        return selectedCustom
    }

    /**
     * Returns the same instance so that selection can be set inline, for example inside a call
     * chain.
     */
    fun setSelected(selected: Boolean): VkNewsfeedItemMenu {
        selectedCustom = selected
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeInt(iconRes)
        // The flag is stored as 1 or 0, and on reading any non-zero value counts as true.
        dest.writeInt(if (selectedCustom) 1 else 0)
    }

    class Creator : Parcelable.Creator<VkNewsfeedItemMenu> {
        override fun createFromParcel(parcel: Parcel): VkNewsfeedItemMenu {
            return VkNewsfeedItemMenu(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VkNewsfeedItemMenu?> {
            return arrayOfNulls(size)
        }
    }
}
