/*
 * Binds the six views of the profile audio card to ProfileItemAudioViewHolder and releases them.
 * The constructor resolves each id within source and writes the result into the holder's
 * package-private field of the same name. unbind clears the target before nulling the fields, so
 * the binding can be released only once.
 */
package code.view.holder.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class ProfileItemAudioViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder being filled. It becomes null after unbind, and that null is how a second
     * call is detected.
     */
    private ProfileItemAudioViewHolder target;

    @UiThread
    public ProfileItemAudioViewHolder_ViewBinding(ProfileItemAudioViewHolder target, View source) {
        this.target = target;

        // Each call throws if source has no view with the id or the view is not the requested
        // class. The quoted field name is used only in that message.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_audio_profile, "field 'cardView'", CardView.class);
        target.tvItemAudioName = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_name, "field 'tvItemAudioName'", TextView.class);
        // The row is bound as a LinearLayout, so the layout must declare it as one or this lookup
        // throws.
        target.llAudioAll = Utils.findRequiredViewAsType(source, R.id.ll_item_audio_all, "field 'llAudioAll'", LinearLayout.class);
        target.tvAudioAllLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_all_label, "field 'tvAudioAllLabel'", TextView.class);
        target.tvAudioAllValue = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_all_value, "field 'tvAudioAllValue'", TextView.class);
        target.tvAudioDurationLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_duration_label, "field 'tvAudioDurationLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileItemAudioViewHolder target = this.target;
        // A second unbind is rejected with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field removes the holder's references to the card's views.
        target.cardView = null;
        target.tvItemAudioName = null;
        target.llAudioAll = null;
        target.tvAudioAllLabel = null;
        target.tvAudioAllValue = null;
        target.tvAudioDurationLabel = null;
    }
}
