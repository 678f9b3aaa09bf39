/*
 * Wraps a market item parsed from the "market" JSON field into a parcelable attachment of type
 * MARKET; clicking it builds a product URL from the item's owner and id and sends it as an
 * ACTION_VIEW intent through the caller's Context.
 */
package code.model.parceler.attachmentKtx.remote

import android.content.Context
import android.content.Intent
import android.net.Uri
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkMarket
import code.utils.Tools
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Opens the product link; ownerId -12, id 3 yields "market-12?w=product-12_3". A null market or
 * non-Context caller does nothing.
 */
@Parcelize
class VkMarketAttachment(@SerializedName("market") var market: VkMarket? = null) :
    VkAttachment(VkAttachmentType.MARKET) {

    override fun onClick(context: Any?) {
        try {
            val market = market ?: return
            (context as? Context)?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vk.com/market${market.ownerId}?w=product${market.ownerId}_${market.id}")
                )
            )
        } catch (th: Throwable) {
            // Errors thrown while starting the activity are logged, then handed to the base
            // onClick with the same context.
            Tools.logCrash(TAG, "ERROR!!! onClick()", th)
            super.onClick(context)
        }
    }
}
