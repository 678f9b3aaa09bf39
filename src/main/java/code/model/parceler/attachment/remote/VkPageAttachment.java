/*
 * Holds a page that Gson reads from the page key. A click opens it through an ACTION_VIEW intent
 * built from the page's group id and its own id.
 */
package code.model.parceler.attachment.remote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkPage;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

public class VkPageAttachment extends VkAttachment {

    public static final String TAG = "VkPageAttachment";

    @SerializedName("page") protected VkPage vkPage;

    public VkPageAttachment(@NonNull VkAttachmentType attachmentType) {
        super(attachmentType);
    }

    public VkPage getVkPage() {
        return vkPage;
    }

    /**
     * Failures from the Context cast, a null page or a missing intent handler are logged and
     * passed on to the base onClick.
     */
    @Override
    public void onClick(Object from) {
        try {
            Context context = (Context) from;
            // The owner part is the negated group id. Group 42 with page 7 puts -42_7 after the
            // page prefix.
            long ownerId = -vkPage.getGroupId();
            String url = "https://vk.com/page"
                    + ownerId + "_"
                    + vkPage.getId();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e);
            super.onClick(from);
        }
    }
}
