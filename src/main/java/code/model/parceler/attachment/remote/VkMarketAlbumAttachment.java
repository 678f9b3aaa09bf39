/*
 * Holds a market album that Gson reads from the JSON key market_album. hasPreview always reports
 * true, and a click opens the album through an ACTION_VIEW intent.
 */
package code.model.parceler.attachment.remote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkMarketAlbum;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

public class VkMarketAlbumAttachment extends VkAttachment {
    public static final String TAG = "VkMarketAlbumAttachment";

    @SerializedName("market_album") protected VkMarketAlbum marketAlbum;

    public VkMarketAlbumAttachment(@NonNull VkAttachmentType attachmentType) {
        super(attachmentType);
    }

    public VkMarketAlbum getMarketAlbum() {
        return marketAlbum;
    }

    @Override
    public boolean hasPreview() {
        return true;
    }

    /**
     * The caller must pass a Context. A failed cast, a null marketAlbum or no app for the intent
     * is caught, logged and handed to the base class's onClick.
     */
    @Override
    public void onClick(Object from) {
        try {
            Context context = (Context) from;
            // With owner -5 and album 3, the text appended to the fixed prefix is
            // market-5?section=album_3.
            String url = "https://vk.com/market"
                    + marketAlbum.getOwnerId() + "?section=album_"
                    + marketAlbum.getId();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e);
            super.onClick(from);
        }
    }
}
