/*
 * Binds the card and name text of the profile duration item to ProfileItemDurationVkViewHolder and
 * releases them. The constructor finds both views by id within source. unbind clears the target
 * first, so only one call succeeds.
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

public class ProfileItemDurationVkViewHolder_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, which marks the binding as released.
     */
    private ProfileItemDurationVkViewHolder target;

    @UiThread
    public ProfileItemDurationVkViewHolder_ViewBinding(ProfileItemDurationVkViewHolder target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view is not a CardView.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_duration_vk_profile, "field 'cardView'", CardView.class);
        target.tvItemDurationVkName = Utils.findRequiredViewAsType(source, R.id.tv_item_duration_vk_name, "field 'tvItemDurationVkName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileItemDurationVkViewHolder target = this.target;
        // Unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the item's views.
        target.cardView = null;
        target.tvItemDurationVkName = null;
    }
}
