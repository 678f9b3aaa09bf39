/*
 * Document attachment holding a VkDoc, read from the JSON "doc" key. It offers a preview only when
 * the doc has a non-empty src, and a click opens the doc's URL either in OpenPhotoActivity or
 * through a system view intent.
 */
package code.model.parceler.attachment.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import code.activity.OpenPhotoActivity;
import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.entity.remote.VkDoc;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkDocAttachment extends VkAttachment {

    public final static String TAG = "VkDocAttachment";

    @SerializedName("doc")
    protected VkDoc doc;

    @Override
    public boolean hasPreview() {
        // The null check comes first, so a missing doc gives false; a doc with an empty src also
        // gives false.
        return doc!=null && !doc.getSrc().isEmpty();
    }

    public VkDoc getDoc() {
        return doc;
    }

    public VkDocAttachment setDoc(VkDoc doc) {
        this.doc = doc;
        return this;
    }

    @Override
    public void onClick(Object context) {
        try {
            // The same src test as hasPreview picks the viewer: non-empty goes to
            // OpenPhotoActivity, empty goes to an ACTION_VIEW intent; both use getUrl, not getSrc.
            if (!doc.getSrc().isEmpty()) {
                // A Fragment is passed as a Fragment; any other context is cast to Activity, and a
                // wrong type throws into the catch below.
                if (context instanceof Fragment) {
                    OpenPhotoActivity.open((Fragment) context, doc.getUrl());
                } else {
                    OpenPhotoActivity.open((Activity) context, doc.getUrl());
                }
            } else {
                // Uri.parse of the doc URL lets the system choose which app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(doc.getUrl()));
                if (context instanceof Fragment) {
                    ((Fragment) context).startActivity(intent);
                } else {
                    ((Context) context).startActivity(intent);
                }
            }
        } catch (Throwable e) {
            // Failures, including a null doc or an unhandled intent, are logged and then given to
            // the base onClick, which does nothing.
            Tools.logCrash(TAG, "ERROR!!! onClick()", e);
            super.onClick(context);
        }
    }
}
