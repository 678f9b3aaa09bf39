/*
 * Audio attachment that, on click, shows a dialog with the track's artist and title. From the
 * dialog's callback it opens an audio search with the two values the callback passes back. The
 * caller may pass either a Fragment or a FragmentActivity, and both the fragment transaction and
 * the Context used by the callback are taken from that one argument before the dialog is shown.
 */
package code.model.parceler.attachmentKtx.remote

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import code.fragment.dialog.AlertPlayAudioVkDialogFragment
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkAudio
import code.utils.Tools

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class VkAudioAttachment(
    @SerializedName("audio")
    var audio: VkAudio? = null
) : VkAttachment(VkAttachmentType.AUDIO) {

    companion object {
        /**
         * Wraps a non-null audio model in a new attachment.
         */
        fun create(model: VkAudio): VkAudioAttachment = VkAudioAttachment(model)
    }

    override fun onClick(context: Any?) {
        try {
            // With no audio there is nothing to show, so the click is ignored.
            val audio = audio ?: return
            // Any other context type, including null, fails one of these casts and ends up in the
            // catch below, where it is logged.
            val transaction = if (context is Fragment) context.fragmentManager!!.beginTransaction()
                    else (context as FragmentActivity).supportFragmentManager.beginTransaction()
            val ctx = if (context is Fragment) context.requireContext() else context as Context
            transaction.let {
                AlertPlayAudioVkDialogFragment.show(
                    it, audio.artist, audio.title
                ) { item1, item2 ->
                    Tools.openAudioSearch(
                        ctx,
                        item1,
                        item2
                    )
                }
            }
        } catch (e: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e)
            super.onClick(context)
        }
    }

}
