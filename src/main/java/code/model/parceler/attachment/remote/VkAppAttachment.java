/*
 * Attachment holding a VkApp, read from the JSON "app" key; it always reports a preview, and a
 * click opens the app's vk.com address built from the app id.
 */
package code.model.parceler.attachment.remote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.entity.remote.VkApp;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkAppAttachment extends VkAttachment {

    public final static String TAG = "VkAppAttachment";

    @SerializedName("app")
    protected VkApp vkApp;

    public VkApp getVkApp() {
        return vkApp;
    }

    @Override
    public boolean hasPreview() {
        return true;
    }

    @Override
    public void onClick(Object context) {
        // Any failure, such as a context that is not a Context or a null vkApp, is logged and then
        // falls back to the base onClick, which does nothing.
        try {
            ((Context) context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/app" + vkApp.getId())));
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e);
            super.onClick(context);
        }
    }
}
