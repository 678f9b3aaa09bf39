/*
 * Binds the ten views of the profile guests card to ProfileItemGuestsViewHolder and releases them.
 * The constructor resolves each id within source and stores the view in the holder field of the
 * same name. unbind clears the target before nulling the fields, so it succeeds only on the first
 * call.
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

public class ProfileItemGuestsViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder being filled. Its null value after unbind is how a repeated call is
     * recognised.
     */
    private ProfileItemGuestsViewHolder target;

    @UiThread
    public ProfileItemGuestsViewHolder_ViewBinding(ProfileItemGuestsViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with this id or the view is not of the given
        // class. The quoted field name appears only in that error.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_guests_profile, "field 'cardView'", CardView.class);
        target.tvItemGuestName = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_name, "field 'tvItemGuestName'", TextView.class);
        // From here on, the four statistics are bound as pairs, label before value, in the same
        // order as the holder declares them.
        target.tvGuestOftenLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_often_label, "field 'tvGuestOftenLabel'", TextView.class);
        target.tvGuestOftenValue = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_often_value, "field 'tvGuestOftenValue'", TextView.class);
        target.tvGuestAverageAgeLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_average_age_label, "field 'tvGuestAverageAgeLabel'", TextView.class);
        // The average age value is bound as a plain TextView, so the caller must format the number
        // as text.
        target.tvGuestAverageAgeValue = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_average_age_value, "field 'tvGuestAverageAgeValue'", TextView.class);
        target.tvGuestMostOfLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_most_of_label, "field 'tvGuestMostOfLabel'", TextView.class);
        target.tvGuestMostOfValue = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_most_of_value, "field 'tvGuestMostOfValue'", TextView.class);
        target.tvGuestWeekLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_week_label, "field 'tvGuestWeekLabel'", TextView.class);
        target.tvGuestWeekValue = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_week_value, "field 'tvGuestWeekValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileItemGuestsViewHolder target = this.target;
        // Unbinding twice throws here rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields ensures that a second call is rejected.
        this.target = null;

        // Each field is nulled so the holder keeps no references to the card's views after
        // unbinding.
        target.cardView = null;
        target.tvItemGuestName = null;
        target.tvGuestOftenLabel = null;
        target.tvGuestOftenValue = null;
        target.tvGuestAverageAgeLabel = null;
        target.tvGuestAverageAgeValue = null;
        target.tvGuestMostOfLabel = null;
        target.tvGuestMostOfValue = null;
        target.tvGuestWeekLabel = null;
        target.tvGuestWeekValue = null;
    }
}
