package code.model.parceler.entity.remoteKtx

import android.annotation.SuppressLint
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import i3.c_2

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class VkWallReply(
	@c_2("id")
	var id: Long = 0,
	@c_2("from_id")
	var fromId: Long = 0,
	@c_2("post_id")
	var postId: Long = 0,
	@c_2("owner_id")
	var ownerId: Long = 0,
	@c_2("date")
	var date: Long = 0,
	@c_2("text")
	var text: String = ""
): Parcelable, BaseAdapterItem {

	/**
	 * Joins owner and reply id with no prefix, for example owner 1 and id 42 give "1_42".
	 */
	fun getIdFull(): String = "${this.ownerId}_${this.id}"

	override fun getModelLayout(): Int = 0

	override fun describeContents(): Int = 0
}
