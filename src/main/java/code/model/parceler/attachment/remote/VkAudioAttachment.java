/*
 * Audio attachment holding a VkAudio, read from the JSON "audio" key, and always typed AUDIO when
 * built through its constructor or create. A click shows a dialog with the track's artist and
 * title whose callback opens an audio search for them.
 */
package code.model.parceler.attachment.remote;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import code.fragment.dialog.AlertPlayAudioVkDialogFragment;
import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.entity.remote.VkAudio;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkAudioAttachment extends VkAttachment {

    public final static String TAG = "VkAudioAttachment";

    @SerializedName("audio")
    protected VkAudio audio;

    /**
     * Gson and the parcel reader also come through this constructor, so the type starts as AUDIO
     * before any stored value replaces it.
     */
    public VkAudioAttachment() {
        super(VkAttachmentType.AUDIO);
    }

    public VkAudio getAudio() {
        return audio;
    }

    /**
     * Returns this so that create can build and fill the attachment in one expression.
     */
    public VkAudioAttachment setAudio(VkAudio audio) {
        this.audio = audio;
        return this;
    }

    public static VkAudioAttachment create(VkAudio audio) {
        return new VkAudioAttachment().setAudio(audio);
    }

    @Override
    public void onClick(Object context) {
        try {
            // The context must be a Fragment or a FragmentActivity; a Fragment uses its own
            // fragment manager, anything else is cast to FragmentActivity and uses the support
            // manager.
            FragmentTransaction ft = (context instanceof Fragment) ? ((Fragment) context).getFragmentManager().beginTransaction() : ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            // For a Fragment the search callback gets its host activity, so the callback has a
            // Context even though the click came from a Fragment.
            final Context ctx = (context instanceof Fragment) ? ((Fragment) context).getActivity() : (Context) context;
            AlertPlayAudioVkDialogFragment.show(ft,
                    audio.getArtist(), audio.getTitle(),
                    (artist, title) -> Tools.openAudioSearch(ctx, artist, title));
        } catch (Throwable e) {
            // A wrong context type, a null audio or any failure while showing the dialog is logged
            // and then passed to the base onClick, which does nothing.
            Tools.logCrash(TAG, "ERROR!!! onClick()", e);
            super.onClick(context);
        }
    }
}
