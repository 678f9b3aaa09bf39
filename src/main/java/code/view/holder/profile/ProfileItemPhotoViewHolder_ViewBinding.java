/*
 * Binds the four views of the profile photo card to ProfileItemPhotoViewHolder and releases them.
 * The constructor looks up each id within source and writes the holder field of the same name.
 * unbind clears the target and then the fields, so it can succeed only once.
 */
package code.view.holder.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class ProfileItemPhotoViewHolder_ViewBinding implements Unbinder {
    /**
     * This becomes null after unbind, and a later call is detected by that null.
     */
    private ProfileItemPhotoViewHolder target;

    @UiThread
    public ProfileItemPhotoViewHolder_ViewBinding(ProfileItemPhotoViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type. The
        // quoted name is used only in the message.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_photo_profile, "field 'cardView'", CardView.class);
        target.tvItemPhotoName = Utils.findRequiredViewAsType(source, R.id.tv_item_photo_name, "field 'tvItemPhotoName'", TextView.class);
        target.tvPhotoAllLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_photo_all_label, "field 'tvPhotoAllLabel'", TextView.class);
        target.tvPhotoLikesLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_photo_likes_label, "field 'tvPhotoLikesLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileItemPhotoViewHolder target = this.target;
        // A second unbind is rejected here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the card's views.
        target.cardView = null;
        target.tvItemPhotoName = null;
        target.tvPhotoAllLabel = null;
        target.tvPhotoLikesLabel = null;
    }
}
