/*
 * Binds the card and name text of the profile statistics item to ProfileItemStatisticsViewHolder
 * and releases them. The constructor finds both views by id inside source. unbind clears the
 * target first, so only its first call succeeds.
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

public class ProfileItemStatisticsViewHolder_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, which marks the binding as released.
     */
    private ProfileItemStatisticsViewHolder target;

    @UiThread
    public ProfileItemStatisticsViewHolder_ViewBinding(ProfileItemStatisticsViewHolder target, View source) {
        this.target = target;

        // Throws if the id is absent or the view found is not a CardView.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_statistics_profile, "field 'cardView'", CardView.class);
        target.tvItemStatisticsName = Utils.findRequiredViewAsType(source, R.id.tv_item_statistics_name, "field 'tvItemStatisticsName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileItemStatisticsViewHolder target = this.target;
        // Unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields removes the holder's references to the item's views.
        target.cardView = null;
        target.tvItemStatisticsName = null;
    }
}
