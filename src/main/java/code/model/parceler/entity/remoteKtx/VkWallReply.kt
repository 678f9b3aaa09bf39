/*
 * Holds one wall reply as Gson reads it from the keys named in @SerializedName. It can be passed
 * as a Parcelable and shown as an adapter item.
 */
package code.model.parceler.entity.remoteKtx

import android.annotation.SuppressLint
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class VkWallReply(
	@SerializedName("id")
	var id: Long = 0,
	@SerializedName("from_id")
	var fromId: Long = 0,
	@SerializedName("post_id")
	var postId: Long = 0,
	@SerializedName("owner_id")
	var ownerId: Long = 0,
	@SerializedName("date")
	var date: Long = 0,
	@SerializedName("text")
	var text: String = ""
): Parcelable, BaseAdapterItem {

	/**
	 * Joins the owner id and the reply id with no type prefix. Example: owner -3 and id 12 give
	 * "-3_12".
	 */
	fun getIdFull(): String = "${this.ownerId}_${this.id}"

	override fun getModelLayout(): Int = 0

	override fun describeContents(): Int = 0
}
