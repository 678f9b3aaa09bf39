/*
 * Wraps a dialog for a chat deletion request, with a message count, and moves both through a
 * Parcel or Java serialization. The Parcel form is the wrapper's own data followed by the count,
 * and the creator reads them back in that same order.
 */
package code.service.vk.requestKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx._wrappers.VkDialogWrapper
import code.utils.interfaces.ITagImpl

import java.io.Serializable

class DeleteChatRequest(
        var dialogStructWrapped: VkDialogWrapper,
        val countAllMessages: Int = 0
) : Parcelable, ITagImpl, Serializable
{
    companion object CREATOR : Parcelable.Creator<DeleteChatRequest>
    {
        override fun createFromParcel(parcel: Parcel): DeleteChatRequest
        {
            return DeleteChatRequest(VkDialogWrapper.CREATOR.createFromParcel(parcel), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DeleteChatRequest?>
        {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Converts the wrapper on every call. A non-chat dialog yields 0 here, while getUserId returns
    // the id as text only for non-chats, so at most one of the two carries the id.
    fun getPeerId(): Long {
        val dialog = dialogStructWrapped.convertToVkDialog()
        return if(dialog.isChat()) dialog.getCorrectId() else 0
    }

    fun getUserId(): String {
        val dialog = dialogStructWrapped.convertToVkDialog()
        return if(!dialog.isChat()) dialog.getCorrectId().toString() else ""
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // the wrapper is written inline, without a class name header
        dialogStructWrapped.writeToParcel(out, flags)
        out.writeInt(countAllMessages)
    }
}
