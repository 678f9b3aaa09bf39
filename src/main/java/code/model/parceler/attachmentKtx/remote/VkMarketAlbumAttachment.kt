/*
 * Market album attachment that always reports a preview. On click, it opens the owner's market
 * album section on VK through an ACTION_VIEW intent.
 */
package code.model.parceler.attachmentKtx.remote

import android.content.Context
import android.content.Intent
import android.net.Uri

import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkMarketAlbum
import code.utils.Tools

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class VkMarketAlbumAttachment(
    @SerializedName("market_album")
    var marketAlbum: VkMarketAlbum? = null
) : VkAttachment(VkAttachmentType.MARKET_ALBUM) {

    override fun hasPreview(): Boolean = true

    override fun onClick(context: Any?) {
        try {
            // A null album or a non-Context argument leaves the click without effect. Otherwise
            // the owner id goes into the path and the album id into the section query, so owner 7
            // and album 3 give market7 and album_3.
            val marketAlbum = marketAlbum ?: return
            (context as? Context)?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vk.com/market${marketAlbum.ownerId}?section=album_${marketAlbum.id}")
                )
            )
        } catch (e: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e)
            super.onClick(context)
        }
    }

}
