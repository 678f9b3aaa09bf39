/*
 * Carries a note that Gson fills from the note key, or that create and the chained setter fill. A
 * click opens the note through an ACTION_VIEW intent.
 */
package code.model.parceler.attachment.remote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkNote;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

public class VkNoteAttachment extends VkAttachment {
    public static final String TAG = "VkNoteAttachment";

    @SerializedName("note") protected VkNote vkNote;

    public VkNoteAttachment() {
        super(VkAttachmentType.NOTE);
    }

    /**
     * Joins the no-argument constructor, which fixes the type to NOTE, with setVkNote. The setter
     * returns this, so the two calls chain in one expression.
     */
    public static VkNoteAttachment create(VkNote vkNote) {
        return new VkNoteAttachment()
                .setVkNote(vkNote);
    }

    public VkNote getVkNote() {
        return vkNote;
    }

    public VkNoteAttachment setVkNote(VkNote vkNote) {
        this.vkNote = vkNote;
        return this;
    }

    /**
     * A non-Context argument, a null note or no app to handle the intent lands in the catch, which
     * logs it and defers to the base onClick.
     */
    @Override
    public void onClick(Object from) {
        try {
            Context context = (Context) from;
            String url = "https://vk.com/note"
                    + vkNote.getOwnerId() + "_"
                    + vkNote.getId();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e);
            super.onClick(from);
        }
    }
}
