/*
 * Holds a link attachment filled from the "link" JSON key; clicking it opens the link's URL in
 * whatever app handles an ACTION_VIEW intent.
 */
package code.model.parceler.attachment.remote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.entity.remote.VkLink;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkLinkAttachment extends VkAttachment {
    public static final String TAG = "VkLinkAttachment";

    @SerializedName("link")
    protected VkLink link;

    public VkLink getLink() {
        return link;
    }

    @Override
    public void onClick(Object activity) {
        try {
            ((Context) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e);
            super.onClick(activity);
        }
    }
}
